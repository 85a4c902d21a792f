/*
 * Serializable holder of a color string and a colorDesc string.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;

public class DetailDescColor implements Serializable {
    public String color;
    public String colorDesc;
}
