/*
 * Builds a ranked list cell from the cell_a8 layout with an image, a rank badge, a title and two
 * text lines. init inflates the layout, caches its child views in public fields and computes
 * padding and badge margins in pixels. update and setRankTag only read those fields, so both rely
 * on init having run with a non-null mLayoutInflater. update fills every view from a CellEntityA8
 * without calling the parent's update.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseCellEntity;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA8;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

public class CellViewA8 extends BaseCellView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView imageView;
    /**
     * 标题及左上角标
     */
    public TextView imageTagView, titleView;

    public TextView commentContainerView, propertyContainerView;

    /**
     * Badge offsets in pixels, set once in init and read by setRankTag: first place sits 6dp from
     * the left and flush with the top, the other ranks 8dp in from both edges; they stay 0 until
     * init inflates the layout.
     */
    public int imageTagMarginLeft1st, imageTagMarginTop1st, imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd;

    public CellViewA8(Context context) {
        super(context);
    }

    @Override
    public void init() {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its body; the other methods open with the same guard.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // With no inflater nothing is inflated and all view fields stay null; update checks the
        // same condition before touching them.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a8, this);

            imageView = (ImageView) ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = (TextView) ViewHolder.getCachedView(this, R.id.pt_image_tag);

            titleView = (TextView) ViewHolder.getCachedView(this, R.id.pt_title);
            commentContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_comment_container);
            propertyContainerView = (TextView) ViewHolder.getCachedView(this, R.id.pt_property_container);

            // setPadding takes left, top, right, bottom, so the cell gets 16dp on the right and
            // the 10dp value as bottom padding.
            int rightPadding = DimenUtils.dpToPx(getContext(), 16);
            int topPadding = DimenUtils.dpToPx(getContext(), 10);
            this.setPadding(0, 0, rightPadding, topPadding);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The image is offset 10dp from the left and by the same 10dp from the top; its right
            // and bottom margins are kept.
            params.setMargins(DimenUtils.dpToPx(getContext(), 10), topPadding, params.rightMargin, params.bottomMargin);
            imageView.setLayoutParams(params);

            imageTagMarginLeft1st = DimenUtils.dpToPx(getContext(), 6);
            imageTagMarginTop1st = 0;
            imageTagMarginLeft2nd3rd = imageTagMarginTop2nd3rd = DimenUtils.dpToPx(getContext(), 8);
        }
    }

    public void setRankTag(TextView imageTagView, BaseCellEntity entity) {
        if (PatchProxy.proxy(new Object[]{imageTagView, entity}, this, changeQuickRedirect, false, 32621, new Class[]{TextView.class, BaseCellEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTagView
                .getLayoutParams();
        // NONE shows the entity's ordinary image tag; any other rank becomes a badge anchored
        // top-left, and no text is set on it here, only its background.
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
                // Any rank other than NONE, FIRST and SECOND gets the third-place icon along with
                // the 8dp margins.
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
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32620, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item returns before any view is touched; a non-null item of another entity type
        // makes the cast throw ClassCastException.
        CellEntityA8 entity = (CellEntityA8) item;
        if (entity == null || mLayoutInflater == null) return;
        setImageView(imageView, entity);
        setRankTag(imageTagView, entity);
        titleView.setText(entity.title);
        // isTitleGray picks the gray title color, otherwise the primary color; the color is set on
        // every call, so no earlier entity's choice carries over.
        titleView.setTextColor(getResources().getColor(entity.isTitleGray ? R.color.cell_title_gray : R.color.main_primary));
        commentContainerView.setText(entity.poiDesc);
        propertyContainerView.setText(entity.bottomtitle);
    }
}
