/*
 * Shows a cell that has three exclusive states: expired (the image is washed out and an expired
 * badge is shown), recommended (a text tag over a coloured triangle background), and plain. update
 * picks the state, sets the title's right margin to leave room for whichever overlay is visible,
 * and then fills the title, price, properties and operator button. Its own setPriceView overload
 * styles the price with hint styles when the entry has expired. init must run first, since update
 * uses the views it caches and titleMargin.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityF1;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.TriangleView;

public class CellViewF1 extends BaseCellView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView imageView, expiredView;
    public TextView titleView, priceView, propertyContainerView, operatorView,
            recommendView;
    public TriangleView recommendBgView;
    /**
     * 16 dp converted to pixels in init; for example it is 32 px at density 2, and the recommended
     * state doubles it to 64 px.
     */
    public int  titleMargin;

    public CellViewF1(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_f1, this);
            imageView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_image);
            expiredView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_expired);
            titleView = (TextView) ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_price);
            propertyContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_property_container);
            operatorView = (TextView) ViewHolder.getCachedView(this, R.id.pt_operator);
            recommendView = (TextView) ViewHolder.getCachedView(this, R.id.pt_recommend);
            recommendBgView = (TriangleView) ViewHolder.getCachedView(this, R.id.pt_recommend_bg);
            titleMargin = DimenUtils.dpToPx(getContext(), 16.0F);
        }
    }

    /**
     * Builds the price by appending styled spans: the symbol, then the value, then an optional
     * suffix that is always in the hint style. When isExpired is set, the symbol and value switch
     * from the red styles to the hint styles. An empty price leaves the view empty even if a
     * symbol is given. symbol must not be null when price is non-empty, because SpannableString
     * rejects null; update substitutes the inherited default symbol for a null entity symbol.
     */
    public void setPriceView(TextView priceView, String symbol, String price, String suffix,
                                boolean isExpired) {
        // The boolean is boxed as a Byte of 1 or 0 so it fits the proxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{priceView, symbol, price, suffix, new Byte(isExpired ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32649, new Class[]{TextView.class, String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the text first because everything after this point appends, and stale text from a
        // previous update would otherwise remain.
        priceView.setText(null);
        if (!TextUtils.isEmpty(price)) {
            SpannableString priceSymbol = new SpannableString(symbol);
            // Each span covers its whole fragment, from index 0 to its length.
            priceSymbol.setSpan(new TextAppearanceSpan(getContext(),
                    isExpired ? R.style.tv_cell_hint_hint_style : R.style.tv_price_red_style), 0,
                    priceSymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(priceSymbol);
            SpannableString priceValue = new SpannableString(price);
            priceValue.setSpan(new TextAppearanceSpan(getContext(),
                    isExpired ? R.style.tv_cell_list_hint_style : R.style.tv_list_red_style), 0,
                    priceValue.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(priceValue);
            if (!TextUtils.isEmpty(suffix)) {
                SpannableString priceSuffix = new SpannableString(suffix);
                priceSuffix.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_cell_hint_hint_style), 0,
                        priceSuffix.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.append(priceSuffix);
            }
        }
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32648, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        CellEntityF1 entity = (CellEntityF1) item;
        if (entity == null || mLayoutInflater == null) {
            return;
        }

        //填充图片
        setImageView(imageView, entity);
        //填充标题
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Expired state: draws the 60%-white resource colour over the image with SRC_OVER, sets
        // the title margin to the badge's width, and hides the recommend tag and its background.
        if (entity.isExpired) {
            imageView.setColorFilter(getResources().getColor(R.color.main_white_60),
                    PorterDuff.Mode.SRC_OVER);
            Drawable expireDrawable = getResources().getDrawable(R.drawable.icon_collect_expired);
            if (expireDrawable != null) {
                titleParams.rightMargin = expireDrawable.getMinimumWidth();
            }
            expiredView.setVisibility(VISIBLE);
            recommendView.setVisibility(GONE);
            recommendBgView.setVisibility(GONE);
        } else {
            // The plain state applies only when both the recommend text and the colour are empty;
            // a colour alone still shows the tag, with empty text.
            if (TextUtils.isEmpty(entity.mRecommend) && TextUtils.isEmpty(entity.mRecommendColor)) {
                // The colour filter is cleared in both non-expired branches because the same view
                // may have been shown as expired in an earlier update.
                imageView.clearColorFilter();
                titleParams.rightMargin = titleMargin;
                expiredView.setVisibility(GONE);
                recommendView.setVisibility(GONE);
                recommendBgView.setVisibility(GONE);
            } else {
                imageView.clearColorFilter();
                titleParams.rightMargin = titleMargin * 2;
                expiredView.setVisibility(GONE);
                recommendView.setVisibility(VISIBLE);
                recommendBgView.setVisibility(VISIBLE);
                recommendView.setText(entity.mRecommend);
                // An empty colour uses the default resource; otherwise "#" is prepended, so
                // "FF0000" parses as red. A value that does not parse, such as "zz", makes
                // parseColor throw, and the catch falls back to the same default.
                if (TextUtils.isEmpty(entity.mRecommendColor)) {
                    recommendBgView.setColor(getResources().getColor(R.color.cell_recommend_tag_bg));
                } else {
                    try {
                        recommendBgView.setColor(Color.parseColor("#" + entity.mRecommendColor));
                    } catch (Exception e) {
                        recommendBgView.setColor(getResources().getColor(R.color.cell_recommend_tag_bg));
                    }
                }
            }
        }
        // Applied after the branch, so the margin chosen by whichever state ran takes effect.
        titleView.setLayoutParams(titleParams);
        titleView.setText(entity.mTitle);
        titleView.setTextColor(getResources().getColor(entity.isTitleGray
                ? R.color.cell_title_gray : R.color.main_primary));

        //填充价格
        setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice,
                entity.mSuffix, entity.isExpired);
        //填充特性
        setPropertyView(propertyContainerView, entity.mPropertyList);
        //填充按钮
        setOperatorView(operatorView, entity.mOperator, entity.mOperatorIndicatorRes,
                entity.mOperatorClickListener);
    }
}
