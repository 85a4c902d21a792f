/*
 * Binds a TitleItem to a row that shows its title and reports taps on the row. prepareItemView
 * looks up the two views that setObject then fills, so it must be called first. Each setObject
 * call replaces the row's click listener, so a reused row reports only its latest item. Both
 * methods return early when PatchProxy.proxy reports isSupported.
 */
package com.qualerel.android.module.citylist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.citylist.OnLetterItemClickedListener;
import com.qualerel.android.module.citylist.R;
import com.qualerel.android.module.citylist.model.Item;
import com.qualerel.android.module.citylist.model.TitleItem;

/**
 * 支持标题的item.
 */
public class TitleView extends RelativeLayout implements ItemView {
    /**
     * Handed to every PatchProxy.proxy call in this class; a supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private RelativeLayout rl_content;
    private TextView tv_content;

    @Override
    public void prepareItemView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void setObject(Item item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21016, new Class[]{Item.class}, Void.TYPE).isSupported) {
            return;
        }
        // There is no try here, so an Item of another type, or a view left null because
        // prepareItemView was skipped, throws to the caller.
        final TitleItem titleItem = (TitleItem) item;
        tv_content.setText(titleItem.title);

        rl_content.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21017, new Class[]{View.class}, Void.TYPE).isSupported) {
                    OnLetterItemClickedListener onLetterItemClickedListener = titleItem.listener;
                    if (onLetterItemClickedListener != null) {
                        // Reports the title captured at bind time rather than the shown text, with
                        // an empty string as the second value, as LineView does.
                        onLetterItemClickedListener.onClicked(titleItem.title, "");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }
}
