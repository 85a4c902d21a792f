/*
 * Shows a two-button confirmation screen whose text and button actions depend on the dialogType
 * extra. onCreate inflates the layout, initView binds and reveals the views, initBundle copies the
 * intent extras into fields, and then initCheckMobile or initSocialLogin fills in the text and
 * click listeners. Each click records a tracking event and then finishes the screen; depending on
 * the button it may first route an account logout, save and broadcast new login data through
 * login, or open redirectUrl through jumpURL. Each method body runs only when the PatchProxy.proxy
 * result reports isSupported as false.
 */
package com.qualerel.android.module.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

@NBSInstrumented
public class AccountDialogActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private TextView mContentText;
    private ViewGroup mButtonContainer;
    private ViewGroup mViewContainer;
    private Button mLeftButton;
    private Button mRightButton;
    /**
     * Set only by initBundle from the intent extras; stays null when the extras or the key are
     * absent.
     */
    private String dialogType;
    private String redirectUrl;
    private LoginData loginData;
    /**
     * initBundle and onCreate use string literals with the same values as these keys rather than
     * the constants, so a renamed constant must be matched there by hand.
     */
    public static final String REDIRECT_URL = "redirectUrl";
    public static final String DIALOG_TYPE = "dialogType";
    public static final String CHECK_MOBILE = "checkMobile";
    public static final String SOCIAL_LOGIN = "socialLogin";
    public static final String LOGIN_DATA = "loginData";

    public AccountDialogActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // When the proxy result reports isSupported, this whole block is skipped, including
        // super.onCreate and setContentView.
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18480, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.account_dialog_activity);
            // initView must run before either init branch, because those branches write into
            // mContentText and the buttons it looks up.
            this.initView();
            this.initBundle();
            // TextUtils.equals tolerates a null dialogType, so a missing or unknown type matches
            // neither branch and the buttons keep whatever text the layout gives them, with no
            // click listeners.
            if (TextUtils.equals(this.dialogType, "checkMobile")) {
                this.initCheckMobile();
            } else if (TextUtils.equals(this.dialogType, "socialLogin")) {
                this.initSocialLogin();
            }

        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18481, new Class[0], Void.TYPE).isSupported) {
            this.mContentText = (TextView)this.findViewById(com.qualerel.widget.R.id.tcw__dialog_content);
            // Lets the content text scroll inside its own bounds when it is longer than the view.
            this.mContentText.setMovementMethod(ScrollingMovementMethod.getInstance());
            this.mContentText.setVisibility(View.VISIBLE);
            this.mLeftButton = (Button)this.findViewById(com.qualerel.widget.R.id.tcw__dialog_button_left);
            this.mLeftButton.setVisibility(View.VISIBLE);
            this.mRightButton = (Button)this.findViewById(com.qualerel.widget.R.id.tcw__dialog_button_right);
            this.mRightButton.setVisibility(View.VISIBLE);
            this.mButtonContainer = (ViewGroup)this.findViewById(com.qualerel.widget.R.id.tcw__dialog_button_container);
            this.mViewContainer = (ViewGroup)this.findViewById(com.qualerel.widget.R.id.tcw__dialog_view_container);
            this.mButtonContainer.setVisibility(View.VISIBLE);
            this.mViewContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initCheckMobile() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18482, new Class[0], Void.TYPE).isSupported) {
            this.mContentText.setText("\u5f53\u524d\u8d26\u6237\u4e0e\u53c2\u4e0e\u6d3b\u52a8\u7684\u8d26\u6237\u4e0d\u4e00\u81f4\uff0c\u662f\u5426\u5207\u6362\uff1f");
            this.mLeftButton.setText("\u53d6\u6d88");
            this.mRightButton.setText("\u786e\u5b9a");
            // Left button of the mobile-check dialog: opens redirectUrl under the current account,
            // with no logout, then closes this screen.
            this.mLeftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18488, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Track.getInstance(AccountDialogActivity.this).trackActivity(AccountDialogActivity.this, "a_1260", "mobilecheck_login_alert_0");
                        AccountDialogActivity.this.jumpURL(AccountDialogActivity.this, AccountDialogActivity.this.redirectUrl);
                        AccountDialogActivity.this.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Right button: requests a logout before opening redirectUrl, so the redirect follows
            // the switch away from the current account.
            this.mRightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18489, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Track.getInstance(AccountDialogActivity.this).trackActivity(AccountDialogActivity.this, "a_1260", "mobilecheck_login_alert_1");
                        URLBridge.createInnerRouter("account", "logout").routeFromContext(AccountDialogActivity.this);
                        AccountDialogActivity.this.jumpURL(AccountDialogActivity.this, AccountDialogActivity.this.redirectUrl);
                        AccountDialogActivity.this.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void initSocialLogin() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18483, new Class[0], Void.TYPE).isSupported) {
            this.mContentText.setText("\u5f53\u524d\u8d26\u53f7\u4e0e\u5fae\u4fe1\u7ed1\u5b9a\u7684\u540c\u7a0b\u8d26\u53f7\u4e0d\u4e00\u81f4\uff0c\u662f\u5426\u5207\u6362");
            this.mLeftButton.setText("\u6682\u4e0d");
            this.mRightButton.setText("\u597d\u7684");
            // Left button of the social-login dialog only records its event and closes; it does
            // not open redirectUrl.
            this.mLeftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18490, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Track.getInstance(AccountDialogActivity.this).trackActivity(AccountDialogActivity.this, "a_1260", "yl_tk_0");
                        AccountDialogActivity.this.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Right button: logs out, stores the passed loginData as the new session, opens
            // redirectUrl, then closes, in that order.
            this.mRightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18491, new Class[]{View.class}, Void.TYPE).isSupported) {
                        Track.getInstance(AccountDialogActivity.this).trackActivity(AccountDialogActivity.this, "a_1260", "yl_tk_1");
                        URLBridge.createInnerRouter("account", "logout").routeFromContext(AccountDialogActivity.this);
                        AccountDialogActivity.this.login(AccountDialogActivity.this, AccountDialogActivity.this.loginData);
                        AccountDialogActivity.this.jumpURL(AccountDialogActivity.this, AccountDialogActivity.this.redirectUrl);
                        AccountDialogActivity.this.finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    private void initBundle() {
        Bundle bundle;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18484, new Class[0], Void.TYPE).isSupported) {
            Intent intent = this.getIntent();
            // With no extras at all, every field stays null; jumpURL then skips navigation and
            // onCreate configures no branch.
            if ((bundle = intent.getExtras()) != null) {
                this.dialogType = bundle.getString("dialogType");
                this.redirectUrl = bundle.getString("redirectUrl");
                // The cast throws ClassCastException if the extra holds a Serializable of another
                // type.
                this.loginData = (LoginData)bundle.getSerializable("loginData");
            }
        }
    }

    private void login(Context context, LoginData data) {
        if (!PatchProxy.proxy(new Object[]{context, data}, this, changeQuickRedirect, false, 18485, new Class[]{Context.class, LoginData.class}, Void.TYPE).isSupported) {
            // Saves the session first, then records event type "2", then sends the login broadcast
            // and the info-query broadcast.
            LoginDataStore.saveLoginData(data);
            Track.getInstance(context).trackEventType("2");
            Intent intent = new Intent("action.account.login");
            // setPackage limits delivery of both broadcasts to receivers inside this app's own
            // package.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
            context.sendBroadcast(new Intent("action.query.info").setPackage(context.getPackageName()));
        }
    }

    private void jumpURL(Context context, String url) {
        if (!PatchProxy.proxy(new Object[]{context, url}, this, changeQuickRedirect, false, 18486, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            // Navigation happens only for an Activity context and a non-empty url; a null or empty
            // redirectUrl silently does nothing, and the caller still finishes.
            if (context instanceof Activity && !TextUtils.isEmpty(url)) {
                URLBridge.createOuterRouter(url).routeFromContext((Activity)context);
            }

        }
    }

    @Override
    public void onStart() {
        // Lifecycle overrides bracket each super call with NBS begin and end hooks; onStart and
        // onStop also report to the application state monitor.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when the proxy result reports isSupported as false;
        // otherwise back presses are left to the patched path.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18487, new Class[0], Void.TYPE).isSupported) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
