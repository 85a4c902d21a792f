/*
 * Runs a network diagnosis screen. The activity first shows a status view whose button calls
 * detecting(), which opens a loading dialog and starts a new Detection. Detection asks DomainTrail
 * for a JSON list of trail results and, when the "check" intent extra lists links, merges in their
 * results. It then looks up the public IP on a background thread and hands the IP and the JSON
 * back to handleResult on the UI thread. handleResult stores an encrypted JSON copy in mString for
 * the copy button and fills the base, network and timing panels. Cancelling the loading dialog
 * sets the Detection's cancelled flag, which the UI-thread steps check before going on.
 */
package com.qualerel.android.networkspeeddetection;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.networkspeeddetection.entity.NetworkTrailInfo;
import com.qualerel.android.networkspeeddetection.entity.NetworkTrailInfoCopy;
import com.qualerel.android.networkspeeddetection.entity.NetworkTrailInfoWrapper;
import com.qualerel.android.result.ResultStatusView;
import com.qualerel.android.result.Status;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@NBSInstrumented
@Router(module = "deagnostic", project = "systemsetting", visibility = Visibility.OUTER)
public class SpeedDetectionActivity extends BaseActionBarActivity {
    /**
     * Read by each PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method returns at once without running its own body; each anonymous class below declares its
     * own field for the same purpose.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // Services that echo back the caller's public IP; the scheme is prepended at request time
    static final String[] ips = new String[]{"://ipinfo.io/ip", "://ifconfig.me/ip", "://ifconfig.io/ip"};
    private static final String FILE_DIR_CACHE = "NetworkDetection";
    public NBSTraceUnit _nbs_trace;
    /**
     * Encrypted JSON of the last result. It is reset to empty by each detecting() and set by
     * handleResult, and copy() does nothing while it is empty.
     */
    private String mString;
    /**
     * The latest run. The dialog's cancel listener flags it, so its pending UI-thread steps return
     * early.
     */
    private Detection mDetection;
    private LoadingDialog mLoadingDialog;
    private ResultStatusView mResultStatusView;
    private ViewGroup mResultContentView;
    private TextView mBtnCopy, mNetInfoView, mBaseInfoView;
    private LinearLayout mTimeContentView;
    /**
     * Null when the "check" extra is absent or empty; in that case Detection goes straight from
     * the built-in checks to the IP lookup.
     */
    private String[] mExtraLinks;

