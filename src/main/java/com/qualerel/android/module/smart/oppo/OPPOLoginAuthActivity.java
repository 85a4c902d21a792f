/*
 * Runs the phone side of signing an OPPO watch into the user's account, driven by the HeyTap
 * wearable node and message clients. onCreate makes sure the user is logged in, routing to the
 * login screen when needed. It registers a node listener that keeps the connected watch's id in
 * mNodeId, and a message listener that waits for the watch's reply. Tapping the auth view, or
 * coming back from a successful login, calls startLink, which sends the member id to that node
 * under a path carrying the session id. The reply then leads to success() or showError(), which
 * share the non-cancelable loading dialog.
 */
package com.qualerel.android.module.smart.oppo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.wearable.oms.MessageClient;
import com.heytap.wearable.oms.MessageEvent;
import com.heytap.wearable.oms.Node;
import com.heytap.wearable.oms.NodeClient;
import com.heytap.wearable.oms.Wearable;
import com.heytap.wearable.oms.common.ResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.smart.R;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

/**
 * Screen for authorizing a watch login, exposed to the URL router as module "oppo", project
 * "device", with OUTER visibility. Every method first asks the Robust PatchProxy whether a loaded
 * patch handles the call; when isSupported is true, the patch has run and the rest of the method
 * body is skipped.
 */
@NBSInstrumented
@Router(module = "oppo", project = "device", visibility = Visibility.OUTER)
public class OPPOLoginAuthActivity extends BaseActionBarActivity {

    /**
     * Pairs the login-screen jump made in onCreate with its result in onActivityResult; no other
     * request code is acted on.
     */
    private final static int REQUEST_CODE_LOGIN = 0x6f;

    /**
     * Set by the Robust hot-patch runtime; while it holds no patch, each PatchProxy check falls
     * through to the code below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Created once in onCreate and shared by startLink, showError and success; because it is not
     * cancelable, only showError or success closes it.
     */
    private LoadingDialog mLoadingDialog;

