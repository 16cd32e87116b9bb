/*
 * Holds one logger record as plain mutable fields, each with a setter and most with a getter, and
 * no logic between them. Every text field starts as an empty string and every array as an empty
 * array, so a fresh record reads as blank rather than null, and numbers start at zero. Setters
 * store what they are given without checks or copies. Nothing here keeps related fields in step,
 * such as the text and numeric forms of the interval.
 */
package innovative.tlogpdfexlorer.dao;

/**
 * One logger record as LoggerUtil.getOutputArray reads it from the data text: device and
 * configuration details, alarm limits, channel labels and units, and the logged values, one
 * value per channel per row. selectedPoints counts the rows of a chosen range.
 */
public class DataDAO {

    /**
     * Empty-string defaults let a caller print or compare any text field of a record that was only
     * partly filled.
     */
    private String title = "";
    private String serialNumber = "";
    private String loggerType = "";
    /**
     * Plain int, zero until setChannelType is called; no range is enforced here.
     */
    private int channelType;
    private String channelOneLabel = "";
    private String channelTwoLabel = "";
    private String channelOneUnit = "";
    private String channelTwoUnit = "";
    private String factoryUnitOfMeasurement = "";
    private String temperatureScale = "";
    /**
     * Alarm limits are kept as the text given, so any numeric comparison has to parse them first,
     * and an unset limit is the empty string.
     */
    private String highAlarmLimit = "";
    private String lowAlarmLimit = "";
    private String factoryConfigDate = "";
    private String factoryLoggedPoints = "";
    private int maximumPoints;
    /**
     * Both arrays start empty, not null; the setters keep the caller's array itself, so later
     * changes the caller makes to it show through here.
     */
    private int[] configData = new int[0];
    private int[] factoryData = new int[0];
    private String configDate = "";
    private String offloadTime = "";
    /**
     * These long fields sit beside the string fields loggerInterval and loggerDelay; setting one
     * form never updates the other, so each has to be set on its own.
     */
    private long adjustedDate;
    private long totalInterval;
    private String loggerInterval = "";
    private long totalDelay;
    private String loggerDelay = "";
    private String stopMode = "";
    /**
     * Starts as an empty array; getLogData hands back this same array, so a caller changing its
     * elements changes the record.
     */
    private String[] logData = new String[0];
    /**
     * The three point counts are independent ints; nothing here makes selectedPoints stay within
     * totalLoggedPoints or keeps the displayed count in line.
     */
    private int displayLoggedPoints;
    private int totalLoggedPoints;
    private int selectedPoints;
    /**
     * Like the other text fields, these start empty and accept any string, including null.
     */
    private String systemId = "";
    private String offloadedBy = "";
    private String userComment = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getLoggerType() {
        return loggerType;
    }

