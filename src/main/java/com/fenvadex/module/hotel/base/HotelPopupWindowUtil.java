/*
 * Builds and shows full-screen PopupWindow panels over an Activity's decor view: a coupon detail
 * sheet, a single-choice grid, a single-choice list, and a plain list panel whose layout the
 * caller picks. Each panel inflates a layout, binds an adapter, shows the window anchored at the
 * bottom, slides its pop_content area in, and can raise that area's minimum height to a fraction
 * of the display height taken from getScreenHeight. Closing usually plays a slide-down animation
 * whose end handler calls dismissPopup, while picking a grid or list item dismisses after a 100 ms
 * delay and reports the checked position to an IValueSelectorListener. The shorter show methods
 * only supply fixed layouts, a close-view id, a default height or the close flag, then delegate to
 * showListSelectorPopupWithClose or showCenterPopup. Each public method and each click,
 * item-click, delayed-run and animation-end handler first asks PatchProxy whether the call is
 * redirected and, if so, returns without running its own body.
 */
package com.fenvadex.module.hotel.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderUpgradeRoomTrackTool;
import com.fenvadex.module.hotel.adapter.BaseSelectionAdapter;
import com.fenvadex.module.hotel.adapter.ShowAllListView;
import com.fenvadex.module.hotel.entity.AdditionProductItem;
import com.fenvadex.module.hotel.entity.HotelHongBaoShowEntity;
import com.fenvadex.module.hotel.tchotel.hotelorderfill.invoice.IValueSelectorListener;
import com.fenvadex.module.hotel.ui.AdapterHongBaoShow;
import com.fenvadex.module.hotel.ui.MaxHeightLinearLayout;
import com.fenvadex.module.hotel.utils.StringUtils;

import java.util.List;

/**
 * Holder of static helpers only; no popup is remembered between calls, since each show method
 * keeps its window in local finals captured by its handlers, and the only mutable static is the
 * redirect hook below.
 */
public class HotelPopupWindowUtil {

