/*
 * Logs a signed-in user into a paired smartwatch by sending their member id to a watch app over
 * the HiWear peer-to-peer channel. A tap on the auth view starts a chain of asynchronous steps. It
 * checks that a device is available, checks or requests the DEVICE_MANAGER permission, lists
 * bonded devices, and pings each connected one. After a good ping it sends the member id, and
 * after a good send it shows a confirmation dialog. Any failed step goes through showError, which
 * dismisses the loading dialog that startLink opened. mReceivers holds the receivers registered
 * during a run so that the next run, or onDestroy, can unregister them.
 */
package com.qualerel.android.module.smart.galileo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.wearengine.HiWear;
import com.huawei.wearengine.auth.AuthCallback;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.p2p.PingCallback;
import com.huawei.wearengine.p2p.Receiver;
import com.huawei.wearengine.p2p.SendCallback;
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
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Router(module = "galileo", project = "device", visibility = Visibility.OUTER)
public class LoginAuthActivity extends BaseActionBarActivity {
    private static final String TAG = "LoginAuthActivity";
    /**
     * Appended to GALILEO_PKG_NAME with an underscore to form the peer fingerprint passed to the
     * P2P client in ping.
     */
    private static final String FINGER_KEY = "YOUR_PEER_FINGERPRINT";
    /**
     * Package name of the peer app on the watch, set on the P2P client before each ping and send.
     */
    private static final String GALILEO_PKG_NAME = "com.qualerel.harmony.smartwatch";
    /**
     * Checked by every PatchProxy.proxy call in this class; when the proxy reports the call as
     * supported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Created in onCreate and not cancelable, so it stays up until showError or success dismisses
     * it.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Receivers registered by ping, one for each connected device pinged. They are kept so
     * unregisterReceivers can remove them all in one pass.
     */
    private final List<Receiver> mReceivers = new ArrayList<>();
    /**
     * Request code for the login screen opened from onCreate; onActivityResult acts only on
     * results that carry this code.
     */
    private static final int REQUEST_CODE_LOGIN = 111;

