package com.qualerel.android.module.traveler.entity.resbody;

import java.io.Serializable;

/**
 * Every field, dates included, is a plain String, so parsing is left to whoever reads it.
 */
public class PassportScanResBody implements Serializable {
    public String name;
    public String sex;
    public String birthday;
    public String personalNo;
    public String englishXin;
    public String englishMing;
    public String nation;
    public String issueAddress;
    public String issueDate;
    public String validDate;
    public String md5code;
    public String address;
    public String idNumber;
}
