/*
 * Runs the launch screen: once the privacy-policy prompt is answered, it does startup setup, loads
 * initial data on a worker thread and then either lets RouterDispatcher take over or opens the
 * home page after a minimum loading time. Control goes from onPostCreate through the listener to
 * gotoNext, checkLocationHelper, initLoading and loadData, then back through loadDataOver, send,
 * LoadingHandler.handleMessage and openHomeAndFinish. mHandler is the shared channel between these
 * steps: post and send drop work while it is null, and mLock stops the worker's post from racing
 * removeTasks in onDestroy. Nearly every method first asks PatchProxy whether a patch handles the
 * call and returns early if it does.
 */
package com.qualerel.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.velralio.base.service.NetService;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.tct.hegui.HeGuiService;
import com.fenvadex.tct.hegui.interfaces.IPrivacyPolicyListener;
import com.qualerel.abtest.ABTest;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.BuildConfigHelper;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;
import com.qualerel.android.initializer.app.car.CarSchemeSkip;
import com.qualerel.android.initializer.app.monitor.CollectorBasicInfo;
import com.qualerel.android.initializer.load.LoadingInitializer;
import com.qualerel.android.module.account.util.AccountEntry;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.launch.privacy.LaunchPrivacyUpdater;
import com.qualerel.android.module.launch.wake.DispatchIntent;
import com.qualerel.android.module.launch.wake.RouterDispatcher;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.trend.TrendLaunchTime;
import com.qualerel.android.preload.Dispatcher;
import com.qualerel.android.rn.TCReactNativeHost;
import com.qualerel.collector.Collector;
import com.qualerel.dnsclient.DnsClient;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.rn.update.component.prestrain.RNInstanceManager;
import com.qualerel.track.Track;
import com.qualerel.url3.UrlMapping;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.lang.ref.WeakReference;

@NBSInstrumented
@Router(module = "load", project = "launch", visibility = Visibility.OUTER)
public class LoadingActivity extends BaseActivity {
	/**
	 * Static hook that PatchProxy.proxy reads in this class's methods; the anonymous listener, the
	 * runnables and LoadingHandler each declare their own.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	public NBSTraceUnit _nbs_trace;
	/**
	 * Minimum time in milliseconds, counted from the start of loadData's worker, before the home
	 * message fires; loadDataOver subtracts loadTime from it.
	 */
	private static final int TIME_DEFAULT_LOADING = 1200;	// 默认先 loading 时间.
	// 消息
	private static final int FLAG_GOTO_FIRST_INTRO = 2 << 3;
	/**
	 * 2 << 4 is 32 and 2 << 3 is 16, so together with 48 the three message codes are distinct;
	 * handleMessage sends all three to the home page.
	 */
	private static final int FLAG_GOTO_MAIN = 2 << 4;
	private static final int FLAG_DEFAULT_LOADING_OVER = 48;

