/*
 * Cell template that inflates cell_a4, binds eight views and computes rank-badge margins in init,
 * then fills those views from a CellEntityA4 in update. setRankTag decides how the image tag
 * looks: with no rank it defers to the parent's setImageTagView, and otherwise it pins a medal
 * drawable to the top-left using the margins init stored. Because those margins are plain fields,
 * setRankTag depends on init having run first; until then they are all zero.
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
import com.qualerel.android.widget.template.entity.CellEntityA4;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 视图模板A4视图
 */
public class CellViewA4 extends BaseCellView {
    /**
     * Static PatchProxy hook; a supported redirect makes each method here return before its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA4(Context context) {
        super(context);
    }

    public ImageView imageView;
    public TextView imageTagView;
    public TextView imageTagBottomView;
    public TextView titleView;
    public TextView priceView;
    public RelativeLayout tagContainerView;
    public TextView titleSubView;
    public TextView distanceView;

    /**
     * Rank badge offsets in pixels, filled in by init: first place sits 6dp in and flush with the
     * top, while second and third sit 8dp in from both the left and the top.
     */
    public int imageTagMarginLeft1st;
    public int imageTagMarginTop1st;
    public int imageTagMarginTop2nd3rd;
    public int imageTagMarginLeft2nd3rd;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a4, this);
            imageView = ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = ViewHolder.getCachedView(this, R.id.pt_image_tag);
            imageTagBottomView = ViewHolder.getCachedView(this, R.id.pt_image_tag_bottom);
            titleView = ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = ViewHolder.getCachedView(this, R.id.pt_tag_container);
            titleSubView = ViewHolder.getCachedView(this, R.id.pt_title_sub);
            distanceView = ViewHolder.getCachedView(this, R.id.pt_distance);

            int padding_R = DimenUtils.dpToPx(getContext(), 16);
            int padding_B = DimenUtils.dpToPx(getContext(), 10);
            // Only the right (16dp) and bottom (10dp) padding are set; the image margin below
            // supplies the left and top spacing instead.
            setPadding(0, 0, padding_R, padding_B);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The image gets a 10dp left margin and a top margin equal to padding_B, so the gap
            // above it matches the cell's bottom padding; its right and bottom margins are kept.
            lp.setMargins(DimenUtils.dpToPx(getContext(), 10), padding_B, lp.rightMargin, lp.bottomMargin);
            imageView.setLayoutParams(lp);

            imageTagMarginLeft1st = DimenUtils.dpToPx(getContext(), 6);
            imageTagMarginTop1st = 0;
            imageTagMarginTop2nd3rd = imageTagMarginLeft2nd3rd = DimenUtils.dpToPx(getContext(), 8);
        }
    }

    public void setRankTag(TextView imageTagView, BaseCellEntity baseTemplateEntity) {
        if (PatchProxy.proxy(new Object[]{imageTagView, baseTemplateEntity}, this, changeQuickRedirect, false, 32613, new Class[]{TextView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The same LayoutParams object is edited, but it is only set back on the view in the
        // ranked branch.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageTagView.getLayoutParams();
        if (baseTemplateEntity.mRank == BaseCellEntity.RankType.NONE) {
            // For NONE, the layout and background are left to the parent's helper.
            setImageTagView(imageTagView, baseTemplateEntity);
        } else {
            // -1 is RelativeLayout.TRUE, which pins the badge to the parent's left and top edges.
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            if (baseTemplateEntity.mRank == BaseCellEntity.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_first);
                lp.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st, lp.rightMargin, lp.bottomMargin);
            } else if (baseTemplateEntity.mRank == BaseCellEntity.RankType.SECOND) {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_second);
                lp.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, lp.rightMargin, lp.bottomMargin);
            } else {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_third);
                lp.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, lp.rightMargin, lp.bottomMargin);
            }
            imageTagView.setLayoutParams(lp);
            // The badge is made visible explicitly, whatever visibility the view had before.
            imageTagView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        if (PatchProxy.proxy(new Object[]{templateEntity}, this, changeQuickRedirect, false, 32612, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        CellEntityA4 entity = (CellEntityA4) templateEntity;
        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            setRankTag(imageTagView, entity);
            // The bottom image tag is hidden when its text is empty and shown with that text
            // otherwise.
            if (TextUtils.isEmpty(entity.mImageTagBottom)) {
                imageTagBottomView.setVisibility(GONE);
            } else {
                imageTagBottomView.setVisibility(VISIBLE);
                imageTagBottomView.setText(entity.mImageTagBottom);
            }
            titleView.setText(entity.mTitle);
            titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
            // Unbookable items show the fixed label instead of a price; otherwise the symbol falls
            // back to the inherited one when the entity's is null, and mPrePrice is passed along
            // as well.
            if (entity.unbookable) {
                priceView.setText("不可预订");
            } else {
                setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix, entity.mPrePrice);
            }
            setTagView(tagContainerView, entity.mCellTagList);
            titleSubView.setText(entity.mTitleSub);
            distanceView.setText(entity.mDistance);
        }
    }
}
