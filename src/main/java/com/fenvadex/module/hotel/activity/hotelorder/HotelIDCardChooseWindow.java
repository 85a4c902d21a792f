/*
 * Popup that lets the user pick one identity document type from a list. The constructor inflates a
 * full-screen, transparent layout and wires the root view and the close button to dismissWindow;
 * setData then fills the list, and showCostWindow shows it with a slide-up animation. Picking an
 * item makes it the only checked CertificateType and closes the window with a slide-down
 * animation. The listener is notified only when the choice moved from one valid position to
 * another. The Context passed in must be an Activity, since the show and dismiss paths cast it.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velralio.android.hotelcontainer.utils.OsUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.adapter.CertificateTypeAdapter;
import com.fenvadex.module.hotel.entity.CertificateType;
import com.fenvadex.module.hotel.interfaces.onCertificateWindowDismissListener;

import java.util.List;

public class HotelIDCardChooseWindow extends PopupWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View bookInfoContainer;
    private final Context context;
    /**
     * The same list is handed to the adapter, and the isChecked flags are set on its elements in
     * place, so whoever passed the list to setData can read the choice from it.
     */
    public List<CertificateType> certificateTypes;
    private ListView mListView;
    private final View rootView;
    /**
     * Called only when the selected type changes, not on every dismissal.
     */
    public onCertificateWindowDismissListener onCertificateWindowDismissListener;

    public HotelIDCardChooseWindow(final Context context, boolean isGlobal) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.ih_hotel_fillin_id_card_choose_popwindow, null);
        this.setContentView(rootView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Color 0 is fully transparent, so the window itself draws nothing behind the inflated
        // layout.
        this.setBackgroundDrawable(new ColorDrawable(0));
        rootView.setFocusable(true);
        // initView must run here because setData and the show and dismiss methods use the
        // mListView and bookInfoContainer it looks up.
        initView();
    }

    private void initListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves any earlier adapter and click listener in place.
        if (certificateTypes != null && !certificateTypes.isEmpty()) {
            final CertificateTypeAdapter certificateTypeAdapter = new CertificateTypeAdapter(certificateTypes, context);
            mListView.setAdapter(certificateTypeAdapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Every return path calls the matching exit method so the instrumentation's
                    // enter and exit calls stay paired.
                    NBSActionInstrumentation.onItemClickEnter(view, position, this);
                    if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 9381, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onItemClickExit();
                        return;
                    }
                    // Example: with position 1 selected, tapping 3 sets documentTypeChanged;
                    // tapping 1 again, or any tap while the adapter reports INVALID_POSITION, does
                    // not.
                    int lastSelectedPos = certificateTypeAdapter.getSelectedPos();
                    boolean documentTypeChanged = false;
                    if (lastSelectedPos != AdapterView.INVALID_POSITION && position != lastSelectedPos) {
                        documentTypeChanged = true;
                    }
                    CertificateType certificateType = certificateTypes.get(position);

                    // All flags are cleared first, so exactly one element is checked after the
                    // tap, even if several were checked before.
                    for (CertificateType info : certificateTypes) {
                        info.isChecked = false;
                    }

                    certificateType.isChecked = true;
                    certificateTypeAdapter.notifyDataSetChanged();
                    // The listener below runs right after the close animation starts, not after
                    // the window is actually gone.
                    dismissWindow();
                    if (onCertificateWindowDismissListener != null && documentTypeChanged) {
                        onCertificateWindowDismissListener.onCertificateWindowDismiss();
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            });
        }

    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bookInfoContainer = rootView.findViewById(R.id.hotel_fillin_id_card_choose_container);
        mListView = rootView.findViewById(R.id.hotel_fillin_id_card_choose_lv);
        // A tap on the root view and a tap on the close button below both go through the animated
        // dismissWindow.
        rootView.findViewById(R.id.hotel_fillin_id_card_choose_root).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9379, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissWindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        rootView.findViewById(R.id.hotel_fillin_id_card_choose_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9380, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                dismissWindow();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void showWindowAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9374, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // setAnimation only attaches the animation, which plays when the container is next drawn,
        // after showAtLocation in showCostWindow.
        bookInfoContainer.setAnimation(AnimationUtils.loadAnimation(context, R.anim.hc_slide_up_in));
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The window is dismissed even while the activity is finishing, so it does not stay
        // attached to it.
        if (this.isShowing()) {
            super.dismiss();
        }
    }

    public void dismissWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9377, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when context is null, the activity is finishing or the window is not
        // showing; otherwise the window is dismissed only once the slide-down animation ends.
        if (context != null && !((Activity) context).isFinishing()) {
            if (!this.isShowing()) {
                return;
            }

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.hc_slide_down_out);
            bookInfoContainer.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationStart(Animation animation) {

                }

                // dismiss() checks isShowing itself, so this end callback does nothing more if the
                // window was already closed another way.
                public void onAnimationEnd(Animation animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9382, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HotelIDCardChooseWindow.this.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Must be called after construction and before the user picks; each call with a non-empty list
     * builds a new adapter and click listener.
     */
    public void setData(List<CertificateType> certificateTypes) {
        if (PatchProxy.proxy(new Object[]{certificateTypes}, this, changeQuickRedirect, false, 9375, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.certificateTypes = certificateTypes;
        initListView();
    }

    public void setOnCertificateWindowDismissListener(onCertificateWindowDismissListener onCertificateWindowDismissListener) {
        this.onCertificateWindowDismissListener = onCertificateWindowDismissListener;
    }

    public void showCostWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same guard as dismissWindow; returning when already showing keeps a repeat call from
        // replaying the slide-up animation.
        if (context != null && !((Activity) context).isFinishing()) {
            if (this.isShowing()) {
                return;
            }

            // Anchored at the bottom of the activity's decor view, with a y offset of the
            // navigation bar height so the content sits above that bar.
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, -1, OsUtils.getNavigationBarHeight((Activity) context));
            showWindowAnim();
        }
    }
}
