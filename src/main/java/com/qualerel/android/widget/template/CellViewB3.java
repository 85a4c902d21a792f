/*
 * Keeps the B1 cell behavior but uses the cell_b3 layout; init and update only delegate to the
 * parent.
 */
package com.qualerel.android.widget.template;

import android.content.Context;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;

/**
 *  使用 cell_b3 布局的 B1 样式
 */
public class CellViewB3 extends CellViewB1 implements IOperatorAnimation {

    public CellViewB3(Context context) {
        super(context);
        // Set after the parent constructor returns, so it overwrites any layout id the parent
        // assigned.
        layoutId = R.layout.cell_b3;
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void update(BaseTemplateEntity entity) {
        super.update(entity);
    }
}
