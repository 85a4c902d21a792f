/*
 * Defines the constants for MCU work modes, hand modes, sleep states, reboot reasons and charge
 * and screen status, plus a static application context and a static instance slot. Each operation
 * on an instance either logs an error under TAG or does nothing, then returns false, -1 or
 * nothing, so a caller always gets a failure-style result. GlobalInit is the only code that writes
 * shared state (mContext), and no method of this class reads it back. The class is abstract, so an
 * object reaches getInstance's callers only through a subclass.
 */
package android.app.wear;

import android.app.wear.callbacks.LocationStatusCallback;
import android.app.wear.callbacks.McuActivityStatusCallback;
import android.app.wear.callbacks.WristDetectionCallback;
import android.app.wear.callbacks.WristRaiseDetectionCallback;
import android.content.Context;
import android.util.Log;

public abstract class McuManager {
    /**
     * These intent-style names are plain public strings; no method in this class sends or listens
     * for them.
     */
    public static final String ACTION_MCU_REBOOT = "heytap.mcuservice.intent.MCU_REBOOT";
    public static final String ACTION_SYNC_DATA_OK_TIME_CAUSE = "mcu.data.syncok";
    /**
     * The two charge values, 0 and 1, reuse the same numbers as SCREEN_OFF and SCREEN_ON, so a
     * bare int doesn't show which set it belongs to.
     */
    public static final int CHARGE_STATUS_CHARGE_OUT = 0;
    public static final int CHARGE_STATUS_CHARGING = 1;
    private static final boolean DEBUG_MCU_MANAGER = false;
    public static final String ENTER_WRIST_BAND_MODE = "ENTER_WRIST_BAND_MODE";
    public static final String EXTRA_REASON = "reason";
    /**
     * Hand modes start at 1; getHandMode's -1 falls outside both values, so a caller can tell it
     * apart from a real mode.
     */
    public static final int HAND_MODE_LEFT = 1;
    public static final int HAND_MODE_RIGHT = 2;
    public static final int LIGHT_CALI_TYPE_CALI_COE = 1;
    public static final int LIGHT_CALI_TYPE_RGBW_MAX = 0;
    private static final long MAX_SUPPORT_TIME = 4070908800000L;
    public static final int MCU_REBOOT_REASON_RST_DEBUG = 0;
    public static final int MCU_REBOOT_REASON_RST_EXTPIN = 1;
    public static final int MCU_REBOOT_REASON_RST_FAULT = 2;
    public static final int MCU_REBOOT_REASON_RST_OTHERS = 3;
    public static final String MCU_SERVICE = "mcu";
    /**
     * The work modes are declared out of numeric order: NORMAL is 0, WRIST_BAND is 1, POWER_OFF is
     * 2.
     */
    public static final int MCU_WORK_MODE_NORMAL = 0;
    public static final int MCU_WORK_MODE_POWER_OFF = 2;
    public static final int MCU_WORK_MODE_WRIST_BAND = 1;
    private static final long MINI_SUPPORT_TIME = 946684800000L;
    public static final int SCREEN_OFF = 0;
    public static final int SCREEN_ON = 1;
    /**
     * Sleep states run 0 to 2; getSleepState's -1 lies outside this range.
     */
    public static final int SLEEP_STATE_SLEEP_DEEP = 2;
    public static final int SLEEP_STATE_SLEEP_LIGHT = 1;
    public static final int SLEEP_STATE_WAKE = 0;
    private static final String TAG = "McuManager";
    private static final String TIMEZONE_PROPERTY = "persist.sys.timezone";
    /**
     * The field is static, so all instances share the one context that the last GlobalInit call
     * stored.
     */
    private static Context mContext = null;
    private static McuManager sMcuManager;

    /**
     * Stores the application context rather than the passed one, so the static field does not hold
     * a shorter-lived context such as an Activity; a null context throws NullPointerException
     * here.
     */
    public static void GlobalInit(Context context, int gpsMode) {
        mContext = context.getApplicationContext();
    }

    /**
     * synchronized locks on the instance, so this call and the other synchronized senders
     * (sendMMITestCmd, sendOTAData, testFeedbackTaskA) never run at the same time on one object.
     */
    public synchronized boolean sendMessageToMcu(int msgId, byte[] msg) {
        Log.e(TAG, "should not log this" + "sendMessageToMcu");
        return false;
    }

    /**
     * Returns false without logging, unlike most of its neighbours.
     */
    public boolean injectData(int mainMsgId, byte[] extras) {
        return false;
    }

    /**
     * Returns whatever sMcuManager holds at the time of the call; the method creates no object
     * itself.
     */
    public static McuManager getInstance() {
        return sMcuManager;
    }

    public boolean setMcuWorkMode(int mode) {
        Log.e(TAG, "should not log this" + "setMcuWorkMode");
        return false;
    }

    public boolean enableLocationProvider(boolean enable) {
        return false;
    }

    public boolean saveLightCaliArgs(int type, float[] args) {
        Log.e(TAG, "should not log this" + "saveLightCaliArgs");
        return false;
    }

    public boolean requestMcuVersion() {
        Log.e(TAG, "should not log this" + "requestMcuVersion");
        return false;
    }

