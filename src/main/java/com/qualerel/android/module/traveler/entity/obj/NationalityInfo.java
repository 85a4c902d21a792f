package com.qualerel.android.module.traveler.entity.obj;

import java.io.Serializable;

/**
 * Holds a country or region's Chinese name together with a first-letter string.
 */
public class NationalityInfo implements Serializable {
    public String countryCNName;//国家地区中文名称
    public String firstLetter;
}
