/*
 * Abstract base that supplies default answers for part of ILabelWidget, so implementations
 * override only what differs. selectedMode and clickMode both return true, and the row params,
 * label params and per-position attributes all come back null.
 */
package com.qualerel.android.module.comment.adapter;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.android.module.comment.entity.obj.LabelWidgetAttributes;
import com.qualerel.android.module.comment.prot.ILabelWidget;

/**
 * 实现{@link ILabelWidget} 的部分接口，把默认的接口实现
 */
public abstract class LabelWidgetAdapter implements ILabelWidget {

    /**
     * 默认点击模式
     */
    public static final boolean DEFAULT_CLICK_MODE = true;

    /**
     * 默认不可点击模式
     */
    public static final boolean DEFAULT_NOT_CLICKABLE_MODE = false;

    /**
     * 默认选中模式
     */
    public static final boolean DEFAULT_SELECTED_MODE = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 默认未选模式
     */
    public static final boolean DEFAULT_UNSELECTED_MODE = false;

    /**
     * 标签mode,可以点击的情况下，多选模式还是单选模式
     */
    @Override
    public boolean selectedMode(){
        // Returns true; a subclass overrides this to change the mode.
        return DEFAULT_SELECTED_MODE;
    }

    /**
     * 可以点击的情况下，是否可点击功能
     */
    @Override
    public boolean clickMode(){
        // Returns true; an override can return DEFAULT_NOT_CLICKABLE_MODE to disable clicking.
        return DEFAULT_CLICK_MODE;
    }

    /**
     * @return null 使用本类的默认LayoutParams,也可以在实现类中重新设置，详见{@link ILabelWidget}
     */
    @Override
    public LinearLayout.LayoutParams getRowParams(){
        return null;
    }

    /**
     * @return null 使用本类的默认LayoutParams,也可以在实现类中重新设置，详见{@link ILabelWidget}
     */
    @Override
    public LinearLayout.LayoutParams getLabelParams(){
        return null;
    }

    /**
     * @return 如果没有特殊的标签，这里返回null，详见{@link ILabelWidget}
     */
    @Override
    public LabelWidgetAttributes getLabelAttributes(int position){
        // The position argument is ignored here, so every label gets the same null attributes.
        return null;
    }
}
