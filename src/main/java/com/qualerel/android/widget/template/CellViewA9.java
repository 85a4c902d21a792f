/*
 * Builds a list cell from the cell_a9 layout showing an image with a top-left rank badge and a
 * bottom-left label, a title, a price or an unbookable notice, tag, comment and property rows and
 * a distance. init inflates the layout, caches each child view into a public field and derives
 * padding and badge margins in pixels. update then reads a CellEntityA9 and pushes each value into
 * the cached views, handing images, prices, tags, comments and properties to inherited helpers.
 * Both update and setRankTag depend on init having run with a non-null mLayoutInflater, since init
 * is where the view fields are assigned.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseCellEntity;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA9;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 提供用于填充自定义 View 内容的入口
 *
 */
public class CellViewA9 extends BaseCellView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView imageView;
    /**
     * 左上角标签以及左下角标签
     */
    public TextView imageTagView, imageTagBottomView;

    public TextView titleView;
    /**
     * 价格及单位
     */
    public TextView priceView;

    public TextView distanceView;

    public RelativeLayout tagContainerView;

    public TextView commentContainerView, propertyContainerView;

    /**
     * Pixel offsets for the rank badge, assigned in init and read by setRankTag; they stay 0 until
     * init inflates the layout.
     */
    public int imageTagMarginLeft1st, imageTagMarginTop1st, imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd;

    public CellViewA9(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its body; the other methods open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // Skipped entirely when there is no inflater, leaving every view field null; update
        // returns early on the same condition.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a9, this);

            imageView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag);

            imageTagBottomView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag_bottom);

            titleView = (TextView) ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = (RelativeLayout) ViewHolder.getCachedView(this, R.id.pt_tag_container);
            commentContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_comment_container);
            propertyContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_property_container);

            distanceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_distance);

            // Right padding is 16dp; the 10dp value goes into the bottom slot of setPadding(left,
            // top, right, bottom) and is reused as the image's top margin below.
            int rightPadding = DimenUtils.dpToPx(getContext(), 16);
            int topPadding = DimenUtils.dpToPx(getContext(), 10);
            this.setPadding(0, 0, rightPadding, topPadding);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.setMargins(DimenUtils.dpToPx(getContext(), 10), topPadding, params.rightMargin, params.bottomMargin);
            imageView.setLayoutParams(params);

            // Example: FIRST sits 6dp from the left with no top offset, while SECOND and THIRD sit
            // 8dp from both the left and the top.
            imageTagMarginLeft1st = DimenUtils.dpToPx(getContext(), 6);
            imageTagMarginTop1st = 0;
            imageTagMarginLeft2nd3rd = imageTagMarginTop2nd3rd = DimenUtils.dpToPx(getContext(), 8);
        }
    }


    public void setRankTag(TextView imageTagView, BaseCellEntity entity) {
        if (PatchProxy.proxy(new Object[]{imageTagView, entity}, this, changeQuickRedirect, false, 32624, new Class[]{TextView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTagView
                .getLayoutParams();
        // NONE hands the view to the inherited setImageTagView; any other rank anchors it
        // top-left, chooses a badge background and keeps the existing right and bottom margins,
        // with no text set.
        if (entity.mRank == BaseCellEntity.RankType.NONE) {
            setImageTagView(imageTagView, entity);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            if (entity.mRank == BaseCellEntity.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_first);
                layoutParams.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                // Every rank besides NONE, FIRST and SECOND falls through to the third-place icon.
                imageTagView.setBackgroundResource(entity.mRank == BaseCellEntity.RankType.SECOND ? R.drawable.icon_common_toplist_second
                        : R.drawable.icon_common_toplist_third);
                layoutParams.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            imageTagView.setLayoutParams(layoutParams);
            imageTagView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32623, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before any view is touched; an item of another entity type fails the
        // cast.
        CellEntityA9 entity = (CellEntityA9) item;
        if (entity == null || mLayoutInflater == null) return;

        setImageView(imageView, entity);
        setRankTag(imageTagView, entity);
        // An empty or null bottom label hides the view with GONE so it takes no space; otherwise
        // it is shown with that text.
        if (TextUtils.isEmpty(entity.mImageTagBottom)) {
            imageTagBottomView.setVisibility(GONE);
        } else {
            imageTagBottomView.setVisibility(VISIBLE);
            imageTagBottomView.setText(entity.mImageTagBottom);
        }

        titleView.setText(entity.mTitle);
        titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
        // An unbookable entity shows the fixed "不可预订" text instead of a price, and setPriceView is
        // not called.
        if(entity.unbookable){
            priceView.setText("不可预订");
        } else {
            // A null mSymbol falls back to the inherited symbol field; an empty string is passed
            // through unchanged.
            setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix, entity.mPrePrice);
        }
        setTagView(tagContainerView, entity.mCellTagList);
        setCommentView(commentContainerView, entity.mCommentList);
        setPropertyView(propertyContainerView, entity.mPropertyList);
        distanceView.setText(entity.mDistance);
    }
}
