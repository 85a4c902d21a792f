/*
 * Identity card scan result. Both nested objects are created up front, so code that fills in the
 * status or the images needs no null check first.
 */
package com.qualerel.android.module.webapp.entity.project.cbdata;

/**
 * 身份证识别结果
 */
public class ScanIdentityCBData {
    public Result result = new Result();
    public CardInfo cardInfo = new CardInfo();

    public static class Result {
        public String status;
        public String message;
    }

    public static class CardInfo {
        public String idCardImgBase64;
        public String portraitImgBase64;
        public String responseInfo;
    }
}
