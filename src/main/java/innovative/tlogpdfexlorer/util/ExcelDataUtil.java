/*
 * Builds an HSSF Excel workbook from one logger download held in a DataDAO. The workbook has a
 * protected data sheet with device, setup and recording details, per-channel statistics, and a
 * table of timestamped readings coloured against the alarm limits, plus a chart image on a second
 * sheet. insertToWorksheet does all the work in one pass, moving a single row counter so each
 * block lands below the previous one. It fills the status cell near the top only after every
 * reading has been checked. The readings table also goes through updateModel into a read-only
 * TableModel for DataGraph, whose chart is rendered to PNG and placed on the graph sheet by
 * addPicture.
 */
package innovative.tlogpdfexlorer.util;

import innovative.tlogpdfexlorer.Constant;
import innovative.tlogpdfexlorer.dao.DataContainer;
import innovative.tlogpdfexlorer.dao.DataDAO;
import innovative.tlogpdfexlorer.dao.StatisticalInfo;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;

import javax.imageio.ImageIO;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Picture;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.IOUtils;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

public class ExcelDataUtil {
	private DataContainer dataContainer = null;
	/**
	 * Format the date part and the time part of each reading's timestamp in the readings table.
	 */
	private DateFormat formatter = Constant.DATE_FORMATTER;
	private DateFormat timeFormatter = Constant.TIME_FORMATTER;

	public ExcelDataUtil() {
		dataContainer = DataContainer.getInstance();
	}

