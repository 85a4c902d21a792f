/*
 * Holds one picture, encoded as Base64, for a bank card OCR request.
 */
package com.qualerel.android.module.recognition.entity.reqbody;

public class BankOcrReqBody {
    public String picData;//base64
}