    public void setLoggerType(String loggerType) {
        this.loggerType = loggerType;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getChannelOneLabel() {
        return channelOneLabel;
    }

    public void setChannelOneLabel(String channelOneLabel) {
        this.channelOneLabel = channelOneLabel;
    }

    public String getChannelTwoLabel() {
        return channelTwoLabel;
    }

    public void setChannelTwoLabel(String channelTwoLabel) {
        this.channelTwoLabel = channelTwoLabel;
    }

    public String getChannelOneUnit() {
        return channelOneUnit;
    }

    public void setChannelOneUnit(String channelOneUnit) {
        this.channelOneUnit = channelOneUnit;
    }

    public String getChannelTwoUnit() {
        return channelTwoUnit;
    }

    public void setChannelTwoUnit(String channelTwoUnit) {
        this.channelTwoUnit = channelTwoUnit;
    }

    public String getFactoryUnitOfMeasurement() {
        return factoryUnitOfMeasurement;
    }

    public void setFactoryUnitOfMeasurement(String factoryUnitOfMeasurement) {
        this.factoryUnitOfMeasurement = factoryUnitOfMeasurement;
    }

    public String getTemperatureScale() {
        return temperatureScale;
    }

    public void setTemperatureScale(String temperatureScale) {
        this.temperatureScale = temperatureScale;
    }

    public String getHighAlarmLimit() {
        return highAlarmLimit;
    }

    public void setHighAlarmLimit(String highAlarmLimit) {
        this.highAlarmLimit = highAlarmLimit;
    }

    public String getLowAlarmLimit() {
        return lowAlarmLimit;
    }

    public void setLowAlarmLimit(String lowAlarmLimit) {
        this.lowAlarmLimit = lowAlarmLimit;
    }

    public String getFactoryConfigDate() {
        return factoryConfigDate;
    }

    public void setFactoryConfigDate(String factoryConfigDate) {
        this.factoryConfigDate = factoryConfigDate;
    }

    public String getFactoryLoggedPoints() {
        return factoryLoggedPoints;
    }

    public void setFactoryLoggedPoints(String factoryLoggedPoints) {
        this.factoryLoggedPoints = factoryLoggedPoints;
    }

    public void setMaximumPoints(int maximumPoints) {
        this.maximumPoints = maximumPoints;
    }

    public void setConfigData(int[] configData) {
        this.configData = configData;
    }

    public void setFactoryData(int[] factoryData) {
        this.factoryData = factoryData;
    }

    public String getConfigDate() {
        return configDate;
    }

    public void setConfigDate(String configDate) {
        this.configDate = configDate;
    }

    public String getOffloadTime() {
        return offloadTime;
    }

    public void setOffloadTime(String offloadTime) {
        this.offloadTime = offloadTime;
    }

    /**
     * Zero until setAdjustedDate runs, so a record never given a date reads as zero here.
     */
    public long getAdjustedDate() {
        return adjustedDate;
    }

    public void setAdjustedDate(long adjustedDate) {
        this.adjustedDate = adjustedDate;
    }

    public long getTotalInterval() {
        return totalInterval;
    }

    public void setTotalInterval(long totalInterval) {
        this.totalInterval = totalInterval;
    }

    public String getLoggerInterval() {
        return loggerInterval;
    }

    public void setLoggerInterval(String loggerInterval) {
        this.loggerInterval = loggerInterval;
    }

    public void setTotalDelay(long totalDelay) {
        this.totalDelay = totalDelay;
    }

    public String getLoggerDelay() {
        return loggerDelay;
    }

    public void setLoggerDelay(String loggerDelay) {
        this.loggerDelay = loggerDelay;
    }

    public String getStopMode() {
        return stopMode;
    }

    public void setStopMode(String stopMode) {
        this.stopMode = stopMode;
    }

    public String[] getLogData() {
        return logData;
    }

    /**
     * A null argument is stored as is, after which getLogData returns null instead of the empty
     * default.
     */
    public void setLogData(String[] logData) {
        this.logData = logData;
    }

    public int getDisplayLoggedPoints() {
        return displayLoggedPoints;
    }

    public void setDisplayLoggedPoints(int displayLoggedPoints) {
        this.displayLoggedPoints = displayLoggedPoints;
    }

    public int getTotalLoggedPoints() {
        return totalLoggedPoints;
    }

    public void setTotalLoggedPoints(int totalLoggedPoints) {
        this.totalLoggedPoints = totalLoggedPoints;
    }

    public int getSelectedPoints() {
        return selectedPoints;
    }

    /**
     * Overwrites the previous count with no range check, so a negative or oversized value is kept.
     */
    public void setSelectedPoints(int selectedPoints) {
        this.selectedPoints = selectedPoints;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getOffloadedBy() {
        return offloadedBy;
    }

    public void setOffloadedBy(String offloadedBy) {
        this.offloadedBy = offloadedBy;
    }

    public String getUserComment() {
        return userComment;
    }

    public void setUserComment(String userComment) {
        this.userComment = userComment;
    }
}
