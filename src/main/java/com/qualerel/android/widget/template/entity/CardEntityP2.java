/*
 * Plain data of one P2 card: image with its loading default and traffic-saving flag, image count
 * text, title, weather icon and text, and click listeners for the image and the weather.
 */
package com.qualerel.android.widget.template.entity;

import android.view.View;

import com.qualerel.android.serv.R;

/**
 * P2类型Card: 图片、图片数、名称和天气
 */
public class CardEntityP2 extends BaseTemplateEntity {

    public String mImageUrl;

    public boolean isSaveTraffic;

    public int mDefaultImageRes = R.drawable.bg_default_common;

    /**
     * 图片数
     */
    public String mCountImags;

    public String cardTitle;

    public String weatherImgUrl;

    public int mWeatherImageRes = R.drawable.bg_default_common;

    public String wetatherText;

    public View.OnClickListener imageClickListen;

    public View.OnClickListener weatherClickListen;
}
