/*
 * Serializable detail block with title, title icon colors, subtitle, main url and maiDian string,
 * plus lists of DetailDesc and ButtonInfo entries.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailInfo implements Serializable {
    public String title;
    public String titleIcon;
    public String titleIconBoderColor;
    public String titleIconColor;
    public String subTitle;
    public String mainUrl;
    public String maiDian;
    public ArrayList<DetailDesc> detailDesc;
    public ArrayList<ButtonInfo> btnInfo;
}
