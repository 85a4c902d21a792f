/*
 * Renders one list cell from a CellEntityA10 on top of the views CellViewA1 sets up. init swaps in
 * the cell_a10 layout, binds four extra views and resets the image margins, padding and
 * background; update then copies every entity field into the views. update never calls the
 * parent's update, so it fills the inherited image, title, price, comment, property and distance
 * views itself, and it relies on init having bound them first. setTagView rebuilds the tag chips
 * from scratch on each update, choosing a filled or an outlined chip for each tag.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA10;
import com.qualerel.android.widget.template.tag.SceneryCellTagObj;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.helper.GradientDrawableBuilder;

import java.util.List;

/**
 * 类说明 cell view模板A10
 */
public class CellViewA10 extends CellViewA1 {
    /**
     * Static hook that PatchProxy checks at the top of every method here; when the proxy reports
     * the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA10(Context context) {
        super(context);
    }

    /**
     * Row that setTagView empties and refills with one TextView chip per tag on every update.
     */
    private LinearLayout mTipsContainerView;
    private TextView cityTextView;
    /**
     * Shows the entity's grade description and is hidden whenever that text is empty.
     */
    private TextView mGradeDescView;
    /**
     * Divider whose visibility comes straight from the entity; update null-checks it before use.
     */
    private View bottomLine;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Set before super.init() so that anything the parent setup reads from layoutId sees
        // cell_a10.
        layoutId = R.layout.cell_a10;
        super.init();
        // Binding is skipped when there is no inflater, and update checks the same condition, so
        // an unbound cell ignores updates.
        if (mLayoutInflater != null) {
            mTipsContainerView = ViewHolder.getCachedView(this, R.id.pt_tips_container);
            mGradeDescView = ViewHolder.getCachedView(this, R.id.pt_grade_desc);
            // imageView is inherited and bound during super.init(), which is why this step has to
            // come after that call; all four image margins are cleared.
            RelativeLayout.LayoutParams imageViewLayoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageViewLayoutParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(imageViewLayoutParams);
            // Padding becomes 10dp left, 5dp top and bottom and 0 right, replacing whatever the
            // parent set.
            setPadding(DimenUtils.dpToPx(getContext(), 10), DimenUtils.dpToPx(getContext(), 5), 0, DimenUtils.dpToPx(getContext(), 5));
            setBackgroundColor(getResources().getColor(R.color.main_white));
            cityTextView = ViewHolder.getCachedView(this, R.id.tv_city);
            bottomLine = ViewHolder.getCachedView(this, R.id.bottom_line);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        if (PatchProxy.proxy(new Object[]{templateEntity}, this, changeQuickRedirect, false, 32605, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity passes this cast and is skipped by the check below; an entity of any other
        // class throws ClassCastException.
        CellEntityA10 entity = (CellEntityA10) templateEntity;
        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            setRankTag(imageTagView, entity);
            if (TextUtils.isEmpty(entity.mImageTagBottom)) {
                imageTagBottomView.setVisibility(GONE);
            } else {
                imageTagBottomView.setVisibility(VISIBLE);
                imageTagBottomView.setText(entity.mImageTagBottom);
            }
            titleView.setText(entity.mTitle);
            // The title is gray when isTitleGray is set and uses the primary text color otherwise.
            titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
            mGradeDescView.setText(entity.gradeDesc);
            mGradeDescView.setVisibility(TextUtils.isEmpty(entity.gradeDesc) ? GONE : VISIBLE);
            // An unbookable item shows the fixed label in place of a price; otherwise the entity's
            // symbol is used, falling back to the inherited symbol when it is null.
            if (entity.unbookable) {
                priceView.setText("不可预订");
            } else {
                setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix, entity.mPrePrice);
            }
            // Order matters here: setCommentView fills commentContainerView first, and the
            // satisfied-percent text below is appended after that content.
            setTagView(mTipsContainerView, entity.mSceneryCellTagList);
            setCommentView(commentContainerView, entity.mCommentList);
            setPropertyView(propertyContainerView, entity.mPropertyList);
            distanceView.setText(entity.mDistance);
            if (!TextUtils.isEmpty(entity.mSatisfiedPercent)) {
                commentContainerView.setVisibility(VISIBLE);
                // Example: a percent of 98% appends "   98%满意" to the comments, with only the 98%
                // part styled by tv_hint_green_style; when isHandleComment is true the 满意 suffix
                // is left off.
                SpannableString span = new SpannableString(entity.mSatisfiedPercent);
                span.setSpan(new TextAppearanceSpan(getContext(), R.style.tv_hint_green_style), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                commentContainerView.append("   ");
                commentContainerView.append(span);
                if (!entity.isHandleComment) {
                    commentContainerView.append("满意");
                }
            }
            // The city badge shows only for non-empty text and takes its background drawable from
            // cityBgResource.
            if (TextUtils.isEmpty(entity.city)) {
                cityTextView.setVisibility(GONE);
            } else {
                cityTextView.setVisibility(VISIBLE);
                cityTextView.setText(entity.city);
                cityTextView.setBackgroundResource(entity.cityBgResource);
            }
            if (bottomLine != null) {
                bottomLine.setVisibility(entity.bottomLineVisibility);
            }
        }
    }

    /**
     * 设置标签的View
     */
    private void setTagView(LinearLayout mTipsContainerView, List<SceneryCellTagObj> mSceneryCellTagList) {
        if (PatchProxy.proxy(new Object[]{mTipsContainerView, mSceneryCellTagList}, this, changeQuickRedirect, false, 32606, new Class[]{LinearLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Existing chips are removed first so that repeated updates on a reused cell do not pile
        // up tags.
        mTipsContainerView.removeAllViews();
        for (SceneryCellTagObj cellTag : mSceneryCellTagList) {
            // A bgColor of "1" selects a filled chip, with background and border in the tag color
            // and white text; any other value, including null, gives an outlined chip.
            if (TextUtils.equals(cellTag.bgColor, "1")) {
                TextView tagTextView = new TextView(getContext());
                tagTextView.setGravity(Gravity.CENTER_VERTICAL);
                // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX; the
                // default SP unit would scale it a second time.
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_xsmall_common));
                int leftRightMargin = DimenUtils.dpToPx(getContext(), 4);
                tagTextView.setSingleLine();
                // The sides use 4dp converted to pixels, while the top 2 and bottom 3 are raw
                // pixel values.
                tagTextView.setPadding(leftRightMargin, 2, leftRightMargin, 3);
                GradientDrawableBuilder builder = new GradientDrawableBuilder(getContext());
                if (!TextUtils.isEmpty(cellTag.tagColor)) {
                    // If the color string cannot be applied, the catch builds the same filled chip
                    // in main_orange instead; an empty tagColor goes straight to that orange look.
                    try {
                        builder.setSolidColorString(cellTag.tagColor);
                        builder.setStrokeColorString(cellTag.tagColor);
                        builder.setAlpha(0xff);
                        tagTextView.setTextColor(getContext().getResources().getColor(R.color.main_white));
                        tagTextView.setBackgroundDrawable(builder.build());
                    } catch (Exception e) {
                        builder.setAlpha(0xff);
                        builder.setSolidColor(getContext().getResources().getColor(R.color.main_orange));
                        tagTextView.setTextColor(getContext().getResources().getColor(R.color.main_white));
                        builder.setStrokeColorRes(R.color.main_orange);
                        tagTextView.setBackgroundDrawable(builder.build());
                    }
                } else {
                    builder.setAlpha(0xff);
                    builder.setSolidColor(getContext().getResources().getColor(R.color.main_orange));
                    tagTextView.setTextColor(getContext().getResources().getColor(R.color.main_white));
                    builder.setStrokeColorRes(R.color.main_orange);
                    tagTextView.setBackgroundDrawable(builder.build());
                }
                tagTextView.setText(cellTag.tagName);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 4dp right margin spaces consecutive chips in the row.
                lp.setMargins(0, 0, DimenUtils.dpToPx(getContext(), 4), 0);
                tagTextView.setLayoutParams(lp);
                mTipsContainerView.addView(tagTextView);
            } else {
                int leftRightMargin = DimenUtils.dpToPx(getContext(), 4);
                TextView tagTextView = new TextView(getContext());
                tagTextView.setSingleLine();
                tagTextView.setPadding(leftRightMargin, 2, leftRightMargin, 3);
                tagTextView.setText(cellTag.tagName);
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.text_size_xsmall_common));
                // Outlined chip: the text and the border share one color, and the fill comes from
                // the value passed here.
                GradientDrawableBuilder builder = new GradientDrawableBuilder(getContext()).setSolidColor(android.R.color.transparent);
                if (!TextUtils.isEmpty(cellTag.tagColor)) {
                    try {
                        // tagColor is stored without the leading hash, so "ff6600" becomes
                        // "#ff6600"; a value that parseColor rejects throws
                        // IllegalArgumentException, and the catch falls back to main_orange for
                        // both text and border.
                        tagTextView.setTextColor(Color.parseColor("#" + cellTag.tagColor));
                        builder.setStrokeColorString(cellTag.tagColor);
                        tagTextView.setBackgroundDrawable(builder.build());
                    } catch (Exception e) {
                        tagTextView.setTextColor(getContext().getResources().getColor(R.color.main_orange));
                        builder.setStrokeColorRes(R.color.main_orange);
                        tagTextView.setBackgroundDrawable(builder.build());
                    }
                } else {
                    tagTextView.setTextColor(getContext().getResources().getColor(R.color.main_orange));
                    builder.setStrokeColorRes(R.color.main_orange);
                    tagTextView.setBackgroundDrawable(builder.build());
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, DimenUtils.dpToPx(getContext(), 4), 0);
                tagTextView.setLayoutParams(lp);
                mTipsContainerView.addView(tagTextView);
            }
        }
    }
}
