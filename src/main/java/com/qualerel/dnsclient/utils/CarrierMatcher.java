/*
 * Classifies the device's carrier as one of the CARRIER_ constants from the SIM operator code.
 * getCarrierType reads the code through getSimOperator and passes it to toCarrierType, which looks
 * it up in CARRIER_CODES.
 */
package com.qualerel.dnsclient.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;

public class CarrierMatcher {

    public static final int CARRIER_OTHER = 1;
    public static final int CARRIER_TELECOM = 2;
    public static final int CARRIER_UNICOM = 3;
    public static final int CARRIER_MOBILE = 4;

    /**
     * Its values are the same integers as the CARRIER_ constants; codes not listed map to
     * CARRIER_OTHER.
     */
    public static final HashMap<String, Integer> CARRIER_CODES = new HashMap<>();

    static {
        CARRIER_CODES.put("46000", 4);
        CARRIER_CODES.put("46002", 4);
        CARRIER_CODES.put("46007", 4);
        CARRIER_CODES.put("46020", 4);

        CARRIER_CODES.put("46001", 3);
        CARRIER_CODES.put("46006", 3);

        CARRIER_CODES.put("46003", 2);
        CARRIER_CODES.put("46005", 2);
    }

    /**
     * Returns an empty string when there is no telephony service, the SIM is not ready, the
     * operator is null, or any exception is thrown.
     */
    private static String getSimOperator(Context context) {
        String simOperator = "";
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final int state = (null != telephonyManager) ? telephonyManager.getSimState() : -1;

            if (state == TelephonyManager.SIM_STATE_READY) {
                String simOperatorStr = telephonyManager.getSimOperator();
                simOperator = (null != simOperatorStr) ? simOperatorStr : "";
            }

            return simOperator;
        } catch (Exception ignored) {

        }
        return simOperator;
    }

    public static int getCarrierType(Context context) {
        String networkCode = getSimOperator(context);

        if (TextUtils.isEmpty(networkCode)) {
            return CARRIER_OTHER;
        }

        return toCarrierType(networkCode);
    }

    public static int toCarrierType(String networkCode) {
        // For example "46003" gives 2, CARRIER_TELECOM, and "99999" gives CARRIER_OTHER.
        return CARRIER_CODES.containsKey(networkCode) ? CARRIER_CODES.get(networkCode) : CARRIER_OTHER;
    }



}