	/**
	 * Returns a workbook with no sheets when dataDAO is null; otherwise it creates three sheets,
	 * and the third is left empty.
	 */
	public HSSFWorkbook insertToWorksheet(File file, DataDAO dataDAO) {
		HSSFWorkbook wb = new HSSFWorkbook();
		LoggerUtil util = new LoggerUtil();
		if (dataDAO == null) {
			return wb;
		}

		HSSFSheet dataSheet = wb.createSheet("Data Sheet");
		HSSFSheet graphSheet = wb.createSheet("Graph Sheet");
		wb.createSheet("Sheet 3");
		dataSheet.setDefaultColumnWidth(40);
		// The data sheet is locked, so users can read but not edit the exported cells.
		dataSheet.protectSheet("secret_pass");
		HSSFFont font = wb.createFont();
		font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		// HSSF font heights are in twentieths of a point, so 205 is about 10.25 pt; this bold,
		// centred style is shared by every section heading and column header.
		font.setFontHeight((short) 205);
		HSSFCellStyle style = wb.createCellStyle();
		style.setFont(font);
		style.setAlignment(HSSFCellStyle.ALIGN_CENTER_SELECTION);

		String factorySerialNum = dataDAO.getSerialNumber();
		String factoryConfigDate = dataDAO.getFactoryConfigDate();
		String factoryLoggerType = dataDAO.getLoggerType();
		String factoryLogPoints = dataDAO.getFactoryLoggedPoints();
		String title = dataDAO.getTitle();
		String[] dataArray = dataDAO.getLogData();
		int loggedPoints = dataDAO.getDisplayLoggedPoints();
		long totalInterval = dataDAO.getTotalInterval();
		String loggerInterval = dataDAO.getLoggerInterval();
		String strDelay = dataDAO.getLoggerDelay();
		String stopMode = dataDAO.getStopMode();

		String offloadTime = dataDAO.getOffloadTime();
		long adjustedDate = dataDAO.getAdjustedDate();
		String configDate = dataDAO.getConfigDate();

		// Alarm limits are converted from the factory unit into the chosen temperature scale once
		// here; the same strings feed the sheet, the statistics and the numeric thresholds used
		// for colouring.
		String lowAlarm = util.getTemperatureScaleValue(dataDAO.getLowAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(),
				dataDAO.getTemperatureScale());
		String highAlarm = util.getTemperatureScaleValue(dataDAO.getHighAlarmLimit(), dataDAO.getFactoryUnitOfMeasurement(),
				dataDAO.getTemperatureScale());

		int counter = 0;
		// Row layout: row 0 holds the note, row 1 is blank, row 2 holds the status, and the device
		// block starts at row 4; each bare counter++ leaves one blank separator row.
		HSSFRow noteRow = dataSheet.createRow(counter++);
		HSSFCell noteRowCell = noteRow.createCell(0);
		noteRowCell.setCellValue("Note: Date & Time format (DD/MM/YY hh:mm:ss a)");

		short noteColorIndex = HSSFFont.COLOR_RED;
		HSSFFont noteFont = wb.createFont();
		noteFont.setBold(true);
		noteFont.setColor(noteColorIndex);
		HSSFCellStyle noteStyle = wb.createCellStyle();
		noteStyle.setFont(noteFont);
		noteRowCell.setCellStyle(noteStyle);
		counter++;

		// The status row is created now so it sits near the top, but its value cell is written
		// only after the readings loop has decided whether any point is out of range.
		HSSFRow statusRow = dataSheet.createRow(counter++);
		HSSFCell statusRowCell = statusRow.createCell(0);
		statusRowCell.setCellValue("Data Status");
		statusRowCell.setCellStyle(style);
		counter++;

		HSSFRow dataRow0 = dataSheet.createRow(counter++);
		HSSFCell dataRow0Cell = dataRow0.createCell(0);
		dataRow0Cell.setCellValue("Device Information (Factory Settings)");
		dataRow0Cell.setCellStyle(style);

		HSSFRow dataRow1 = dataSheet.createRow(counter++);
		dataRow1.createCell(0).setCellValue("Device");
		dataRow1.createCell(1).setCellValue(factoryLoggerType);

		HSSFRow dataRow2 = dataSheet.createRow(counter++);
		dataRow2.createCell(0).setCellValue("Serial Number");
		dataRow2.createCell(1).setCellValue(factorySerialNum);

		HSSFRow dataRow3 = dataSheet.createRow(counter++);
		dataRow3.createCell(0).setCellValue("ID");
		dataRow3.createCell(1).setCellValue(title);

		HSSFRow dataRow4 = dataSheet.createRow(counter++);
		dataRow4.createCell(0).setCellValue("Memory Capacity");
		dataRow4.createCell(1).setCellValue(factoryLogPoints);
		counter++;

		HSSFRow dataRow5 = dataSheet.createRow(counter++);
		HSSFCell dataRow5Cell = dataRow5.createCell(0);
		dataRow5Cell.setCellValue("Device setup Information");
		dataRow5Cell.setCellStyle(style);

		HSSFRow dataRow6 = dataSheet.createRow(counter++);
		dataRow6.createCell(0).setCellValue("Logger Interval");
		dataRow6.createCell(1).setCellValue(loggerInterval);
		
		String unitOfMeasurement = "";
		// THLogger alarm limits are labelled with the channel two unit; every other logger type
		// uses the channel one unit.
		if (dataDAO.getLoggerType().equalsIgnoreCase("THLogger")) {
			unitOfMeasurement = (" ("+dataDAO.getChannelTwoUnit() +" )");
		} else {
			unitOfMeasurement = (" ("+dataDAO.getChannelOneUnit() +" )");
		}

		HSSFRow dataRow7 = dataSheet.createRow(counter++);
		dataRow7.createCell(0).setCellValue("High Alarm Limit" +unitOfMeasurement);
		dataRow7.createCell(1).setCellValue(highAlarm);

		HSSFRow dataRow8 = dataSheet.createRow(counter++);
		dataRow8.createCell(0).setCellValue("Low Alarm Limit"+unitOfMeasurement);
		dataRow8.createCell(1).setCellValue(lowAlarm);
		counter++;
		
		HSSFRow dataRow9 = dataSheet.createRow(counter++);
		HSSFCell dataRow9Cell = dataRow9.createCell(0);
		dataRow9Cell.setCellValue("Recorded Data Information");
		dataRow9Cell.setCellStyle(style);

		HSSFRow dataRow10 = dataSheet.createRow(counter++);
		dataRow10.createCell(0).setCellValue("Factory Configuration Date");
		dataRow10.createCell(1).setCellValue(factoryConfigDate);

		HSSFRow dataRow11 = dataSheet.createRow(counter++);
		dataRow11.createCell(0).setCellValue("Total Logged Points");
		dataRow11.createCell(1).setCellValue(Integer.toString(loggedPoints));

		HSSFRow dataRow12 = dataSheet.createRow(counter++);
		dataRow12.createCell(0).setCellValue("Total Selected Points");
		dataRow12.createCell(1).setCellValue(Integer.toString(loggedPoints));

		HSSFRow dataRow13 = dataSheet.createRow(counter++);
		dataRow13.createCell(0).setCellValue("Start After");
		dataRow13.createCell(1).setCellValue(strDelay);
		
		HSSFRow dataRow14 = dataSheet.createRow(counter++);
		dataRow14.createCell(0).setCellValue("Stop After");
		dataRow14.createCell(1).setCellValue(stopMode);

		HSSFRow dataRow15 = dataSheet.createRow(counter++);
		dataRow15.createCell(0).setCellValue("Logger Configuration Date");
		dataRow15.createCell(1).setCellValue(configDate);
		
		HSSFRow dataRow16 = dataSheet.createRow(counter++);
		dataRow16.createCell(0).setCellValue("Offload Time");
		dataRow16.createCell(1).setCellValue(offloadTime);
		
		HSSFRow dataRow17 = dataSheet.createRow(counter++);
		dataRow17.createCell(0).setCellValue("System Id");
		dataRow17.createCell(1).setCellValue(dataDAO.getSystemId());
		
		HSSFRow dataRow18 = dataSheet.createRow(counter++);
		dataRow18.createCell(0).setCellValue("Offloaded By");
		dataRow18.createCell(1).setCellValue(dataDAO.getOffloadedBy());

		// With the fixed rows above, this blank row is row 25, so the statistics block starts at
		// row 26.
		counter++;
		// Adding statistics data
		StatisticalUtil statUtil = new StatisticalUtil();
		// The converted low and high limits are passed as both the first and second pair of
		// limits.
		StatisticalInfo statInfo = statUtil.getStatisticalData(dataDAO, lowAlarm, highAlarm, lowAlarm, highAlarm, null, null,
				83, false);

		// Each channel gets seven rows (label, min, max, average, start, end, standard deviation);
		// non-humidity channels get four more rows of alarm counts and mean kinetic value, then
		// two blank rows instead of one.
		for (StatisticalInfo.ChannelData channelData : statInfo.getChannelData()) {
			// The unit defaults to channel two and switches to channel one for any label other
			// than Temperature, compared without regard to case.
			String unitMeasurement = " ("+dataDAO.getChannelTwoUnit()+")";
			if (!channelData.getChannelLabel().equalsIgnoreCase("Temperature")) {
				unitMeasurement = " ("+dataDAO.getChannelOneUnit()+")";
			}
			HSSFRow statisticDataRow0 = dataSheet.createRow(counter++);
			statisticDataRow0.createCell(0).setCellValue(channelData.getChannelLabel());

			HSSFRow statisticDataRow1 = dataSheet.createRow(counter++);
			statisticDataRow1.createCell(0).setCellValue("Minimum " + channelData.getChannelLabel()+unitMeasurement);
			statisticDataRow1.createCell(1).setCellValue(channelData.getMinValue());

			HSSFRow statisticDataRow2 = dataSheet.createRow(counter++);
			statisticDataRow2.createCell(0).setCellValue("Maximum " + channelData.getChannelLabel()+unitMeasurement);
			statisticDataRow2.createCell(1).setCellValue(channelData.getMaxValue());

			HSSFRow statisticDataRow3 = dataSheet.createRow(counter++);
			statisticDataRow3.createCell(0).setCellValue("Average " + channelData.getChannelLabel()+unitMeasurement);
			statisticDataRow3.createCell(1).setCellValue(channelData.getAverage());

			HSSFRow statisticDataRow4 = dataSheet.createRow(counter++);
			statisticDataRow4.createCell(0).setCellValue("Start Time ");
			statisticDataRow4.createCell(1).setCellValue(statInfo.getStartTime());

			HSSFRow statisticDataRow5 = dataSheet.createRow(counter++);
			statisticDataRow5.createCell(0).setCellValue("End Time ");
			statisticDataRow5.createCell(1).setCellValue(statInfo.getEndTime());

			HSSFRow statisticDataRow6 = dataSheet.createRow(counter++);
			statisticDataRow6.createCell(0).setCellValue("Standard Deviation of " + channelData.getChannelLabel());
			statisticDataRow6.createCell(1).setCellValue(channelData.getStandardDeviation());

			// Humidity channels stop after the standard deviation row and leave one blank row,
			// with no alarm-count or mean kinetic rows.
			if (channelData.getChannelLabel().equalsIgnoreCase("Humidity")) {
				counter++;
				continue;
			}

			HSSFRow statisticDataRow7 = dataSheet.createRow(counter++);
			statisticDataRow7.createCell(0).setCellValue("Number of points below low alarm " + channelData.getLowerLimit());
			statisticDataRow7.createCell(1).setCellValue(channelData.getLowerLimitPoints() + " (Time: "
					+ channelData.getLowerLimitTotalTime() + ")");

			HSSFRow statisticDataRow8 = dataSheet.createRow(counter++);
			statisticDataRow8.createCell(0).setCellValue("Number of points above high alarm " + channelData.getUpperLimit());
			statisticDataRow8.createCell(1).setCellValue(channelData.getUpperLimitPoints() + " (Time: "
					+ channelData.getUpperLimitTotalTime() + ")");

			HSSFRow statisticDataRow9 = dataSheet.createRow(counter++);
			statisticDataRow9.createCell(0).setCellValue("Number of points within range");
			statisticDataRow9.createCell(1).setCellValue(channelData.getBetweenLimitPoints() + " (Time: "
					+ channelData.getBetweenLimitTotalTime() + ")");

			HSSFRow statisticDataRow10 = dataSheet.createRow(counter++);
			statisticDataRow10.createCell(0).setCellValue("Mean Kinetic " + channelData.getChannelLabel());
			statisticDataRow10.createCell(1).setCellValue(channelData.getMeanKinetic());

			// add a two line gap for next set of statistical data
			counter++;
			counter++;
		}

		// add data rows
		int colCount = 3;
		// Single-channel types (SOLO_CH and SOLO_HUMIDITY_CH) get Date, Time and one value column;
		// every other channel type gets a fourth column for channel two.
		if (dataDAO.getChannelType() != Constant.SOLO_CH
				&& dataDAO.getChannelType() != Constant.SOLO_HUMIDITY_CH) {
			colCount = 4;
		}

		String[] columnNames = new String[colCount];
		columnNames[0] = "Date";
		columnNames[1] = "Time";
		columnNames[2] = dataDAO.getChannelOneLabel() + " (" + dataDAO.getChannelOneUnit() + ")";
		if (colCount == 4) {
			columnNames[3] = dataDAO.getChannelTwoLabel() + " (" + dataDAO.getChannelTwoUnit() + ")";
		}
		int length = dataArray.length;
		// Two-channel data is stored interleaved, channel one then channel two per reading, so 10
		// values give 5 table rows.
		if (columnNames.length == 4) {
			length = length / 2;
		}
		String[][] arrDataObj = new String[length][columnNames.length];
		String tmpDate = "";
		String factoryUnitOfMeasurement = dataDAO.getFactoryUnitOfMeasurement();
		String temperatureScale = dataDAO.getTemperatureScale();
		int arrRow = 0;
		int i = 0;
		// each row consumes one data value per channel column
		while (i < dataArray.length) {
			for (int j = 0; j < columnNames.length; j++) {
				if (j < 2) {
					if (j == 0) {
						tmpDate = formatter.format(adjustedDate);
					}
					if (j == 1) {
						tmpDate = timeFormatter.format(adjustedDate);
						// The clock moves forward only after the time column is written, so a
						// row's date and time agree; with a 30 s interval a row at T is followed
						// by one at T + 30000 ms.
						adjustedDate += (totalInterval * 1000);
					}
					arrDataObj[arrRow][j] = tmpDate;
				} else {
					// Column 2 of THLogger and HLogger data is humidity and is only formatted;
					// every other value column is converted to the selected temperature scale.
					if (j == 2 && (factoryLoggerType.equalsIgnoreCase("THLogger") || factoryLoggerType
							.equalsIgnoreCase("HLogger"))) {
						arrDataObj[arrRow][j] = util.getFormattedHumidity(dataArray[i++]);
					} else {
						arrDataObj[arrRow][j] = util.getTemperatureScaleValue(dataArray[i++],
								factoryUnitOfMeasurement, temperatureScale);
					}
				}
			}// j loop
			arrRow++;
		}// i loop
		// The column header row goes directly after the statistics block, and the readings follow
		// it row by row.
		HSSFRow dataRow19 = dataSheet.createRow(counter++);
		for (int col = 0; col < columnNames.length; col++) {
			HSSFCell dataRow19Cell = dataRow19.createCell(col);
			dataRow19Cell.setCellValue(columnNames[col]);
			dataRow19Cell.setCellStyle(style);
		}

		HSSFFont highTempFont = wb.createFont();
		highTempFont.setColor(HSSFFont.COLOR_RED);
		HSSFCellStyle highTempStyle = wb.createCellStyle();
		highTempStyle.setFont(highTempFont);

		HSSFFont lowTempFont = wb.createFont();
		lowTempFont.setColor((short) 12);
		HSSFCellStyle lowTempStyle = wb.createCellStyle();
		lowTempStyle.setFont(lowTempFont);
		// A non-numeric alarm string makes parseDouble throw here, which ends the export before
		// any reading is written.
		double lowAlarmLimit = Double.parseDouble(lowAlarm);
		double highAlarmLimit = Double.parseDouble(highAlarm);
		boolean isDataWithinLimit = true;

		// Each cell also receives its value, but only temperature columns are compared with the
		// limits; the humidity column of THLogger and HLogger data is never coloured and never
		// affects the status.
		for (int row = 0; row < arrDataObj.length; row++) {
			HSSFRow dataRow = dataSheet.createRow(counter++);
			for (int col = 0; col < arrDataObj[row].length; col++) {
				HSSFCell dataCell = dataRow.createCell(col);
				if (col >= 2 && !(col == 2 && (factoryLoggerType.equalsIgnoreCase("THLogger") || factoryLoggerType
						.equalsIgnoreCase("HLogger")))) {
					// A value below the low limit gets lowTempStyle and one above the high limit
					// gets highTempStyle. With limits 2.0 and 8.0, "9.5" turns high-styled and
					// sets the status to out of limit, while "5.0" keeps the default style.
					try {
						if (Double.compare(Double.parseDouble(arrDataObj[row][col]), lowAlarmLimit) < 0) {
							isDataWithinLimit = false;
							dataCell.setCellStyle(lowTempStyle);
						} else if (Double.compare(Double.parseDouble(arrDataObj[row][col]), highAlarmLimit) > 0) {
							isDataWithinLimit = false;
							dataCell.setCellStyle(highTempStyle);
						}
					} catch (Exception e) {

					}
				}
				dataCell.setCellValue(arrDataObj[row][col]);
			}
		}

		String statusStr = "";
		short colorIndex = 0;
		// The status is "In Alarm Limit" only if no checked reading fell outside the limits, and
		// it also stays that way when there are no readings at all.
		if (isDataWithinLimit) {
			statusStr = "Points In Alarm Limit";
			colorIndex = 17;
		} else {
			statusStr = "Points Out of Alarm Limit";
			colorIndex = HSSFFont.COLOR_RED;
		}
		HSSFFont statusFont = wb.createFont();
		statusFont.setBold(true);
		statusFont.setColor(colorIndex);
		HSSFCellStyle statusStyle = wb.createCellStyle();
		statusStyle.setFont(statusFont);
		HSSFCell statusRowCell1 = statusRow.createCell(1);
		statusRowCell1.setCellStyle(statusStyle);
		statusRowCell1.setCellValue(statusStr);

		// Builds the chart header from the same values shown on the data sheet; the Offloaded By
		// part is skipped when its value is exactly "N/A".
		StringBuffer headerSB = new StringBuffer("");
		headerSB.append("Title: ").append(title);
		headerSB.append("  |  Serial Number: ").append(factorySerialNum);
		headerSB.append("  |  Logger Interval: ").append(loggerInterval);
		headerSB.append("  |  Total Logged Points: ").append(loggedPoints);
		headerSB.append("  |  Offloaded Time: ").append(offloadTime);
		headerSB.append("  |  System Id: ").append(dataDAO.getSystemId());
		if (!dataDAO.getOffloadedBy().equals("N/A")) {
			headerSB.append("  |  Offloaded By: ").append(dataDAO.getOffloadedBy());
		}

		// The chart is drawn from the already converted readings table rather than the raw data,
		// so its values match the data sheet.
		TableModel model = updateModel(columnNames, arrDataObj, dataDAO);
		DataGraph dataGraph = new DataGraph("Data Graph");

		ChartPanel chart = dataGraph.getChartPanel(model, headerSB.toString(), dataDAO.getUserComment());
		JFreeChart jfc = chart.getChart();

		// The chart is rendered at a fixed 500x500 pixels and encoded as PNG in memory.
		BufferedImage image = jfc.createBufferedImage(500, 500, chart.getChartRenderingInfo());
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		boolean imgRnd = false;
		try {
			imgRnd = ImageIO.write(image, "PNG", baos);
		} catch (IOException ex) {

			ex.printStackTrace();
		}
		// ImageIO.write returns false when no writer handles the format; in that case, or after an
		// IOException, the graph sheet stays empty and the workbook is still returned.
		if (imgRnd) {
			int pictureIndex = wb.addPicture(baos.toByteArray(), Workbook.PICTURE_TYPE_PNG);
			try {
				addPicture(graphSheet, pictureIndex);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return wb;
	}

	/**
	 * Returns a blank 100x100 translucent image compatible with the device of g; g must be a
	 * Graphics2D or the cast throws ClassCastException.
	 */
	public BufferedImage paint(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		int width = 100;
		int height = 100;
		return g2d.getDeviceConfiguration().createCompatibleImage(width, height, Transparency.TRANSLUCENT);
	}

	/**
	 * Places the picture from its top-left corner at A1 to the bottom-right of the cell in column
	 * 7, row 20. HSSF anchor offsets run from 0 to 1023 across a cell and 0 to 255 down it, so
	 * 1023 and 255 reach the far edges of that last cell.
	 */
	private static void addPicture(HSSFSheet graphSheet, int pictureIndex) throws IOException {
		HSSFPatriarch patriarch = graphSheet.createDrawingPatriarch();
		HSSFClientAnchor anchor = new HSSFClientAnchor(0, 0, 1023, 255, (short) 0, 0, (short) 7, 20);
		patriarch.createPicture(anchor, pictureIndex);
	}

	/**
	 * Copies the readings table into a wider array, appends high- and low-limit columns that
	 * repeat the same converted limits on every row, and returns it as a model whose cells cannot
	 * be edited.
	 */
	private TableModel updateModel(String[] columnNames, String[][] arrDataObj, DataDAO dataDAO) {
		String[][] updatedArrDataObj = new String[arrDataObj.length][columnNames.length + 2];
		String[] updatedColumnNames = new String[columnNames.length + 2];
		// Adding all old values to new array

		for (int i = 0; i < arrDataObj.length; i++) {
			for (int j = 0; j < arrDataObj[i].length; j++) {
				updatedArrDataObj[i][j] = arrDataObj[i][j];
			}
		}

		// Adding all old names to new array
		for (int i = 0; i < columnNames.length; i++) {
			updatedColumnNames[i] = columnNames[i];
		}

		String unitOfMeasurement = "";
		// Uses the same unit choice as the alarm rows on the data sheet, so the graph column names
		// match them.
		if (dataDAO.getLoggerType().equalsIgnoreCase("THLogger")) {
			unitOfMeasurement = dataDAO.getChannelTwoUnit();
		} else {
			unitOfMeasurement = dataDAO.getChannelOneUnit();
		}

		updatedColumnNames[columnNames.length] = "High Alarm Limit (" + unitOfMeasurement + ")";
		updatedColumnNames[columnNames.length + 1] = "Low Alarm Limit (" + unitOfMeasurement + ")";

		LoggerUtil util = new LoggerUtil();
		for (int i = 0; i < updatedArrDataObj.length; i++) {
			// Only the two appended columns are filled here, with high first and low last; the
			// copied columns keep their values.
			for (int j = (updatedColumnNames.length - 2); j < updatedColumnNames.length; j++) {
				if (j == (updatedColumnNames.length - 2)) {
					updatedArrDataObj[i][j] = util.getTemperatureScaleValue(dataDAO.getHighAlarmLimit(),
							dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
				}

				if (j == (updatedColumnNames.length - 1)) {
					updatedArrDataObj[i][j] = util.getTemperatureScaleValue(dataDAO.getLowAlarmLimit(),
							dataDAO.getFactoryUnitOfMeasurement(), dataDAO.getTemperatureScale());
				}
			}
		}
		TableModel graphmodel = new DefaultTableModel(updatedArrDataObj, updatedColumnNames) {
			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};
		return graphmodel;
	}

	/**
	 * Reads a PNG file from imageLocation, adds it to the workbook and anchors it at column B of
	 * the first row. resize then scales the picture to its natural size from that corner. Any
	 * failure, such as a missing file, is only printed, and nothing is added.
	 */
	private void addDataStatus(HSSFWorkbook wb, HSSFSheet sheet, String imageLocation) {
		try {
			InputStream inputStream = new FileInputStream(imageLocation);
			byte[] bytes = IOUtils.toByteArray(inputStream);
			int pictureIdx = wb.addPicture(bytes, Workbook.PICTURE_TYPE_PNG);
			inputStream.close();

			CreationHelper helper = wb.getCreationHelper();

			Drawing drawing = sheet.createDrawingPatriarch();
			ClientAnchor anchor = helper.createClientAnchor();
			anchor.setCol1(1);
			anchor.setRow1(0);
			Picture pict = drawing.createPicture(anchor, pictureIdx);
			pict.resize();
		} catch (Exception e) {
			System.out.println(e);
		}
	}

}