    /**
     * Packed color int given to a new ColorDrawable as the window background by each of the four
     * methods that build a PopupWindow, so all popups share one background.
     */
    private static final int POPUP_BACKGROUND_COLOR = 3618877;
    /**
     * Hook handed to every PatchProxy.proxy call in this class and its anonymous handlers; when
     * PatchProxy reports a call as supported, the caller returns early, using the proxied result
     * where a value is expected. Being public and non-final, it can be assigned from outside the
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 关闭PopupWindow
     *
     * @param mContext
     * @param mPopupWindow
     */
    public static void dismissPopup(Context mContext, final PopupWindow mPopupWindow) {
        // Dismisses only while the window is showing and its activity is still alive, then clears
        // focusability. The context is cast to Activity, so callers must pass an Activity or the
        // cast throws.
        if (PatchProxy.proxy(new Object[]{mContext, mPopupWindow}, null, changeQuickRedirect, true, 11738, new Class[]{Context.class, PopupWindow.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context or a finishing activity returns without touching the window, which also
        // covers animation-end handlers that fire after the activity began finishing.
        if (null == mContext || ((Activity) mContext).isFinishing()) {
            return;
        }
        // The isShowing check makes repeated calls harmless, for example when the close view and
        // the root view both start a slide-down before the first one ends, so two onAnimationEnd
        // calls arrive.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow.setFocusable(false);
        }
    }

    /**
     * Returns the default display height in pixels, or the boxed Integer supplied by PatchProxy
     * when the call is redirected; the show methods multiply it by heightPresent to get the
     * content area's minimum height.
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 11737, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
    }

    /**
     * True only for a non-null, non-finishing activity whose window and decor view both exist; the
     * nested ternaries yield false at the first missing piece, so a null activity never reaches
     * getWindow.
     */
    public static boolean isActivityAvailable(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 11736, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return activity != null && !activity.isFinishing()
                ? activity.getWindow() != null
                ? activity.getWindow().getDecorView() != null
                : false
                : false;
    }

    /**
     * @param context
     * @param heightPresent  最小高度占屏幕的比例
     * @param selectListener 点击使用优惠券的回调
     */
    public static final void showHongBaoPopup(final Activity context,
                                              final float heightPresent,
                                              List<HotelHongBaoShowEntity> listDta,
                                              AdditionProductItem additionProduct,
                                              boolean defIsCheck,
                                              final AdapterHongBaoShow.SelectCouponListener selectListener) {
        // Shows the coupon sheet: the shared single-check frame wraps the coupon description
        // content, the list shows listDta through AdapterHongBaoShow, and a fixed block shows
        // additionProduct with a use button. Unlike the grid and list methods, selecting here goes
        // through selectListener rather than an IValueSelectorListener.
        if (PatchProxy
                .proxy(new Object[] { context, new Float(heightPresent), listDta, additionProduct, new Byte(defIsCheck ? (byte) 1 : (byte) 0), selectListener }, null, changeQuickRedirect, true, 11745, new Class[] { Activity.class, float.class, List.class, AdditionProductItem.class, Boolean.TYPE, AdapterHongBaoShow.SelectCouponListener.class }, Void.TYPE)
                .isSupported) {
            return;
        }
        // The frame layout supplies content_container, pop_content, the close view and the title
        // view; the coupon content is added into content_container after the window is already
        // showing.
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_window_bottom_singlecheck_roundcorner, null);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.content_container);
        // Inflated with no parent, so its root layout attributes are not applied; it gets the
        // container's default layout params when added.
        View hontBaoContentView = LayoutInflater.from(context).inflate(R.layout.ih_popwindow_item_desc_hongbao2, null);
        // Full-screen and focusable, so the window takes key and touch input while shown; the
        // visible panel's size comes from pop_content inside it.
        final PopupWindow popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Clipping off lets the window extend past the screen edges; Gravity.BOTTOM with offsets
        // -1, -1 places it against the bottom of the decor view.
        popwindow.setClippingEnabled(false);
        popwindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popwindow.setBackgroundDrawable(new ColorDrawable(POPUP_BACKGROUND_COLOR));
        popwindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);
        final MaxHeightLinearLayout pop_contentLayout = (MaxHeightLinearLayout) view.findViewById(R.id.pop_content);
        // This slide-up runs on the content area alone, separate from the window animation style
        // set above, so the panel enters on its own.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in);
        pop_contentLayout.startAnimation(anim);
        // A heightPresent of 0 or below keeps the layout's own minimum. A positive value is a
        // fraction of the display height, truncated by the int cast: 0.5 on a 1600-pixel display
        // gives 800 pixels, 0.33 on 1000 pixels gives 330.
        if (heightPresent > 0) {
            pop_contentLayout.setMinimumHeight((int) (getScreenHeight(context) * heightPresent));
        }
        container.addView(hontBaoContentView);
        ScrollView scrollView = (ScrollView) hontBaoContentView.findViewById(R.id.scrollView);
        // The list is a ShowAllListView inside scrollView, and scrollView is reset to the top
        // after the content is bound so the coupon block starts in view.
        ListView listView = (ShowAllListView) hontBaoContentView.findViewById(R.id.popwindow_hongbao_content_listview);

        //下面的代码为选中的优惠券显示出来
        RelativeLayout couponLayout = (RelativeLayout) hontBaoContentView.findViewById(R.id.popupwindow_coupon_layout);
        TextView couponTitle = (TextView) hontBaoContentView.findViewById(R.id.popupwindow_coupon_title);
        TextView couponDesc = (TextView) hontBaoContentView.findViewById(R.id.popupwindow_coupon_desc);
        TextView couponPrice = (TextView) hontBaoContentView.findViewById(R.id.popupwindow_coupon_price);
        TextView couponSelect = (TextView) hontBaoContentView.findViewById(R.id.popupwindow_coupon_select);
        LinearLayout select_layout = (LinearLayout) hontBaoContentView.findViewById(R.id.popupwindow_select_layout);


