/*
 * Each check first normalizes the number, then combines prefix or pattern tests with
 * IDCardValidator; validatePermit and isValid are built from the other methods.
 */
package com.qualerel.android.module.traveler.utils;

import com.qualerel.utils.validate.IDCardValidator;

import java.util.Locale;

/**
 * 居住证与永久居留证号码校验
 * <p>
 * 港澳台居民居住证与身份证同为 18 位、同样的校验位，地址码为 810000（香港）、820000（澳门）、830000（台湾）；
 * 外国人永久居留身份证新版为 18 位、以 9 开头、同样的校验位，旧版为 3 位字母加 12 位数字。
 */
public class ResidenceCardValidator {

    /**
     * 港澳居民居住证
     */
    public boolean validateHkMoResidenceCard(String number) {
        String id = normalize(number);
        return (id.startsWith("810000") || id.startsWith("820000")) && new IDCardValidator().validate(id);
    }

    /**
     * 台湾居民居住证
     */
    public boolean validateTaiwanResidenceCard(String number) {
        String id = normalize(number);
        return id.startsWith("830000") && new IDCardValidator().validate(id);
    }

    /**
     * 港澳台居民居住证
     */
    public boolean validatePermit(String number) {
        return validateHkMoResidenceCard(number) || validateTaiwanResidenceCard(number);
    }

    /**
     * 外国人永久居留身份证
     */
    public boolean validate(String number) {
        String id = normalize(number);
        if (id.length() == 18) {
            return id.startsWith("9") && new IDCardValidator().validate(id);
        }
        // Any length other than 18 must match the old format exactly; for example "
        // abc123456789012 " normalizes to "ABC123456789012" and passes, while a 17-character
        // number fails.
        return id.matches("[A-Z]{3}\\d{12}");
    }

    /**
     * 身份证扫描可读出的号码：身份证或港澳台居民居住证
     */
    public boolean isValid(String number) {
        // The raw number is passed to validatePermit, which normalizes it again.
        return new IDCardValidator().validate(normalize(number)) || validatePermit(number);
    }

    private static String normalize(String number) {
        // Null becomes "", which fails every check; trimming and uppercasing let surrounding
        // spaces and a lowercase letter through.
        return number == null ? "" : number.trim().toUpperCase(Locale.ROOT);
    }
}
