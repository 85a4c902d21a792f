/*
 * Binds a LinerItem to a single-line text row, marks the row as selected when the item's subtitle
 * equals its text, and reports taps on it. prepareItemView must run before setObject to fill the
 * three view fields. setObject sets the selection style, the background, the text and a click
 * listener that passes the shown text, trimmed, with an empty second value to the item's listener.
 * Each method returns early when PatchProxy.proxy reports isSupported.
 */
package com.qualerel.android.module.citylist.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.citylist.OnLetterItemClickedListener;
import com.qualerel.android.module.citylist.R;
import com.qualerel.android.module.citylist.model.Item;
import com.qualerel.android.module.citylist.model.LinerItem;

/**
 * 每行一个文字的item
 */
public class LineView extends RelativeLayout implements ItemView {
    /**
     * Handed to every PatchProxy.proxy call in this class; a supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RelativeLayout rl_content;
    private TextView tv_content;
    private ImageView iv_selected;

    @Override
    public void prepareItemView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21012, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
        iv_selected = (ImageView) findViewById(R.id.iv_selected);
    }

    @Override
    public void setObject(Item item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21013, new Class[]{Item.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is no try here, so an Item of another type, or a view field left null because
        // prepareItemView was skipped, throws to the caller.
        final LinerItem linerItem = (LinerItem) item;
        // Both branches set the color and the icon's visibility, so a reused row never keeps the
        // previous item's selection. Example: subtitle "Hangzhou" with text "Hangzhou" shows green
        // with the icon; a null subtitle takes the normal branch without reaching equals.
        if (TextUtils.isEmpty(linerItem.subtitle) || !linerItem.subtitle.equals(linerItem.text)) {//正常字体
            tv_content.setTextColor(this.getContext().getResources().getColor(R.color.main_primary));
            iv_selected.setVisibility(GONE);
        } else {//选中绿色字体
            tv_content.setTextColor(this.getContext().getResources().getColor(R.color.main_green));
            iv_selected.setVisibility(VISIBLE);
        }
        // The background is set again on every bind, so each row gets it whatever state the reused
        // view was in.
        rl_content.setBackgroundResource(R.drawable.selector_cell_single_line_short);
        tv_content.setText(linerItem.text);
        // Replaces any listener from an earlier bind, so a reused row reports only its current
        // item.
        rl_content.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21014, new Class[]{View.class}, Void.TYPE).isSupported) {
                    OnLetterItemClickedListener onLetterItemClickedListener = linerItem.listener;
                    if (onLetterItemClickedListener != null) {
                        // Reads the TextView at tap time rather than linerItem.text, so the
                        // reported value has surrounding spaces trimmed.
                        onLetterItemClickedListener.onClicked(tv_content.getText().toString().trim(), "");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
