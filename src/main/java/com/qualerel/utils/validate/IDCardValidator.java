package com.qualerel.utils.validate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks mainland resident identity card numbers: 18 characters (17 digits and a check character,
 * digit or X, computed by ISO 7064 MOD 11-2) or the old 15 digits, with a real birth date that is
 * not in the future.
 */
public class IDCardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = "10X98765432".toCharArray();

    public boolean validate(String idCard) {
        if (idCard == null) {
            return false;
        }
        String id = idCard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 18) {
            if (!id.substring(0, 17).matches("\\d{17}") || parseBirth(id.substring(6, 14)) == null) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        if (id.length() == 15) {
            return id.matches("\\d{15}") && parseBirth("19" + id.substring(6, 12)) != null;
        }
        return false;
    }

    /**
     * The birth date of a valid number as yyyy-MM-dd; "" for an invalid one.
     */
    public String getBirthday(String idCard) {
        if (!validate(idCard)) {
            return "";
        }
        String id = idCard.trim();
        String digits = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6, 8);
    }

    private static Date parseBirth(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return date.after(new Date()) ? null : date;
        } catch (ParseException e) {
            return null;
        }
    }
}
