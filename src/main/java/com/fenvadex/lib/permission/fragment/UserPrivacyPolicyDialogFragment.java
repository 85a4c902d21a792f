/*
 * Shows a non-cancelable privacy-policy consent dialog and records the user's choice. The layout
 * supplies the texts. initView finds the views, wires both buttons to onClick, fills the rule list
 * from a string array, and turns two bracketed titles in the agree text into blue links that open
 * a web page through URLBridge. Pressing no routes to logout, turns guest mode on and calls
 * IActions.onCancel; pressing yes turns guest mode off, records consent and calls onConfirm, and
 * both then dismiss. Most methods first offer the call to PatchProxy and return early when a patch
 * reports it handled it.
 */
package com.fenvadex.lib.permission.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.base.dialog.BaseDialogFragment;
import com.velralio.base.interfaces.IActions;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.flyco.roundview.RoundTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.permission.R;
import com.qualerel.urlroute.URLBridge;

/**
 * 个人信息保护政策条款
 */
@NBSInstrumented
public class UserPrivacyPolicyDialogFragment extends BaseDialogFragment {
    private static final String TAG = "UserPrivacyPolicyDialogFragment";
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; each anonymous span
     * declares its own field of the same name for its own calls.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinearLayout ruleLayout;
    private TextView userPrivacyPolicyTopTv;
    private TextView agreeTv;
    private RoundTextView tvBtnNo;
    private static final String H5_URL_PRIVACY_POLICY = "https://app.example/#/privacyPolicy";
    private static final String H5_URL_SERVERICE_AGREEMENT = "https://app.example/#/serviceOrder";
    /**
     * Callback set through setActions; it may stay null, so onClick checks it before calling
     * onCancel or onConfirm.
     */
    private IActions actions;

    public static UserPrivacyPolicyDialogFragment newInstance(IActions actions) {
        // Static methods pass null as the target and true as the static flag; when isSupported is
        // set, the patch's result is cast and returned instead of building a fragment.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{actions}, null, changeQuickRedirect, true, 7211, new Class[]{IActions.class}, UserPrivacyPolicyDialogFragment.class);
        if (result.isSupported) {
            return (UserPrivacyPolicyDialogFragment) result.result;
        }
        UserPrivacyPolicyDialogFragment fragment = new UserPrivacyPolicyDialogFragment();
        // Not cancelable, so back presses and outside touches do not close the dialog; it closes
        // only through the yes or no buttons.
        fragment.setCancelable(false);
        fragment.setActions(actions);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_fragment_user_privacy_policy;
    }

