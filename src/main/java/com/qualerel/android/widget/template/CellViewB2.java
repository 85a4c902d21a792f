/*
 * Adds a top tip line to the inherited B1 cell: init looks up the tip view once, and update shows
 * it with the entity's text or hides it when that text is empty.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityB2;
import com.qualerel.utils.ui.ViewHolder;

/**
 * 在 B1 样式基础上增加顶部提示文字
 */
public class CellViewB2 extends CellViewB1 implements IOperatorAnimation {
    public TextView tipsTopView;

    public CellViewB2(Context context) {
        super(context);
    }

    @Override
    public void init() {
        super.init();
        if (mLayoutInflater != null) {
            // Looked up only when mLayoutInflater is non-null, and update checks the same
            // condition before it uses tipsTopView.
            tipsTopView = ViewHolder.getCachedView(this, R.id.pt_tips_top);
        }
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        super.update(entity);
        // The cast requires entity to be a CellEntityB2 or null. For a null entity the parent
        // update still runs, but the tip handling is skipped.
        CellEntityB2 cellEntityB2 = (CellEntityB2) entity;
        if (cellEntityB2 != null && mLayoutInflater != null) {
            if (TextUtils.isEmpty(cellEntityB2.mTipsTop)) {
                tipsTopView.setVisibility(GONE);
            } else {
                tipsTopView.setVisibility(VISIBLE);
                tipsTopView.setText(cellEntityB2.mTipsTop);
            }
        }

    }
}
