/*
 * Shared base for list-cell templates. init prepares an inflater, the image loader, a 6dp tag
 * spacing, the default price symbol and the cell background. Subclasses then use the setter
 * helpers to bind one entity's fields onto child views they have inflated. Most helpers hide their
 * view when the input is empty and show it otherwise. setPriceView builds one styled string from
 * several spans, and setTagView lays tags out right to left using generated ids. Subclasses must
 * run init before binding, because the helpers read tagMargin, textSplit, symbol and the loaders
 * set there.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseCellEntity;
import com.qualerel.android.widget.template.tag.BaseCellTag;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.List;

public abstract class BaseCellView extends BaseTemplateView {
    /**
     * Robust patch hook read by each PatchProxy.proxy guard in this class; it hides the same-named
     * field of BaseTemplateView.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 标签之间的间距 */
    public int tagMargin;
    /** 属性、评论等的分隔符 */
    public String textSplit = " ";
    /** 价格符号 */
    public String symbol;
    /** 提供图片加载工具 */
    public ImageLoader mImageLoader;
    /** 提供加载布局的工具 */
    public LayoutInflater mLayoutInflater;

    /**
     * 构造器
     */
    public BaseCellView(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // Robust guard: if a loaded patch handles this call, it reports isSupported and this body
        // is skipped. The same pattern opens every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only AssertionError is caught here, so any other exception thrown while reading
        // resources propagates to the caller.
        try {
            this.mLayoutInflater = LayoutInflater.from(getContext());
            this.mImageLoader = ImageLoader.getInstance();
            // Spacing placed between adjacent tags in setTagView, converted from dp to pixels for
            // the current screen density.
            tagMargin = DimenUtils.dpToPx(getContext(), 6.0f);
            symbol = getContext().getString(R.string.string_symbol_dollar_ch);
            setBackgroundColor(getResources().getColor(R.color.main_white));
            setBackgroundResource(R.drawable.selector_cell_down_line);
        } catch (AssertionError e) {
            LogCat.error("BaseProductTemplate", e.getMessage());
        }
    }

    /**
     * The listener is attached only when present. Otherwise the view is made non-clickable, so a
     * reused cell no longer reacts to clicks from an earlier bind.
     */
    public void setImageView(ImageView mImageView, BaseCellEntity cellEntity) {
        if (PatchProxy.proxy(new Object[]{mImageView, cellEntity}, this, changeQuickRedirect, false, 32591, new Class[]{ImageView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cellEntity.mImageListener == null) {
            mImageView.setClickable(false);
        } else {
            mImageView.setClickable(true);
            mImageView.setOnClickListener(cellEntity.mImageListener);
        }
        // Three paths. Save-traffic mode with a URL goes through the builder loader, which also
        // gets the click listener. No URL shows the no-image resource stretched with FIT_XY. Any
        // other case calls displayImage with placeholder, error resource and config.
        if (cellEntity.isSaveTraffic && !TextUtils.isEmpty(cellEntity.mImageUrl)) {
            mImageLoader.newLoader(cellEntity.mImageUrl).onClick(cellEntity.mImageListener).placeholder(cellEntity.mDefaultImageRes)
                    .error(cellEntity.mNoImageRes).config(cellEntity.mImageConfig).into(mImageView);
        } else if (TextUtils.isEmpty(cellEntity.mImageUrl)) { // 没有地址，显示无图资源
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImageView.setImageResource(cellEntity.mNoImageRes);
        } else {
            mImageLoader.displayImage(cellEntity.mImageUrl, mImageView, cellEntity.mDefaultImageRes,
                    cellEntity.mNoImageRes, cellEntity.mImageConfig);
        }
    }

    /**
     * Shows the tag text over the image with its background resource, or hides the view when the
     * text is empty; in the hidden case the background is not touched.
     */
    public void setImageTagView(TextView mImageTagView, BaseCellEntity cellEntity) {
        if (PatchProxy.proxy(new Object[]{mImageTagView, cellEntity}, this, changeQuickRedirect, false, 32592, new Class[]{TextView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(cellEntity.mImageTag)) {
            mImageTagView.setVisibility(GONE);
        } else {
            mImageTagView.setText(cellEntity.mImageTag);
            mImageTagView.setBackgroundResource(cellEntity.mImageTagRes);
            mImageTagView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same as the five-argument form with no struck-through prefix.
     */
    public void setPriceView(TextView priceView, String symbol, String price, String suffix) {
        if (PatchProxy.proxy(new Object[]{priceView, symbol, price, suffix}, this, changeQuickRedirect, false, 32593, new Class[]{TextView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        setPriceView(priceView, symbol, price, suffix, null);
    }

    /**
     * Appends the symbol, the amount, an optional unit and then an optional struck-through older
     * price, each with its own text style. With symbol "$", price "99", suffix "/night", prefix
     * "128" and textSplit " ", the result is "$99/night 128" and only "128" is struck out.
     */
    public void setPriceView(TextView priceView, String symbol, String price, String suffix, String prefix) {
        if (PatchProxy.proxy(new Object[]{priceView, symbol, price, suffix, prefix}, this, changeQuickRedirect, false, 32594, new Class[]{TextView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleared first because everything below is appended. Without this, a rebound cell would
        // show the old price followed by the new one. An empty price therefore leaves the view
        // blank, not hidden.
        priceView.setText(null);
        // 价格不能为空，为空则不显示
        if (!TextUtils.isEmpty(price)) {
            // 符号
            SpannableString priceS = new SpannableString(symbol);
            priceS.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_price_red_style), 0, priceS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(priceS);
            // 价格数目
            priceS = new SpannableString(price);
            priceS.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_large_orange_style), 0, priceS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.append(priceS);
            // 单位
            if (!TextUtils.isEmpty(suffix)) {
                priceS = new SpannableString(suffix);
                priceS.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_cell_hint_hint_style), 0, priceS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceView.append(priceS);
            }
            // 划线价格
            if (!TextUtils.isEmpty(prefix)) {
                priceS = new SpannableString(textSplit + prefix);
                // Both spans start after textSplit, so the separating space is neither styled nor
                // struck out.
                priceS.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_cell_hint_hint_style), textSplit.length(), priceS.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                priceS.setSpan(new StrikethroughSpan(), textSplit.length(), priceS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.append(priceS);
            }
        }
    }


    /**
     * Shows a text action with an optional left icon and listener, or hides it when text is empty.
     * setCompoundDrawables draws the icon only within the drawable's existing bounds.
     */
    public void setOperatorView(TextView operatorView, String text, int drawableRes, OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{operatorView, text, Integer.valueOf(drawableRes), listener}, this, changeQuickRedirect, false, 32596, new Class[]{TextView.class, String.class, Integer.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            operatorView.setVisibility(View.GONE);
        } else {
            operatorView.setVisibility(View.VISIBLE);
            operatorView.setText(text);
            // -1 means no icon; passing it also clears an icon left from an earlier bind.
            Drawable drawable = drawableRes == -1 ? null : UiKit.getScaledDrawable(getContext(), drawableRes, 0, 0);
            operatorView.setCompoundDrawables(drawable, null, null, null);
            operatorView.setOnClickListener(listener);
        }
    }

    /**
     * 评论
     *
     * @param v           父容器
     * @param commentList 评论信息
     */
    public void setCommentView(TextView v, List<String> commentList) {
        if (PatchProxy.proxy(new Object[]{v, commentList}, this, changeQuickRedirect, false, 32597, new Class[]{TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // commentList must be non-null. Non-empty entries are each followed by textSplit, so the
        // text keeps a trailing separator: ["Good", "", "Clean"] becomes "Good Clean ". An empty
        // list hides the view. A list holding only empty strings leaves the view visible but
        // blank.
        if (commentList.size() > 0) {
            v.setVisibility(VISIBLE);
            StringBuilder text = new StringBuilder();
            for (String com : commentList) {
                if (!TextUtils.isEmpty(com)) {
                    text.append(com);
                    text.append(textSplit);
                }
            }
            v.setText(text.toString());
        } else {
            v.setVisibility(GONE);
        }
    }

    /**
     * 属性
     *
     * @param v            父容器
     * @param propertyList 属性信息
     */
    public void setPropertyView(TextView v, List<String> propertyList) {
        if (PatchProxy.proxy(new Object[]{v, propertyList}, this, changeQuickRedirect, false, 32598, new Class[]{TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same joining and visibility rules as setCommentView; propertyList must be non-null.
        if (propertyList.size() > 0) {
            v.setVisibility(VISIBLE);
            StringBuilder text = new StringBuilder();
            for (String p : propertyList) {
                if (!TextUtils.isEmpty(p)) {
                    text.append(p);
                    text.append(textSplit);
                }
            }
            v.setText(text.toString());
        } else {
            v.setVisibility(GONE);
        }
    }


    /**
     * 标签
     *
     * @param layout        父布局
     * @param baseCellTagList 标签
     */
    public void setTagView(RelativeLayout layout, List<BaseCellTag> baseCellTagList) {
        if (PatchProxy.proxy(new Object[]{layout, baseCellTagList}, this, changeQuickRedirect, false, 32595, new Class[]{RelativeLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Old tags are removed first so that rebinding a reused cell does not stack old and new
        // tags.
        layout.removeAllViews();
        // baseCellTagList must be non-null; an empty list hides the container.
        if (baseCellTagList.size() > 0) {
            layout.setVisibility(VISIBLE);
            for (BaseCellTag tag : baseCellTagList) {
                if (tag != null) {
                    View tagView = tag.createView(getContext());
                    if (tagView != null) {
                        // The id is the container id plus the current child count. The first added
                        // tag gets layout.getId(), the second layout.getId()+1, and so on. The
                        // LEFT_OF rule below finds the previous tag through this id. Null tags and
                        // null views are skipped without using up an index.
                        tagView.setId(layout.getId() + layout.getChildCount());

                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.addRule(CENTER_VERTICAL, TRUE);
                        // The first tag is pinned to the right edge, and each later one sits left
                        // of the previous with tagMargin between them. Tags therefore read right
                        // to left in list order: A, B, C display as C B A from the left.
                        if (layout.getChildCount() == 0) {
                            lp.addRule(ALIGN_PARENT_RIGHT, TRUE);
                        } else {
                            lp.rightMargin = tagMargin;
                            lp.addRule(LEFT_OF, layout.getId() + layout.getChildCount() - 1);
                        }

                        layout.addView(tagView, lp);
                    }
                }
            }
        } else {
            layout.setVisibility(GONE);
        }
    }
}
