package innovative.tlogpdfexlorer.util;

import innovative.tlogpdfexlorer.Constant;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * Reads fields from a device's factory info block and configuration data array, turning raw byte
 * values into display text and numbers.
 */
public class OutputInfo {

	private DateFormat formatter = Constant.DATE_FORMATTER;

	/**
	 * getFactorySerialNumber.
	 * 
	 * @param factoryArr
	 *            the factory info array.
	 * @param headerOffset
	 *            3 when the array still begins with the reply's three leading entries, else 0.
	 * 
	 * @return factory serial number.
	 */
	public String getFactorySerialNumber(final int[] factoryArr, final int headerOffset) {
		// Ten characters starting at index 23 plus the offset, so an offset of 3 reads indices 26
		// to 35; the array must hold at least startAt + 10 values.
		StringBuffer serialNum = new StringBuffer("");
		int startAt = 23 + headerOffset;

		for (int i = startAt; i < startAt + 10; i++) {
			serialNum.append((char) factoryArr[i]);
		}

		return serialNum.toString().trim();
	}

	/**
	 * getHighAlarmLimit.
	 * 
	 * @param factoryArr
	 *            the factory info array
	 * @param headerOffset
	 *            3 when the array still begins with the reply's three leading entries, else 0.
	 * 
	 * @return factory high alarm limit.
	 */
	public String getHighAlarmLimit(final int[] factoryArr, final int headerOffset) {
		int startAt = 4 + headerOffset;
		// The byte cast makes the limit signed: a stored 0xF6 prints as -10.
		return String.valueOf((byte) factoryArr[startAt]);
	}

	/**
	 * getLowAlarmLimit.
	 * 
	 * @param factoryArr
	 *            the factory info array
	 * @param headerOffset
	 *            3 when the array still begins with the reply's three leading entries, else 0.
	 * 
	 * @return factory low alarm limit.
	 */
	public String getLowAlarmLimit(final int[] factoryArr, final int headerOffset) {
		int startAt = 5 + headerOffset;
		return String.valueOf((byte) factoryArr[startAt]);
	}

	/**
	 * getUnitOfMeasurement.
	 * 
	 * @param factoryArr
	 *            the factory info array
	 * @param headerOffset
	 *            3 when the array still begins with the reply's three leading entries, else 0.
	 * 
	 * @return unit of measurement
	 */
	public String getUnitOfMeasurement(final int[] factoryArr, final int headerOffset) {
		int startAt = 14 + headerOffset;
		return String.valueOf((char) factoryArr[startAt]);
	}

	/**
	 * getAccessCode.
	 * 
	 * @param factoryArr
	 *            the factory info array
	 * @param headerOffset
	 *            3 when the array still begins with the reply's three leading entries, else 0.
	 * 
	 * @return access code
	 */
	public String getAccessCode(final int[] factoryArr, final int headerOffset) {
		int startAt = 15 + headerOffset;

		// Only the value 1 means single use; any other value is treated as multi use.
		if (factoryArr[startAt] == 1) {
			return "Single Use";
		} else {
			return "Multi Use";
		}
	}

	/**
	 * getFactoryConfigDate.
	 * 
	 * @param factoryArr
	 *            the factory info array.
	 * 
	 * @return factory config date.
	 */
	public String getFactoryConfigDate(final int[] factoryArr) {
		Calendar cal = Calendar.getInstance();
		String s = "";
		// Each byte holds two decimal digits in hex form, so 0x25 becomes "25" and then 25. A byte
		// with a nibble above 9, such as 0x1A, throws NumberFormatException, which is not caught
		// here.
		int dateCal = Integer.parseInt(Integer.toHexString(factoryArr[20]));
		int monthCal = Integer.parseInt(Integer.toHexString(factoryArr[21]));
		int yearCal = Integer.parseInt(Integer.toHexString(factoryArr[22]));

		// The year is two BCD digits taken as 2000 onward, as in getConfigDate. The stored month
		// runs from 1, but Calendar counts months from 0.
		cal.set(2000 + yearCal, monthCal - 1, dateCal);
		s = formatter.format(cal.getTime());

		return s;
	}

	/**
	 * getChannelType.
	 * 
	 * @param factoryArr
	 *            the factory info array
	 * 
	 * @return channel type
	 */
	public int getChannelType(final int[] factoryArr) {
		return factoryArr[16];
	}

	/**
	 * getFactoryLoggerType.
	 * 
	 * @param factoryArr
	 *            the factory info array.
	 * 
	 * @return factory logger type.
	 */
	public String getFactoryLoggerType(final int[] factoryArr) {
		int channelType = getChannelType(factoryArr);
		// The unit is always read with a zero offset here, whatever offset the other getters are
		// given.
		String unit = getUnitOfMeasurement(factoryArr, 0);
		String loggerType = "";

		if (channelType == Constant.SOLO_CH) {

			if (unit.equalsIgnoreCase("C") || unit.equalsIgnoreCase("F")) {
				loggerType = "TLogger";
			} else if (unit.equalsIgnoreCase("V")) {
				loggerType = "VLogger";
			}

		} else if (channelType == Constant.SOLO_HUMIDITY_CH) {
			loggerType = "HLogger";
		} else if (channelType == Constant.DUAL_HUMIDITY_CH) {
			loggerType = "THLogger";
		} else if (channelType == Constant.DUAL_CH) {

			if (unit.equalsIgnoreCase("C") || unit.equalsIgnoreCase("F")) {
				loggerType = "TTLogger";
			} else if (unit.equalsIgnoreCase("V")) {
				loggerType = "VVLogger";
			}

		}

		// Any channel and unit pair not matched above leaves this empty.
		return loggerType;
	}

