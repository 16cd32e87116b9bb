package innovative.tlogpdfexlorer.dao;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.TableModel;

/**
 * Singleton shared by the frame, the panels and the drivers: the open files and their data text,
 * the table models of the open tabs, the last reply of the device, the port in use and the
 * device command codes.
 */
public class DataContainer {

    private static DataContainer dataContainer = null;

    /**
     * Device commands, framed like LoggerUtil.setAccessCode's 0xCC 0xCA 0xCA header. The logged
     * and recover-EEP codes end in 0xDD 0xDD, which makes SerialPortDriver read the reply line by
     * line; the stop code's 0xAB lets checkDataProcess accept its 3-byte reply.
     */
    private static final int[] FACTORY_CODE = {0xCC, 0xFA, 0xFA};
    private static final int[] CONFIG_CODE = {0xCC, 0xCB, 0xCB};
    private static final int[] LOGGED_CODE = {0xCC, 0xDD, 0xDD};
    private static final int[] RECOVER_EEP_CODE = {0xCE, 0xDD, 0xDD};
    private static final int[] STOP_LOGGED_CODE = {0xCC, 0xAB, 0xAB};
    private static final int[] CONFIRM_CONNECTION_CODE = {0xCC, 0xC0, 0xC0};
    private static final int[] CURRENT_READING_CODE = {0xCC, 0xC1, 0xC1};

    // Tab index to file, kept in index order.
    private Map tabIndexFileMap = new TreeMap();
    // File to the data text shown in its tab.
    private Map outputFileMap = new HashMap();
    // File to the table model of its tab, in opening order.
    private Map modelMap = new LinkedHashMap();
    private TableModel currentModel = null;
    private ByteArrayOutputStream receivedBytes = null;
    private String deviceInUse = "";
    private String portInUse = null;
    private Integer baudRate = null;
    private boolean isDataFromRecoverEEP = false;
    private Date offloadDate = null;
    private Date tagDate = null;
    private String subtitle = "";
    private String statisticalData = "";
    private String ch1UnitMeasure = "";
    private String ch2UnitMeasure = "";
    private int[] factoryData = new int[0];

    private DataContainer() {
    }

    public static synchronized DataContainer getInstance() {
        if (dataContainer == null) {
            dataContainer = new DataContainer();
        }
        return dataContainer;
    }

    public Map getTabIndexFileMap() {
        return tabIndexFileMap;
    }

    public void setTabIndexFileMap(Map tabIndexFileMap) {
        this.tabIndexFileMap = tabIndexFileMap;
    }

    public Map getOutputFileMap() {
        return outputFileMap;
    }

    public void setOutputFileMap(File file, String data) {
        outputFileMap.put(file, data);
    }

    /**
     * True when the file is shown in a tab.
     */
    public boolean isFileOpened(File file) {
        return tabIndexFileMap.containsValue(file.getAbsoluteFile());
    }

    public Map getModelMap() {
        return modelMap;
    }

    public void insertModel(File file, TableModel model) {
        modelMap.put(file, model);
    }

    public void removeModel(File file) {
        modelMap.remove(file);
    }

    public void setCurrentModel(TableModel currentModel) {
        this.currentModel = currentModel;
    }

    public ByteArrayOutputStream getReceivedBytes() {
        return receivedBytes;
    }

    public void setReceivedBytes(ByteArrayOutputStream receivedBytes) {
        this.receivedBytes = receivedBytes;
    }

    public String getDeviceInUse() {
        return deviceInUse;
    }

    public void setDeviceInUse(String deviceInUse) {
        this.deviceInUse = deviceInUse;
    }

    public String getPortInUse() {
        return portInUse;
    }

    public void setPortInUse(String portInUse) {
        this.portInUse = portInUse;
    }

    public Integer getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(Integer baudRate) {
        this.baudRate = baudRate;
    }

    public boolean getIsDataFromRecoverEEP() {
        return isDataFromRecoverEEP;
    }

    public void setIsDataFromRecoverEEP(boolean isDataFromRecoverEEP) {
        this.isDataFromRecoverEEP = isDataFromRecoverEEP;
    }

    public Date getOffloadDate() {
        return offloadDate;
    }

    public void setOffloadDate(Date offloadDate) {
        this.offloadDate = offloadDate;
    }

    public Date getTagDate() {
        return tagDate;
    }

    public void setTagDate(Date tagDate) {
        this.tagDate = tagDate;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getStatisticalData() {
        return statisticalData;
    }

    public void setStatisticalData(String statisticalData) {
        this.statisticalData = statisticalData;
    }

    public String getCh1UnitMeasure() {
        return ch1UnitMeasure;
    }

    public void setCh1UnitMeasure(String ch1UnitMeasure) {
        this.ch1UnitMeasure = ch1UnitMeasure;
    }

    public String getCh2UnitMeasure() {
        return ch2UnitMeasure;
    }

    public void setCh2UnitMeasure(String ch2UnitMeasure) {
        this.ch2UnitMeasure = ch2UnitMeasure;
    }

    public int[] getFactoryData() {
        return factoryData;
    }

    public void setFactoryData(int[] factoryData) {
        this.factoryData = factoryData;
    }

    public int[] getFactoryCode() {
        return FACTORY_CODE;
    }

    public int[] getConfigCode() {
        return CONFIG_CODE;
    }

    public int[] getLoggedCode() {
        return LOGGED_CODE;
    }

    public int[] getRecoverEEPCode() {
        return RECOVER_EEP_CODE;
    }

    public int[] getStopLoggedCode() {
        return STOP_LOGGED_CODE;
    }

    public int[] getConfirmConnectionCode() {
        return CONFIRM_CONNECTION_CODE;
    }

    public int[] getCurrentReadingCode() {
        return CURRENT_READING_CODE;
    }
}