    /**
     * Void variant: it only logs, and the passed context is not stored or used.
     */
    public void notifyTimeChangeDataSyncFinish(Context context) {
        Log.e(TAG, "should not log this" + "notifyTimeChangeDataSyncFinish");
    }

    public boolean notifyShutdownSyncFinish() {
        Log.e(TAG, "should not log this" + "notifyShutdownSyncFinish");
        return false;
    }

    public boolean waitForShutdownSync() {
        Log.e(TAG, "should not log this" + "waitForShutdownSync");
        return false;
    }

    /**
     * Reports false, so a caller can't count on the listener having been recorded for msgType.
     */
    public boolean registerListener(DataEventListener listener, int msgType) {
        Log.e(TAG, "should not log this" + " registerListener");
        return false;
    }

    public void unregisterListener(DataEventListener listener, int msgType) {
        Log.e(TAG, "should not log this" + "unregisterListener");
    }

    public boolean registerWristDetectionCallback(WristDetectionCallback callback) {
        Log.e(TAG, "should not log this" + "registerWristDetectionCallback");
        return false;
    }

    public void unregisterWristDetectionCallback(WristDetectionCallback callback) {
        Log.e(TAG, "should not log this" + "unregisterWristDetectionCallback");
    }

    public boolean enableWristDetection(boolean enable) {
        Log.e(TAG, "should not log this" + "enableWristDetection");
        return false;
    }

    public boolean requestWristDetectionEnableStatus() {
        Log.e(TAG, "should not log this" + "requestWristDetectionEnableStatus");
        return false;
    }

    public boolean requestWristDetectionResult() {
        Log.e(TAG, "should not log this" + "requestWristDetectionResult");
        return false;
    }

    public boolean registerWristRaiseDetectionCallback(WristRaiseDetectionCallback callback) {
        Log.e(TAG, "should not log this" + "registerWristRaiseDetectionCallback");
        return false;
    }

    /**
     * Empty body with no log, unlike its register counterpart.
     */
    public void unregisterWristRaiseDetectionCallback(WristRaiseDetectionCallback callback) {

    }

    public boolean enableWristRaiseDetection(boolean enable) {
        Log.e(TAG, "should not log this" + "enableWristRaiseDetection");
        return false;
    }

    public boolean requestWristRaiseDetectionEnableStatus() {
        Log.e(TAG, "should not log this" + "requestWristRaiseDetectionEnableStatus");
        return false;
    }

    public void setMcuTimeWhenSyncOK(boolean sync) {
        Log.e(TAG, "should not log this" + "setMcuTimeWhenSyncOK");
    }

    /**
     * The -1 result is outside SLEEP_STATE_WAKE to SLEEP_STATE_SLEEP_DEEP, so it can't be mistaken
     * for a real state.
     */
    public int getSleepState() {
        Log.e(TAG, "should not log this" + "getSleepState");
        return -1;
    }

    public boolean notifyChargeStatus(int status) {
        Log.e(TAG, "should not log this" + "notifyChargeStatus");
        return false;
    }

    public boolean setHandMode(int mode) {
        Log.e(TAG, "should not log this" + "setHandMode");
        return false;
    }

    /**
     * Returns -1, which matches neither HAND_MODE_LEFT (1) nor HAND_MODE_RIGHT (2).
     */
    public int getHandMode() {
        Log.e(TAG, "should not log this" + "getHandMode");
        return -1;
    }

    /**
     * This method and the callback and activity-status methods that follow return at once with no
     * log.
     */
    public boolean notifyBatteryInfo(int currentReserved, int temper) {

        return false;
    }

    public boolean notifyScreenStatus(int screenStatus) {

        return false;
    }

    public boolean registerLocationStatusCallback(LocationStatusCallback locationCallback) {

        return false;
    }

    public void unregisterLocationStatusCallback(LocationStatusCallback locationCallback) {

    }

    public boolean enableMcuActivityStatusDetection(boolean isEnable) {

        return false;
    }

    public boolean registerMcuActivityStatusCallback(McuActivityStatusCallback statusCallback) {

        return false;
    }

    public void unregisterMcuActivityStatusCallback(McuActivityStatusCallback statusCallback) {

    }

    /**
     * Shares the instance lock with the other synchronized senders.
     */
    public synchronized boolean sendMMITestCmd(int msgId, byte[] data) {
        Log.e(TAG, "should not log this" + "sendMMITestCmd");
        return false;
    }

    /**
     * Marked deprecated; it still takes the instance lock and reports false.
     */
    @Deprecated
    public synchronized boolean sendOTAData(byte[] data) {
        Log.e(TAG, "should not log this" + "sendOTAData");
        return false;
    }

    public synchronized boolean testFeedbackTaskA(byte[] addr) {
        Log.e(TAG, "should not log this" + "testFeedbackTaskA");
        return false;
    }

    public boolean testSingleRead(OppoData oppoData) {
        Log.e(TAG, "should not log this" + "testSingleRead");
        return false;
    }

    /**
     * Reports false for every time value, logging first.
     */
    public boolean isValidTimeForMcu(long time) {
        Log.e(TAG, "should not log this" + "isValidTimeForMcu");
        return false;
    }

    /**
     * Returns a fixed name rather than the default class-and-hash form, so every instance prints
     * the same text.
     */
    @Override
    public String toString() {
        return "McuManager";
    }
}