    /**
     * Inflates one row without attaching it, so it takes layout params from content, then adds it
     * at the end; repeated calls keep the list order.
     */
    private void addItem(LinearLayout content, NetworkTrailInfo trailInfo) {
        if (PatchProxy.proxy(new Object[]{content, trailInfo}, this,
                changeQuickRedirect, false, 31280, new Class[]{LinearLayout.class,
                NetworkTrailInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        View view;
        ImageView iconView;
        TextView hostView, statusView, timeView, ipView;
        view = LayoutInflater.from(this).inflate(R.layout.speed_detection_item, content, false);
        hostView = view.findViewById(R.id.host_view);
        statusView = view.findViewById(R.id.status_view);
        timeView = view.findViewById(R.id.time_view);
        ipView = view.findViewById(R.id.ip_view);
        iconView = view.findViewById(R.id.icon_view);
        hostView.setText(trailInfo.host);
        statusView.setText("状态码:" + (trailInfo.status == null ? "" : trailInfo.status));
        timeView.setText("耗时:" + trailInfo.resptime + "ms");
        ipView.setText(trailInfo.ipaddr);
        // Stays 0 when resptime is null or not a whole number, so the icon then depends on the
        // status alone.
        long time = 0;
        try {
            time = Long.parseLong(trailInfo.resptime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The correct icon needs status "200" and a time under three seconds. With status "200",
        // resptime "1200" passes and "3000" does not; status "404" never passes.
        if ("200".equals(trailInfo.status) && time < 3000) {
            iconView.setImageResource(R.drawable.speed_icon_network_diagnose_correct);
        } else {
            iconView.setImageResource(R.drawable.speed_icon_network_diagnose_incorrect);
        }
        content.addView(view);
    }

    /**
     * Puts mString on the clipboard under the label "result". Any exception from the clipboard
     * service is printed and swallowed.
     */
    private void copy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                31276, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ClipboardManager clipboardManager;
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            if (TextUtils.isEmpty(mString)) {
                return;
            }
            if (mString.length() % 4 != 0) {
                UiKit.showShortToast("出错了", this);
            }
            clipboardManager.setPrimaryClip(ClipData.newPlainText("result", mString));
            LogCat.e("HXL", "copy :" + mString);
            UiKit.showShortToast("已复制到剪切板", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing mString first stops the copy button from copying an earlier run's result while this
     * run is pending. A new Detection replaces the field on each call, so a later cancel reaches
     * only the latest run.
     */
    private void detecting() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31277,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mString = "";
        mLoadingDialog.show();
        mDetection = new Detection();
        mDetection.startDetection();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // When PatchProxy takes over, the create-end instrumentation still runs, so the trace
        // started above is closed.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 31275, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        String extra;
        setContentView(R.layout.activity_speed_detection);

        // Comma-separated links. For example, "a.com,b.com" gives two entries. String.split drops
        // trailing empty pieces, so "a.com," gives one entry, while ",a.com" keeps an empty first
        // entry.
        extra = getIntent().getStringExtra("check");
        if (!TextUtils.isEmpty(extra)) {
            mExtraLinks = extra.split(",");
        }
        setActionBarTitle("网络诊断");
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.setLoadingText("检测中...");
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Cancelling only flags the detection. Callbacks that arrive later return at the
        // isCancelled checks instead of showing results.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect,
                        false, 31285, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (mDetection != null) {
                    mDetection.cancel();
                }
            }
        });
        mResultStatusView = findViewById(R.id.main_content);

        // Only the NETWORK_NON state's button gets this listener. Each press starts a fresh
        // detection, and the listener returns null as its Unit result.
        mResultStatusView.setButtonClickListener(new Status[]{Status.NETWORK_NON},
                new Function1<View, Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Unit invoke(View view) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect,
                                false, 31286, new Class[]{View.class}, Unit.class);
                        if (result.isSupported) {
                            return (Unit) result.result;
                        }
                        detecting();
                        return null;
                    }
                });
        // Sets up the NETWORK_NON layout: it hides the title and sets the prompt and button text.
        mResultStatusView.config(Status.NETWORK_NON, new Function1<ResultStatusView, Unit>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Unit invoke(ResultStatusView resultView) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{resultView}, this, changeQuickRedirect,
                        false, 31287, new Class[]{ResultStatusView.class},
                        Unit.class);
                if (result.isSupported) {
                    return (Unit) result.result;
                }
                resultView.getTitleView().setVisibility(View.GONE);
                resultView.getContentView().setText("页面打不开时，请点击网络诊断");
                resultView.getButtonView().setText("开始诊断");
                return null;
            }
        });
        // The screen starts in this state; showResult later hides the status view and shows
        // second_content.
        mResultStatusView.setStatus(Status.NETWORK_NON);
        mResultContentView = findViewById(R.id.second_content);
        mBtnCopy = findViewById(R.id.btn_copy);
        mBtnCopy.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 31288, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                copy();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        mBaseInfoView = findViewById(R.id.base_info_content);
        mNetInfoView = findViewById(R.id.net_info_content);
        mTimeContentView = findViewById(R.id.time_content);
        ImmersionBar.with(this).setFitStatusBar(true).reset();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Runs on the UI thread, called from fetchIpAndShow with the public IP (empty if every lookup
     * failed) and the JSON array text of trail results. The same JSON is parsed twice: once as
     * NetworkTrailInfoCopy items for the wrapper that is encrypted into mString, and once as
     * NetworkTrailInfo items for display.
     */
    final void handleResult(String ip, String result) {
        if (PatchProxy.proxy(new Object[]{ip, result}, this, changeQuickRedirect,
                false, 31278, new Class[]{String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The dialog is closed before parsing, so it does not stay up when the result is empty or
        // parsing throws.
        mLoadingDialog.cancel();
        if (!TextUtils.isEmpty(result)) {
            try {
                NetworkTrailInfoWrapper trailInfoWrapper = new NetworkTrailInfoWrapper();
                trailInfoWrapper.ip = ip;
                trailInfoWrapper.list = JsonHelper.getInstance().fromJson(result,
                        new TypeToken<ArrayList<NetworkTrailInfoCopy>>() {
                        }.getType());
                // mString changes only when encryption succeeds; if it throws, mString keeps the
                // empty value set by detecting() and showResult is not reached.
                mString = AESTool.encrypt(JsonHelper.getInstance().toJson(trailInfoWrapper));
                showResult(ip, JsonHelper.getInstance().fromJson(result,
                        new TypeToken<ArrayList<NetworkTrailInfo>>() {
                        }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
                LogCat.e("HXl", "onDetectionResult error");
            }
        } else {
            // An empty result gets only a toast. The status view stays visible, so its button can
            // start another run.
            UiKit.showShortToast("出错了!", mActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override wraps the superclass call in NBS instrumentation calls and adds no
     * behaviour of its own.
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Reads every line and joins them with no separator, since readLine strips line terminators: a
     * body of "a\nb\n" gives "ab". It decodes with the platform default charset and leaves closing
     * the stream to the caller.
     */
    static String inputStream2String(InputStream in) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in}, null, changeQuickRedirect, true,
                31284, new Class[]{InputStream.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
        }
        return out.toString();
    }

    /**
     * Builds the base panel from the first entry only. deviceid and model are shown together only
     * when deviceid is non-empty, uid only when it is non-empty, and st always comes last with no
     * trailing newline.
     */
    private void setBaseInfo(List<NetworkTrailInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect,
                false, 31282, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        NetworkTrailInfo info = list.get(0);
        String baseInfo = "os:" + info.os + "\n";
        baseInfo += ("version:" + info.version + "\n");
        if (!TextUtils.isEmpty(info.deviceid)) {
            baseInfo += ("deviceid:" + info.deviceid + "\n");
            baseInfo += ("model:" + info.model + "\n");
        }
        if (!TextUtils.isEmpty(info.uid)) {
            baseInfo += ("uid:" + info.uid + "\n");
        }
        baseInfo += ("st:" + info.st);
        mBaseInfoView.setText(baseInfo);
    }

    /**
     * The connection type comes from the first entry. The exit IP is the value fetched in
     * fetchIpAndShow, trimmed, or "None" when it is empty. The proxy line reads the JVM
     * http.proxyHost and http.proxyPort properties and shows "None" when no host is set.
     */
    private void setNetInfo(String remoteIp, List<NetworkTrailInfo> list) {
        if (PatchProxy.proxy(new Object[]{remoteIp, list}, this,
                changeQuickRedirect, false, 31283,
                new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        String netInfo = "", host, port;

        if (TextUtils.isEmpty(remoteIp)) {
            remoteIp = "None";
        } else {
            remoteIp = remoteIp.trim();
        }
        netInfo += ("联网方式:" + list.get(0).net + "\n");
        netInfo += ("出口ip:" + remoteIp + "\n");
        host = System.getProperty("http.proxyHost");
        port = System.getProperty("http.proxyPort");
        netInfo += ("代理服务器:" + ((host == null)
                ? "None" : (host + ":" + port)));
        mNetInfoView.setText(netInfo);
    }

    /**
     * Removes earlier rows first, so a repeated detection does not append to the old list, then
     * adds one row per entry in order.
     */
    private void setTimeInfo(List<NetworkTrailInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect,
                false, 31281, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mTimeContentView.removeAllViews();
        NetworkTrailInfo info;
        for (int i = 0; i < list.size(); i++) {
            info = list.get(i);
            addItem(mTimeContentView, info);
        }
    }

    /**
     * Called only from inside handleResult's try block, so exceptions from the three setters are
     * caught there.
     */
    private void showResult(String ip, List<NetworkTrailInfo> list) {
        if (PatchProxy.proxy(new Object[]{ip, list}, this, changeQuickRedirect,
                false, 31279, new Class[]{String.class, List.class},
                Void.TYPE).isSupported) {
            return;
        }
        setActionBarTitle("网络诊断信息");
        mResultStatusView.setVisibility(View.GONE);
        mResultContentView.setVisibility(View.VISIBLE);
        setBaseInfo(list);
        setNetInfo(ip, list);
        setTimeInfo(list);
    }

    /**
     * One diagnosis run. Its only state is the cancelled flag, which cancel() sets from the dialog
     * callback and the UI-thread steps read before moving on.
     */
    public class Detection {
        public static ChangeQuickRedirect changeQuickRedirect;
        private boolean cancelled = false;

        /**
         * These static helpers let the anonymous callbacks reach this instance's members through
         * an explicit Detection argument.
         */
        public static boolean isCancelled(Detection detection) {
            return detection.cancelled;
        }

        public static void runExtraLinkQuery(Detection detection, String result) {
            detection.queryExtraLinks(result);
        }

        public static void finishWithIp(Detection detection, String result) {
            detection.fetchIpAndShow(result);
        }

        public void cancel() {
            this.cancelled = true;
        }

        /**
         * Asks DomainTrail for the built-in checks. Only onDetectionResult is acted on;
         * onSpeedResult is left empty.
         */
        public void startDetection() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                    false, 31289, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DomainTrail.getInstance(mActivity)
                    .detectSpeeds(new SpeedTestListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDetectionResult(final String result) {
                            if (PatchProxy.proxy(new Object[]{result},
                                    this, changeQuickRedirect, false, 31292,
                                    new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            LogCat.e("HXLL", "result: " + result);
                            // Posting through mResultStatusView runs the next step on the UI
                            // thread, whatever thread delivered the callback. The cancelled check
                            // and the mExtraLinks read happen there.
                            mResultStatusView.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {

                                    if (PatchProxy.proxy(new Object[]{}, this,
                                            changeQuickRedirect, false, 31293,
                                            new Class[]{}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    if (isCancelled(Detection.this)) {
                                        return;
                                    }
                                    // With extra links, the built-in result is held until those
                                    // links are checked; without them, it goes straight to the IP
                                    // lookup.
                                    if (mExtraLinks != null && mExtraLinks.length > 0) {
                                        runExtraLinkQuery(Detection.this, result);
                                    } else {
                                        finishWithIp(Detection.this, result);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onSpeedResult(final String result) {

                        }
                    });
        }

        /**
         * Checks the extra links and joins both JSON arrays with the built-in entries first, so
         * the timing list shows them in that order. For example, two built-in entries plus three
         * link entries give one array of five, which goes to fetchIpAndShow. Cancellation is
         * checked later, before handleResult.
         */
        private void queryExtraLinks(final String firstResult) {
            if (PatchProxy.proxy(new Object[]{firstResult},
                    this, changeQuickRedirect, false, 31291,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            DomainTrail.getInstance(mActivity)
                    .detectUrls(Arrays.asList(mExtraLinks), new SpeedTestListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDetectionResult(final String result) {

                            if (PatchProxy.proxy(new Object[]{result},
                                    this, changeQuickRedirect, false, 31296,
                                    new Class[]{String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ArrayList<NetworkTrailInfo> list = JsonHelper.getInstance().fromJson(firstResult,
                                    new TypeToken<ArrayList<NetworkTrailInfo>>() {
                                    }.getType());
                            list.addAll(JsonHelper.getInstance().fromJson(result,
                                    new TypeToken<ArrayList<NetworkTrailInfo>>() {
                                    }.getType()));
                            finishWithIp(Detection.this, JsonHelper.getInstance().toJson(list));
                        }

                        @Override
                        public void onSpeedResult(String result) {

                        }
                    });
        }

        /**
         * Network I/O is not allowed on the Android main thread, so the lookup runs on a new
         * thread and posts its result back with runOnUiThread.
         */
        private void fetchIpAndShow(final String result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 31290, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31294, new Class[]{}, Void.TYPE).isSupported) {
                        return;
                    }
                    String ip = "";

                    // Tries each service in order and stops at the first one that returns a body.
                    // A failure at any step is printed and the next service is tried. If all three
                    // fail, ip stays empty and setNetInfo later shows "None".
                    for (String urlString : ips) {
                        HttpURLConnection connection = null;
                        InputStream in = null;
                        try {
                            // getScheme supplies the part before "://", which each entry starts
                            // with.
                            URL url = new URL(NetworkTrailUtil.getScheme(mActivity) + urlString);
                            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
                            // Five-second connect and read limits bound each attempt, so three
                            // failing services take roughly thirty seconds before the UI is
                            // updated.
                            connection.setConnectTimeout(5000);
                            connection.setReadTimeout(5000);
                            connection.connect();
                            in = connection.getInputStream();
                            ip = SpeedDetectionActivity.inputStream2String(in);
                            break;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }
                    // Copied to a final local so the Runnable can capture it, since ip is
                    // reassigned inside the loop.
                    final String finalIp = ip;
                    SpeedDetectionActivity.this.runOnUiThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 31295, new Class[]{}, Void.TYPE).isSupported) {
                                return;
                            }
                            // If the dialog was cancelled during the lookup, the result is dropped
                            // here and the status view stays in place.
                            if (isCancelled(Detection.this)) {
                                return;
                            }
                            handleResult(finalIp, result);
                        }
                    });
                }
            }).start();
        }
    }
}
