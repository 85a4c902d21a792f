/*
 * Builds a list cell from a configurable layout with an image and two image labels, a title, a
 * price, an icon row, property, tag and comment rows, an operator area and an awards area. init
 * inflates layoutId, caches child views into public fields and adds 5dp top padding; update then
 * fills them from a CellEntityB1. The operator text, container and indicator are exposed through
 * the IOperatorAnimation getters, and setOperatorView and setAwardsView decide visibility and
 * click handling for those two areas. The LinearLayout-based setTagView defined here lays tags out
 * in a row with a margin between neighbors but none after the last.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityB1;
import com.qualerel.android.widget.template.tag.BaseCellTag;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

import java.util.List;

public class CellViewB1 extends BaseCellView implements IOperatorAnimation {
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
    /**
     * 图标容器
     */
    public LinearLayout iconContainerView;

    public TextView propertyContainerView;

    public LinearLayout tagContainerView;
    /**
     * 点评
     */
    public TextView commentContainerView;

    /**
     * 操作区容器View
     */
    public LinearLayout operatorContainerView;
    /**
     * 操作区逻辑指示View
     */
    public ImageView operatorIndicatorView;
    /**
     * 操作区View（文案|button）
     */
    public TextView operatorView;

    public LinearLayout awardsContainerView;

    public TextView awardsView;

    public ImageView awardsIndicatorView;

    /**
     * Layout inflated by init; a different value only takes effect if it is in place before init
     * runs.
     */
    public int layoutId = R.layout.cell_b1;

    public CellViewB1(Context context) {
        super(context);
    }

    /**
     * These three getters return the views cached by init, so they are null until init inflates
     * the layout.
     */
    @Override
    public TextView getOperatorView() {
        return operatorView;
    }

    @Override
    public LinearLayout getIndicatorContainer() {
        return operatorContainerView;
    }

    @Override
    public ImageView getIndicatorView() {
        return operatorIndicatorView;
    }

    public TextView getPropertyContainerView() {
        return propertyContainerView;
    }

    @Override
    public void init() {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its body; the other methods open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // No inflater means no layout and null view fields; update returns early on the same
        // condition.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(layoutId, this);

            imageView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag);

            imageTagBottomView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag_bottom);

            titleView = (TextView) ViewHolder.getCachedView(this, R.id.pt_title);
            priceView = (TextView) ViewHolder.getCachedView(this, R.id.pt_price);
            iconContainerView = (LinearLayout) ViewHolder.getCachedView(this, R.id.pt_icon_container);
            propertyContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_property_container);
            tagContainerView = (LinearLayout) ViewHolder.getCachedView(this, R.id.pt_tag_container);
            commentContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_comment_container);

            operatorContainerView = (LinearLayout) ViewHolder.getCachedView(this, R.id.pt_operator_container);
            operatorIndicatorView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_operator_indicator);
            operatorView = (TextView) ViewHolder.getCachedView(this, R.id.pt_operator);

            awardsContainerView = (LinearLayout) ViewHolder.getCachedView(this, R.id.pt_awards_container);
            awardsIndicatorView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_awards_indicator);
            awardsView = (TextView) ViewHolder.getCachedView(this, R.id.pt_awards);

            // Only a 5dp top padding is set; left, right and bottom are zeroed.
            int topPadding = DimenUtils.dpToPx(getContext(), 5);
            this.setPadding(0, topPadding, 0, 0);

        }
    }

    @Override
    public void setOperatorView(TextView operatorView, String operator, int operatorIndicatorRes, View.OnClickListener operatorClickListener) {

        if (PatchProxy.proxy(new Object[]{operatorView, operator, new Integer(operatorIndicatorRes), operatorClickListener}, this, changeQuickRedirect, false, 32628, new Class[]{TextView.class, String.class, Integer.TYPE, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty or null operator text hides both the text and its indicator; with text present, an
        // indicator resource of -1 hides only the indicator. The operatorView parameter receives
        // the text, while the indicator and container come from the fields.
        if (TextUtils.isEmpty(operator)) {
            operatorView.setVisibility(GONE);
            operatorIndicatorView.setVisibility(GONE);
        } else {
            operatorView.setVisibility(VISIBLE);
            operatorView.setText(operator);
            if (operatorIndicatorRes == -1) {
                operatorIndicatorView.setVisibility(GONE);
            } else {
                operatorIndicatorView.setVisibility(VISIBLE);
                operatorIndicatorView.setImageResource(operatorIndicatorRes);
            }
        }
        // The listener is set on the container on every call, even when the operator is hidden or
        // the listener is null.
        operatorContainerView.setOnClickListener(operatorClickListener);
    }

    public void setAwardsView(final String awards, CellEntityB1 entity) {
        if (PatchProxy.proxy(new Object[]{awards, entity}, this, changeQuickRedirect, false, 32629, new Class[]{String.class, CellEntityB1.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without awards text the whole area is hidden and made non-clickable; a listener set on
        // an earlier call is not removed.
        if (TextUtils.isEmpty(awards)) {
            awardsView.setVisibility(GONE);
            awardsIndicatorView.setVisibility(GONE);
            awardsContainerView.setClickable(false);
        } else {
            awardsView.setVisibility(VISIBLE);
            awardsView.setText(awards);

            // The indicator image is loaded from mAwardsIndicatorUrl with the entity's
            // placeholder, no-image resource and config; an empty or null URL hides it.
            if (TextUtils.isEmpty(entity.mAwardsIndicatorUrl)) {
                awardsIndicatorView.setVisibility(GONE);
            } else {
                awardsIndicatorView.setVisibility(VISIBLE);
                mImageLoader.displayImage(entity.mAwardsIndicatorUrl, awardsIndicatorView, entity.mDefaultImageRes, entity.mNoImageRes, entity.mImageConfig);
            }
            // The container is clickable only when the entity supplies mAwardsClickListener.
            if (entity.mAwardsClickListener == null) {
                awardsContainerView.setClickable(false);
            } else {
                awardsContainerView.setClickable(true);
                awardsContainerView.setOnClickListener(entity.mAwardsClickListener);
            }

        }
    }

    public void setTagView(LinearLayout tagContainerView, List<BaseCellTag> cellTagList) {
        if (PatchProxy.proxy(new Object[]{tagContainerView, cellTagList}, this, changeQuickRedirect, false, 32627, new Class[]{LinearLayout.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Old tags are removed first so each call rebuilds the row; cellTagList must be non-null
        // because its size is read directly.
        tagContainerView.removeAllViews();
        if (cellTagList.size() > 0) {
            tagContainerView.setVisibility(VISIBLE);
            for (BaseCellTag tag : cellTagList) {
                // Null tags and tags whose createView returns null are skipped, so the child count
                // can end up below the list size.
                if (tag == null) continue;
                View itemView = tag.createView(getContext());
                if (itemView == null) continue;
                // the last tag gets no trailing margin
                if (tagContainerView.getChildCount() == cellTagList.size() - 1) {
                    tagContainerView.addView(itemView);
                } else {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, tagMargin, 0);
                    tagContainerView.addView(itemView, layoutParams);
                }
            }
            // When tags were skipped, the last added tag loses its trailing margin here.
            int childCount = tagContainerView.getChildCount();
            // Example: tags A, null, C. A is added at count 0 and C at count 1, both with
            // tagMargin since neither count equals 2; the loop ends with 2 children, fewer than 3,
            // so C's right margin is cleared. With no skips, the third tag is added at count 2
            // with default params and this block does nothing.
            if (childCount > 0 && childCount < cellTagList.size()) {
                View lastView = tagContainerView.getChildAt(childCount - 1);
                LinearLayout.LayoutParams lastParams = (LinearLayout.LayoutParams) lastView.getLayoutParams();
                lastParams.setMargins(0, 0, 0, 0);
                lastView.setLayoutParams(lastParams);
            }
        } else {
            // An empty list hides the row with INVISIBLE, which keeps its space, unlike the icon
            // row, which uses GONE.
            tagContainerView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32626, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before any view is touched; an item of another entity type fails the
        // cast.
        CellEntityB1 entity = (CellEntityB1) item;
        if (entity == null || mLayoutInflater == null) return;

        setImageView(imageView, entity);

        setImageTagView(imageTagView, entity);

        // The bottom label's text is set on every call, but its visibility is not changed here.
        imageTagBottomView.setText(entity.mImageTagBottom);

        titleView.setText(entity.mTitle);
        titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
        // A non-empty mNonPrice is shown as is in place of the formatted price; otherwise the
        // symbol falls back to the inherited symbol field when mSymbol is null.
        if (TextUtils.isEmpty(entity.mNonPrice)) {
            setPriceView(priceView, entity.mSymbol == null ? symbol : entity.mSymbol, entity.mPrice, entity.mSuffix, entity.mPrePrice);
        } else priceView.setText(entity.mNonPrice);
        // Icons are rebuilt on every update: each Integer in mIconList is a drawable resource
        // shown in a new ImageView that keeps its aspect ratio. mIconList must be non-null, and an
        // empty list hides the row with GONE.
        iconContainerView.removeAllViews();
        if (entity.mIconList.size() > 0) {
            iconContainerView.setVisibility(VISIBLE);
            for (Integer id : entity.mIconList) {
                ImageView imageView = new ImageView(getContext());
                imageView.setImageResource(id);
                imageView.setAdjustViewBounds(true);
                iconContainerView.addView(imageView);
            }
        } else {
            iconContainerView.setVisibility(GONE);
        }
        setPropertyView(propertyContainerView, entity.mPropertyList);
        // Calls this class's setTagView, which takes the LinearLayout container and handles the
        // spacing between tags.
        setTagView(tagContainerView, entity.mCellTagList);
        setCommentView(commentContainerView, entity.mCommentList);

        // An mOperatorIndicatorRes of -1 hides the indicator while still showing any operator
        // text.
        setOperatorView(operatorView, entity.mOperator, entity.mOperatorIndicatorRes, entity.mOperatorClickListener);

        setAwardsView(entity.mAwards, entity);
    }

}
