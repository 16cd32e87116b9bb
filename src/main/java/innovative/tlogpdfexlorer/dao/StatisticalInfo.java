/*
 * Carries the summary numbers for one range of a record: its overall start, end, point count and
 * duration, plus a list of per-channel results of the inner ChannelData type. Values meant for
 * display are kept as preformatted strings, while point counts are ints. The object has no
 * behaviour of its own, so whatever fills it decides the formatting and the order of the channel
 * list.
 */
package innovative.tlogpdfexlorer.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * Statistics of one range of a record, as StatisticalUtil fills them: the range's start and end,
 * its point count and time, and one ChannelData per channel.
 */
public class StatisticalInfo {

    /**
     * Times start as empty strings, so an unfilled range still renders as blanks.
     */
    private String startTime = "";
    private String endTime = "";
    private int totalPoints;
    private String totalTime = "";
    /**
     * Starts as an empty ArrayList; getChannelData returns the live list, so callers may add
     * entries directly, and setChannelData replaces the list object outright.
     */
    private List<ChannelData> channelData = new ArrayList<ChannelData>();

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public List<ChannelData> getChannelData() {
        return channelData;
    }

    /**
     * The given list is kept itself rather than copied, so a null argument leaves getChannelData
     * returning null.
     */
    public void setChannelData(List<ChannelData> channelData) {
        this.channelData = channelData;
    }

    /**
     * Minimum, maximum, average, deviation, mean kinetic value and the point counts below, above
     * and between the limits of one channel.
     */
    public class ChannelData {

        /**
         * ChannelData is a non-static inner class, so each instance needs an enclosing
         * StatisticalInfo and is created as info.new ChannelData().
         */
        private String channelLabel = "";
        /**
         * Extremes, average, deviation and mean kinetic value are stored as finished text, not as
         * numbers, so they can't be re-rounded or compared here.
         */
        private String maxValue = "";
        private String minValue = "";
        private String average = "";
        private String standardDeviation = "";
        private String meanKinetic = "";
        /**
         * Limits are text too; the three point counts below, above and between them are ints, and
         * their matching durations are text.
         */
        private String lowerLimit = "";
        private String upperLimit = "";
        /**
         * Counts start at zero; nothing here checks that the three add up to the range's total
         * points.
         */
        private int lowerLimitPoints;
        private int upperLimitPoints;
        private int betweenLimitPoints;
        /**
         * Durations start empty and are stored exactly as passed in.
         */
        private String lowerLimitTotalTime = "";
        private String upperLimitTotalTime = "";
        private String betweenLimitTotalTime = "";

        public String getChannelLabel() {
            return channelLabel;
        }

        public void setChannelLabel(String channelLabel) {
            this.channelLabel = channelLabel;
        }

        public String getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(String maxValue) {
            this.maxValue = maxValue;
        }

        public String getMinValue() {
            return minValue;
        }

        public void setMinValue(String minValue) {
            this.minValue = minValue;
        }

        public String getAverage() {
            return average;
        }

        public void setAverage(String average) {
            this.average = average;
        }

        public String getStandardDeviation() {
            return standardDeviation;
        }

        public void setStandardDeviation(String standardDeviation) {
            this.standardDeviation = standardDeviation;
        }

        public String getMeanKinetic() {
            return meanKinetic;
        }

        public void setMeanKinetic(String meanKinetic) {
            this.meanKinetic = meanKinetic;
        }

        public String getLowerLimit() {
            return lowerLimit;
        }

        public void setLowerLimit(String lowerLimit) {
            this.lowerLimit = lowerLimit;
        }

        public String getUpperLimit() {
            return upperLimit;
        }

        public void setUpperLimit(String upperLimit) {
            this.upperLimit = upperLimit;
        }

        public int getLowerLimitPoints() {
            return lowerLimitPoints;
        }

        public void setLowerLimitPoints(int lowerLimitPoints) {
            this.lowerLimitPoints = lowerLimitPoints;
        }

        public int getUpperLimitPoints() {
            return upperLimitPoints;
        }

        public void setUpperLimitPoints(int upperLimitPoints) {
            this.upperLimitPoints = upperLimitPoints;
        }

        public int getBetweenLimitPoints() {
            return betweenLimitPoints;
        }

        public void setBetweenLimitPoints(int betweenLimitPoints) {
            this.betweenLimitPoints = betweenLimitPoints;
        }

        public String getLowerLimitTotalTime() {
            return lowerLimitTotalTime;
        }

        public void setLowerLimitTotalTime(String lowerLimitTotalTime) {
            this.lowerLimitTotalTime = lowerLimitTotalTime;
        }

        public String getUpperLimitTotalTime() {
            return upperLimitTotalTime;
        }

        public void setUpperLimitTotalTime(String upperLimitTotalTime) {
            this.upperLimitTotalTime = upperLimitTotalTime;
        }

        public String getBetweenLimitTotalTime() {
            return betweenLimitTotalTime;
        }

        public void setBetweenLimitTotalTime(String betweenLimitTotalTime) {
            this.betweenLimitTotalTime = betweenLimitTotalTime;
        }
    }
}
