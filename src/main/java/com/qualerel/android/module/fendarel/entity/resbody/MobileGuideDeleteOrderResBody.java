/*
 * Holds a string success flag and a message, both starting as null.
 */
package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description MobileGuideDeleteOrderResBody
 *
 */
public class MobileGuideDeleteOrderResBody {
    public String isScuccess;
    public String message;
}
