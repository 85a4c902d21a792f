/*
 * Extends the CellViewA1 cell with a recommendation label over a colored TriangleView background,
 * plus a satisfied-percent suffix on the comment line. init swaps in the cell_a5 layout before the
 * parent setup runs. update runs the parent's update first, then appends and adjusts on top of
 * what the parent rendered.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA5;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.TriangleView;

/**
 * 视图模板A5视图
 */
public class CellViewA5 extends CellViewA1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA5(Context context) {
        super(context);
    }

    public TextView recommendView;
    public TriangleView recommendBgView;

    /**
     * Right padding in pixels (10dp) given to the title while a recommendation label or color is
     * present, so the title leaves space for it.
     */
    public int titlePaddingRight;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32614, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigned before super.init() so that the parent setup sees the A5 layout in layoutId.
        layoutId = R.layout.cell_a5;
        super.init();
        if (mLayoutInflater != null) {
            recommendView = ViewHolder.getCachedView(this, R.id.pt_recommend);
            recommendBgView = ViewHolder.getCachedView(this, R.id.pt_recommend_bg);
            titlePaddingRight = DimenUtils.dpToPx(getContext(), 10);
            // Keeps the padding that super.init() chose but sets the right side to 0.
            setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        if (PatchProxy.proxy(new Object[]{templateEntity}, this, changeQuickRedirect, false, 32615, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent update runs first, so the comment text appended below lands after whatever it
        // wrote.
        super.update(templateEntity);
        CellEntityA5 entity = (CellEntityA5) templateEntity;
        if (entity != null && mLayoutInflater != null) {
            // Example: a percent of 95% adds "95%满意" directly after the existing comments, with
            // only the 95% part in tv_satisfied_hint_style.
            if (!TextUtils.isEmpty(entity.mSatisfiedPercent)) {
                commentContainerView.setVisibility(VISIBLE);
                SpannableString span = new SpannableString(entity.mSatisfiedPercent);
                span.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_satisfied_hint_style), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commentContainerView.append(span);
                commentContainerView.append("满意");
            }
            // The title's right padding is 0 only when both the recommendation text and the color
            // are empty; otherwise it is titlePaddingRight.
            titleView.setPadding(titleView.getPaddingLeft(), titleView.getPaddingTop(), TextUtils.isEmpty(entity.mRecommend) && TextUtils.isEmpty(
                    entity.mRecommendColor) ? 0 : titlePaddingRight, titleView.getPaddingBottom());

            if (TextUtils.isEmpty(entity.mRecommend)) {
                recommendView.setVisibility(GONE);
            } else {
                recommendView.setVisibility(VISIBLE);
                recommendView.setText(entity.mRecommend);
            }
            // The triangle shows when either field is set, so a color alone gives a bare colored
            // shape and text alone uses the default background color.
            if (TextUtils.isEmpty(entity.mRecommendColor) && TextUtils.isEmpty(entity.mRecommend)) {
                recommendBgView.setVisibility(GONE);
            } else {
                recommendBgView.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(entity.mRecommendColor)) {
                    try {
                        // The color is stored without the hash; a string that parseColor rejects
                        // falls back to cell_recommend_tag_bg, the same color used when no color
                        // is given.
                        recommendBgView.setColor(Color.parseColor("#" + entity.mRecommendColor));
                    } catch (Exception e) {
                        recommendBgView.setColor(getResources().getColor(R.color.cell_recommend_tag_bg));
                    }
                } else {
                    recommendBgView.setColor(getResources().getColor(R.color.cell_recommend_tag_bg));
                }
            }
        }
    }
}
