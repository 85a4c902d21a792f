/*
 * Holds the integer message ids exchanged between the host and the MCU, plus one instance field
 * with a getter. Most HOST ids name messages sent to the MCU and most MCU ids name replies or
 * reports; many requests and their replies sit on consecutive numbers, such as 361 and 362 for the
 * version request and response. isValidMsgId accepts the closed range set by the start and end
 * ids. The values are not all unique, so two names can share a number.
 */
package android.app.wear;

public class MessageType {
    /**
     * 1 and 2 form a test pair, one for each direction.
     */
    public static final int MSG_AP_TO_MAIN_TEST = 1;
    /**
     * The AT command and its response use 3 and 4, the lowest ids after the test pair.
     */
    public static final int MSG_AT_CMD_FROM_MAIN_TO_MCU = 3;
    public static final int MSG_AT_RSP_FROM_MCU_TO_MAIN = 4;
    public static final int MSG_HOST_ALGO_CMD = 503;
    public static final int MSG_HOST_BOOT_COMPLETE_NOMAL_MODE = 373;
    public static final int MSG_HOST_CUR_WORK_MODE_REQUEST = 376;
    /**
     * 9999 is the inclusive upper bound checked by isValidMsgId.
     */
    public static final int MSG_HOST_DOMAIN_MCU_SERVICE_END_MSG_ID = 9999;
    /**
     * Private, so outside code sees only the end id; 1 is the inclusive lower bound used by
     * isValidMsgId.
     */
    private static final int MSG_HOST_DOMAIN_MCU_SERVICE_START_MSG_ID = 1;
    public static final int MSG_HOST_ENABLE_ACTIVITY_STATUS_REPORT = 334;
    public static final int MSG_HOST_ENTER_BAND_MODE = 375;
    public static final int MSG_HOST_ENTER_POWEROFF_MODE = 374;
    /**
     * Feedback test tasks A, B and C use 907, 909 and 911; their acks are one higher at 908, 910
     * and 912.
     */
    public static final int MSG_HOST_FEEDBACK_TEST_TASK_A_REQUEST = 907;
    public static final int MSG_HOST_FEEDBACK_TEST_TASK_B_REQUEST = 909;
    public static final int MSG_HOST_FEEDBACK_TEST_TASK_C_REQUEST = 911;
    public static final int MSG_HOST_GET_CUR_HAND_MODE = 378;
    public static final int MSG_HOST_GET_CUR_LANGUAGE = 381;
    public static final int MSG_HOST_GPS_DATA = 601;
    public static final int MSG_HOST_LOG_REQUEST = 101;
    /**
     * The MMI commands take odd numbers from 801 to 829, and each matching MCU response is the
     * next even number, for example ECG 805 and 806 or TP 829 and 830.
     */
    public static final int MSG_HOST_MMI_ACC_CALIB_CMD = 815;
    public static final int MSG_HOST_MMI_ALGO_CMD = 827;
    public static final int MSG_HOST_MMI_BLE_CMD = 811;
    public static final int MSG_HOST_MMI_CAP_CALIB_CMD = 819;
    public static final int MSG_HOST_MMI_ECG_CMD = 805;
    public static final int MSG_HOST_MMI_FLASH_CMD = 809;
    public static final int MSG_HOST_MMI_GYRO_CALIB_CMD = 817;
    public static final int MSG_HOST_MMI_KEY_CMD = 825;
    public static final int MSG_HOST_MMI_LCD_CMD = 807;
    public static final int MSG_HOST_MMI_LIGHTSENSOR_CALI_CMD = 821;
    public static final int MSG_HOST_MMI_MOTOR_CMD = 823;
    public static final int MSG_HOST_MMI_PPG_CMD = 803;
    public static final int MSG_HOST_MMI_PRESSURE_CMD = 813;
    public static final int MSG_HOST_MMI_SENSOR_READ = 801;
    public static final int MSG_HOST_MMI_TP_CMD = 829;
    /**
     * 482 is also MSG_MCU_SLEEP_HIS_FIRST_RESPONSE, so a switch can't have both names as case
     * labels; that would not compile.
     */
    public static final int MSG_HOST_NOTIFY_CHARGE_STATUS = 482;
    /**
     * 481 is also MSG_HOST_REQUEST_SLEEP_HIS_SYNC, so a handler that matches on the number alone
     * can't tell these two apart.
     */
    public static final int MSG_HOST_NOTIFY_SCREEN_STATUS = 481;
    public static final int MSG_HOST_OOBE_FACTORY_TEST = 388;
    /**
     * 110 sits near the other low ids such as the log request (101), factory reset (115) and
     * sensorhub reset (117).
     */
    public static final int MSG_HOST_OTA_DOWNLOAD = 110;
    public static final int MSG_HOST_OTA_NOTAIFY = 521;
    public static final int MSG_HOST_PUSH_ACTIVITY_TOTAL_DATA = 330;
    public static final int MSG_HOST_READ_BLE_MAC_ADDRESS = 473;
    public static final int MSG_HOST_REQUEST_ACTIVITY_HIS_DATA = 324;
    /**
     * Step history sync starts a run: request 301, first response 302, data request 303, data
     * response 304.
     */
    public static final int MSG_HOST_REQUEST_ACTIVITY_HIS_SYNC = 322;
    public static final int MSG_HOST_REQUEST_ACTIVITY_SWITCH = 329;
    public static final int MSG_HOST_REQUEST_CLEAR_APP_KEY = 391;
    public static final int MSG_HOST_REQUEST_FACTORY_RESET = 115;
    public static final int MSG_HOST_REQUEST_GET_WORKMODE_SWITCH = 493;
    public static final int MSG_HOST_REQUEST_HEARTRATE_CURCTRL = 431;
    public static final int MSG_HOST_REQUEST_HEARTRATE_HISCTRL = 433;
    public static final int MSG_HOST_REQUEST_HEARTRATE_HIS_DATA = 436;
    public static final int MSG_HOST_REQUEST_HEARTRATE_HIS_SYNC = 434;
    public static final int MSG_HOST_REQUEST_LIFT_WRIST_SWITCH_STATUS = 411;
    public static final int MSG_HOST_REQUEST_MCU_REBOOT_REASON = 395;
    public static final int MSG_HOST_REQUEST_MCU_VERSION = 361;
    public static final int MSG_HOST_REQUEST_OFF_WRIST_STATUS = 408;
    public static final int MSG_HOST_REQUEST_OFF_WRIST_SWITCH_STATUS = 406;
    public static final int MSG_HOST_REQUEST_SET_WORKMODE_SWITCH = 491;
    public static final int MSG_HOST_REQUEST_SLEEP_HIS_DATA = 483;
    /**
     * The sleep history flow repeats the step pattern: sync 481, first response 482, data request
     * 483, data response 484.
     */
    public static final int MSG_HOST_REQUEST_SLEEP_HIS_SYNC = 481;
    public static final int MSG_HOST_REQUEST_SLEEP_STATE = 486;
    /**
     * The activity history flow follows the same pattern with 322 to 325.
     */
    public static final int MSG_HOST_REQUEST_SPORTS_PRESS_BEGIN = 345;
    public static final int MSG_HOST_REQUEST_SPORTS_PRESS_PAUSE = 347;
    public static final int MSG_HOST_REQUEST_SPORTS_PRESS_RESUME = 348;
    public static final int MSG_HOST_REQUEST_SPORTS_PRESS_STOP = 346;
    public static final int MSG_HOST_REQUEST_STEPS_HIS_SYNC = 301;
    public static final int MSG_HOST_REQUEST_STEP_HIS_DATA = 303;
    public static final int MSG_HOST_REQUEST_WRITE_APP_KEY = 389;
    public static final int MSG_HOST_RESET_SENSORHUB = 117;
    public static final int MSG_HOST_SENSOR_TUNNEL = 501;
    public static final int MSG_HOST_SET_AUTO_BACKLIGHT_SWITCH = 401;
    public static final int MSG_HOST_SET_HAND_MODE = 380;
    public static final int MSG_HOST_SET_LANGUAGE = 383;
    public static final int MSG_HOST_SET_LIFT_WRIST_SWITCH = 409;
    public static final int MSG_HOST_SET_OFF_WRIST_SWITCH = 404;
    public static final int MSG_HOST_SET_PHY_FITNESS_PARAM = 354;
    /**
     * The single write test starts at 901, sends at 902 and reports its result at 903; the single
     * read test uses 904 to 906.
     */
    public static final int MSG_HOST_SINGLE_WRITE_TEST_SEND = 902;
    public static final int MSG_HOST_SPORT_CONTROL_CMD = 306;
    public static final int MSG_HOST_SPORT_PARAM_CONFIG = 307;
    public static final int MSG_HOST_START_SINGLE_READ_TEST = 904;
    public static final int MSG_HOST_START_SINGLE_WRITE_TEST = 901;
    public static final int MSG_HOST_UPDATE_USERPROFILE_INFO = 372;
    public static final int MSG_HOST_WRITE_BLE_MAC_ADDRESS = 471;
    /**
     * 99999 is above the 9999 bound, so isValidMsgId rejects it; it can't collide with any real id
     * in range.
     */
    public static final int MSG_LISTEN_ALL_MSG_TYPES = 99999;
    public static final int MSG_MAIN_TO_AP_TEST = 2;
    /**
     * MCU ids from here on are grouped by name and not by number, so look up a value before you
     * add a new one to avoid another clash.
     */
    public static final int MSG_MCU_ACTIVITY_DATA_RESPONSE = 321;
    public static final int MSG_MCU_ACTIVITY_HIS_DATA_RESPONSE = 325;
    public static final int MSG_MCU_ACTIVITY_HIS_FIRST_RESPONSE = 323;
    public static final int MSG_MCU_ACTIVITY_STATUS_REPORT = 333;
    public static final int MSG_MCU_AUTO_BACKLIGHT_UPDATE = 402;
    public static final int MSG_MCU_AUTO_CALORIES_AIM_COMPLETE = 326;
    public static final int MSG_MCU_AUTO_DISTANCE_AIM_COMPLETE = 327;
    public static final int MSG_MCU_AUTO_EXERCISE_AIM_COMPLETE = 328;
    public static final int MSG_MCU_BLE_MAC_ADDRESS_RESPONSE = 474;
    public static final int MSG_MCU_CLEAR_APP_KEY_ACK = 392;
    public static final int MSG_MCU_CUR_WORK_MODE_RESPONE = 377;
    public static final int MSG_MCU_FACTORY_RESET_RESPONSE = 116;
    public static final int MSG_MCU_FEEDBACK_TEST_TASK_A_ACK = 908;
    public static final int MSG_MCU_FEEDBACK_TEST_TASK_B_ACK = 910;
    public static final int MSG_MCU_FEEDBACK_TEST_TASK_C_ACK = 912;
    public static final int MSG_MCU_GET_WORKMODE_SWITCH_RESPONSE = 494;
    /**
     * The heart-rate ids run from 431 to 438; the current-data response 432 follows the
     * current-control request 431.
     */
    public static final int MSG_MCU_GMT_CHANGED_DATA_SYNC = 423;
    public static final int MSG_MCU_GPS_DATA = 602;
    public static final int MSG_MCU_HEARTRATE_HIS_DATA_RESPONSE = 437;
    public static final int MSG_MCU_HEARTRATE_HIS_FIRST_RESPONES = 435;
    public static final int MSG_MCU_HEARTRATE_QUIET_DATA_RESPONESE = 438;
    public static final int MSG_MCU_HEATRATE_CURDATA_RESPONESE = 432;
    public static final int MSG_MCU_LIFT_WRIST_STATUS_UPDATE = 410;
    public static final int MSG_MCU_LIFT_WRIST_SWITCH_STATUS_RESPONSE = 412;
    public static final int MSG_MCU_LOG_RESPONSE = 102;
    public static final int MSG_MCU_MMI_ACC_CALIB_RESPONSE = 816;
    public static final int MSG_MCU_MMI_ALGO_RESPONSE = 828;
    public static final int MSG_MCU_MMI_BLE_RESPONSE = 812;
    public static final int MSG_MCU_MMI_CAP_CALIB_RESPONSE = 820;
    public static final int MSG_MCU_MMI_ECG_RSP = 806;
    public static final int MSG_MCU_MMI_FLASH_RESPONSE = 810;
    public static final int MSG_MCU_MMI_GYRO_CALIB_RESPONSE = 818;
    public static final int MSG_MCU_MMI_KEY_RESPONSE = 826;
    public static final int MSG_MCU_MMI_LCD_RESPONSE = 808;
    public static final int MSG_MCU_MMI_LIGHTSENSOR_CALI_RESPONSE = 822;
    public static final int MSG_MCU_MMI_MOTOR_RESPONSE = 824;
    public static final int MSG_MCU_MMI_PPG_RSP = 804;
    public static final int MSG_MCU_MMI_PRESSURE_RESPONSE = 814;
    public static final int MSG_MCU_MMI_SENSOR_RESPONSE = 802;
    public static final int MSG_MCU_MMI_TP_RESPONSE = 830;
    /**
     * The off-wrist switch and status ids (404 to 408) and the lift-wrist ids (409 to 412) make up
     * one contiguous block.
     */
    public static final int MSG_MCU_OFF_WRIST_STATUS_UPDATE = 405;
    public static final int MSG_MCU_OFF_WRIST_SWITCH_STATUS_RESPONSE = 407;
    public static final int MSG_MCU_OTA_NOTAIFY_ACK = 522;
    public static final int MSG_MCU_READ_MCU_VERSION_RESPONE = 362;
    public static final int MSG_MCU_REBOOT_REASON_RESPONSE = 396;
    public static final int MSG_MCU_REQUEST_ACTIVITY_TOTAL_DATA = 331;
    public static final int MSG_MCU_RESET_SENSORHUB_RESPONSE = 118;
    public static final int MSG_MCU_RESPONSE_CUR_HAND_MODE = 379;
    public static final int MSG_MCU_RESPONSE_CUR_LANGUAGE = 382;
    public static final int MSG_MCU_RESPONSE_CUR_SLEEP_STATE = 487;
    public static final int MSG_MCU_RESPONSE_READ_SYSTEM_TIME = 426;
    public static final int MSG_MCU_RESPONSE_UPDATE_SYS_TIME = 424;
    public static final int MSG_MCU_SEDENTERY_RESPONSE = 311;
    public static final int MSG_MCU_SENSOR_TUNNEL = 502;
    public static final int MSG_MCU_SET_BLE_MAC_RESPONSE = 472;
    /**
     * The work-mode switch set and get use 491/492 and 493/494 as request and response pairs.
     */
    public static final int MSG_MCU_SET_WORKMODE_SWITCH_RESPONSE = 492;
    public static final int MSG_MCU_SINGLE_READ_TEST_DATA = 906;
    public static final int MSG_MCU_SINGLE_WRITE_TEST_RESULT = 903;
    public static final int MSG_MCU_SLEEP_HIS_DATA_RESPONSE = 484;
    public static final int MSG_MCU_SLEEP_HIS_FIRST_RESPONSE = 482;
    public static final int MSG_MCU_SLEEP_STATUS_UPDATE = 485;
    public static final int MSG_MCU_SPORTS_DETAIL_RESPONSE = 342;
    public static final int MSG_MCU_SPORTS_GPS_POINT_RESPONSE = 350;
    public static final int MSG_MCU_SPORTS_REALTIME_RESPONSE = 341;
    public static final int MSG_MCU_SPORTS_REMIND_RESPONSE = 343;
    public static final int MSG_MCU_SPORTS_RESULT_RESPONSE = 344;
    public static final int MSG_MCU_SPORTS_SWIMMING_PARAM_RESPONSE = 349;
    public static final int MSG_MCU_SPORT_PROMPT_DATA = 309;
    public static final int MSG_MCU_SPORT_REAL_TIME_DATA = 308;
    public static final int MSG_MCU_START_SINGLE_READ_TEST = 905;
    public static final int MSG_MCU_STEPAIM_UPDATES = 305;
    public static final int MSG_MCU_STEPS_HIS_DATA_RESPONSE = 304;
    public static final int MSG_MCU_STEPS_HIS_FIRST_RESPONSE = 302;
    public static final int MSG_MCU_WAKEUP_HOST_SYNC_ACTIVITY_TOTAL = 332;
    public static final int MSG_MCU_WRITE_KEY_ACK = 390;
    /**
     * 100 is the lowest id above the AT pair and lies inside the valid range.
     */
    public static final int MSG_OTA_MCU_UPLOAD = 100;
    public static final int MSG_SPORTS_NOTIFY_PER_KILOMETER = 352;
    public static final int MSG_SPORTS_STORAGE_WRITE_CROSS = 351;
    public static final int MSG_SPORTS_TEST_SPI = 353;
    /**
     * Starts at 0, a value inside no valid id range; only setType can change it.
     */
    private int mType = 0;

    /**
     * Private and always returns true, so only code inside this class can change mType.
     */
    private boolean setType(int msgType) {
        this.mType = msgType;
        return true;
    }

    /**
     * Returns 0 unless setType has run on this instance.
     */
    public int getType() {
        return this.mType;
    }

    /**
     * Both ends are included: 1 and 9999 pass, while 0, 10000 and 99999 fail.
     */
    public static boolean isValidMsgId(int id) {
        return id >= 1 && id <= 9999;
    }
}
