/*
 * Renders a cell like its parent CellViewA1 and then restyles the top-left image tag as a ranking
 * badge. update lets the parent fill the cell first and then calls setRankTag, so the badge
 * background, margins, text and visibility chosen here are applied after the parent's update. The
 * badge offsets come from the imageTagMargin fields the class inherits.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA6;

public class CellViewA6 extends CellViewA1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA6(Context context) {
        super(context);
    }

    public void setRankTag(TextView imageTagView, CellEntityA6 entity) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the method
        // returns without running its body; the same guard opens the other method below.
        if (PatchProxy.proxy(new Object[]{imageTagView, entity}, this, changeQuickRedirect, false, 32617, new Class[]{TextView.class, CellEntityA6.class}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageTagView
                .getLayoutParams();
        // Rank NONE falls back to the ordinary image tag; every other rank pins the view to the
        // parent's top-left corner (-1 is RelativeLayout.TRUE) and keeps its existing right and
        // bottom margins.
        if (entity.mRank == CellEntityA6.RankType.NONE) {
            setImageTagView(imageTagView, entity);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            if (entity.mRank == CellEntityA6.RankType.FIRST) {
                imageTagView.setBackgroundResource(R.drawable.icon_zby_toplist_first);
                layoutParams.setMargins(imageTagMarginLeft1st, imageTagMarginTop1st,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            } else {
                // Ranks other than FIRST, OTHER and SECOND get the third-place icon, and every
                // non-first rank shares the 2nd3rd margins, so SECOND and OTHER are placed
                // identically.
                if(entity.mRank == CellEntityA6.RankType.OTHER){
                    imageTagView.setBackgroundResource(R.drawable.icon_zby_toplist_other);
                }else{
                    imageTagView.setBackgroundResource(entity.mRank == CellEntityA6.RankType.SECOND ? R.drawable.icon_zby_toplist_second
                            : R.drawable.icon_zby_toplist_third);
                }

                layoutParams.setMargins(imageTagMarginLeft2nd3rd, imageTagMarginTop2nd3rd,
                        layoutParams.rightMargin, layoutParams.bottomMargin);
            }
            imageTagView.setLayoutParams(layoutParams);
            imageTagView.setText(entity.mImageTag);
            imageTagView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32616, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent runs first so that the rank badge set below is the final state of
        // imageTagView.
        super.update(item);
        CellEntityA6 entity = (CellEntityA6) item;
        if (entity == null || mLayoutInflater == null) return;

        setRankTag(imageTagView, entity);
    }

}