        //            给普通的优惠券设置优惠券使用按钮点击事件
        couponSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Every exit from a click handler pairs onClickEventEnter with onClickEventExit,
                // including the early return taken when PatchProxy redirects the call.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11750, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (selectListener != null) {
                    selectListener.onClickSelect();
                }
                dismissPopup(context, popwindow);
                NBSActionInstrumentation.onClickEventExit();
            }

        });
        AdapterHongBaoShow adapter = new AdapterHongBaoShow(context, listDta);
        listView.setAdapter(adapter);
        // When the coupon starts out selected, select_layout is hidden; otherwise it is shown. The
        // coupon block itself is made visible in both cases right after.
        if (defIsCheck) {
            //            默认是选中了的
            select_layout.setVisibility(View.GONE);
        } else {
            //            不是默认选中的
            select_layout.setVisibility(View.VISIBLE);
        }
        couponLayout.setVisibility(View.VISIBLE);
        scrollView.smoothScrollTo(0, 0);
        // With a null additionProduct the three text views keep their layout text. Otherwise
        // context must be a PluginBaseActivity, because the price is formatted through that cast,
        // and getProductAmount must be non-null for doubleValue.
        if (null != additionProduct) {
            couponTitle.setText(additionProduct.getProductShowName());
            couponDesc.setText(additionProduct.getProductTitle());
            couponPrice.setText(((PluginBaseActivity) context).getFormartPrice(additionProduct.getProductAmount().doubleValue()));
        }

        // The close view plays the slide-down on the content area and dismisses only in
        // onAnimationEnd, so the panel finishes sliding out before the window disappears.
        final View closeView = view.findViewById(R.id.hotel_popup_center_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11751, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11752, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(context, popwindow);
                    }
                });
                pop_contentLayout.startAnimation(anim);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //取出头
        TextView title_text_v = (TextView) view.findViewById(R.id.hotel_popup_center_title);
        // The title here is fixed text, set only when the frame layout has a title view.
        if (null != title_text_v) {
            title_text_v.setText("优惠券说明");
        }

        // A tap handled by the root view closes the sheet the same way as the close view, through
        // the slide-down and a dismissal when it ends.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11753, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11754, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(context, popwindow);
                    }
                });
                pop_contentLayout.startAnimation(anim);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

    }


    /**
     * @param context
     * @param heightPresent  最小高度占屏幕的比例
     * @param adapter        选择列表的adapter
     * @param listener       选择某个节点的回调
     * @param popupButtonTip 节点下方按钮文字 传null时按钮不显示
     * @param clickListener  不需要时传null
     */
    public static final void showSingleCheckGridPopup(final Activity context,
            final float heightPresent,
            final int id,
            int contentResId,
            CharSequence title,
            final BaseSelectionAdapter adapter,
            int selectedPosition,
            final IValueSelectorListener listener,
            String popupButtonTip,
            final View.OnClickListener clickListener) {

        // Shows a single-choice grid inside the shared frame. contentResId must name a layout
        // holding popup_bottom_singlecheck_grid and the tip text view, both used without null
        // checks. Picking a cell updates the adapter at once, then after 100 ms dismisses and
        // reports id with the checked position to listener.
        if (PatchProxy.proxy(
                new Object[]{context, new Float(heightPresent), new Integer(id), new Integer(contentResId), title, adapter, new Integer(selectedPosition), listener, popupButtonTip, clickListener},
                null,
                changeQuickRedirect,
                true,
                11742,
                new Class[]{Activity.class, float.class, Integer.TYPE, Integer.TYPE, CharSequence.class, BaseSelectionAdapter.class, Integer.TYPE, IValueSelectorListener.class, String.class, View.OnClickListener.class},
                Void.TYPE).isSupported) {
            return;
        }

        // A finishing activity gets no popup and no callback.
        if (context.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.ih_hotel_window_bottom_singlecheck_roundcorner, null);
        ViewGroup container = (ViewGroup) view.findViewById(R.id.content_container);
        View contentView = LayoutInflater.from(context).inflate(contentResId, null);
        final PopupWindow popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 底部选择列表
        final GridView pop_listView = (GridView) contentView.findViewById(R.id.popup_bottom_singlecheck_grid);
        // Single choice mode makes the grid keep one checked position, which the delayed callback
        // reads back instead of using the click position.
        pop_listView.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        pop_listView.setAdapter(adapter);
        // Any negative selectedPosition falls back to cell 0, so the grid always opens with one
        // cell checked and scrolled to: -1 checks cell 0, 3 checks cell 3. The adapter gets the
        // same index so its selection matches the grid's checked cell.
        if (selectedPosition > -1) {
            pop_listView.setItemChecked(selectedPosition, true);
            pop_listView.setSelection(selectedPosition);
            adapter.setSelection(selectedPosition);
        } else {
            pop_listView.setItemChecked(0, true);
            pop_listView.setSelection(0);
            adapter.setSelection(0);
        }

        final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(rowId)}, this, changeQuickRedirect, false, 11757, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // The adapter's selection is updated and redrawn before the delayed dismissal, so
                // the new cell is marked while the window is still visible.
                adapter.setSelection(position);
                adapter.notifyDataSetChanged();
                // The Handler binds to the calling thread's looper, the UI thread for item clicks.
                // After 100 ms the window is dismissed first, then listener gets the grid's
                // checked position, which single choice mode set to the clicked cell before this
                // handler ran. A second tap within those 100 ms posts another runnable; dismissal
                // is then skipped by isShowing, but listener is called again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11758, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(context, popwindow);
                        if (listener != null) {
                            listener.onValueSelected(id, pop_listView.getCheckedItemPosition());
                        }
                    }
                }, 100);
                NBSActionInstrumentation.onItemClickExit();
            }
        };

        pop_listView.setOnItemClickListener(onItemClickListener);
        // The tip container is optional in the content layout: when present its visibility is
        // switched, otherwise the tip text view's own visibility is.
        final LinearLayout popupButtonTipContainer = (LinearLayout) contentView.
                findViewById(R.id.popup_bottom_singlecheck_tip_container);
        final TextView popupButtonTipTextView = (TextView) contentView
                .findViewById(R.id.popup_bottom_singlecheck_tip);
        // A null or empty popupButtonTip hides the tip. With a tip but no clickListener, the
        // button shows its text and has no click handler.
        if (StringUtils.isNotEmpty(popupButtonTip)) {
            if(null != popupButtonTipContainer){
                popupButtonTipContainer.setVisibility(View.VISIBLE);
            } else{
                popupButtonTipTextView.setVisibility(View.VISIBLE);
            }
            popupButtonTipTextView.setText(popupButtonTip);
            if (clickListener != null) {
                // The tip button dismisses at once without the slide-down, then forwards the same
                // view to clickListener.
                popupButtonTipTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11759, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        dismissPopup(context, popwindow);
                        clickListener.onClick(view);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            if(null != popupButtonTipContainer){
                popupButtonTipContainer.setVisibility(View.GONE);
            } else{
                popupButtonTipTextView.setVisibility(View.GONE);
            }
        }

        // Here the content joins content_container before the window is shown, so it is laid out
        // with the first frame.
        container.addView(contentView);

        popwindow.setClippingEnabled(false);
        popwindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popwindow.setBackgroundDrawable(new ColorDrawable(POPUP_BACKGROUND_COLOR));
        popwindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        final MaxHeightLinearLayout pop_contentLayout = (MaxHeightLinearLayout) view.findViewById(R.id.pop_content);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in);
        pop_contentLayout.startAnimation(anim);
        if (heightPresent > 0) {
            pop_contentLayout.setMinimumHeight((int) (getScreenHeight(context) * heightPresent));
        }

        // The close view is always visible here and closes through the slide-down, dismissing the
        // window in onAnimationEnd.
        final View closeView = view.findViewById(R.id.hotel_popup_center_close);
        closeView.setVisibility(View.VISIBLE);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11760, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11761, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(context, popwindow);
                    }
                });
                pop_contentLayout.startAnimation(anim);
                NBSActionInstrumentation.onClickEventExit();

            }
        });

        // title must be non-null because toString is called on it; an empty title leaves the
        // layout's own title text in place.
        TextView popContentTitleTextView = (TextView) view.findViewById(R.id.hotel_popup_center_title);
        if (null != popContentTitleTextView) {
            if (StringUtils.isNotEmpty(title.toString())) {
                popContentTitleTextView.setText(title);
            }
        }

        // A tap handled by the root view closes the grid the same way as the close view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11762, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11763, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(context, popwindow);
                    }
                });
                pop_contentLayout.startAnimation(anim);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * @param context
     * @param heightPresent  最小高度占屏幕的比例
     * @param listener       选择某个节点的回调
     * @param popupButtonTip 节点下方按钮文字 传null时按钮不显示
     * @param clickListener  不需要时传null
     */
    public static final void showListSelectorPopup(final Activity context,
            float heightPresent,
            final int id,
            CharSequence title,
            final BaseAdapter adapter,
            int selectedPosition,
            final IValueSelectorListener listener,
            String popupButtonTip,
            final View.OnClickListener clickListener) {
        // Same as showListSelectorPopupWithClose with the close view shown.
        if (PatchProxy
                .proxy(new Object[] { context, new Float(heightPresent), new Integer(id), title, adapter, new Integer(selectedPosition), listener, popupButtonTip, clickListener }, null, changeQuickRedirect, true, 11743, new Class[] { Activity.class, float.class, Integer.TYPE, CharSequence.class, BaseAdapter.class, Integer.TYPE, IValueSelectorListener.class, String.class, View.OnClickListener.class }, Void.TYPE)
                .isSupported) {
            return;
        }

        HotelPopupWindowUtil.showListSelectorPopupWithClose(context, heightPresent, id, title, adapter, selectedPosition, listener, popupButtonTip, true, clickListener);
    }

    /**
     * @param context
     * @param heightPresent  最小高度占屏幕的比例
     * @param listener       选择某个节点的回调
     * @param popupButtonTip 节点下方按钮文字 传null时按钮不显示
     * @param clickListener  不需要时传null
     */
    public static final void showListSelectorPopupWithClose(final Activity context,
            float heightPresent,
            final int id,
            CharSequence title,
            final BaseAdapter adapter,
            int selectedPosition,
            final IValueSelectorListener listener,
            String popupButtonTip,
            boolean sHasCloseBtn,
            final View.OnClickListener clickListener) {
        // Shows a single-choice list using its own complete layout rather than the shared frame,
        // so contentView is both the window content and the root that closes on tap. A null or
        // finishing activity makes the call do nothing. sHasCloseBtn only decides whether the
        // close view is visible.
        if (PatchProxy
                .proxy(new Object[] { context, new Float(heightPresent), new Integer(id), title, adapter, new Integer(selectedPosition), listener, popupButtonTip, new Byte(sHasCloseBtn ? (byte) 1 : (byte) 0), clickListener }, null, changeQuickRedirect, true, 11744, new Class[] { Activity.class, float.class, Integer.TYPE, CharSequence.class, BaseAdapter.class, Integer.TYPE, IValueSelectorListener.class, String.class, Boolean.TYPE, View.OnClickListener.class }, Void.TYPE)
                .isSupported) {
            return;
        }
        if (null != context && !context.isFinishing()) {
            // This layout must hold the list, tip container, tip text, divider, pop_content and
            // close view, all used without null checks; only the title view is checked for null.
            View contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_window_bottom_singlestringcheck_roundcorner, null);
            final ListView pop_listView = (ListView) contentView.findViewById(R.id.popup_bottom_singlecheck__list);
            pop_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            pop_listView.setAdapter(adapter);
            // A selectedPosition of -1 leaves no row checked and the list at its first row.
            // Otherwise the list scrolls so the chosen row sits two rows below the top where
            // possible: 5 scrolls to row 3, while 0, 1 or 2 scroll to row 0.
            if (-1 != selectedPosition) {
                if (selectedPosition > 2) {
                    pop_listView.setSelection(selectedPosition - 2);
                } else {
                    pop_listView.setSelection(0);

                }
                // Positive values check that row and all others check row 0; so 0 checks row 0,
                // and a value below -1 such as -2 passes the -1 test, scrolls to row 0 and checks
                // row 0.
                if (selectedPosition > 0) {
                    pop_listView.setItemChecked(selectedPosition, true);
                } else {
                    pop_listView.setItemChecked(0, true);
                }
            }

            
            // Created before the item listener so the delayed runnable and the close handlers can
            // capture it; it is shown further down.
            final PopupWindow popwindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            
            // Unlike the grid, the adapter is not told of the pick. After 100 ms the window is
            // dismissed and listener receives id with the list's checked position; a repeat tap
            // inside that delay calls listener again.
            pop_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long rowId) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(rowId)}, this, changeQuickRedirect, false, 11764, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11765, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            dismissPopup(context, popwindow);
                            if (listener != null) {
                                listener.onValueSelected(id, pop_listView.getCheckedItemPosition());
                            }
                        }
                    }, 100);
                    NBSActionInstrumentation.onItemClickExit();
                }
            });

            // A non-empty tip makes the container, divider and text view visible together; with no
            // tip they keep whatever visibility the layout gives them.
            if (StringUtils.isNotEmpty(popupButtonTip)) {
                final TextView popupButtonTipTextView = (TextView) contentView.findViewById(R.id.popup_bottom_singlecheck_tip);
                contentView.findViewById(R.id.popup_bottom_singlecheck_tip_container).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.popup_bottom_tip_divider).setVisibility(View.VISIBLE);
                popupButtonTipTextView.setVisibility(View.VISIBLE);
                popupButtonTipTextView.setText(popupButtonTip);
                if (clickListener != null) {
                    // The tip button dismisses at once without the slide-down, then forwards the
                    // click to clickListener; with no clickListener the button has no handler.
                    popupButtonTipTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11766, new Class[]{View.class}, Void.TYPE).isSupported) {
                                NBSActionInstrumentation.onClickEventExit();
                                return;
                            }
                            dismissPopup(context, popwindow);
                            clickListener.onClick(view);
                            NBSActionInstrumentation.onClickEventExit();
                        }
                    });
                }
            }
            
            popwindow.setClippingEnabled(false);
            popwindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
            popwindow.setBackgroundDrawable(new ColorDrawable(POPUP_BACKGROUND_COLOR));
            popwindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

            // Content slides up and gets the minimum height from heightPresent the same way as in
            // the other panels, e.g. 0.4 on a 2000-pixel display gives 800 pixels.
            final MaxHeightLinearLayout pop_contentLayout = (MaxHeightLinearLayout) contentView.findViewById(R.id.pop_content);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in);
            pop_contentLayout.startAnimation(anim);
            if (heightPresent > 0) {
                pop_contentLayout.setMinimumHeight((int) (getScreenHeight(context) * heightPresent));
            }
            final View closeView = contentView.findViewById(R.id.hotel_popup_center_close);
            // When sHasCloseBtn is false the close view is hidden with GONE but its listener below
            // is still attached.
            closeView.setVisibility(sHasCloseBtn ? View.VISIBLE : View.GONE);
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    NBSActionInstrumentation.onClickEventEnter(paramView, this);
                    if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11767, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11768, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismissPopup(context, popwindow);
                        }
                    });
                    pop_contentLayout.startAnimation(anim);
                    NBSActionInstrumentation.onClickEventExit();

                }
            });

            TextView popContentTitleTextView = (TextView) contentView
                    .findViewById(R.id.hotel_popup_center_title);
            if (null != popContentTitleTextView) {
                // title must be non-null because toString is called on it; an empty title keeps
                // the layout's title text.
                if (StringUtils.isNotEmpty(title.toString())) {
                    popContentTitleTextView.setText(title);
                }
            }

            // Because contentView is the whole window content, a tap handled by it closes the list
            // through the slide-down.
            contentView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    NBSActionInstrumentation.onClickEventEnter(paramView, this);
                    if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11748, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11749, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismissPopup(context, popwindow);
                        }
                    });
                    pop_contentLayout.startAnimation(anim);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 显示popwin
     *
     * @param context
     * @param heightPresent 最小高度占屏幕的比例
     * @param type          关闭时埋点所用的类型
     */
    public static final void showCenterPopup(final Activity context,
            final float heightPresent,
            final int contentViewResId,
            String title,
            BaseAdapter adapter,
            final int closeBtnViewResId,
            final String ...type) {

        // Shows a plain list panel in a caller-chosen layout that must hold
        // hotel_popup_center_content as a ListView and pop_content; it only displays the adapter
        // and closes, with no selection callback. When type has entries, only type[0] is sent to
        // trackPopupClose on closing.
        if (PatchProxy.proxy(new Object[]{context, new Float(heightPresent), new Integer(contentViewResId), title, adapter, new Integer(closeBtnViewResId), type}, null, changeQuickRedirect, true, 11741, new Class[]{Activity.class, float.class, Integer.TYPE, String.class, BaseAdapter.class, Integer.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A finishing activity gets no popup.
        if (context.isFinishing()) {
            return;
        }
        // The inflated layout is the whole window content, so the root click listener below covers
        // it.
        View view = LayoutInflater.from(context).inflate(contentViewResId, null);
        ListView listView = (ListView) view.findViewById(R.id.hotel_popup_center_content);
        listView.setAdapter(adapter);
        final PopupWindow popwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popwindow.setClippingEnabled(false);
        popwindow.setAnimationStyle(R.style.ih_popoutwindow_animation);
        popwindow.setBackgroundDrawable(new ColorDrawable(POPUP_BACKGROUND_COLOR));
        popwindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, -1, -1);

        final MaxHeightLinearLayout pop_contentLayout = (MaxHeightLinearLayout) view
                .findViewById(R.id.pop_content);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in);
        pop_contentLayout.startAnimation(anim);
        if (heightPresent > 0) {
            pop_contentLayout.setMinimumHeight((int) (getScreenHeight(context) * heightPresent));
        }
        // A closeBtnViewResId of 0 or below wires no close view; a positive id must exist in the
        // layout, since the view is used without a null check.
        if (closeBtnViewResId > 0) {
            final View closeView = view.findViewById(closeBtnViewResId);
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View paramView) {
                    NBSActionInstrumentation.onClickEventEnter(paramView, this);
                    if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11746, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // The close view tracks for any activity type and passes null where the root
                    // tap passes order submit params; tracking happens before the slide-down
                    // starts.
                    if (type != null && type.length > 0) {
                        HotelOrderUpgradeRoomTrackTool.INSTANCE.trackPopupClose(context, null, type[0]);
                    }
                    // The window is dismissed only when the slide-down ends, so the panel is seen
                    // leaving.
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11747, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            dismissPopup(context, popwindow);
                        }
                    });
                    pop_contentLayout.startAnimation(anim);
                    NBSActionInstrumentation.onClickEventExit();

                }
            });
        }

        TextView popContentTitleTextView = (TextView) view
                .findViewById(R.id.hotel_popup_center_title);
        if (null != popContentTitleTextView) {
            // An empty title leaves the layout's title text in place.
            if (StringUtils.isNotEmpty(title)) {
                popContentTitleTextView.setText(title);
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                NBSActionInstrumentation.onClickEventEnter(paramView, this);
                if (PatchProxy.proxy(new Object[]{paramView}, this, changeQuickRedirect, false, 11755, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Tracking on a root tap needs both a type and a HotelOrderActivity context, whose
                // submit params are sent along; other activities close without tracking.
                if (type != null && type.length > 0 && context instanceof HotelOrderActivity) {
                    HotelOrderUpgradeRoomTrackTool.INSTANCE.trackPopupClose(context, ((HotelOrderActivity) context).getHotelOrderSumitParam(), type[0]);
                }
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 11756, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        dismissPopup(context, popwindow);
                    }
                });
                pop_contentLayout.startAnimation(anim);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
    }

    /**
     * 显示popwin
     *
     * @param context
     * @param heightPresent 最小高度占屏幕的比例
     */
    public static final void showBottomPopup(final Activity context,
            float heightPresent,
            String title,
            BaseAdapter adapter,
            String ...type) {
        // Delegates to showCenterPopup with the rounded bottom layout and its close view id, so
        // the close view is always wired; type is forwarded unchanged for close tracking.
        if (PatchProxy
                .proxy(new Object[] { context, new Float(heightPresent), title, adapter, type }, null, changeQuickRedirect, true, 11740, new Class[] { Activity.class, float.class, String.class, BaseAdapter.class, String[].class }, Void.TYPE)
                .isSupported) {
            return;
        }
        // Repeats the finishing check that showCenterPopup also makes, returning before the
        // delegation.
        if (context.isFinishing()) {
            return;
        }
        HotelPopupWindowUtil.showCenterPopup(context, heightPresent, R.layout.ih_hotel_window_bottom_roundcorner2, title,
                adapter, R.id.hotel_popup_center_close,type);
    }

    /**
     * 显示popwin
     *
     * @param context
     */
    public static final void showBottomPopupDefault(final Activity context,
            String title,
            BaseAdapter adapter,
            String ...type) {
        // Same as showBottomPopup with heightPresent fixed at 0.6: on a 2000-pixel display the
        // panel's minimum height becomes 1200 pixels.
        if (PatchProxy
                .proxy(new Object[] { context, title, adapter, type }, null, changeQuickRedirect, true, 11739, new Class[] { Activity.class, String.class, BaseAdapter.class, String[].class }, Void.TYPE)
                .isSupported) {
            return;
        }
        if (context.isFinishing()) {
            return;
        }
        HotelPopupWindowUtil.showCenterPopup(context, 0.6f, R.layout.ih_hotel_window_bottom_roundcorner2, title,
                adapter, R.id.hotel_popup_center_close,type);
    }
}
