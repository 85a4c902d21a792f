/*
 * List cell with an image on the left and title, price, tags, comments, properties and distance
 * beside it, bound from a CellEntityA1. init inflates layoutId into this view through the parent's
 * inflater, caches the child views, and sets paddings and rank-badge margins. update then feeds
 * each field through BaseCellView's helpers. Both steps do nothing when the inflater is null, so
 * update depends on init having run. The image tag doubles as a rank badge: setRankTag draws a
 * first, second or third rank icon at fixed offsets, or falls back to the plain image tag.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseCellEntity;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA1;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * A1：左侧为图片，右侧显示标题、价格、标签、评论/属性/距离等信息
 */
public class CellViewA1 extends BaseCellView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 图片 */
    public ImageView imageView;
    /** 标题 */
    public TextView titleView;
    /** 评论 */
    public TextView commentContainerView;
    /** 属性 */
    public TextView propertyContainerView;

    /** 标签容器 */
    public RelativeLayout tagContainerView;
    /** 图片标签 */
    public TextView imageTagView;
    /** 图片底部标签 */
    public TextView imageTagBottomView;
    /** 价格 */
    public TextView priceView;
    /** 距离 */
    public TextView distanceView;

    /**
     * Pixel offsets for the rank badge, filled in init. The first-rank badge sits 6dp from the
     * left and flush with the top; second and third sit 8dp from both.
     */
    public int imageTagMarginTop1st;
    public int imageTagMarginLeft1st;
    public int imageTagMarginTop2nd3rd;
    public int imageTagMarginLeft2nd3rd;

    /**
     * Read in init, so a subclass must change it before init runs.
     */
    public int layoutId = R.layout.cell_a1;

    /**
     * 构造器
     * @param context 上下文
     */
    public CellViewA1(Context context) {
        super(context);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        if (mLayoutInflater != null) {
            // Attaches the layout's views directly to this cell, which is why the lookups below
            // search this.
            mLayoutInflater.inflate(layoutId, this);
            // 获取控件
            imageView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag);
            imageTagBottomView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag_bottom);
            titleView = (TextView) ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_price);
            tagContainerView = (RelativeLayout) ViewHolder.getCachedView(this, R.id.pt_tag_container);
            commentContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_comment_container);
            propertyContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_property_container);
            distanceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_distance);

            // 设置默认属性：控件间的间距
            int padding16dp = DimenUtils.dpToPx(getContext(), 16.0f);
            int padding10dp = DimenUtils.dpToPx(getContext(), 10.0f);
            // Right and bottom padding go on the cell itself. The image then gets 10dp left and
            // top margins while keeping its right and bottom margins.
            setPadding(0, 0, padding16dp, padding10dp);
            LayoutParams imageViewLayoutParams = (LayoutParams) imageView.getLayoutParams();
            imageViewLayoutParams.setMargins(DimenUtils.dpToPx(getContext(), 10.0f), padding10dp, imageViewLayoutParams.rightMargin, imageViewLayoutParams.bottomMargin);
            imageView.setLayoutParams(imageViewLayoutParams);

            imageTagMarginLeft1st = DimenUtils.dpToPx(getContext(), 6.0f);
            imageTagMarginTop1st = 0;
            imageTagMarginLeft2nd3rd = imageTagMarginTop2nd3rd = DimenUtils.dpToPx(getContext(), 8.0f);

        }
    }

    /**
     * Rank NONE delegates to setImageTagView, which shows or hides the tag by its text. Any other
     * rank aligns the view to the parent's top-left and uses a rank icon as its background. Every
     * rank other than NONE, FIRST and SECOND gets the third-place icon.
     */
    public void setRankTag(TextView imageTagView, BaseCellEntity cellEntity) {
        if (PatchProxy.proxy(new Object[]{imageTagView, cellEntity}, this, changeQuickRedirect, false, 32603, new Class[]{TextView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        LayoutParams params = (LayoutParams) imageTagView.getLayoutParams();
        if (cellEntity.mRank == BaseCellEntity.RankType.NONE) {
            setImageTagView(imageTagView, cellEntity);
        } else {
            params.addRule(ALIGN_PARENT_LEFT, TRUE);// 左边->父容器的左边
            params.addRule(ALIGN_PARENT_TOP, TRUE);// 顶部->父容器的顶部
            if (cellEntity.mRank == BaseCellEntity.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_first);
                // Only left and top change; the existing right and bottom margins are passed back
                // unchanged.
                params.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st, params.rightMargin, params.bottomMargin);
            } else {
                if (cellEntity.mRank == BaseCellEntity.RankType.SECOND) {
                    imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_second);
                } else {
                    imageTagView.setBackgroundResource(R.drawable.icon_common_toplist_third);
                }
                params.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd, params.rightMargin, params.bottomMargin);
            }
            imageTagView.setLayoutParams(params);
            // Shown whatever mImageTag holds, unlike the NONE path.
            imageTagView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void update(BaseTemplateEntity baseEntity) {
        if (PatchProxy.proxy(new Object[]{baseEntity}, this, changeQuickRedirect, false, 32602, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The cast comes before the null check. A null entity passes the cast and the block is
        // skipped, while an entity of another type throws ClassCastException.
        CellEntityA1 cellEntity = (CellEntityA1) baseEntity;
        if (cellEntity != null && mLayoutInflater != null) {
            setImageView(imageView, cellEntity);
            setRankTag(imageTagView, cellEntity);

            if (TextUtils.isEmpty(cellEntity.mImageTagBottom)) {
                imageTagBottomView.setVisibility(View.GONE);
            } else {
                imageTagBottomView.setVisibility(VISIBLE);
                imageTagBottomView.setText(cellEntity.mImageTagBottom);
            }

            // 标题
            titleView.setText(cellEntity.mTitle);
            // Gray title when isTitleGray, otherwise the primary color; the color is resolved from
            // resources on each bind.
            int titleColor = cellEntity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary;
            titleView.setTextColor(getResources().getColor(titleColor));

            // 如果不可预订就显示此状态
            if(cellEntity.unbookable) {
                // Plain setText replaces the whole price, including any spans from an earlier
                // setPriceView.
                priceView.setText("不可预订");
            } else {
                // 现价
                String symbol = cellEntity.mSymbol == null ? this.symbol : cellEntity.mSymbol;
                setPriceView(priceView, symbol, cellEntity.mPrice, cellEntity.mSuffix, cellEntity.mPrePrice);
            }
            // 标签
            setTagView(tagContainerView, cellEntity.mCellTagList);

            // 评论
            setCommentView(commentContainerView, cellEntity.mCommentList);
            // 属性
            setPropertyView(propertyContainerView, cellEntity.mPropertyList);
            // 距离
            distanceView.setText(cellEntity.mDistance);
        }
    }

}
