/*
 * Turns a DataDAO's raw log values into rows of date, time and one or two channel readings, then
 * derives per-channel statistics over an optional date-time range and writes them out as text.
 * getStatisticalData first calls getDataForSummary, which fills the logger-type, channel and
 * interval fields that the statistics step reads. It then passes the same rows to
 * getStandardDeviation and getMeanKineticTemperature, which each scan them again with the same
 * range and marker rules. All report text goes into the one summarySB buffer, which nothing
 * clears, so header, range and channel sections pile up in call order.
 */
package innovative.tlogpdfexlorer.util;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.dao.StatisticalInfo;
import innovative.tlogpdfexlorer.dao.StatisticalInfo.ChannelData;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StatisticalUtil {
	/**
	 * Shared formatter instances from Constant. getDataForSummary passes them epoch milliseconds
	 * as a long, which DateFormat.format accepts as a Number.
	 */
	private  DateFormat formatter = Constant.DATE_FORMATTER;
	private DateFormat timeFormatter = Constant.TIME_FORMATTER;

	/**
	 * Copied from the DataDAO by getDataForSummary and read later by getStatisticalData, so they
	 * always describe the last DAO summarised on this instance.
	 */
	private String factoryLoggerType = "";
	private int factoryChannelType = 0;
	private String channelOneLabel = "";
	private String channelTwoLabel = "";
	/**
	 * Seconds between readings: getDataForSummary adds totalInterval * 1000 to the millisecond
	 * timestamp for each row, and getTotalTime receives it alongside point counts.
	 */
	private long totalInterval = 0;

	/**
	 * Holds the header from getDataForSummary followed by the range and channel sections; only a
	 * fresh instance starts with empty text.
	 */
	StringBuffer summarySB = new StringBuffer();
	
	/**
	 * Builds one row per logged point: formatted date, formatted time, channel one and, for any
	 * channel type other than the two solo kinds, channel two. Values are taken in order from
	 * getLogData, so in a dual log they alternate between channel one and channel two, and the row
	 * count is half the array length; for example, 10 values give 5 rows of 4 cells. Timestamps
	 * start at getAdjustedDate and move forward one interval per row.
	 */
	public String[][] getDataForSummary(DataDAO dataDAO, boolean isHeaderRequired){
		String factorySerialNum = dataDAO.getSerialNumber();
	    factoryLoggerType = dataDAO.getLoggerType();
	    factoryChannelType = dataDAO.getChannelType();
	    channelOneLabel = dataDAO.getChannelOneLabel();
	    channelTwoLabel = dataDAO.getChannelTwoLabel();
	    
	    String[] dataArray = dataDAO.getLogData();
		
    	// Get Title of LogDocument
	    String title = dataDAO.getTitle();
	    totalInterval = dataDAO.getTotalInterval();
	    String strInterval = dataDAO.getLoggerInterval();
	    long adjustedDate = dataDAO.getAdjustedDate();
	    String offloadTime = dataDAO.getOffloadTime();
	    int loggedPoints = dataDAO.getDisplayLoggedPoints();
	    
		// Solo and solo-humidity channel types get 3 columns; every other channel type is treated
		// as dual with 4.
		int tempColums = 3;
		if(factoryChannelType == Constant.SOLO_CH || factoryChannelType == Constant.SOLO_HUMIDITY_CH){
			tempColums = 3;
		}else{
			tempColums = 4;
		}

		String[] columns = new String[tempColums];
	    columns[0] = "Date";
	    columns[1] = "Time";
	    columns[2] = channelOneLabel;
	    
    	if(columns.length == 4){
    		columns[3] = channelTwoLabel;
    	}
		    
	    int length = dataArray.length;
	    if(columns.length == 4){
	    	length = dataArray.length / 2;
	    }

	    // The header is appended before any row is built, so it always comes before the statistics
	    // text added later.
	    if(isHeaderRequired){
		    summarySB.append("Note: Date & Time format (DD/MM/YY hh:mm:ss a)\n\n");
		    summarySB.append("Title: "+title);
		    summarySB.append("  |  Serial Number: "+factorySerialNum);
		    summarySB.append("  |  Logger Interval: "+strInterval);
		    summarySB.append("  |  Total Logged Points: "+loggedPoints);
		    summarySB.append("\nOffloaded Time: "+offloadTime);
		    summarySB.append("  |  System Id: "+dataDAO.getSystemId());
		    if(dataDAO.getOffloadedBy().length() > 0)
		    	summarySB.append("  |  Offloaded By: "+dataDAO.getOffloadedBy());
		    summarySB.append("\n\n\n"); 
	    }
    
		String[][] arrDataObj = new String[length][columns.length];
	    
		
		int index = 0;
	    String tmpDate = "";

	    LoggerUtil util = new LoggerUtil();
	    String factoryUnitOfMeasurement = dataDAO.getFactoryUnitOfMeasurement();
	    String temperatureScale = dataDAO.getTemperatureScale();

		// i advances only when a value cell is filled, so each row uses one value per channel
		// column, while the date and time columns use none.
		for(int i=0;i<dataArray.length;) {
	        for (int j = 0; j < columns.length; j++) {
				if (j < 2) {
					if (j == 0)
						tmpDate = formatter.format(adjustedDate);
					if (j == 1) {
						tmpDate = timeFormatter.format(adjustedDate);
						// The timestamp moves forward after the time cell is written, so row 0
						// shows getAdjustedDate itself; with totalInterval 60, row 1 is 60,000 ms
						// later.
						adjustedDate += (totalInterval * 1000);
					}
	        	  
					arrDataObj[index][j] = tmpDate;
				} else if (j == 2 && (dataDAO.getLoggerType().equalsIgnoreCase("THLogger") || dataDAO.getLoggerType().equalsIgnoreCase("HLogger"))) {
					// Channel one of a THLogger or HLogger keeps the logged text as is; every
					// other value cell goes through getTemperatureScaleValue with the factory unit
					// and the chosen scale.
					arrDataObj[index][j] = dataArray[i++];
				} else {
					arrDataObj[index][j] = util.getTemperatureScaleValue(dataArray[i++], factoryUnitOfMeasurement, temperatureScale);
				}
	        }
	        index++;
	    }
	    
	    return arrDataObj;
	}
	
	/**
	 * Scans the rows once for both channels, collecting for each channel the sum, max, min and the
	 * counts below, above and between its limits. It then builds one ChannelData per channel and
	 * appends the matching text. pBelowPoint and pAbovePoint bound channel one, and pBelow2Point
	 * and pAbove2Point bound channel two; the second pair is parsed only when rows have 4 cells. A
	 * null pFromDate means the whole log. pHValue feeds the mean kinetic calculation.
	 */
	public StatisticalInfo getStatisticalData(DataDAO dataDAO, String pBelowPoint, String pAbovePoint, String pBelow2Point, String pAbove2Point, String pFromDate, String pToDate, int pHValue, boolean isHeaderRequired){
		StatisticalInfo statInfo = new StatisticalInfo();
		
		String summaryStr[][] = getDataForSummary(dataDAO, isHeaderRequired);
		
		double h_temp_maxVal = 0.0;
		double h_temp_minVal = 0.0;
		double temp_maxVal = 0.0;
		double temp_minVal = 0.0;
		String h_temp_maxValStr = "";
		String h_temp_minValStr = "";
		String temp_maxValStr = "";
		String temp_minValStr = "";
		double h_total_temp_val = 0.0;
		double total_temp_val = 0.0;
		
		boolean flag_start = false;
		boolean flag_end = false;
		int startRow = 0;
		int counter = 0;
		int temp_counter = 0;
		
		String beginTime = "";
		String endTime = "";
		int counter_thp = 0;
		int counter_tlp = 0;
		int counter_thp_tlp = 0;

		int counter_temp_thp = 0;
		int counter_temp_tlp = 0;
		int counter_temp_thp_tlp = 0;

		double tempBelowPoint = 0.0;
		double tempAbovePoint = 0.0;
		double temp_tempBelowPoint = 0.0;
		double temp_tempAbovePoint = 0.0;
		
		// A non-numeric limit makes parseDouble throw NumberFormatException before any statistics
		// are gathered, although the header text is already in summarySB.
		tempBelowPoint = Double.parseDouble(pBelowPoint);
		tempAbovePoint = Double.parseDouble(pAbovePoint);
		
		// If channel type is Dual then get below and above values
		if(summaryStr.length > 0 && summaryStr[0].length == 4){
			temp_tempBelowPoint = Double.parseDouble(pBelow2Point);
			temp_tempAbovePoint = Double.parseDouble(pAbove2Point);
		}
		
		// For THLogger and HLogger the channel-one limits are divided by 10 before being compared
		// with the raw channel-one text; for example, a limit of 650 becomes 65.0. Channel-two
		// limits are left as given.
		if(factoryLoggerType.equalsIgnoreCase("THLogger") || factoryLoggerType.equalsIgnoreCase("HLogger")){
			tempBelowPoint = tempBelowPoint / 10;
			tempAbovePoint = tempAbovePoint / 10;
		}
		
		// Once flag_start is set it stays set, so every row from the start row onward is counted.
		// If pFromDate matches no row, nothing is counted at all.
		for(int i=0;i<summaryStr.length;i++){
			String tmpDateStr = "";
			for(int j=0;j<summaryStr[i].length;j++){
				if(pFromDate != null){
					beginTime = pFromDate;
					endTime = pToDate;
					
					if(j==0){
						tmpDateStr = summaryStr[i][j];
					}
					if(j==1){
						tmpDateStr = tmpDateStr + " " + summaryStr[i][j];
						// Rows match only by exact "date time" text, so pFromDate and pToDate must
						// use the same format as the summary cells. startRow marks the row where min
						// and max are seeded.
						if(tmpDateStr.equals(beginTime)) {
							flag_start = true;
							startRow = i;
						}
						
						if(tmpDateStr.equals(endTime)) {
							flag_end = true;
						}
					}
				}else{
					// With no range given the whole log is used, and min and max are seeded from
					// row 0 because startRow stays 0.
					beginTime = summaryStr[0][0] + " " + summaryStr[0][1];
					endTime = (summaryStr[summaryStr.length - 1][0] + " " + summaryStr[summaryStr.length - 1][1]);
					
					flag_start = true;
				}
				
				String tmpValueStr = summaryStr[i][j];
				boolean flag = isDataValid(tmpValueStr);
				
				// Out-of-range markers are swapped for fixed end values so they still count, the
				// humidity ends only in a humidity column. Cells with any other characters, such as
				// dates, times or text, are skipped.
				if(flag == false){
					if(tmpValueStr.contains("H_SIG")){
						tmpValueStr = "+60.0";
						// The 4-column THLogger test applies only to channel one, but any HLogger
						// cell gets the humidity end value; for example, H_SIG in a 3-column
						// THLogger row becomes +60.0.
						if((j == 2 && summaryStr[i].length == 4 && factoryLoggerType.equalsIgnoreCase("THLogger")) || factoryLoggerType.equalsIgnoreCase("HLogger")){
							tmpValueStr = "+10.0";
						}
						flag = true;
					}
					if(tmpValueStr.contains("L_SIG")){
						tmpValueStr = "-30.0";
						
						if((j == 2 && summaryStr[i].length == 4 && factoryLoggerType.equalsIgnoreCase("THLogger")) || factoryLoggerType.equalsIgnoreCase("HLogger")){
							tmpValueStr = "+0.0";
						}
						flag = true; // To avoid if / else - if we make the flag as true here.
					}
				}
				
				if(flag_start && flag == true){
					double tmpValueDouble = Double.parseDouble(tmpValueStr);
					// Max and min are seeded from the start row's own value rather than left at
					// 0.0, so a log holding only negative readings still reports its real maximum.
					if(i==startRow && j==2) {
						h_temp_maxVal = tmpValueDouble;
						h_temp_maxValStr = tmpValueStr;
						h_temp_minVal = tmpValueDouble;
						h_temp_minValStr = tmpValueStr;
					}
					
					// Humidity Calculations
					if(j==2) {
						// counter counts channel-one points and temp_counter channel-two points, each
						// the divisor for its channel's average, deviation and kinetic value.
						counter++;
						h_total_temp_val += tmpValueDouble;
					
						if(h_temp_maxVal < tmpValueDouble){
							h_temp_maxVal = tmpValueDouble;
							h_temp_maxValStr = tmpValueStr;
						}
					
						if(h_temp_minVal > tmpValueDouble){
							h_temp_minVal = tmpValueDouble;
							h_temp_minValStr = tmpValueStr;
						}
						
						// Below and above are strict tests and between is inclusive, so when the
						// lower limit does not exceed the upper, each counted point falls into
						// exactly one group; with limits 2.0 and 8.0, a reading of 8.0 counts as
						// between.
						if (tempBelowPoint > tmpValueDouble){
							counter_thp++;
						}
						if (tempAbovePoint < tmpValueDouble){
							counter_tlp++;
						}
						if (tempBelowPoint <= tmpValueDouble && tmpValueDouble <= tempAbovePoint){
							counter_thp_tlp++;
						}
					}
				
					// Temperature Calculations
					if(i==startRow && j==3) {
						temp_maxVal = tmpValueDouble;
						temp_minVal = tmpValueDouble;
						temp_maxValStr = tmpValueStr;
						temp_minValStr = tmpValueStr;
					}
					if(j==3) {
						temp_counter++;
						total_temp_val += tmpValueDouble;
					
						if(temp_maxVal < tmpValueDouble){
							temp_maxVal = tmpValueDouble;
							temp_maxValStr = tmpValueStr;
						}
					
						if(temp_minVal > tmpValueDouble){
							temp_minVal = tmpValueDouble;
							temp_minValStr = tmpValueStr;
						}
						
						if (temp_tempBelowPoint > tmpValueDouble){
							counter_temp_thp++;
						}
						if (temp_tempAbovePoint < tmpValueDouble){
							counter_temp_tlp++;
						}
						if (temp_tempBelowPoint <= tmpValueDouble && tmpValueDouble <= temp_tempAbovePoint){
							counter_temp_thp_tlp++;
						}
					}
				}
			}
        
			// The break comes only after the whole row is processed, so the end row's values are
			// included.
			if(flag_end){
				break;
			}
		}
	
		// Total Statistical Points and Total Time both use channel one's count; channel two's
		// count is used only inside its own section.
		LoggerUtil util= new LoggerUtil();
		summarySB.append("Statistical Data From: "+beginTime);
		summarySB.append(" To: "+endTime);
		summarySB.append("\nTotal Statistical Points: "+counter);
		summarySB.append(" | Total Time: "+util.getTotalTime(counter,totalInterval));
		summarySB.append("\n\n");
		
		statInfo.setStartTime(beginTime);
		statInfo.setEndTime(endTime);
		statInfo.setTotalPoints(counter);
		statInfo.setTotalTime(util.getTotalTime(counter,totalInterval));
		
		DecimalFormat df = new DecimalFormat("#0.0");
		int totalColumns = 3;
		
		// Derived again from the channel type by the same test as getDataForSummary, so the loop
		// below visits the same value columns the rows have.
		if(factoryChannelType != Constant.SOLO_CH && factoryChannelType != Constant.SOLO_HUMIDITY_CH){ // Dual Channel
			totalColumns = 4;
		}
		
		// Only the displayed max and min text is reformatted; the sums and the numeric extremes
		// stay raw.
		if(factoryLoggerType.equalsIgnoreCase("THLogger") || factoryLoggerType.equalsIgnoreCase("HLogger")){
			h_temp_maxValStr = util.getFormattedHumidity(h_temp_maxValStr);
			h_temp_minValStr = util.getFormattedHumidity(h_temp_minValStr);
		}
		
		List<ChannelData> channelDataList = new ArrayList<ChannelData>();
		
		for(int k=2;k<totalColumns;k++){
		
			String channelLabel = "";
			double total_val = 0.0;
			String maxValStr = "";
			String minValStr = "";
			String beForePoint = "";
			String aftPoint = "";
			int vaCounter_thp = 0;
			int vaCounter_tlp = 0;
			int vaCounter_thp_tlp = 0;
			// pointCount defaults to channel one's count and is switched to temp_counter for
			// channel two, so each average divides by its own channel's points.
			int pointCount = counter;
		
			if(k==2){
				channelLabel = channelOneLabel;
				total_val = h_total_temp_val;
				maxValStr = h_temp_maxValStr;
				minValStr = h_temp_minValStr;
				
				beForePoint = pBelowPoint;
				aftPoint = pAbovePoint;
			
				vaCounter_thp = counter_thp;
				vaCounter_tlp = counter_tlp;
				vaCounter_thp_tlp = counter_thp_tlp;
			}else{
				channelLabel = channelTwoLabel;
				pointCount = temp_counter;
				total_val = total_temp_val;
				maxValStr = temp_maxValStr;
				minValStr = temp_minValStr;
				
				beForePoint = pBelow2Point;
				aftPoint = pAbove2Point;
			
				vaCounter_thp = counter_temp_thp;
				vaCounter_tlp = counter_temp_tlp;
				vaCounter_thp_tlp = counter_temp_thp_tlp;
			}

			summarySB.append("==================================================\n");
			summarySB.append( channelLabel +"\n");
			summarySB.append("==================================================\n");
			summarySB.append("Max "+ channelLabel +": "+maxValStr+"\n");
			summarySB.append("Min "+ channelLabel +": "+minValStr+"\n");
            // With no counted points, pointCount is 0, the division gives NaN, and DecimalFormat
            // prints its NaN symbol instead of throwing.
            double tempAverage = total_val/((double)pointCount);

            String standardDeviation = "";
            // Humidity on channel one is scaled by 10 both here and, through the Humidity type,
            // for every reading inside the deviation, so both use one scale; readings 4.5 and 5.5
            // give an average of 50.0 and a deviation of 5.0.
            if((factoryLoggerType.equalsIgnoreCase("THLogger") || factoryLoggerType.equalsIgnoreCase("HLogger")) && k==2){
            	tempAverage = tempAverage * 10;
            	standardDeviation = getStandardDeviation(summaryStr,tempAverage,k,pointCount,"Humidity", pFromDate, pToDate);
            }else{ // Temperature
            	standardDeviation = getStandardDeviation(summaryStr,tempAverage,k,pointCount, "", pFromDate, pToDate);
            }

            summarySB.append("Average "+ channelLabel +": "+df.format(tempAverage)+"\n");
            summarySB.append("Standard Deviation of "+ channelLabel +": "+standardDeviation+"\n");
            
            String meanKineticTemperature = "";
            // Computed for every channel and stored in ChannelData even when the text below leaves
            // it out for a label of Humidity.
            meanKineticTemperature = getMeanKineticTemperature(summaryStr,pFromDate, pToDate, pHValue, k, pointCount);
            if(!channelLabel.equalsIgnoreCase("Humidity")){
            	summarySB.append("Mean Kinetic "+ channelLabel +": "+meanKineticTemperature+"\n");
            }
           
            summarySB.append("Number of points for "+ channelLabel +" below lower limit "+beForePoint+" : "+vaCounter_thp+" (Time: "+util.getTotalTime(vaCounter_thp,totalInterval)+")"+"\n");
            summarySB.append("Number of points for "+ channelLabel +" above upper limit "+aftPoint+" : "+vaCounter_tlp+" (Time: "+util.getTotalTime(vaCounter_tlp,totalInterval)+")"+"\n");
            summarySB.append("Number of points for "+ channelLabel +" between "+beForePoint+" and "+aftPoint+" : "+vaCounter_thp_tlp+" (Time: "+util.getTotalTime(vaCounter_thp_tlp,totalInterval)+")"+"\n");
            summarySB.append("\n");
            
            // ChannelData is an inner class of StatisticalInfo, so it has to be created through
            // the statInfo instance.
            ChannelData channelData = statInfo.new ChannelData();
            
            channelData.setChannelLabel(channelLabel);
            channelData.setMaxValue(maxValStr);
            channelData.setMinValue(minValStr);
            channelData.setAverage(df.format(tempAverage));
            channelData.setStandardDeviation(standardDeviation);
            channelData.setMeanKinetic(meanKineticTemperature);
            channelData.setLowerLimit(beForePoint);
            channelData.setUpperLimit(aftPoint);
            channelData.setLowerLimitPoints(vaCounter_thp);
            channelData.setUpperLimitPoints(vaCounter_tlp);
            channelData.setBetweenLimitPoints(vaCounter_thp_tlp);
            channelData.setLowerLimitTotalTime(util.getTotalTime(vaCounter_thp,totalInterval));
            channelData.setUpperLimitTotalTime(util.getTotalTime(vaCounter_tlp,totalInterval));
            channelData.setBetweenLimitTotalTime(util.getTotalTime(vaCounter_thp_tlp,totalInterval));
            
            channelDataList.add(channelData);
		}
		
		statInfo.setChannelData(channelDataList);
		
		return statInfo;
	}
	
	/**
	 * Writes each ChannelData in the same layout getStatisticalData uses, leaving out Mean Kinetic
	 * for a label equal to Humidity in any case. Called on the instance that already ran
	 * getStatisticalData, the returned buffer holds the channel sections twice, because that
	 * method has appended them already.
	 */
	public String getFormattedStasticalData(StatisticalInfo statInfo){
		List<ChannelData> channelDataList = statInfo.getChannelData();
		for(ChannelData channelData : channelDataList){
			summarySB.append("==================================================\n");
			summarySB.append( channelData.getChannelLabel() +"\n");
			summarySB.append("==================================================\n");
			summarySB.append("Max "+ channelData.getChannelLabel() +": "+channelData.getMaxValue()+"\n");
			summarySB.append("Min "+ channelData.getChannelLabel() +": "+channelData.getMinValue()+"\n");
	        
	        summarySB.append("Average "+ channelData.getChannelLabel() +": "+channelData.getAverage()+"\n");
	        summarySB.append("Standard Deviation of "+ channelData.getChannelLabel() +": "+channelData.getStandardDeviation()+"\n");
	        
	        if(!channelData.getChannelLabel().equalsIgnoreCase("Humidity")){
	        	summarySB.append("Mean Kinetic "+ channelData.getChannelLabel() +": "+channelData.getMeanKinetic()+"\n");
	        }
	       
	        summarySB.append("Number of points for "+ channelData.getChannelLabel() +" below lower limit "+channelData.getLowerLimit()+" : "+channelData.getLowerLimitPoints()+" (Time: "+channelData.getLowerLimitTotalTime() +")"+"\n");
	        summarySB.append("Number of points for "+ channelData.getChannelLabel() +" above upper limit "+channelData.getUpperLimit()+" : "+channelData.getUpperLimitPoints()+" (Time: "+channelData.getUpperLimitTotalTime() +")"+"\n");
	        summarySB.append("Number of points for "+ channelData.getChannelLabel() +" between "+channelData.getLowerLimit()+" and "+channelData.getUpperLimit()+" : "+channelData.getBetweenLimitPoints()+" (Time: "+channelData.getBetweenLimitTotalTime() +")"+"\n");
	        summarySB.append("\n");
		}
		return summarySB.toString();
	}
	
    /**
     * Population standard deviation of one column over the same row range: the square root of the
     * summed squared differences from average, divided by counter. Readings 2.0 and 4.0 with
     * average 3.0 and counter 2 give sqrt(2 / 2) = 1.0. counter must be the caller's point count
     * for that column, because the method never counts the rows itself.
     */
    public String getStandardDeviation(String summaryStr[][],double average, int coloumn, int counter, String type, String fromDate, String toDate) {
        double totalColoumValues = 0.0;
        boolean flag_start = false;
        boolean flag_end = false;
        
        for(int i=0;i< summaryStr.length;i++){
        	String tmpDateStr = "";
        	for(int j=0;j< summaryStr[i].length;j++){
        		// Range selection repeats getStatisticalData's exact-text matching and its break
        		// after the end row, so the same dates select the same rows.
        		if(fromDate != null){
	        		if(j==0){
						tmpDateStr = summaryStr[i][j];
					}
					if(j==1){
						tmpDateStr = tmpDateStr + " " + summaryStr[i][j];
						if(tmpDateStr.equals(fromDate))
							flag_start = true;
						if(tmpDateStr.equals(toDate))
							flag_end = true;
					}
        		}else{
        			flag_start = true;
        		}
				
				String tmpValueStr = summaryStr[i][j];
				boolean flag = isDataValid(tmpValueStr);
				
				if(flag == false){
					// Here the marker values depend only on column and row width: column 2 of a
					// 4-column row gets +10.0 or +0.0, and any other column gets +60.0 or -30.0,
					// whatever the logger type.
					if(tmpValueStr.contains("H_SIG")){
						if(j==2){
							if(summaryStr[i].length == 4){
								tmpValueStr = "+10.0";
							}
							if(summaryStr[i].length == 3){
								tmpValueStr = "+60.0";
							}
						}
						if(j==3){
							tmpValueStr = "+60.0";
						}
						flag = true;
					}
					if(tmpValueStr.contains("L_SIG")){
						if(j==2){
							if(summaryStr[i].length == 4){
								tmpValueStr = "+0.0";
							}
							if(summaryStr[i].length == 3){
								tmpValueStr = "-30.0";
							}
						}
						if(j==3){
							tmpValueStr = "-30.0";
						}
						flag = true; // To avoid if / else - if we make the flag as true here.
					}
				}
				
				if(flag_start && flag == true){
					double tmpValueDouble = Double.parseDouble(tmpValueStr);
					// Humidity readings are multiplied by 10 so that they are on the same scale as
					// the average, which the caller has already multiplied by 10.
					if(type.equals("Humidity")){
						tmpValueDouble = tmpValueDouble * 10;
					}
					if(j==coloumn){
        				double value = Math.pow(tmpValueDouble - average,2);
        				totalColoumValues += value;
					}
				}
        	}
        
        	if(flag_end){
        		break;
        	}
        }
        
        DecimalFormat df = new DecimalFormat("#0.0");
        double standardDeviation = Math.pow(totalColoumValues/counter,0.5);
        return df.format(standardDeviation);
    }      
    
    /**
     * Mean kinetic value of one column over the selected rows. Each reading gets
     * Constant.TEMPERATURE_IN_KELVIN added and adds exp(-hValue / (R * T)) to the total. For a
     * positive hValue that term grows with T, so warm readings pull the result above the plain
     * average. counter is the divisor for the mean, and the method does not count the rows itself.
     */
    public String getMeanKineticTemperature(String summaryStr[][], String fromDate, String toDate, int hValue, int coloumn, int counter){
    	double totalValues = 0.0;
        boolean flag_start = false;
        boolean flag_end = false;
        
        for(int i=0;i< summaryStr.length;i++){
        	String tmpDateStr = "";
        	for(int j=0;j< summaryStr[i].length;j++){
        		if(fromDate != null){
	        		if(j==0){
						tmpDateStr = summaryStr[i][j];
					}
					if(j==1){
						tmpDateStr = tmpDateStr + " " + summaryStr[i][j];
						if(tmpDateStr.equals(fromDate))
							flag_start = true;
						if(tmpDateStr.equals(toDate))
							flag_end = true;
					}
        		}else{
        			flag_start = true;
        		}
        		
				String tmpValueStr = summaryStr[i][j];
				boolean flag = isDataValid(tmpValueStr);
				
				if(flag == false){
					if(tmpValueStr.contains("H_SIG")){
						if(j==2){
							if(summaryStr[i].length == 4){
								tmpValueStr = "+10.0";
							}
							if(summaryStr[i].length == 3){
								tmpValueStr = "+60.0";
							}
						}
						if(j==3){
							tmpValueStr = "+60.0";
						}
						flag = true;
					}
					if(tmpValueStr.contains("L_SIG")){
						if(j==2){
							if(summaryStr[i].length == 4){
								tmpValueStr = "+0.0";
							}
							if(summaryStr[i].length == 3){
								tmpValueStr = "-30.0";
							}
						}
						if(j==3){
							tmpValueStr = "-30.0";
						}
						flag = true; // To avoid if / else - if we make the flag as true here.
					}
				}
				
				if(flag_start && flag == true){
					double tmpValueDouble = Double.parseDouble(tmpValueStr);
					if(j==coloumn){
        				// -1 * hValue is int arithmetic, but the division by the double product
        				// makes the rest floating point.
        				double value = Math.exp((-1 * hValue) / (Constant.R_MEAN_KINETIC * (tmpValueDouble + Constant.TEMPERATURE_IN_KELVIN)));
        				totalValues += value;
					}
				}
        	}
        
        	if(flag_end){
        		break;
        	}
        }
        
        // The result is (ΔH/R) / -ln(mean of the exponentials) - 273.15. When every reading is the
        // same the result equals it: all 25.0 gives 25.0. counter is the channel's point count.
        double dividerValue = -1.0 * Math.log(totalValues/counter);
        double wholeValue = hValue / Constant.R_MEAN_KINETIC;
        
        DecimalFormat df = new DecimalFormat("#0.0");

        return df.format((wholeValue / dividerValue) - Constant.TEMPERATURE_IN_KELVIN);
    }    
	
	// Validating that only number characters are allowed
	private boolean isDataValid(String value){
		// Accepts a string when each character is a digit, '.', '+', '-' or the backslash that the
		// escaped literal also contains; "+25.3" passes, while dates, times and H_SIG or L_SIG
		// markers fail at their first other character. Null fails.
		boolean retVal = true;
		String tmpString = "";
		String validateString = "0123456789\\.\\+\\-";
		
		if(value != null){
			for(int i=0;i<value.length();i++){
				tmpString = value.substring(i,i+1);
				// indexOf on a one-character substring tests membership in the allowed set, and
				// the method returns false at the first character outside it.
				if(validateString.indexOf(tmpString) > -1){
					retVal = true;
				}else{
					retVal = false;
					return retVal;
				}
			}
		}else{
			retVal = false;
		}
		return retVal;
	}
}
