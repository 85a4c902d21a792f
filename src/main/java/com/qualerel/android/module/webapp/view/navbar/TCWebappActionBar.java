/*
 * Wraps the title bar views inside a given container: initView looks them up and wires the back
 * and close clicks, and the setters then change text, colors, visibility and the two menu items.
 * Back normally calls the activity's onBackPressed, but a third tap within 500 ms of the first
 * goes to the triple-click listener instead, and close finishes the activity. The style methods
 * and showTitle call ensureViews, which runs initView while titleView is null; the other setters
 * and destroy need initView to have run.
 */
package com.qualerel.android.module.webapp.view.navbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.android.serv.R;
import com.qualerel.android.widget.tcactionbar.ActionbarMenuItemView;
import com.qualerel.android.widget.tcactionbar.TCActionBarInfo;

import java.util.Arrays;

/**
 * 轻应用页面自定义标题栏(webapp_include_actionbar_default): 返回、关闭、标题和两个右侧按钮
 */
public class TCWebappActionBar {
    /**
     * Longest gap in ms between the first and third of three back taps for them to count as a
     * triple click.
     */
    private static final long TRIPLE_CLICK_INTERVAL = 500;

    private final Activity activity;
    private final View container;
    private ImageView backView;
    private ImageView closeView;
    private TextView titleView;
    private ActionbarMenuItemView leftMenuItem;
    private ActionbarMenuItemView rightMenuItem;
    private OnBackTouchListener onBackTouchListener;
    /**
     * Uptimes of the last three back taps, oldest first; 0 marks an empty slot.
     */
    private final long[] backClickTimes = new long[3];

    public TCWebappActionBar(Activity activity, View container) {
        this.activity = activity;
        this.container = container;
    }

    public void initView() {
        // A missing id gives null here, and the click wiring below then throws on the null back or
        // close view.
        backView = (ImageView) container.findViewById(R.id.img_actionbar_back);
        closeView = (ImageView) container.findViewById(R.id.img_actionbar_close);
        titleView = (TextView) container.findViewById(R.id.actionbar_title);
        leftMenuItem = (ActionbarMenuItemView) container.findViewById(R.id.menu_item1);
        rightMenuItem = (ActionbarMenuItemView) container.findViewById(R.id.menu_item2);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isTripleClick runs first, so a triple tap resets the history even with no
                // listener, and that tap then goes back as usual.
                if (isTripleClick() && onBackTouchListener != null) {
                    onBackTouchListener.onTripleClick(v);
                    return;
                }
                activity.onBackPressed();
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    private boolean isTripleClick() {
        // Shifts the history left and puts now at the end: taps at 1000, 1200 and 1400 give 1400 -
        // 1000 = 400, which is within 500 and counts as a triple.
        System.arraycopy(backClickTimes, 1, backClickTimes, 0, backClickTimes.length - 1);
        backClickTimes[backClickTimes.length - 1] = SystemClock.uptimeMillis();
        // A zero oldest slot means fewer than three taps are recorded, so two quick taps never
        // count.
        boolean triple = backClickTimes[0] > 0 && backClickTimes[backClickTimes.length - 1] - backClickTimes[0] <= TRIPLE_CLICK_INTERVAL;
        if (triple) {
            // Clearing after a match means the next triple needs three fresh taps, so a fourth
            // quick tap doesn't fire again.
            Arrays.fill(backClickTimes, 0);
        }
        return triple;
    }

    public void setOnBackTouchListener(OnBackTouchListener onBackTouchListener) {
        this.onBackTouchListener = onBackTouchListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ActionbarMenuItemView getLeftMenuItem() {
        return leftMenuItem;
    }

    public ActionbarMenuItemView getRightMenuItem() {
        return rightMenuItem;
    }

    public void setCloseVisible(boolean visible) {
        closeView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 右侧按钮, 为 null 的位置隐藏
     */
    public void setMenuItems(TCActionBarInfo left, TCActionBarInfo right) {
        bindMenuItem(leftMenuItem, left);
        bindMenuItem(rightMenuItem, right);
    }

    private void bindMenuItem(ActionbarMenuItemView item, TCActionBarInfo info) {
        // A null info hides the item; otherwise it is shown and bound to the info.
        if (info == null) {
            item.setVisibility(View.GONE);
        } else {
            item.setVisibility(View.VISIBLE);
            item.setMenuItemInfo(info);
        }
    }

    /**
     * 颜色为 #RRGGBB 形式, 空或无法解析时不变
     */
    public void setColors(String backgroundColor, String titleColor) {
        // Color.parseColor throws IllegalArgumentException on an unknown color; the catch keeps
        // changes already made, so a valid background with a bad title color still sets the
        // background.
        try {
            if (!TextUtils.isEmpty(backgroundColor)) {
                container.setBackgroundColor(Color.parseColor(backgroundColor));
            }
            if (!TextUtils.isEmpty(titleColor)) {
                titleView.setTextColor(Color.parseColor(titleColor));
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * 首页(频道页)样式: 没有返回和关闭, 只有标题和右侧按钮
     */
    public void setHomeStyle() {
        // ensureViews lets this run before initView has been called.
        ensureViews();
        backView.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);
    }

    /**
     * 首页样式下按页面给的按钮重新摆放后, 返回和关闭仍不显示
     */
    public void refreshHomeStyle() {
        // Reapplies the same hiding as setHomeStyle.
        setHomeStyle();
    }

    /**
     * 普通页面样式: 显示返回
     */
    public void setNormalStyle() {
        ensureViews();
        // Close visibility is left alone, so a close button hidden by setHomeStyle stays hidden.
        backView.setVisibility(View.VISIBLE);
    }

    public void showTitle(String title) {
        ensureViews();
        setTitle(title);
    }

    private void ensureViews() {
        // A null titleView is taken to mean initView has not run yet.
        if (titleView == null) {
            initView();
        }
    }

    /**
     * Clearing the listener and click handlers drops the references the handlers hold to this bar
     * and, through it, to the activity; backView must already exist here.
     */
    public void destroy() {
        onBackTouchListener = null;
        backView.setOnClickListener(null);
        closeView.setOnClickListener(null);
    }
}
