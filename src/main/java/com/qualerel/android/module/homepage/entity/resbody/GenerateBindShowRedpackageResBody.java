/*
 * Response whose only field is a successful flag held as a string.
 */
package com.qualerel.android.module.homepage.entity.resbody;

public class GenerateBindShowRedpackageResBody{
    public String successful;
}
