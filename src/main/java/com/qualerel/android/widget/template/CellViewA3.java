/*
 * Deprecated cell template that inflates cell_a3 into itself and, on update, copies a
 * CellEntityA3's image, image tag, title and recommendation text into the bound views.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA3;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 视图模板A3视图
 */
@Deprecated
public class CellViewA3 extends BaseCellView {
    /**
     * Static PatchProxy hook that each method here checks before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA3(Context context) {
        super(context);
    }

    public ImageView imageView;
    public TextView imageTagView;
    public TextView titleView;
    public TextView recommendView;

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        // The views exist only after this inflate, so update also requires a non-null inflater
        // before it touches them.
        if (mLayoutInflater != null) {
            mLayoutInflater.inflate(R.layout.cell_a3, this);
            imageView = ViewHolder.getCachedView(this, R.id.pt_image);
            imageTagView = ViewHolder.getCachedView(this, R.id.pt_image_tag);
            titleView = ViewHolder.getCachedView(this, R.id.pt_title);
            recommendView = ViewHolder.getCachedView(this, R.id.pt_recommend);
            // Same padding as the A2 cell: 12dp left, 10dp top and bottom, 16dp right.
            int padding_LR = DimenUtils.dpToPx(getContext(), 12);
            int padding_TB = DimenUtils.dpToPx(getContext(), 10);
            int padding_R = DimenUtils.dpToPx(getContext(), 16);
            setPadding(padding_LR, padding_TB, padding_R, padding_TB);
        }
    }

    @Override
    public void update(BaseTemplateEntity templateEntity) {
        if (PatchProxy.proxy(new Object[]{templateEntity}, this, changeQuickRedirect, false, 32610, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null passes the cast and is then ignored; a different entity class throws
        // ClassCastException.
        CellEntityA3 entity = (CellEntityA3) templateEntity;
        if (entity != null && mLayoutInflater != null) {
            setImageView(imageView, entity);
            setImageTagView(imageTagView, entity);
            titleView.setText(entity.mTitle);
            recommendView.setText(entity.mRecommend);
        }
    }
}
