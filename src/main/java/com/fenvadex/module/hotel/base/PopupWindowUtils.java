/*
 * Builds and shows popups over an Activity's decor view: a bottom single-choice list sheet paired
 * with a separate full-screen backdrop window, a centered list, a centered text panel, and a
 * centered auto-select list. Each show method inflates a layout and wraps it in a focusable
 * full-screen PopupWindow with the shared background color. It then fills in the title, list or
 * text and wires click handlers that all close through dismissPopup. Every public method and every
 * listener first asks PatchProxy whether a redirect handles the call, and returns at once when it
 * does. Selection results go back through IValueSelectorListener.onValueSelected with the caller's
 * id and the list's checked position.
 */
package com.fenvadex.module.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velralio.android.hotelcontainer.utils.OsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.utils.StringUtils;

/**
 * 通用popupwindow工具类
 */
public class PopupWindowUtils {

    /**
     * Background color shared by every PopupWindow built here. Each window wraps it in its own new
     * ColorDrawable.
     */
    private static final int BACKGROUND_COLOR = 0x37383D;
    /**
     * Static hook passed to every PatchProxy.proxy call in this class and in its anonymous
     * listeners. When a call reports isSupported, the normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Closes a popup only while the host is alive and the popup is showing, so repeated calls for
     * the same window do nothing. The bottom sheet relies on this when both a click handler and
     * the dismiss listener close the backdrop. A non-null mContext must be an Activity, since it
     * is cast without a check, and mPopupWindow must then be non-null.
     */
    public static void dismissPopup(Context mContext, PopupWindow mPopupWindow) {
        // Same guard as every method and listener here: if the redirect reports that it handled
        // the call, nothing below runs.
        if (PatchProxy.proxy(new Object[]{mContext, mPopupWindow}, null, changeQuickRedirect,
                true, 11843, new Class[]{Context.class, PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != mContext
                && !((Activity) mContext).isFinishing()
                && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            // Focus is cleared after dismissal, so a later showAtLocation on the same window
            // object would open it unfocusable.
            mPopupWindow.setFocusable(false);
        }
    }

    /**
     * 底部显示的控件:单选
     *
     * @param activity 依附的activity
     * @param id       控件id
     * @param title    显示的标题
     * @param adapter  内部数据集
     * @param selected 选择了那个
     * @param listener 监听器
     */
    public static final void showBottomSingleCheck(final Activity activity,
                                                   final int id,
                                                   CharSequence title,
                                                   final BaseAdapter adapter,
                                                   int selected,
                                                   final IValueSelectorListener listener,
                                                   String tip, final OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(id), title, adapter, new Integer(selected), listener, tip, clickListener}, null, changeQuickRedirect, true, 11839, new Class[]{Activity.class, Integer.TYPE, CharSequence.class, BaseAdapter.class, Integer.TYPE, IValueSelectorListener.class, String.class, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Delegates with isShowClose fixed to true, so this variant shows the close icon whenever
        // the layout has one.
        showBottomSingleCheckWithClose(activity, id, title, adapter, selected, listener, tip, true, clickListener);
    }

    /**
     * 底部显示控件（带关闭按钮控制）
     */
    public static final void showBottomSingleCheckWithClose(final Activity activity,
                                                            final int id,
                                                            CharSequence title,
                                                            final BaseAdapter adapter,
                                                            int selected,
                                                            final IValueSelectorListener listener,
                                                            String tip,
                                                            boolean isShowClose, final OnClickListener clickListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(id), title, adapter, new Integer(selected), listener, tip, new Byte(isShowClose ? (byte) 1 : (byte) 0), clickListener}, null, changeQuickRedirect, true, 11840, new Class[]{Activity.class, Integer.TYPE, CharSequence.class, BaseAdapter.class, Integer.TYPE, IValueSelectorListener.class, String.class, Boolean.TYPE, OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing host returns before any view is inflated, so nothing is created or
        // shown.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        // contentV is a separate full-screen backdrop window. The list sheet is a second window
        // laid over it, and every handler below dismisses the two together.
        View contentV = LayoutInflater.from(activity).inflate(R.layout.ih_popup_bottom_multicheck_list_auto_select_alphabg, null);
        final PopupWindow popupWindowAlphaBg = new PopupWindow(contentV, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        // Clipping is disabled on both windows so they may extend past the screen bounds when
        // positioned at the bottom with the navigation bar offset.
        popupWindowAlphaBg.setClippingEnabled(false);
        popupWindowAlphaBg.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popupWindowAlphaBg.setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));

        View view = LayoutInflater.from(activity).inflate(R.layout.ih_popup_bottom_singlecheck_list, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        window.setClippingEnabled(false);
        window.setAnimationStyle(R.style.ih_popupwindow_animation);
        window.setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));
        // A null title keeps the layout's own title text, while an empty non-null title clears it.
        if (null != title) {
            TextView textView = (TextView) view.findViewById(R.id.bottom_popup_title);
            textView.setText(title);
        }
        final ImageView close = (ImageView) view.findViewById(R.id.bottom_popup_close);
        // The close icon is null-checked here and its visibility is only toggled when it exists.
        if (close != null) {
            if (isShowClose) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }
        }
        final ListView listView = (ListView) view.findViewById(R.id.popup_bottom_singlecheck__list);
        // Single-choice mode makes the list track one checked row, which the item handler reads
        // back through getCheckedItemPosition.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);

