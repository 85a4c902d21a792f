/*
 * Card template that inflates card_p2 into itself and binds a CardEntityP2 to it. The entity
 * supplies a main image, a weather icon, a picture count, a title and weather text, plus optional
 * click listeners for both images. init must run first. It gets the image loader through
 * BaseCardView and looks up the child views that update writes to.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CardEntityP2;

/**
 * 卡片视图
 */

public class CardViewP2 extends BaseCardView {

    public CardViewP2(Context context) {
        super(context);
    }

    private ImageView iv_card;
    /** 图片的上角张数**/
    private TextView tv_card_pic_count;
    /** 卡片名称**/
    private TextView tv_card_name;
    /**卡片天气图标**/
    private ImageView iv_card_weather;
    /**卡片天气文字**/
    private TextView tv_card_weather;

    /**
     * Hides BaseCardView's field of the same name, so the guards in this class read this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Passing this as root attaches the layout's views as children of the card, which is where
        // findViewById then searches.
        inflate(getContext(), R.layout.card_p2, this);
        iv_card = (ImageView)findViewById(R.id.iv_card);
        tv_card_pic_count = (TextView)findViewById(R.id.tv_card_pic_count);
        tv_card_name = (TextView)findViewById(R.id.tv_card_name);
        iv_card_weather = (ImageView)findViewById(R.id.iv_card_weather);
        tv_card_weather = (TextView)findViewById(R.id.tv_card_weather);
    }

    @Override
    public void update(BaseTemplateEntity baseEntity) {
        if (PatchProxy.proxy(new Object[]{baseEntity}, this, changeQuickRedirect, false, 32600, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseEntity == null) {
            return;
        }

        CardEntityP2 cardEntity;
        try {
            // An entity of another type falls back to a freshly constructed CardEntityP2, so the
            // card is bound from that object's defaults instead of throwing.
            cardEntity = (CardEntityP2) baseEntity;
        } catch (Exception e) {
            cardEntity = new CardEntityP2();
        }

        // Images load only when a URL is present; with no URL the ImageView keeps what it showed
        // before. Save-traffic mode uses the builder loader with no placeholder, while the other
        // path passes the default resource to displayImage.
        if (!TextUtils.isEmpty(cardEntity.mImageUrl)) {
            if (cardEntity.isSaveTraffic) {
                mImageLoader.newLoader(cardEntity.mImageUrl).into(iv_card);
            } else {
                mImageLoader.displayImage(cardEntity.mImageUrl, iv_card, cardEntity.mDefaultImageRes);
            }
        }

        if (!TextUtils.isEmpty(cardEntity.weatherImgUrl)) {
            if (cardEntity.isSaveTraffic) {
                mImageLoader.newLoader(cardEntity.weatherImgUrl).into(iv_card_weather);
            } else {
                mImageLoader.displayImage(cardEntity.weatherImgUrl, iv_card_weather, cardEntity.mWeatherImageRes);
            }
        }

        // Null and empty strings both become "", so setText always gets a non-null value.
        tv_card_pic_count.setText(TextUtils.isEmpty(cardEntity.mCountImags) ? "" : cardEntity.mCountImags);
        tv_card_name.setText(TextUtils.isEmpty(cardEntity.cardTitle) ? "" : cardEntity.cardTitle);
        tv_card_weather.setText(!TextUtils.isEmpty(cardEntity.wetatherText) ? cardEntity.wetatherText : "");

        // Listeners are set only when present, so a null listener leaves any earlier one attached
        // to a reused view.
        if (cardEntity.imageClickListen != null) {
            iv_card.setOnClickListener(cardEntity.imageClickListen);
        }
        // 天气点击
        if (cardEntity.weatherClickListen != null) {
            iv_card_weather.setOnClickListener(cardEntity.weatherClickListen);
        }
    }

}
