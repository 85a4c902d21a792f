/*
 * Serializable button data: label text, its colors and the url it links to.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;

public class ButtonInfo implements Serializable {

    public String btnText;
    public String colorBtnText;
    public String url;
    public String color;
}
