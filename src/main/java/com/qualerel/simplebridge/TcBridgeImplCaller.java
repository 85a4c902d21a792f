/*
 * Dispatches calls from page JavaScript to native handler objects and routes their results back to
 * the page. call looks up a BridgeData entry by "service:method" in the map it shares with
 * WebBridgeManager, creates that class reflectively with the shared BridgeEnv, and then, on the
 * main thread, checks the page URL against the optional white-list checker before running the
 * handler. Handler results and handler errors both go through one callback into sendResult, which
 * posts delivery to the WebView on the main thread. After onDestroy sets the destroyed flag, new
 * calls, results and activity results are ignored.
 */
package com.qualerel.simplebridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallObjectJsonParseException;
import com.qualerel.simplebridge.base.cbdata.BaseCBObject;
import com.qualerel.utils.LogCat;
import com.qualerel.webview.WebView;

import java.util.HashMap;
import java.util.Map;

public class TcBridgeImplCaller implements BridgeImplCaller {
    /**
     * Patch hook consulted by each PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns at once with the proxy's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String READ_INSTALLED_APP_INFO_KEY = "read_installed_app_Info";
    /**
     * Bound to the main looper, so handler execution and WebView delivery posted here run on the
     * main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private BridgeEnv env;
    /**
     * The same map instance WebBridgeManager fills from the generated registry; keys have the form
     * serviceName + ":" + funcName.
     */
    private Map<String, BridgeData> bridgeDatas;
    private WhiteListChecker whiteListChecker;
    /**
     * Set only by onDestroy and never cleared, so an instance is not usable again after
     * destruction.
     */
    private boolean destroyed = false;

    public TcBridgeImplCaller(WebView webView, Map<String, BridgeData> bridgeDatas, BridgeEnv env) {
        this.webView = webView;
        this.bridgeDatas = bridgeDatas;
        this.env = env;
    }


    /**
     * Last value passed to a callback; reset to null before each handler runs.
     */
    private Object pendingResult;
    private String currentUrl;
    /**
     * Maps a callback's hashCode to the time in milliseconds at which its handler was started.
     */
    private final HashMap<Integer, Long> callTimes = new HashMap<>();


