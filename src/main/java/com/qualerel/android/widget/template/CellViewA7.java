/*
 * Shows a CellViewA6 cell and, for entries marked free, replaces the price with a green "免费" label
 * in 14sp text.
 */
package com.qualerel.android.widget.template;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;
import com.qualerel.android.widget.template.entity.CellEntityA7;

/**
 * 提供用于填充自定义 View 内容的入口
 *
 */
public class CellViewA7 extends CellViewA6 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CellViewA7(Context context) {
        super(context);
    }

    @Override
    public void update(BaseTemplateEntity item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 32618, new Class[]{BaseTemplateEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.update(item);
        CellEntityA7 entity =  (CellEntityA7) item;
        if (entity == null || mLayoutInflater == null) return;
		// When mIsFree is false nothing here touches priceView, so its text, size and color are
		// whatever the parent update left.
		if(entity.mIsFree){
			priceView.setText("免费");
			priceView.setTextSize(14);
			priceView.setTextColor(getResources().getColor(R.color.main_green));
		}
    }
}
