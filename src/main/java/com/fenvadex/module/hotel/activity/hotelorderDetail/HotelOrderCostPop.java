/*
 * Shows a payment cost breakdown in a full-width popup window that slides up when shown and slides
 * down before closing. setCostData fills an optional HTML tip and hands the data to the embedded
 * HotelOrderCostView. showCostWindow places the window and starts the slide-in. Tapping the root
 * or close view runs dismissWindow, whose slide-out ends in dismiss. Showing and animated closing
 * do nothing while the activity is finishing, or when the window is already in the wanted state.
 * The context is cast to Activity, so it must be one.
 */
package com.fenvadex.module.hotel.activity.hotelorderDetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.entity.GetPaymentDetailTextResp;
import com.fenvadex.module.hotel.utils.StringUtils;

public class HotelOrderCostPop extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;
    private final View contentView;
    private View popContainer;
    private TextView tipText;
    private LinearLayout tipLayout;
    private HotelOrderCostView costView;

    /**
     * An mHeight of 0 means wrap the content; any other value, including negative layout
     * constants, is passed to setHeight as is.
     */
    public HotelOrderCostPop(Context context, int mHeight) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.ih_hotel_order_cost_pop, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        if (mHeight != 0) {
            setHeight(mHeight);
        } else {
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A fully transparent drawable (alpha 0) keeps the window frame invisible, so only the
        // inflated layout is seen.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        contentView.setFocusable(true);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Views are looked up once here. setCostData and both animations use these fields, so they
        // stay null if the inflated layout lacks the ids.
        popContainer = contentView.findViewById(R.id.hotel_order_cost_pop_container);
        costView = contentView.findViewById(R.id.hotel_order_cost_pop_base_view);
        tipText = contentView.findViewById(R.id.hotel_order_cost_pop_tip_des);
        tipLayout = contentView.findViewById(R.id.hotel_order_cost_pop_tip_layout);

        // A tap on the root view goes through the animated dismissWindow rather than closing at
        // once, the same as a tap on the close view.
        contentView.findViewById(R.id.hotel_order_cost_pop_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                // Each click is bracketed by the instrumentation agent's enter and exit calls.
                // Exit is also called on the early-return path, so every enter is matched.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10690, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissWindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        contentView.findViewById(R.id.hotel_order_cost_pop_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10691, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissWindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showWindowAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in);
        // setAnimation only attaches the animation. With no start time set, it begins on the
        // container's first draw after showAtLocation.
        popContainer.setAnimation(animation);
    }

    @Override
    public void dismiss() {
        // The window is dismissed even while the activity is finishing, so it does not outlive
        // the activity. This also covers the call from the animation end.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10689, new Class[0], Void.TYPE).isSupported || context == null) {
            return;
        }

        super.dismiss();
    }

    public void dismissWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike dismiss, the animated path is skipped entirely while the activity is finishing,
        // and also when the window is not showing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        // The listener is attached right after startAnimation. This still works because the
        // animation runs on later frames, and onAnimationEnd closes the window only once the
        // slide-out has finished.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
        popContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10692, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setCostData(GetPaymentDetailTextResp data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 10687, new Class[]{GetPaymentDetailTextResp.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null response leaves the previous tip and cost rows in place.
        if (data == null) {
            return;
        }
        String tip = data.getCheckTip();
        // The tip is parsed as HTML, so its markup shows formatted; an empty or null tip hides the
        // whole tip layout.
        if (!StringUtils.isEmpty(tip)) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText(Html.fromHtml(tip));
        } else {
            tipLayout.setVisibility(View.GONE);
        }
        costView.showCostInfo(data);
    }

    /**
     * Shows the window over root's window at the given gravity and offset, then attaches the
     * slide-up animation. A call while the window is already showing is ignored, so the animation
     * is not restarted.
     */
    public void showCostWindow(View root, int gravity, int x, int y) {
        if (PatchProxy.proxy(new Object[]{root, new Integer(gravity), new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 10685, new Class[]{View.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        showAtLocation(root, gravity, x, y);
        showWindowAnim();
    }
}