        // A value of -1 means no preselection: the list keeps its default scroll position and no
        // row is checked.
        if (-1 != selected) {
            // Scrolls so the preselected row appears with two rows of context above it. For
            // example, selected = 5 scrolls to row 3, while 0, 1 or 2 leave the list at the top.
            if (selected > 2) {
                listView.setSelection(selected - 2);
            } else {
                listView.setSelection(0);
            }
            // Values of 0 or below, other than -1, fall back to checking row 0. For example,
            // selected = -3 checks the first row.
            if (selected > 0) {
                listView.setItemChecked(selected, true);
            } else {
                listView.setItemChecked(0, true);
            }
        }

        // Without a window or decor view there is no anchor. The method then returns after
        // building the views but before showing anything or wiring any listener.
        if (null == activity.getWindow() || null == activity.getWindow().getDecorView()) {
            return;
        }

        // The backdrop is shown first so the sheet, shown second, stacks above it. Both are
        // anchored to the bottom and lifted by the navigation bar height that OsUtils returns.
        popupWindowAlphaBg.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getNavigationBarHeight(activity));
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getNavigationBarHeight(activity));

        // In single-choice mode the list updates its checked row before calling this listener, so
        // the delayed task reads the tapped row.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long itemId) {
                // The instrumentation enter and exit calls are paired on both return paths,
                // including the early redirect return.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(itemId)}, this, changeQuickRedirect, false, 11851, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Closing waits 100 ms, leaving the newly checked row visible briefly. The Handler
                // binds to the looper of the thread delivering the click.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11852, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The sheet closes first, then the backdrop. The listener is told only
                        // after both are dismissed, and it receives the caller's id and the
                        // checked row index.
                        dismissPopup(activity, window);
                        dismissPopup(activity, popupWindowAlphaBg);
                        if (listener != null) {
                            listener.onValueSelected(id, listView.getCheckedItemPosition());
                        }
                    }
                }, 100);
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The tip block, made up of the container, the divider and the text, stays hidden unless
        // tip is non-empty.
        if (StringUtils.isNotEmpty(tip)) {
            TextView tipTextView = (TextView) view.findViewById(R.id.popup_bottom_singlecheck_tip);
            view.findViewById(R.id.popup_bottom_singlecheck_tip_container).setVisibility(View.VISIBLE);
            view.findViewById(R.id.popup_bottom_tip_divider).setVisibility(View.VISIBLE);
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(tip);
            // Without a clickListener the tip is shown, but this code makes it do nothing on tap.
            if (clickListener != null) {
                tipTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11853, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Tip taps close both windows immediately, without the 100 ms delay used
                        // for row and close taps. They then forward the same view to the caller's
                        // listener.
                        dismissPopup(activity, window);
                        dismissPopup(activity, popupWindowAlphaBg);
                        clickListener.onClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }

        }

        // The close icon waits the same 100 ms before closing both windows, and it reports no
        // value to the selector listener.
        view.findViewById(R.id.bottom_popup_close).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11855, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(activity, window);
                        dismissPopup(activity, popupWindowAlphaBg);
                    }
                }, 100);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Tapping the blank area of the sheet layout closes both windows at once and reports no
        // selection.
        view.findViewById(R.id.popup_bottom_multicheck_list_auto_selectlayoutblank).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11856, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissPopup(activity, window);
                dismissPopup(activity, popupWindowAlphaBg);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // A tap that lands on the backdrop window itself also closes both windows.
        contentV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11857, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissPopup(activity, window);
                dismissPopup(activity, popupWindowAlphaBg);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Any dismissal of the sheet also closes the backdrop, including ones these handlers do
        // not trigger, such as the back key on a focusable window. When a handler has already
        // closed the backdrop, the isShowing check in dismissPopup turns this second call into a
        // no-op.
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11858, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dismissPopup(activity, popupWindowAlphaBg);
            }
        });


    }

    /**
     * 中间弹出的列表控件
     *
     * @param activity 依附的页面
     * @param id       需要加载的弹出框布局
     * @param title    弹出框title
     * @param adapter  内容显示适配器
     * @param closeId  关闭按钮
     * @param height   中间列表框高度
     */
    public static final void showCenterList(final Activity activity, final int id, String title, BaseAdapter adapter, final int closeId, int height) {

        if (PatchProxy.proxy(new Object[]{activity, new Integer(id), title, adapter, new Integer(closeId), new Integer(height)}, null, changeQuickRedirect, true, 11841, new Class[]{Activity.class, Integer.TYPE, String.class, BaseAdapter.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // activity is dereferenced without a null check, so callers must pass a non-null one.
        if (activity.isFinishing()) {
            return;
        }
        // id is the layout resource to inflate. That layout must contain the
        // hotel_popup_center_content ListView, which is used without a null check.
        View view = LayoutInflater.from(activity).inflate(id, null);

        ListView listView = (ListView) view.findViewById(R.id.hotel_popup_center_content);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.hotel_popup_center_layout);
        // height is applied directly as the list's height in pixels, fixing how tall the list box
        // is inside the centered panel.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        listView.setLayoutParams(params);
        listView.setAdapter(adapter);

        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));
        // The window is shown before the close and root listeners are attached further down.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, -1, -1);

        // A closeId of 0 or below means no close control is wired. A positive id must exist in the
        // inflated layout, because the result is used without a check.
        if (closeId > 0) {
            View close = view.findViewById(closeId);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11845, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dismissPopup(activity, popupWindow);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        TextView titleTV = (TextView) view.findViewById(R.id.hotel_popup_center_title);
        // A missing title view or an empty title keeps whatever text the layout already shows.
        if (titleTV != null && StringUtils.isNotEmpty(title)) {
            titleTV.setText(title);
        }

        // Taps on the root view that no child consumes close the popup.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11846, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissPopup(activity, popupWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Follows the same flow as showCenterList but fills a TextView with content instead of a list.
     * The view under hotel_popup_center_content must be a TextView in this layout.
     */
    public static final void showCenterText(final Activity activity, final int id, String title, String content, final int closeId) {

        if (PatchProxy.proxy(new Object[]{activity, new Integer(id), title, content, new Integer(closeId)}, null, changeQuickRedirect, true, 11842, new Class[]{Activity.class, Integer.TYPE, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(activity).inflate(id, null);

        // textView is looked up once and used without a null check whenever content is non-empty.
        TextView textView = (TextView) view.findViewById(R.id.hotel_popup_center_content);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setClippingEnabled(false);
        popupWindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, -1, -1);

        if (closeId > 0) {
            View close = view.findViewById(closeId);
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11847, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    dismissPopup(activity, popupWindow);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        TextView titleTV = (TextView) view.findViewById(R.id.hotel_popup_center_title);
        if (titleTV != null && StringUtils.isNotEmpty(title)) {
            titleTV.setText(title);
        }

        // Null or empty content leaves the layout's default text unchanged.
        if (StringUtils.isNotEmpty(content)) {
            // Turns each two-character sequence of a backslash followed by n into a real line
            // break. For example, text holding a literal backslash-n between two words renders on
            // two lines.
            if (content.contains("\\n")) {
                content = content.replace("\\n", "\n");
            }
            textView.setText(content);
        }

        // Taps on the panel outside any consuming child close it.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11848, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissPopup(activity, popupWindow);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 底部自动提示选择控件
     *
     * @param activity 依附的activity
     * @param id       控件id
     * @param title    显示的标题
     * @param adapter  内部数据集
     * @param selected 选择了那个
     * @param listener 监听器
     */
    public static final void showBottomAutoSelect(final Activity activity,
                                                  final int id,
                                                  CharSequence title,
                                                  final BaseAdapter adapter,
                                                  int selected,
                                                  final IValueSelectorListener listener) {

        if (PatchProxy.proxy(new Object[]{activity, new Integer(id), title, adapter, new Integer(selected), listener}, null, changeQuickRedirect, true, 11838, new Class[]{Activity.class, Integer.TYPE, CharSequence.class, BaseAdapter.class, Integer.TYPE, IValueSelectorListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a finishing host is rejected here; activity itself must be non-null.
        if (activity.isFinishing()) {
            return;
        }
        // Unlike the bottom sheet, a single window holds everything: there is no separate
        // backdrop, and clipping is left at its default.
        View view = LayoutInflater.from(activity).inflate(R.layout.ih_popup_multicheck_list_auto_select, null);
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        window.setAnimationStyle(R.style.ih_popoutwindow_animation);
        window.setBackgroundDrawable(new ColorDrawable(BACKGROUND_COLOR));

        if (null != title) {
            TextView textView = (TextView) view.findViewById(R.id.bottom_popup_title);
            textView.setText(title);
        }
        final ListView list = (ListView) view.findViewById(R.id.popup_multicheck_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(adapter);

        // Any negative selected falls back to checking row 0 and scrolling to it. Otherwise the
        // given row is both checked and scrolled to the top.
        if (selected > -1) {
            list.setItemChecked(selected, true);
            list.setSelection(selected);
        } else {
            list.setItemChecked(0, true);
            list.setSelection(0);
        }

        // The window is placed at the center of the decor view with zero offsets.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(itemId)}, this, changeQuickRedirect, false, 11844, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Closes immediately, with no delay, then reports. The list checked the tapped row
                // before this callback ran, so the reported index is the tapped position.
                dismissPopup(activity, window);
                if (listener != null) {
                    listener.onValueSelected(id, list.getCheckedItemPosition());
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The close button is looked up without a null check and is always made visible.
        ImageView mImgBtnClose = (ImageView) view.findViewById(R.id.bottom_popup_auto_select_close);
        mImgBtnClose.setVisibility(View.VISIBLE);
        mImgBtnClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11849, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Taps on the root view outside the list and the close button dismiss the window without
        // reporting a selection.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11850, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissPopup(activity, window);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

}