	/**
	 * getFactoryLogPoints.
	 * 
	 * @param factoryArr
	 *            the factory info array
	 * @param headerOffset
	 *            3 when the array still begins with the reply's three leading entries, else 0.
	 * 
	 * @return log points
	 */
	public String getFactoryLogPoints(final int[] factoryArr, final int headerOffset) {
		int[] logPoints = new int[2];

		int index = 6 + headerOffset;

		logPoints[0] = factoryArr[index];
		// Two bytes with the low byte first: 0x10 then 0x02 gives 0x0210, which is 528.
		logPoints[1] = factoryArr[index + 1];

		long total = getTotalByteValue(logPoints);
		return String.valueOf(total);
	}

	/**
	 * getTotalByteValue.
	 * 
	 * @param bytes
	 *            the byte value.
	 * 
	 * @return the total byte value.
	 */
	public long getTotalByteValue(final int[] bytes) {
		long total = 0;

		for (int i = 0; i < bytes.length; i++) {
			// Adding 256 to a negative value turns a sign-extended byte back into 0 to 255. Byte i
			// is then shifted 8*i bits, so the values are read low byte first: [-1, 1] gives 255 +
			// 256 = 511. The shift is done in int, so the result stays exact for up to three
			// bytes.
			int n = (bytes[i] < 0 ? bytes[i] + 256 : bytes[i]) << (8 * i);
			total += n;
		}

		return total;
	}

	/**
	 * getTitle.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return logger title.
	 */
	public String getTitle(final int[] dataArray) {
		String title = "";

		for (int i = 0; i < 40; i++) {
			// Fixed 40-character field; padding is removed by the trim.
			title += (char) dataArray[i];
		}

		return title.trim();
	}

	/**
	 * getTotalInterval.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return logging interval.
	 */
	public long getTotalInterval(final int[] dataArray) {
		int[] intervalBytes = new int[3];

		// The low two bytes sit at 48 and 49, and the high byte at 86. For example, 0x10, 0x0E and
		// 0 give 3600.
		intervalBytes[0] = (byte) dataArray[48];
		intervalBytes[1] = (byte) dataArray[49];
		intervalBytes[2] = (byte) dataArray[86];

		return getTotalByteValue(intervalBytes);
	}

	/**
	 * getTotalDelay.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return logging delay.
	 */
	public long getTotalDelay(final int[] dataArray) {
		int[] delayBytes = new int[3];

		delayBytes[0] = (byte) dataArray[50];
		delayBytes[1] = (byte) dataArray[51];
		delayBytes[2] = (byte) dataArray[87];

		return getTotalByteValue(delayBytes);
	}

	/**
	 * getStopAfterNumber.
	 * 
	 * @param stopMode
	 *            the stop mode.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return stop after number.
	 */
	public int getStopAfterNumber(final String stopMode, final int[] dataArray) {
		int value = 0;
		int[] stopBytes = new int[2];

		// Only stop mode "N" carries a count; every other mode returns 0.
		if (stopMode.equalsIgnoreCase("N")) {
			stopBytes[0] = dataArray[52];
			stopBytes[1] = dataArray[53];

			value = (int) getTotalByteValue(stopBytes);
		}

		return value;
	}

	/**
	 * getStopMode.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return stop mode.
	 */
	public String getStopMode(final int[] dataArray) {
		return String.valueOf((char) dataArray[88]);
	}

	/**
	 * getConfigDate.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return config date.
	 */
	public long getConfigDate(final int[] dataArray) {
		int date = 0;
		int month = 0;
		int year = 0;
		int hr = 0;
		int min = 0;
		int sec = 0;

		// If one field fails to parse, the fields parsed before it keep their values and the rest
		// stay 0.
		try {
			date = Integer.parseInt(Integer.toHexString(dataArray[80]));
			month = Integer.parseInt(Integer.toHexString(dataArray[81]));
			year = Integer.parseInt(Integer.toHexString(dataArray[82]));
			hr = Integer.parseInt(Integer.toHexString(dataArray[83]));
			min = Integer.parseInt(Integer.toHexString(dataArray[84]));
			sec = Integer.parseInt(Integer.toHexString(dataArray[85]));

		} catch (NumberFormatException e) {
			System.err.println(e);
		}

		Calendar cal = Calendar.getInstance();
		// The year is two BCD digits taken as 2000 onward. A month of 0 gives -1, which the
		// lenient Calendar rolls back to December of the year before.
		cal.set(2000 + year, month - 1, date, hr, min, sec);

		return cal.getTimeInMillis();
	}

	/**
	 * getConfigTime.
	 * 
	 * @param dataArray
	 *            the data array from logger device.
	 * 
	 * @return config time.
	 */
	public long getConfigTime(final int[] dataArray) {
		long totalTime = 0;
		int hr = 0;
		int min = 0;
		int sec = 0;

		try {
			hr = Integer.parseInt(Integer.toHexString(dataArray[83]));
			min = Integer.parseInt(Integer.toHexString(dataArray[84]));
			sec = Integer.parseInt(Integer.toHexString(dataArray[85]));

		} catch (NumberFormatException e) {
			System.err.println(e);
		}

		// Seconds since midnight: 0x12, 0x30 and 0x45 give 12*3600 + 30*60 + 45 = 45045.
		totalTime = (hr * 60 * 60) + (min * 60) + sec;

		return totalTime;
	}

}