    private NodeClient nodeClient;
    private MessageClient mMessageClient;
    /**
     * Id of the currently connected watch, written only by mOnNodeChangedListener; null or empty
     * means startLink refuses to send.
     */
    private String mNodeId;
    /**
     * Session id taken from the launching intent's "id" extra and appended to the message path in
     * startLink.
     */
    private String mSessionId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27889, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_auth);
        // A missing extra leaves this null; no check is made here.
        mSessionId = getIntent().getStringExtra("id");
        TextView loginHint = findViewById(R.id.login_hint);
        loginHint.setText("正在登录OPPO手表");
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setCancelable(false);
        findViewById(R.id.view_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27895, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                startLink();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27896, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        findViewById(R.id.view_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27897, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // When no user is logged in, the login screen is opened with a request code, so its
        // outcome comes back through onActivityResult, which either starts the link or closes this
        // screen.
        if (!MemoryCache.Instance.isLogin()) {
            URLBridge.createInnerRouter("account", "login").setJumpCode(REQUEST_CODE_LOGIN).open(mActivity);
        }
        // Listeners are registered even while the login screen is up, so a watch that connects in
        // the meantime is already tracked when startLink runs.
        nodeClient = Wearable.newNodeClient(this);
        nodeClient.registerListener(mOnNodeChangedListener);
        mMessageClient = Wearable.newMessageClient(this);
        mMessageClient.registerListener(mOnMessageReceivedListener);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Posts to the UI thread so it can be used from the send-result and message callbacks as well
     * as from clicks. A null or empty message shows no toast but still closes the loading dialog.
     */
    private void showError(final String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27891, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27902, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (!TextUtils.isEmpty(message)) {
                    UiKit.showShortToast(message, OPPOLoginAuthActivity.this);
                }
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * Checks, in order: Android version, a connected node, then a member id. Only after all pass
     * does it send the member id as UTF-8 bytes. For session id "abc", the path is
     * "cmd/tongcheng/login/abc".
     */
    private void startLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This check comes before the loading dialog is shown, so this early exit leaves no dialog
        // to close.
        if (Build.VERSION.SDK_INT < 23) {
            showError("手机版本过低");
            return;
        }
        mLoadingDialog.show();
        if (!TextUtils.isEmpty(mNodeId)) {
            // Read at tap time rather than in onCreate, so a login completed through
            // onActivityResult is picked up.
            String memberId = LoginDataStore.getMemberIdNew();
            if (TextUtils.isEmpty(memberId)) {
                showError(getString(R.string.string_oppo_bind_error));
                return;
            }
            byte[] data = memberId.getBytes(StandardCharsets.UTF_8);
            // A successful send only means the watch received the message; the dialog stays up
            // until mOnMessageReceivedListener sees the watch's answer.
            mMessageClient.sendMessage2(mNodeId, "cmd/tongcheng/login/" + mSessionId, data).setResultCallback(new ResultCallback<MessageClient.SendMessageResult>() {
                @Override
                public void onResult(@NotNull MessageClient.SendMessageResult sendMessageResult) {
                    if (PatchProxy.proxy(new Object[]{sendMessageResult}, this, changeQuickRedirect, false, 27901, new Class[]{MessageClient.SendMessageResult.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The status message is logged for every send, successful or not.
                    LogCat.e("OPPO_TAG", sendMessageResult.getStatus().getStatusMessage());
                    if (!sendMessageResult.getStatus().isSuccess()) {
                        showError(getString(R.string.string_oppo_bind_error));
                    }
                }
            });
        } else {
            showError("请先用手机蓝牙连接手表哦~");
        }
    }


    /**
     * Turns the watch's reply into an outcome; replies with no data, or with any other text, are
     * ignored and leave the loading dialog showing.
     */
    public MessageClient.OnMessageReceivedListener mOnMessageReceivedListener = new MessageClient.OnMessageReceivedListener() {
        @Override
        public void onMessageReceived(@NotNull MessageEvent messageEvent) {
            if (PatchProxy.proxy(new Object[]{messageEvent}, this, changeQuickRedirect, false, 27898, new Class[]{MessageEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            byte[] data = messageEvent.getData();
            if (data != null) {
                // the watch answers "10000" on a successful login and "10001" on a failed one
                String result = new String(data, StandardCharsets.UTF_8);
                if ("10000".equals(result)) {
                    success();
                } else if ("10001".equals(result)) {
                    showError("登录失败");
                }
            }
        }
    };

    /**
     * Closes the loading dialog and shows a single-button dialog on the UI thread. Its button
     * opens the home page and then finishes this screen, so the user lands on the home page
     * instead of returning here.
     */
    private void success() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27892, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27903, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mLoadingDialog.dismiss();
                CommonDialogFactory.createSingleButtonDialogWithListener(mActivity, "OPPO手表已登录成功", "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27904, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        URLBridge.createInnerRouter("homepage", "homePage").open(mActivity);
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }).show();
            }
        });
    }

    /**
     * Tracks which watch is reachable: a connect event stores the node id, and a disconnect clears
     * it so startLink reports that no watch is connected.
     */
    public NodeClient.OnNodeChangedListener mOnNodeChangedListener = new NodeClient.OnNodeChangedListener() {
        @Override
        public void onPeerConnected(@NotNull Node node) {
            if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 27899, new Class[]{Node.class}, Void.TYPE).isSupported) {
                return;
            }
            LogCat.e("OPPO_TAG", "onPeerConnected");
            mNodeId = node.getId();
        }

        @Override
        public void onPeerDisconnected(@NotNull Node node) {
            if (PatchProxy.proxy(new Object[]{node}, this, changeQuickRedirect, false, 27900, new Class[]{Node.class}, Void.TYPE).isSupported) {
                return;
            }
            LogCat.e("OPPO_TAG", "onPeerDisconnected");
            mNodeId = null;
        }
    };

    /**
     * Handles only the login jump: on RESULT_OK it goes straight into startLink without a second
     * tap. Any other result, including backing out of login, finishes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 27893, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (resultCode == RESULT_OK) {
                startLink();
            } else {
                finish();
            }
        }
    }


    /**
     * The null checks cover an onCreate that returned early through the patch path before the
     * clients were created; otherwise both listeners are removed so neither keeps calling into
     * this activity.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27894, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        if (nodeClient != null) {
            nodeClient.unregisterListener(mOnNodeChangedListener);
        }
        if (mMessageClient != null) {
            mMessageClient.unregisterListener(mOnMessageReceivedListener);
        }
    }

    /**
     * Adds nothing beyond the default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the super call with the NBS agent's begin and end markers, so
     * the recorded time includes the framework's own work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The stop override below reports only the state change, with no end marker.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
