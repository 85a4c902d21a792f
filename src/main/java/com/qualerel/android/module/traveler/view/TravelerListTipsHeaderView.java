/*
 * Tips line that reads "at most N of a type may be chosen (selected/N)". setData stores the type
 * name and maximum and shows 0 selected; setSelectedCount then rebuilds the text for a new
 * selected count from those stored values.
 */
package com.qualerel.android.module.traveler.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.serv.R;
import com.qualerel.utils.string.style.StringFormatBuilder;

/**
 * 最多可选择出行人并显示已选择的人数.
 *
 */

public class TravelerListTipsHeaderView extends LinearLayout {

    private TextView tv_main;

    /**
     * Name and maximum written by setData and read by formatString; before setData they are null
     * and 0.
     */
    private String mName;

    private int mCount;

    public static ChangeQuickRedirect changeQuickRedirect;

    public TravelerListTipsHeaderView(Context context) {
        super(context);
        init();
    }

    private SpannableStringBuilder formatString(int currentCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(currentCount)}, this, changeQuickRedirect, false, 29022, new Class[]{Integer.TYPE}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        // Example: with mName "X" and mCount 3, currentCount 2 gives 最多可选3个X(2/3); mCount fills
        // both %1$d and %4$d.
        String format = String.format("最多可选%1$d个%2$s(%3$d/%4$d)", mCount, mName, currentCount, mCount);
        // The maximum, as text, is passed with the main_orange colour to StringFormatBuilder to
        // style the formatted string.
        StringFormatBuilder stringFormatBuilder = new StringFormatBuilder(format, String.valueOf(mCount))
                .setColor(getResources().getColor(R.color.main_orange));
        return stringFormatBuilder.getSpannableBuilder();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.traveler_list_header_tips, this);
        tv_main = (TextView) this.findViewById(R.id.tv_main);
    }

    public void setData(String name, int count) {
        if (PatchProxy.proxy(new Object[]{name, new Integer(count)}, this, changeQuickRedirect, false, 29019, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        mName = name;
        mCount = count;

        setSelectedCount(0);
    }

    /**
     * Call setData first; otherwise mName is null and mCount 0, and String.format renders the text
     * as 最多可选0个null(count/0).
     */
    public void setSelectedCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 29021, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tv_main.setText(formatString(count));
    }

}