	/**
	 * True when the stored launchVersion is empty or differs from Config.appVersion; loadDataOver
	 * uses it to pick the message code.
	 */
	private boolean isFirst;
	private boolean isNewUser;
	/**
	 * Written by the worker in loadData just before it posts loadDataOver, which is the only
	 * reader.
	 */
	private long loadTime; // 数据加载时间.
	private LoadingActivity.LoadingHandler mHandler = null;
	private DispatchIntent mDispatchIntent = null;
	/**
	 * Guards the worker's post against removeTasks clearing mHandler at the same moment.
	 */
	private final byte[] mLock = new byte[0];		//取任务队列同步锁

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		// When a patch handles onCreate, the trace end marker is still recorded, because
		// startTracing has already run.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17377, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			NBSAppInstrumentation.activityCreateEndIns();
			return;
		}
		super.onCreate(savedInstanceState);

		try {
			// Any exception is only printed, so launch goes on even if this call fails.
			BaseAppInfoUtil.setFeatureEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//如果有打开在首页的意图，则记录为首页意图，暂不做处理
		if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// When the intent only brought an existing task to the front, its dispatch target is
			// kept for loadDataOver; if none is found, the intent goes to CarSchemeSkip and this
			// screen finishes, although the rest of onCreate still runs.
			mDispatchIntent = RouterDispatcher.INSTANCE.find(this, getIntent());
			if (mDispatchIntent == null) {
				CarSchemeSkip.INSTANCE.schemeSkip(this, getIntent());
				finish();
			}
		} else {
			// Ordinary launches pass the intent to CarSchemeSkip and go on.
			CarSchemeSkip.INSTANCE.schemeSkip(this, getIntent());
		}
		ImmersionBar.with(this).setFullScreen(false).apply();
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public void onPostCreate(@Nullable Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17378, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onPostCreate(savedInstanceState);

		// Startup waits here, because gotoNext runs only from these callbacks. All three continue
		// the launch; disAgree first routes account/logout.
		HeGuiService.showPrivacyPolicy(this, new IPrivacyPolicyListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void next() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17394, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				gotoNext();
			}

			@Override
			public void agree() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17392, new Class[0], Void.TYPE).isSupported) {
					return;
				}

				gotoNext();
			}

			@Override
			public void disAgree() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17393, new Class[0], Void.TYPE).isSupported) {
					return;
				}

				URLBridge.createInnerRouter("account", "logout").routeFromContext(LoadingActivity.this);
				gotoNext();
			}
		});
	}


	private void gotoNext() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17379, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Routed with the application context rather than this activity.
		URLBridge.createInnerRouter("hotfix", "pull").routeFromContext(TongChengApplication.getInstance().getApplicationContext());

		Track.getInstance(this).trackActivityEvent(this, "open", "launch", "activate", "");

		LaunchPrivacyUpdater.INSTANCE.update(this);
		// Only forwards to initLoading.
		checkLocationHelper();
		URLBridge.createInnerRouter("barrier", "setting").routeFromContext(this);
		Dispatcher.INSTANCE.pullConfig();
	}

	private void checkLocationHelper() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17380, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		initLoading();
	}

	/**
	 * 初始化界面
	 */
	private void initLoading() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17381, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// Must exist before loadData, since post and send do nothing while mHandler is null. A
		// Handler built this way binds to the Looper of the thread that runs initLoading.
		mHandler = new LoadingHandler(this);
		// 是否 第一次启动软件
		SharedPreferencesHelper preferences = GlobalSharedPrefsUtils.getGlobalSharedPrefs(this);
		// Both stored values are read before the puts overwrite them; reading afterwards would
		// always give the current version and false.
		final String version = preferences.getString("launchVersion", "");
		isNewUser = preferences.getBoolean("newUser", true);
		preferences.putString("launchVersion", Config.appVersion);
		preferences.putBoolean("newUser", false);
		preferences.apply();
		// Example: a stored "" or an older version gives true, and a stored value equal to
		// Config.appVersion gives false.
		isFirst = TextUtils.isEmpty(version) || !version.equals(Config.appVersion);
		LogCat.i("LoadingActivity ", "isNew:%s , isFir:%s", isNewUser, isFirst);
		TrendLaunchTime.TrendLaunchEntity.getInstance().isFirst(isFirst);

		if (BuildConfigHelper.isFeatureEnabled()) {
			DnsClient.getInstance().requestDns();
		}
		ClientIdManager.updateClientId(this);

		// 自动登录
		AccountEntry.getInstance().autoLogin(this);
		// Returns at once; the result comes back later through mHandler as loadDataOver.
		loadData();
		UrlMapping.getInstance().refresh();

		Reporter.getInstance().handleCommand(ABTest.getTestValue(this, "20171108_appdevops0940"));

		//初始化下rn的管理单例
		RNInstanceManager.getInstance().setReactNativeHost(new TCReactNativeHost(getApplication(), ""));
		RNInstanceManager.getInstance().preload();

		//初始化数据采集埋点
		Collector.getInstance();
		Collector.init(new CollectorBasicInfo(), getApplicationContext());

		//初始化 虚拟视图 异步下 同步到本地
		URLBridge.createInnerRouter("virtual", "update").routeFromContext(this);
	}

	/**
	 * 初始化数据
	 */
	public void loadData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17388, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		// The worker clears outdated webapp cache, loads initial data and syncs virtualview
		// assets. It then records the total time and hands loadDataOver back to the handler's
		// thread.
		new Thread(new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17395, new Class[0], Void.TYPE).isSupported) {
					return;
				}

				long startTime = System.currentTimeMillis();

				LoadingInitializer.clearOutdatedWebappCache(getApplicationContext());
				LogCat.i("LoadingActivity", "DataLoader clearWebViewCache spend %s", System.currentTimeMillis() - startTime);

				LoadingInitializer.loadInitialData(getApplicationContext(), null);

				//初始化 虚拟视图 同步到本地
				URLBridge.createInnerRouter("virtualview", "syncAsset").routeFromContext(LoadingActivity.this);

				// Covers the cache clean, the initial data load and the virtualview sync together.
				loadTime = System.currentTimeMillis() - startTime;
				LogCat.i("LoadingActivity", "DataLoader spend %s", loadTime);

				// Holding mLock means that once removeTasks has nulled mHandler, post drops
				// loadDataOver instead of queueing it on a handler that was already cleared.
				synchronized (mLock) {
					post(new Runnable() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void run() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17396, new Class[0], Void.TYPE).isSupported) {
								return;
							}

							// 加载数据结束.
							loadDataOver();
						}
					}, 0);
				}
			}
		}).start();
	}

	/**
	 * 加载数据结束
	 */
	public void loadDataOver() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17389, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		ABTest.fetchConfig(getApplicationContext());
		// The launch has ended: the hotel network sends the requests it held back until now.
		NetService.getNetService().setLaunchEnd();

		// 不发送消息才当作正常
		if (!RouterDispatcher.INSTANCE.dispatchAndFinish(LoadingActivity.this, getIntent(), mDispatchIntent)) {
			// When dispatchAndFinish returns true, no message is sent from here. Otherwise, for
			// example, a loadTime of 450 gives a delay of 750, so navigation comes about 1200 ms
			// after loading began; a loadTime of 1500 gives 0.
			long delay = loadTime < TIME_DEFAULT_LOADING ? TIME_DEFAULT_LOADING - loadTime : 0;
			send(isFirst ? LoadingActivity.FLAG_GOTO_FIRST_INTRO : LoadingActivity.FLAG_DEFAULT_LOADING_OVER, delay);
		}
	}

	@Override
	public void onAttachedToWindow() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17391, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onAttachedToWindow();

		ImmersionUtil.initImmersion(this);
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17382, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.onDestroy();
		// Runs after super.onDestroy and drops any pending delayed navigation for this activity.
		removeTasks();
	}

	@Override
	public void finish() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17383, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.finish();
		// A fade replaces the default exit animation on every finish.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	/**
	 * 停止任务
	 */
	public void removeTasks() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17384, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		synchronized (mLock) {
			if (mHandler != null) {
				// A null token removes every pending message and runnable; nulling mHandler then
				// makes later send and post calls no-ops.
				mHandler.removeCallbacksAndMessages(null);
				mHandler = null;
			}
		}
	}

	/**
	 * 提交任务
	 */
	public void send(int id, long delayMillis) {
		if (PatchProxy.proxy(new Object[]{id, new Long(delayMillis)}, this, changeQuickRedirect, false, 17387, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Dropped silently before initLoading has run or after removeTasks.
		if (null != mHandler) {
			mHandler.sendEmptyMessageDelayed(id, delayMillis);
		}
	}

	/**
	 * 添加任务
	 */
	public void post(Runnable run, long delayMillis) {
		if (PatchProxy.proxy(new Object[]{run, new Long(delayMillis)}, this, changeQuickRedirect, false, 17386, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		if (null != mHandler) {
			mHandler.postDelayed(run, delayMillis);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 17390, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Back is consumed, so the user cannot leave the loading screen; other keys go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static and holding only a weak reference, so a delayed message does not keep the activity
	 * reachable.
	 */
	public static class LoadingHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		public final WeakReference<LoadingActivity> activityRef;

		private LoadingHandler(LoadingActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 17399, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			// If the activity has already been collected, the message is ignored.
			LoadingActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					// These codes fall through to the same navigation; any other what value does
					// nothing.
					case FLAG_GOTO_FIRST_INTRO:
					case FLAG_GOTO_MAIN:

					case FLAG_DEFAULT_LOADING_OVER:
						navigateHome(activity);
						break;
					default:
						break;
				}
			}
		}

		private void navigateHome(LoadingActivity activity) {
			if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17397, new Class[]{LoadingActivity.class}, Void.TYPE).isSupported) {
				return;
			}

			openHomeAndFinish(activity);
		}

		private void openHomeAndFinish(LoadingActivity activity) {
			if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17398, new Class[]{LoadingActivity.class}, Void.TYPE).isSupported) {
				return;
			}

			// refId is read from MemoryCache at the moment of navigation.
			String url = "tctclient://sfc/home?isSingleApp=1&refId=" + MemoryCache.Instance.getRefId();
			URLBridge.createOuterRouter(url).routeFromContext(activity);
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			activity.finish();
		}
	}

	/**
	 * These lifecycle overrides wrap the super calls with NBS begin and end calls so the
	 * monitoring agent can time them.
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

	@Override
	public void finalize() throws Throwable {
		// Logs after super.finalize, so logs show when the activity is garbage-collected.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17385, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		super.finalize();
		LogCat.i("LoadingActivity", "finalize !!!");
	}
}
