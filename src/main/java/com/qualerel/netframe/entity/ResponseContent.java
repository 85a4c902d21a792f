package com.qualerel.netframe.entity;

import com.qualerel.netframe.exception.ServerError;

/**
 * The back end's answer: {"response": {"header": {...}, "body": {...}}}.
 */
public class ResponseContent {

    /**
     * rspType "0" is a business success; any other type is a business error described by
     * rspCode and rspDesc.
     */
    public static class Header {
        private String rspType;
        private String rspCode;
        private String rspDesc;

        public String getRspType() {
            return rspType;
        }

        public void setRspType(String rspType) {
            this.rspType = rspType;
        }

        public String getRspCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public String getRspDesc() {
            return rspDesc;
        }

        public void setRspDesc(String rspDesc) {
            this.rspDesc = rspDesc;
        }

        public boolean isBizSuccess() {
            return ServerError.CODE_0.equals(rspType);
        }
    }
}