    @Override
    public void initDataAndView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 7212, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // All view setup lives in initView; this override only adds its own patch check before
        // delegating.
        initView(rootView);
    }

    private void initView(View rootView) {
        if (PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 7213, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ruleLayout = rootView.findViewById(R.id.ll_rule_layout);
        userPrivacyPolicyTopTv = rootView.findViewById(R.id.user_privacy_policy_top_tv);
        agreeTv = rootView.findViewById(R.id.tv_agree);
        tvBtnNo = rootView.findViewById(R.id.tv_btn_no);
        tvBtnNo.setOnClickListener(this);
        rootView.findViewById(R.id.tv_btn_yes).setOnClickListener(this);
        // Runs after findViewById because both helpers use views found above, and initLinkedText
        // reads the agree text the layout already put in agreeTv.
        initRuleLayout();
        initLinkedText();
    }

    private void initLinkedText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7214, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String agreeStr = agreeTv.getText().toString();
        // 使TextView的链接生效
        agreeTv.setMovementMethod(LinkMovementMethod.getInstance());
        // indexOf returns -1 when a title is missing from the layout text, and the matching span
        // is then skipped, leaving that part as plain text.
        int priIndexStart = agreeStr.indexOf("《用户隐私政策》");
        int authorizeStart = agreeStr.indexOf("《服务协议》");
        SpannableStringBuilder builder = new SpannableStringBuilder(agreeStr);
        if (priIndexStart >= 0) {
            ClickableSpan accountClickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    // Every return path below calls onClickEventExit, so each enter is paired with
                    // an exit; a new early return must keep that pairing.
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 7222, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // When the base class's isWindowLocked reports true, the tap is dropped and no
                    // page opens.
                    if (isWindowLocked()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    gotoWebViewPage(H5_URL_PRIVACY_POLICY, "", true);
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7223, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Opaque blue link color, with the default ClickableSpan underline turned off.
                    ds.setColor(0xff4499FF);
                    ds.setUnderlineText(false);
                }
            };
            // The end offset is fixed at 8, the character count of 《用户隐私政策》 including both
            // brackets; if the found title starts at index 10, the span covers indices 10 to 17.
            builder.setSpan(accountClickableSpan, priIndexStart, priIndexStart + 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (authorizeStart >= 0) {
            ClickableSpan phoneClickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 7224, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (isWindowLocked()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    gotoWebViewPage(H5_URL_SERVERICE_AGREEMENT, "", true);
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7225, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ds.setColor(0xff4499FF);
                    ds.setUnderlineText(false);
                }
            };
            // Fixed length 6 matches 《服务协议》 with its brackets; changing either title text requires
            // changing these offsets too.
            builder.setSpan(phoneClickableSpan, authorizeStart, authorizeStart + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replacing the text with the builder is what puts the spans on screen; without it the
        // links exist only in the builder.
        agreeTv.setText(builder);
    }

    private void initRuleLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each entry of the string array becomes one TextView appended to ruleLayout, so an empty
        // array adds nothing, and a second run would add the rows again.
        String[] rule = getResources().getStringArray(R.array.user_privacy_policy_rule);
        for (String str : rule) {
            TextView textView = new TextView(getActivity());
            textView.setText(str);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            textView.setTextColor(0xff333333);
            textView.setIncludeFontPadding(false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Six dp converted to pixels for the current display gives each row the same gap above
            // it.
            layoutParams.topMargin = DensityUtil.dipToPx(getActivity(), 6f);
            textView.setLayoutParams(layoutParams);
            ruleLayout.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7217, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The same window-lock check as the link spans guards both buttons against handling the
        // tap.
        if (isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        // Declining routes to the account logout page first, then sets guest mode, notifies the
        // callback, and dismisses with state loss allowed so it cannot throw after state is saved.
        if (id == R.id.tv_btn_no) {
            //不同意，退出登录
            URLBridge.createInnerRouter("account", "logout").routeFromContext(v.getContext());
            BaseAppInfoUtil.setGuestMode(true);
            if (actions != null) {
                actions.onCancel();
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_btn_yes) {
            //同意
            BaseAppInfoUtil.setGuestMode(false);
            // Consent is stored through BaseAppInfoUtil before onConfirm runs, so the callback
            // already sees the saved state.
            saveAgreeToLocal();
            if (actions != null) {
                actions.onConfirm();
            }
            dismissAllowingStateLoss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void gotoWebViewPage(String url, String title, boolean isNeedHead) {
        // The boolean travels to PatchProxy boxed as a Byte, 1 for true and 0 for false, alongside
        // its declared boolean.class.
        if (PatchProxy.proxy(new Object[]{url, title, new Byte(isNeedHead ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7221, new Class[]{String.class, String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty url ends the call without routing; the links here always pass a fixed
            // address.
            if (TextUtils.isEmpty(url)) return;
            Bundle bundle = new Bundle();
            // The title key is left out when the title is empty, which is the case for both link
            // spans since they pass an empty string.
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("title", title);
            }
            bundle.putBoolean("isNeedHead", isNeedHead);
            bundle.putString("url", url);
            // Every page opened from this dialog carries the PrivacyPolicy flag set to true, along
            // with the url and the header flag.
            bundle.putBoolean("PrivacyPolicy", true);
            URLBridge.createInnerRouter("web", "main")
                    .putExtras(bundle).routeFromContext(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the first occurrence of the bold string resource bold inside the top text, drawing the
     * rest in the normal typeface set on the TextView.
     */
    private void initLinkedDialogText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7215, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String agreeStr = userPrivacyPolicyTopTv.getText().toString();
        //使TextView的链接生效
        userPrivacyPolicyTopTv.setMovementMethod(LinkMovementMethod.getInstance());
        // 创建一个字体样式（Typeface）对象，用于设置文本的字体样式
        Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        // 设置TextView的字体样式为指定的字体
        userPrivacyPolicyTopTv.setTypeface(typeface);
        String boldText = getString(R.string.user_privacy_policy_visitor_agree_bold);
        int priIndexStart = agreeStr.indexOf(boldText);
        SpannableStringBuilder builder = new SpannableStringBuilder(agreeStr);
        if (priIndexStart >= 0) {
            ClickableSpan accountClickableSpan = new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                // The span exists only for its bold drawing; a click does nothing but the
                // instrumentation enter and exit.
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    NBSActionInstrumentation.onClickEventExit();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 7226, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                    ds.setTypeface(typeface);
                }
            };
            // The end offset comes from the resource string's length, so unlike the fixed offsets
            // above it follows any change to that text.
            builder.setSpan(accountClickableSpan, priIndexStart, priIndexStart + boldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        userPrivacyPolicyTopTv.setText(builder);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7218, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams p = window.getAttributes();
            p.gravity = Gravity.CENTER;
            // The window width is 80 percent of the screen width: on a 1080-pixel-wide display
            // that is 864 pixels, while the height wraps the content.
            p.width = (int) (dm.widthPixels * 0.8);
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(p);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The decor view gets top and bottom padding of 20 percent of the screen height each,
            // 468 pixels on a 2340-pixel-tall screen, which keeps the dialog content away from the
            // screen edges.
            window.getDecorView().setPadding(0, (int) (dm.heightPixels * 0.2), 0, (int) (dm.heightPixels * 0.2));
        }
    }

    /**
     * Static check callers can use before showing the dialog; the answer comes straight from
     * BaseAppInfoUtil.isPrivacyPolicyUpdated unless a patch supplies it.
     */
    public static boolean isNeedShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7219, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return BaseAppInfoUtil.isPrivacyPolicyUpdated();
    }

    private void saveAgreeToLocal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called only from the yes branch of onClick, so the record is written only when the user
        // agrees.
        BaseAppInfoUtil.recordLaunchPrivacy();
    }

    public void setActions(IActions actions) {
        this.actions = actions;
    }
}
