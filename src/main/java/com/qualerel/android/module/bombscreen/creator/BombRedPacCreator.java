/*
 * Builds a red-packet card from the JSON in resBody.extendCode, which beforeCreate parses into
 * productItem. createView returns null when no item was parsed. Otherwise it fills theme, price,
 * title and remark text, loads an optional background image and styles the use button from the
 * item's button title and colour. A tap on that button routes to the item's jump URL, finishes the
 * activity and tracks the click; taps elsewhere on the frame are consumed by a listener that does
 * nothing.
 */
package com.qualerel.android.module.bombscreen.creator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.qualerel.widget.helper.GradientDrawableBuilder;

/**
 * 红包广告创建器
 **/
public class BombRedPacCreator extends BaseBombCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set only by beforeCreate; createView, getDirectUrl and the button's click handler all read
     * it.
     */
    private BombScreenProductItem productItem = null;
    private ImageLoadTarget imageTarget = null;

    public BombRedPacCreator(BombScreenResBody resBody) {
        super(resBody);
    }

    /**
     * Static accessor through which the anonymous click listener reads productItem at click time.
     */
    public static BombScreenProductItem getProductItem(BombRedPacCreator creator) {
        return creator.productItem;
    }

    @Override
    public boolean beforeCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20813, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty extendCode leaves productItem as it was, and parse exceptions are ignored, so a
        // malformed string on a first call yields false.
        if (!TextUtils.isEmpty(resBody.extendCode)) {
            try {
                productItem = (BombScreenProductItem) JsonHelper.getInstance().fromJson(resBody.extendCode, new TypeToken<BombScreenProductItem>() {
                }.getType());
            } catch (Exception e) {
            }
        }
        return productItem != null;
    }

    @Override
    public View createView(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20814, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A missing item gives null instead of a view, so callers must handle a null result.
        if (productItem == null) {
            return null;
        }

        View parentView = LayoutInflater.from(context).inflate(R.layout.bomb_screen_redpac_layout, null);
        LinearLayout ll_frame = parentView.findViewById(R.id.ll_frame);
        final RelativeLayout rl_content = (RelativeLayout) parentView.findViewById(R.id.rl_content);
        TextView tv_theme = parentView.findViewById(R.id.tv_theme);
        TextView tv_price = parentView.findViewById(R.id.tv_price);
        TextView tv_title = parentView.findViewById(R.id.tv_title);
        TextView tv_date = parentView.findViewById(R.id.tv_date);
        Button btn_use = parentView.findViewById(R.id.btn_use);
        ImageView iv_close = parentView.findViewById(R.id.iv_close);
        String templateBg = productItem.templateBg;

        // 加载背景图片
        if (!TextUtils.isEmpty(templateBg)) {
            // The background goes onto rl_content as a plain BitmapDrawable without rounding, and
            // the field keeps the target referenced while the load runs.
            imageTarget = new ImageLoadTarget() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 20815, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    rl_content.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            };
            ImageLoader.getInstance().loadTarget(templateBg, imageTarget);
        }
        // Theme, title and remark (shown in tv_date) are set without empty checks, unlike the
        // price.
        tv_theme.setText(productItem.theme);
        tv_title.setText(productItem.title);
        if (TextUtils.isEmpty(productItem.price)) {
            // INVISIBLE keeps the price's space in the layout, so an empty price leaves a gap
            // rather than shifting the other views.
            tv_price.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            // Two orange spans only, the currency symbol at text_size_hint and the price at
            // bomb_screen_redpac_price, with no trailing text.
            StringFormatBuilder builder = new StringFormatBuilder();
            builder.appendStyle(new StyleString(context, context.getString(R.string.string_symbol_dollar_ch))
                    .foregroundColor(R.color.main_orange)
                    .absoluteSizeDimen(R.dimen.text_size_hint));
            builder.appendStyle(new StyleString(context, productItem.price).foregroundColor(R.color.main_orange)
                    .absoluteSizeDimen(R.dimen.bomb_screen_redpac_price));
            tv_price.setText(builder.getSpanned());
        }

        tv_date.setText(productItem.remarkTitle);
        // 点击不能做其它操作
        ll_frame.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(final View view) {
                // Empty handler: attaching it makes ll_frame clickable, so taps on the frame are
                // consumed here and nothing happens.
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Without a button title the button is hidden and gets no listener, so the card offers no
        // way to navigate.
        if (!TextUtils.isEmpty(productItem.jumpButtonTitle)) {
            btn_use.setText(productItem.jumpButtonTitle);
            btn_use.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(final View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20816, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    //点击跳转区域
                    URLBridge.createOuterRouter(getProductItem(BombRedPacCreator.this).jumpUrl).routeFromContext(context);
                    ((Activity) context).finish();
                    // Tracked last, after routing to the URL read from productItem at click time
                    // and finishing the activity; the context must be an Activity for that cast.
                    trackClick(context);

                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } else {
            btn_use.setVisibility(View.GONE);
        }
        String jumpButtonBgColor = productItem.jumpButtonBgColor;
        // The colour string fills and strokes the button with a 50 dp corner radius, and it is
        // applied even when the button was hidden above.
        if (!TextUtils.isEmpty(jumpButtonBgColor)) {
            btn_use.setBackgroundDrawable(new GradientDrawableBuilder(context).setBackgroundColorString(jumpButtonBgColor)
                    .setStrokeColorString(jumpButtonBgColor).setCornerRadius(DimenUtils.dpToPx(context, 50.0F)).build());
        }
        return parentView;
    }

    @Override
    public String getDirectUrl() {
        // Empty until beforeCreate has parsed the item, since isValid's form "3" branch does not
        // call beforeCreate.
        return productItem == null ? "" : productItem.jumpUrl;
    }
}
