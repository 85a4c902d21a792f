/*
 * Builds a recommended-product card from the JSON in resBody.extendCode, which beforeCreate parses
 * into productItem. createView fills theme, icon, title, styled price and remark from that item
 * and loads an optional background image with rounded corners. Only the jump button navigates: a
 * tap routes to the item's jump URL, finishes the activity and tracks the click, while a
 * do-nothing listener on the card body consumes other taps. getDirectUrl reads the same parsed
 * item, so its result depends on beforeCreate having run.
 */
package com.qualerel.android.module.bombscreen.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.R;
import com.qualerel.android.module.bombscreen.entity.obj.BombScreenProductItem;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.style.StringFormatBuilder;
import com.qualerel.utils.string.style.StyleString;
import com.qualerel.utils.ui.DimenUtils;

/**
 * 推荐产品广告创建器
 **/
public class BombProductCreator extends BaseBombCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until beforeCreate parses extendCode; createView, getDirectUrl and the click
     * handler all depend on it.
     */
    private BombScreenProductItem productItem = null;
    /**
     * Held in a field so the load target stays referenced by the creator while the asynchronous
     * image load runs.
     */
    private ImageLoadTarget imageTarget = null;

    public BombProductCreator(BombScreenResBody resBody) {
        super(resBody);
    }

    @Override
    public boolean beforeCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20809, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty extendCode leaves productItem unchanged rather than clearing it.
        if (!TextUtils.isEmpty(resBody.extendCode)) {
            try {
                // Malformed JSON throws here, the exception is ignored and productItem keeps its
                // previous value, so on a first call beforeCreate returns false.
                productItem = (BombScreenProductItem) JsonHelper.getInstance().fromJson(resBody.extendCode, new TypeToken<BombScreenProductItem>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return productItem != null;
    }

    @Override
    public View createView(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20810, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Copied into a final local for the click listener; productItem is dereferenced without a
        // null check below, so beforeCreate must have returned true first.
        final BombScreenProductItem item = productItem;

        // 推荐产品
        View parentView = LayoutInflater.from(context).inflate(R.layout.bomb_screen_product_layout, null);
        final View ll_home_recommend = parentView.findViewById(R.id.ll_home_recommend);
        String templateBg = productItem.templateBg;

        // 加载背景图片
        if (!TextUtils.isEmpty(templateBg)) {
            // When the bitmap arrives it becomes a drawable with 10 dp rounded corners and
            // replaces the card's background.
            imageTarget = new ImageLoadTarget() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 20811, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    RoundedBitmapDrawable roundedBd = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                    roundedBd.setCornerRadius(DimenUtils.dpToPx(context, 10.0F));
                    ll_home_recommend.setBackgroundDrawable(roundedBd);
                }
            };
            ImageLoader.getInstance().loadTarget(templateBg, imageTarget);
        }
        TextView tv_home_recommend_theme = (TextView) parentView.findViewById(R.id.tv_home_recommend_theme);
        ImageView iv_home_recommend_img = (ImageView) parentView.findViewById(R.id.iv_home_recommend_img);
        TextView tv_home_recommend_title = (TextView) parentView.findViewById(R.id.tv_home_recommend_title);
        TextView tv_home_recommend_price = (TextView) parentView.findViewById(R.id.tv_home_recommend_price);
        TextView tv_home_recommend_remark = (TextView) parentView.findViewById(R.id.tv_home_recommend_remark);
        View btn_home_recommend_jump = parentView.findViewById(R.id.btn_home_recommend_jump);

        // Empty theme, price and remark are hidden with GONE so they take no space; the title is
        // set without any check.
        if (TextUtils.isEmpty(productItem.theme)) {
            tv_home_recommend_theme.setVisibility(View.GONE);
        } else {
            tv_home_recommend_theme.setVisibility(View.VISIBLE);
            tv_home_recommend_theme.setText(productItem.theme);
        }
        ImageLoader.getInstance().displayImage(productItem.iconUrl, iv_home_recommend_img, R.drawable.bg_default_common);
        tv_home_recommend_title.setText(productItem.title);
        if (TextUtils.isEmpty(productItem.price)) {
            tv_home_recommend_price.setVisibility(View.GONE);
        } else {
            tv_home_recommend_price.setVisibility(View.VISIBLE);
            // Three parts in order: the currency symbol string and the price, both main_orange
            // with the price at text_size_title, then the homepage_price string without styling.
            StringFormatBuilder builder = new StringFormatBuilder();
            builder.appendStyle(new StyleString(context, context.getString(R.string.string_symbol_dollar_ch)).foregroundColor(R.color.main_orange));
            builder.appendStyle(new StyleString(context, productItem.price).foregroundColor(R.color.main_orange)
                    .absoluteSizeDimen(R.dimen.text_size_title));
            builder.appendString(context.getString(R.string.homepage_price));
            tv_home_recommend_price.setText(builder.getSpanned());
        }
        if (TextUtils.isEmpty(productItem.remarkTitle)) {
            tv_home_recommend_remark.setVisibility(View.GONE);
        } else {
            tv_home_recommend_remark.setVisibility(View.VISIBLE);
            tv_home_recommend_remark.setText(productItem.remarkTitle);
        }
        btn_home_recommend_jump.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20812, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                //点击跳转区域
                URLBridge.createOuterRouter(item.jumpUrl).routeFromContext(context);
                ((Activity) context).finish();
                // Tracked last, after routing to the captured item's jumpUrl and finishing the
                // activity; the context must be an Activity for that cast.
                trackClick(context);

                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // 拦截点击，点击无效果
        ll_home_recommend.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                // Empty handler: attaching it made the card clickable, so taps on its empty areas
                // are consumed here instead of reaching the views behind it.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return parentView;
    }

    @Override
    public String getDirectUrl() {
        // Empty until beforeCreate has set productItem; isValid's form "3" branch never calls
        // beforeCreate, so it passes for this creator only if beforeCreate ran earlier.
        return productItem == null ? "" : productItem.jumpUrl;
    }
}
