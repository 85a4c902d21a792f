/*
 * Binds a CurrentItem to a row that shows one city name and reports taps on it. prepareItemView
 * looks up tv_current_city, and setObject, which needs it, shows the first entry of the item's
 * list and installs a listener that passes that entry and the item's title to the item's listener.
 * Each method returns early when PatchProxy.proxy reports isSupported.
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
import com.qualerel.android.module.citylist.model.CurrentItem;
import com.qualerel.android.module.citylist.model.Item;

import java.util.List;

/**
 * 当前🔒锁定的城市
 */
public class CurrentView extends RelativeLayout implements ItemView {
    /**
     * Handed to each PatchProxy.proxy call in this class; a supported result skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CurrentView(Context context) {
        this(context, null);
    }

    public CurrentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null until prepareItemView runs; setObject uses it inside its try, so binding before lookup
     * ends quietly with nothing changed.
     */
    private TextView tv_current_city;

    @Override
    public void prepareItemView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21003, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tv_current_city = (TextView) findViewById(R.id.tv_current_city);
    }

    @Override
    public void setObject(Item item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21004, new Class[]{Item.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast sits outside the try, so an Item of another type throws ClassCastException to
        // the caller rather than being swallowed.
        final CurrentItem currentItem = (CurrentItem) item;

        try {
            final List<String> items = currentItem.items;
            // With an empty list the text is left as it was, so a reused row keeps showing its
            // previous city.
            if (items.size() >= 1) {
                String cityName = items.get(0);
                tv_current_city.setText(cityName);
            }
            // Installed even for an empty list; items and currentItem are captured here and read
            // only at tap time.
            tv_current_city.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21005, new Class[]{View.class}, Void.TYPE).isSupported) {
                        OnLetterItemClickedListener onLetterItemClickedListener = currentItem.listener;
                        if (onLetterItemClickedListener != null && !items.isEmpty()) {
                            // Skipped when there is no city. This callback runs later,
                            // outside setObject's try.
                            onLetterItemClickedListener.onClicked(items.get(0), currentItem.title);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        } catch (Exception e) {
            //do nothing
        }
    }
}