    /**
     * Returns null when nothing is registered under the key or when the class cannot be loaded,
     * created or cast; for example, service "device" and func "info" look up the key
     * "device:info".
     */
    private BridgeFunc createBridgeFunc(String serviceName, String funcName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceName, funcName}, this,
                changeQuickRedirect, false, 36307, new Class[]{String.class, String.class}, BridgeFunc.class);
        if (proxyResult.isSupported) {
            return (BridgeFunc) proxyResult.result;
        }
        BridgeData bridgeData = bridgeDatas.get(serviceName + ":" + funcName);
        if (bridgeData == null) {
            return null;
        }
        Class clz;
        try {
            clz = Class.forName(bridgeData.className);
            // Needs a public no-argument constructor; a class that does not extend BaseBridgeFun
            // throws ClassCastException, which the catch turns into null.
            BaseBridgeFun func = (BaseBridgeFun) clz.newInstance();
            func.setEnv(env);
            return func;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void call(final String serviceName, final String method, final String jsonStrParams) {
        if (PatchProxy.proxy(new Object[]{serviceName, method, jsonStrParams}, this, changeQuickRedirect, false,
                36306, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (destroyed) {
            return;
        }

        // Logging is wrapped so a payload that fails to decode cannot stop the call.
        try {
            LogCat.e("wrn", "bridge call => " + serviceName + ":" + method + ":"
                    + H5CallContentWrapper.decodeDataFromH5(jsonStrParams));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each callback form records pendingResult and forwards to the matching sendResult, which
        // posts delivery to the main thread again.
        final BridgeCallBack callBack = new BridgeCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(H5CallContentWrapper h5CallContent, Object object) {
                if (PatchProxy.proxy(new Object[]{h5CallContent, object}, this, changeQuickRedirect, false,
                        36312, new Class[]{H5CallContentWrapper.class, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                pendingResult = object;
                TcBridgeImplCaller.this.sendResult(h5CallContent, object);
            }

            @Override
            public void onResult(String serviceName, String method, String ret, String callbackId) {
                if (PatchProxy.proxy(new Object[]{serviceName, method, ret, callbackId}, this, changeQuickRedirect,
                        false, 36313, new Class[]{String.class, String.class, String.class, String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The string forms store the callback id rather than the result object.
                pendingResult = callbackId;
                TcBridgeImplCaller.this.sendResult(serviceName, method, ret, callbackId, null);
            }

            @Override
            public void onResult(String serviceName, String method, String ret, String callbackId, String fail) {
                if (PatchProxy.proxy(new Object[]{serviceName, method, ret, callbackId, fail}, this,
                        changeQuickRedirect, false, 36314, new Class[]{String.class, String.class, String.class,
                                String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                pendingResult = callbackId;
                TcBridgeImplCaller.this.sendResult(serviceName, method, ret, callbackId, fail);
            }
        };

        // Resolved before anything is posted; an unknown service or method returns here, and the
        // JavaScript call gets no reply.
        final BridgeFunc func = createBridgeFunc(serviceName, method);
        if (func == null) {
            return;
        }

        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36315, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                // Read inside the posted task, so the check uses the page that is loaded when the
                // handler runs, not when the call arrived.
                currentUrl = env.webView.getUrl();
                // With no checker set, every call passes; a rejected call is only logged, and the
                // page gets no callback.
                if (whiteListChecker == null || whiteListChecker.check
                        (currentUrl, H5CallContentWrapper.createH5CallContent(serviceName, method, jsonStrParams))) {
                    final H5CallContentWrapper h5CallWrapper = H5CallContentWrapper.createH5CallContent(serviceName,
                            method, jsonStrParams);

                    // Cleared before each run so it reflects only results produced by this handler
                    // call.
                    pendingResult = null;
                    callTimes.put(callBack.hashCode(), System.currentTimeMillis());

                    try {
                        func.call(h5CallWrapper, callBack);
                        if (pendingResult != null) {
                        }
                    } catch (H5CallObjectJsonParseException e) {
                        // An exception thrown synchronously by the handler still produces a reply
                        // with rspCode "0"; for parse failures, rspDesc is e.getError() followed
                        // by the message, and the hint is e.getSolve().
                        BaseCBObject object = new BaseCBObject();
                        object.hyResponse.rspCode = "0";
                        object.hyResponse.rspDesc = e.getError() + e.getMessage();
                        object.hyResponse.helpHint = e.getSolve();
                        callBack.onResult(h5CallWrapper, object);
                    } catch (Exception e) {
                        // Any other exception gets fixed Chinese text saying the failure is not a
                        // params JSON conversion error and that the native code needs checking.
                        BaseCBObject object = new BaseCBObject();
                        object.hyResponse.rspCode = "0";
                        object.hyResponse.rspDesc = "非 params JSON转换异常，请联系api提供者进行排查.";
                        object.hyResponse.helpHint = "需要排查Native代码逻辑.";
                        callBack.onResult(h5CallWrapper, object);
                    }
                    return;
                } else {
                    LogCat.e("wrn", "white check fail");
                }
            }
        });
    }


    /**
     * destroyed is checked only when posting, so a task already queued still delivers after
     * onDestroy.
     */
    @Override
    public void sendResult(final H5CallContentWrapper h5CallContent, final Object cbObject) {
        if (PatchProxy.proxy(new Object[]{h5CallContent, cbObject}, this, changeQuickRedirect, false, 36308,
                new Class[]{H5CallContentWrapper.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36316, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                CallH5Util.sendToH5(env.webView, h5CallContent, cbObject);
            }
        });
    }


    /**
     * String form for callback-id replies; fail may be null, which is what the four-argument
     * callback passes.
     */
    @Override
    public void sendResult(final String serviceName, final String method, final String ret, final String callbackId, final String fail) {
        if (PatchProxy.proxy(new Object[]{serviceName, method, ret, callbackId, fail}, this, changeQuickRedirect,
                false, 36309, new Class[]{String.class, String.class, String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36317, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                CallH5Util.dispatchToH5(env.webView, serviceName, method, ret, callbackId, fail);
            }
        });
    }

    /**
     * Forwards to the shared env unless destroyed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false,
                36310, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (destroyed) {
            return;
        }
        env.onActivityResult(requestCode, resultCode, data);
    }

    public BridgeEnv getEnv() {
        return env;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36311, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Sets the flag before clearing the shared env; later call, sendResult and
        // onActivityResult invocations return at once.
        destroyed = true;
        env.clearAll();
    }

    @Override
    public void setWhiteListChecker(WhiteListChecker checker) {
        // Read in each posted call task, so a change applies to tasks that have not run yet; null
        // turns checking off.
        this.whiteListChecker = checker;
    }
}