    /**
     * Builds the view and wires its three click handlers. If the user is not logged in, it also
     * opens the login screen for a result; that result decides whether linking starts or the
     * activity closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        // When the proxy handles onCreate, none of the layout or listener setup below runs, and
        // only the tracing end call is made.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 27857, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login_auth);

            // Made non-cancelable so the user cannot dismiss it while the asynchronous chain is
            // still running.
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(false);

            // The auth view is the only entry to startLink apart from a successful login result.
            findViewById(R.id.view_auth).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27869, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    startLink();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // The back and cancel views behave the same way: each just finishes the activity.
            findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27880, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            findViewById(R.id.view_cancel).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27881, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    finish();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Login is checked only once, at creation. If the user is already logged in, nothing
            // starts until the auth view is tapped.
            if (!MemoryCache.Instance.isLogin()) {
                URLBridge.createInnerRouter("account", "login")
                        .setJumpCode(REQUEST_CODE_LOGIN)
                        .open(mActivity);
            }
            NBSAppInstrumentation.activityCreateEndIns();

        }
    }

    /**
     * Starts one link attempt. It clears receivers left by an earlier attempt, shows the loading
     * dialog, then begins the chain with hasAvailableDevices.
     */
    private void startLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27858, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without this step, each tap would add another set of receivers for the same devices, and
        // old ones would keep logging incoming messages.
        unregisterReceivers();
        mLoadingDialog.show();
        hasAvailableDevices();
    }

    /**
     * Unregisters each stored receiver from the P2P client, then empties the list, so a second
     * call does nothing.
     */
    private void unregisterReceivers() {
        for (Receiver receiver : mReceivers) {
            HiWear.getP2pClient(this).unregisterReceiver(receiver);
        }
        mReceivers.clear();
    }

    /**
     * Ends a failed attempt. It runs on the UI thread because the HiWear callbacks that call it
     * may arrive on another thread.
     */
    private void showError(String message) {
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27859, new Class[]{String.class}, Void.TYPE).isSupported) {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27882, new Class[0], Void.TYPE).isSupported) {
                        // Callers pass null when no text should be shown, for example after a
                        // permission cancel. In that case only the dialog is dismissed and no
                        // toast appears.
                        if (!TextUtils.isEmpty(message)) {
                            UiKit.showShortToast(message, LoginAuthActivity.this);
                        }
                        mLoadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * First step of the chain. True moves on to the permission check; false, or a failed task,
     * ends the attempt with an error message.
     */
    private void hasAvailableDevices() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27861, new Class[0], Void.TYPE).isSupported) {
            HiWear.getDeviceClient(this)
                    .hasAvailableDevices()
                    .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (!PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 27886, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                LogCat.e(TAG, "hasAvailableDevices");
                                // The "haveDevice" event is tracked whether the answer is true or
                                // false, before the branch.
                                track("haveDevice");
                                if (aBoolean) {
                                    checkDevicePermission();
                                } else {
                                    showError("没有可用设备");
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(Exception e) {
                            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 27885, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                // The exception's message is tracked after the toast. If that
                                // message is null, track records the text "null".
                                showError("系统异常");
                                track(e.getMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Records a tracking event under the "huawei_galileo" label. Appending "" turns a null msg
     * into the string "null" instead of passing null through.
     */
    private void track(String msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27862, new Class[]{String.class}, Void.TYPE).isSupported) {
            Track.getInstance(this).trackActivity(this, "huawei_galileo", msg + "");
        }
    }

    /**
     * Skips the permission request when DEVICE_MANAGER is already granted and goes straight to
     * findDevice; otherwise it asks for the permission.
     */
    private void checkDevicePermission() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27863, new Class[0], Void.TYPE).isSupported) {
            HiWear.getAuthClient(this)
                    .checkPermission(Permission.DEVICE_MANAGER)
                    .addOnSuccessListener(new OnSuccessListener<Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Boolean granted) {
                            if (!PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 27888, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                if (granted) {
                                    LogCat.e(TAG, "Permission.DEVICE_MANAGER");
                                    findDevice();
                                } else {
                                    requestDevicePermission();
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(Exception e) {
                            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 27887, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                // A failed permission check ends the attempt with no toast, only
                                // dismissing the loading dialog.
                                showError(null);
                            }
                        }
                    });
        }
    }

    /**
     * Asks the user for DEVICE_MANAGER. The outcome arrives through the AuthCallback, not through
     * the task listeners. The success listener is empty, and the failure listener only handles a
     * request that could not be made.
     */
    private void requestDevicePermission() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27864, new Class[0], Void.TYPE).isSupported) {
            HiWear.getAuthClient(this)
                    .requestPermission(new AuthCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onOk(Permission[] permissions) {
                            if (!PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 27871, new Class[]{Permission[].class}, Void.TYPE).isSupported) {
                                int length = permissions.length;

                                // Calls findDevice for each granted entry whose name matches
                                // DEVICE_MANAGER. If the granted array lacks it, nothing further
                                // happens and the loading dialog stays up.
                                for(int i = 0; i < length; ++i) {
                                    Permission permission = permissions[i];
                                    if (permission.getName().equals(Permission.DEVICE_MANAGER.getName())) {
                                        findDevice();
                                    }
                                }

                            }
                        }

                        @Override
                        public void onCancel() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27872, new Class[0], Void.TYPE).isSupported) {
                                // When the user cancels the request, the dialog is closed with no
                                // toast.
                                showError(null);
                            }
                        }
                    }, Permission.DEVICE_MANAGER)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Deliberately empty: the real result is delivered to onOk or onCancel
                        // above.
                        @Override
                        public void onSuccess(Void aVoid) {
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(Exception e) {
                            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 27870, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                showError(null);
                            }
                        }
                    });
        }
    }

    /**
     * Gets bonded devices and pings every connected one. An error is shown only when none of the
     * returned devices is connected, including when the list is empty.
     */
    private void findDevice() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27865, new Class[0], Void.TYPE).isSupported) {
            HiWear.getDeviceClient(this).getBondedDevices()
                    .addOnSuccessListener(new OnSuccessListener<List<Device>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(List<Device> devices) {
                            if (!PatchProxy.proxy(new Object[]{devices}, this, changeQuickRedirect, false, 27874, new Class[]{List.class}, Void.TYPE).isSupported) {
                                boolean connected = false;
                                // The loop does not stop at the first match. With two connected
                                // watches, ping runs twice and each may end in pushAuth or
                                // showError.
                                for (Device device : devices) {
                                    if (device.isConnected()) {
                                        connected = true;
                                        LogCat.e(TAG, "findDevice: " + device.getName());
                                        ping(device);
                                    }
                                }
                                if (!connected) {
                                    showError("没有可用设备");
                                }
                            }
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFailure(Exception e) {
                            if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 27873, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                // A failure to fetch the bonded list ends the attempt with its own
                                // message, separate from the no-device case.
                                showError("获取设备列表异常");
                            }
                        }
                    });
        }
    }

    /**
     * Configures the shared P2P client for the watch app, registers a receiver for the device, and
     * pings it. Only a ping result of 202 goes on to send the member id; any other code, or a
     * failed ping task, shows an error.
     */
    private void ping(final Device device) {
        if (!PatchProxy.proxy(new Object[]{device}, this, changeQuickRedirect, false, 27866, new Class[]{Device.class}, Void.TYPE).isSupported) {
            final P2pClient p2pClient = HiWear.getP2pClient(this);
            p2pClient.setPeerPkgName(GALILEO_PKG_NAME);
            // The fingerprint is the package name, an underscore, then FINGER_KEY, e.g.
            // "com.qualerel.harmony.smartwatch_" followed by the key.
            p2pClient.setPeerFingerPrint(GALILEO_PKG_NAME + "_" + FINGER_KEY);

            // The receiver only logs incoming payloads, decoded with the platform default charset.
            // It takes no part in deciding whether login succeeded.
            final Receiver receiver = new Receiver() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceiveMessage(Message message) {
                    if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 27875, new Class[]{Message.class}, Void.TYPE).isSupported) {
                        LogCat.e(TAG, "onReceiveMessage : " + new String(message.getData()));
                    }
                }
            };
            // Stored before it is registered, so unregisterReceivers can later remove it even if
            // the ping that follows fails.
            mReceivers.add(receiver);
            p2pClient.registerReceiver(device, receiver);
            p2pClient.ping(device, new PingCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPingResult(int i) {
                    if (!PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 27877, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        LogCat.e(TAG, "onPingResult " + i);
                        // The member id is read from LoginDataStore here, at ping time, not when
                        // the attempt started.
                        if (i == 202) {
                            pushAuth(device, p2pClient, LoginDataStore.getMemberIdNew());
                        } else {
                            showError("链接手表失败");
                        }

                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure(Exception e) {
                    if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 27876, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        showError("链接手表失败");
                    }

                }
            });
        }
    }

    /**
     * Sends dataU to the device as a UTF-8 payload. For example, an id "10086" becomes five bytes.
     * Only a send result of 207 counts as success; any other code, or a failed send task, shows
     * the retry error.
     */
    private void pushAuth(final Device device, final P2pClient p2pClient, final String dataU) {
        if (!PatchProxy.proxy(new Object[]{device, p2pClient, dataU}, this, changeQuickRedirect, false, 27867, new Class[]{Device.class, P2pClient.class, String.class}, Void.TYPE).isSupported) {
            // When dataU is null or empty, nothing is sent, no callback fires, and the loading
            // dialog is left showing.
            if (!TextUtils.isEmpty(dataU)) {
                Message message = (new Message.Builder())
                        .setPayload(dataU.getBytes(StandardCharsets.UTF_8))
                        .build();
                p2pClient.send(device, message, new SendCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSendResult(int i) {
                        if (!PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 27879, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            LogCat.e(TAG, "onSendResult : " + i);
                            if (i == 207) {
                                success();
                            } else {
                                showError("登录失败，请重试");
                            }

                        }
                    }

                    @Override
                    public void onSendProgress(long l) {
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(Exception e) {
                        if (!PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 27878, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                            showError("登录失败，请重试");
                        }

                    }
                });
            }
        }
    }

    /**
     * Finishes a successful attempt on the UI thread. It dismisses the loading dialog and shows a
     * single-button confirmation dialog.
     */
    private void success() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27860, new Class[0], Void.TYPE).isSupported) {
            runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27883, new Class[0], Void.TYPE).isSupported) {
                        mLoadingDialog.dismiss();
                        // The button's listener opens the home page and then finishes this
                        // activity. Closing the dialog any other way leaves the user on this
                        // screen.
                        CommonDialogFactory.createSingleButtonDialogWithListener(mActivity, "华为手表已登录成功", "知道了", new View.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27884, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                URLBridge.createInnerRouter("homepage", "homePage")
                                        .open(mActivity);
                                finish();
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).show();
                    }
                }
            });
        }
    }


    /**
     * Handles the login screen's result. RESULT_OK starts linking right away with no tap needed,
     * while any other result closes the activity. Results with other request codes are passed only
     * to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (!PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 27868, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_LOGIN) {
                if (resultCode == Activity.RESULT_OK) {
                    startLink();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here keeps receivers from the last attempt from staying attached to the
        // P2P client after the activity is gone.
        unregisterReceivers();
        super.onDestroy();
    }

    /**
     * Only delegates to the superclass; key handling is the same as the base activity's.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The stop and start hooks report to the application state monitor; the restart and resume
     * hooks wrap the super call in begin and end tracing calls.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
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
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
