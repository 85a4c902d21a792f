/*
 * Holds one Base64-encoded picture; IDCardParseUtil fills it and sends it to the card OCR service.
 */
package com.qualerel.android.module.recognition.entity.reqbody;

public class IDCardParseReq {
    public String picData;//base64
}
