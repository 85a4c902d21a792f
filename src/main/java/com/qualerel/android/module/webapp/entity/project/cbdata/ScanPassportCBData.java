/*
 * Passport scan result. cardInfo is created up front, so its fields can be set directly.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

/**
 * 护照识别结果
 */
public class ScanPassportCBData {
    public String status;
    public CardInfo cardInfo = new CardInfo();

    public static class CardInfo {
        public String passportBase64;
        public String responseInfo;
    }
}
