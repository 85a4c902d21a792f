/*
 * A single filter chip that inflates a layout holding one TextView, shows an entity's name and
 * reports an estimated width for ConditionLayout's row packing. setWidthMax caps both that
 * estimate and the TextView's width, so an overlong chip fits on one row. A tap anywhere on the
 * chip goes to the listener set through setDelClickListen.
 */
package com.qualerel.android.widget.load.error;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.core.R;
import com.qualerel.utils.ui.DimenUtils;

/**
 * 类名：暂无搜索结果页应用
 */
public class ConditionView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView load_tv_condition;
    /**
     * Zero means no cap; setWidthMax stores the given width minus 10.
     */
    private int useMaxWidth = 0;
    /**
     * 构造函数
     *
     * @param context 属于上下文
     */
    public ConditionView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 32416, new Class[]{Context.class},
                void.class).isSupported) {
            return;
        }

        inflate(context, R.layout.layout_noresult_condition, this);
        load_tv_condition = (TextView) findViewById(R.id.load_tv_condition);
    }

    public String getConditionText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32418, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string when the text cannot be read, for example when the TextView was
        // never bound.
        String str = "";
        try {
            str = load_tv_condition.getText().toString();
        } catch (Exception e) {

        }
        return str;
    }

    /**
     * 获取整个view的宽度
     */
    public float getTextLength() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32419, new Class[0],
                float.class);
        if (result.isSupported) {
            return (Float) result.result;
        }

        // The TextView stays null when the patch hook handled initView.
        if (load_tv_condition == null) {
            return 0.0f;
        }

        float textWidth = 0;
        TextPaint paint = load_tv_condition.getPaint();
        String str = load_tv_condition.getText().toString();
        if (TextUtils.isEmpty(str))
            return 0.0f;

        // The estimate is the measured text plus both paddings and 10dp of slack; 200px of text
        // with 20px padding on each side and 10dp equal to 30px gives 270.
        textWidth = paint.measureText(str) + (load_tv_condition.getPaddingLeft()
                + load_tv_condition.getPaddingRight() + DimenUtils.dpToPx(getContext(), 10.0f));
        // The cap applies only after setWidthMax; with a cap of 974, an estimate of 1100 returns
        // 974.
        if (useMaxWidth > 0 && textWidth > useMaxWidth) {
            return useMaxWidth;
        } else {
            return textWidth;
        }
    }

    /**
     * 设置显示内容
     *
     * @param conditionString 要显示文案
     */
    public void setConditionText(String conditionString) {

        if (PatchProxy.proxy(new Object[]{conditionString}, this, changeQuickRedirect, false, 32417,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // Null or empty text is ignored, so the chip keeps whatever text it had before.
        if (TextUtils.isEmpty(conditionString))
            return;
        load_tv_condition.setText(conditionString);
    }

    /**
     * 设置删除类型的回调方法
     *
     * @param onClickListener 点击，可以获得类型信息
     */
    public void setDelClickListen(View.OnClickListener onClickListener) {

        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 32420,
                new Class[]{View.OnClickListener.class}, void.class).isSupported) {
            return;
        }

        // The listener sits on the whole chip, so a tap anywhere on it triggers the deletion.
        setOnClickListener(onClickListener);
    }

    public void setWidthMax(int widthMax) {

        if (PatchProxy.proxy(new Object[]{new Integer(widthMax)}, this, changeQuickRedirect, false, 32421,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        // Values of 10 or less are ignored; 984 becomes a 974px cap, subtracted in pixels without
        // dp conversion, and TextView.setWidth fixes the text to that width.
        if (widthMax > 10) {
            useMaxWidth = widthMax - 10;
            load_tv_condition.setWidth(useMaxWidth);
        }
    }
}
