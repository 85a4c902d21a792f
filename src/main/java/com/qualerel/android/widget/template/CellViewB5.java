/*
 * Extends the B4 cell with a recommendation-reason bar and an image tag that can be recolored,
 * using the cell_b5 layout. Update first runs the inherited B4 badge logic and then applies the B5
 * parts, so its settings on imageTagView come after any the parents applied. An image tag color of
 * 0 selects the inherited tag styling, and any other value paints a colored tag with a slanted
 * right edge.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityB5;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.TriangleView;

/***
 *  标题、标签、价格、大图、右上角tag
 */
public class CellViewB5 extends CellViewB4 implements IOperatorAnimation {

    public LinearLayout mRecommendReasonLayout;//推荐语bar
    public TextView mRecommendReasonView;
    public ImageView mReasonImgView;
    public TriangleView imageTagRightView;// 右侧斜切三角形多边形

    public CellViewB5(Context context) {
        super(context);
        layoutId = R.layout.cell_b5;
    }

    @Override
    public void init() {
        super.init();
        if (mLayoutInflater != null) {
            imageTagRightView = ViewHolder.getCachedView(this, R.id.pt_image_tag_right);
            mRecommendReasonView = ViewHolder.getCachedView(this, R.id.tv_recommend_reason);
            mReasonImgView = ViewHolder.getCachedView(this, R.id.iv_recommend_reason);
            mRecommendReasonLayout = ViewHolder.getCachedView(this, R.id.ll_recommend_reason);
        }
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        super.update(entity);
        CellEntityB5 cellEntityB5 = (CellEntityB5) entity;
        if (cellEntityB5 != null && mLayoutInflater != null) {
            // The reason bar needs both its text and its icon. If either one is empty, the whole
            // bar is hidden rather than shown half-filled.
            if (!TextUtils.isEmpty(cellEntityB5.recommendReason) && !TextUtils.isEmpty(cellEntityB5.recommendReasonIcon)) {
                mRecommendReasonLayout.setVisibility(View.VISIBLE);
                mRecommendReasonView.setText(cellEntityB5.recommendReason);
                mImageLoader.displayImage(cellEntityB5.recommendReasonIcon, mReasonImgView, R.drawable.bg_default_common);
            } else {
                mRecommendReasonLayout.setVisibility(View.GONE);
            }

            // A color value of 0, which is also the int for fully transparent, means no custom
            // color, so the inherited helper styles the tag.
            if (cellEntityB5.mImageTagColor == 0) {
                setImageTagView(imageTagView, cellEntityB5);
                imageTagRightView.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(cellEntityB5.mImageTag)) {
                    // The tag body and its slanted right piece are always hidden or shown
                    // together, so a colored tag never appears with only one of the two parts.
                    imageTagView.setVisibility(View.GONE);
                    imageTagRightView.setVisibility(View.GONE);
                } else {
                    imageTagView.setVisibility(View.VISIBLE);
                    imageTagView.setText(cellEntityB5.mImageTag);
                    imageTagView.setBackgroundResource(R.drawable.bg_cell_image_tag);
                    ((GradientDrawable) imageTagView.getBackground().mutate()).setColor(cellEntityB5.mImageTagColor);
                    // These padding values are raw pixels, not dp, so the tag's inner spacing
                    // changes with screen density.
                    imageTagView.setPadding(8, 2, 3, 2);
                    imageTagRightView.setVisibility(View.VISIBLE);
                    // The triangle gets the same color as the tag body so the two read as one
                    // shape, and invalidate makes the custom view redraw with the new color.
                    imageTagRightView.setColor(cellEntityB5.mImageTagColor);
                    imageTagRightView.invalidate();
                }
            }
        }

    }
}
