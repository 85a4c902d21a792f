/*
 * The response type IDCardParseUtil asks for, holding a parsed name and ID number.
 */
package com.qualerel.android.module.recognition.entity.resbody;

public class IDCardParseRes {
    public String name;
    public String idNumber;
}
