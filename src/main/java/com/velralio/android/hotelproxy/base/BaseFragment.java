/*
 * Abstract base for the app's fragments. It checks JSON replies from the server, and the first
 * time a session-timeout code arrives it logs the user out and opens the login route. It routes
 * activity results that arrive as local broadcasts to onActivityResult by the top 16 bits of the
 * request code, debounces clicks and touches, and keeps a bit set of flags, refresh state, two
 * dialogs and activity-private preferences. Subclasses call initLocalData before relying on
 * myBundle or the dialogs; onDestroy then runs preFinish, marks the fragment finishing and
 * unregisters the receivers made by listenOnActivityResult. Most methods first call
 * PatchProxy.proxy with changeQuickRedirect and an integer id, and return its result instead of
 * running their body when it is supported.
 */
package com.velralio.android.hotelproxy.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelproxy.base.interfaces.AsyncExecutable;
import com.velralio.android.hotelproxy.base.interfaces.FragmentOnRestartListener;
import com.velralio.android.hotelproxy.base.interfaces.OnNetworkErrorListener;
import com.velralio.android.hotelproxy.common.CustomDialogBuilder;
import com.velralio.android.hotelproxy.common.JSONInterfaceManager;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.User;
import com.velralio.android.hotelproxy.utils.HotelProxyUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Also acts as click listener, async-task target, network-error listener, dialog observer and
 * restart listener; several of those callbacks have empty or trivial bodies here, so subclasses
 * supply the behavior.
 */
@NBSInstrumented
public abstract class BaseFragment extends Fragment implements View.OnClickListener, AsyncExecutable, OnNetworkErrorListener, CustomDialogBuilder.Observer,FragmentOnRestartListener {
	/**
	 * Matched by getPriceString and getPriceSymble: HKD must match exactly, while RMB is compared
	 * ignoring case.
	 */
	public static final String RMB = "¥";
	public static final String PRICESYMBOL_HKD = "HK$";
	public static final String CURRENCY_RMB = "RMB";
	public static final String CURRENCY_HKD = "HKD";

	/**
	 * Receivers made by listenOnActivityResult listen for this action through
	 * LocalBroadcastManager and read the request and result codes from these two extras; a missing
	 * extra reads as 0.
	 */
	public static final String ACTION_ONACTIVITYRESULT = "com.dp.android.eong.ACTION_ONACTIVITYRESULT";
	public static final String EXTRA_REQUESTCODE = "requstcode";
	public static final String EXTRA_RESULTCODE = "resultcode";

	/**
	 * Request codes passed to listenOnActivityResult by any instance; because the list is static,
	 * hasRequestCodeRegisted sees codes registered by every fragment of this class.
	 */
	private static final List<Integer> REGISTONACTIVITYRESULTFRAGMENTID = new ArrayList<Integer>();
	public static final String TAG = "BaseFragment";

	public static final int ACTIVITY_REFRESH_SESSION = 1000;

	/**
	 * Each value is a single bit, so flags can be OR-ed into m_flags through setFlags and tested
	 * one at a time with hasFlag; for example FLAG_NO_BACK | FLAG_NO_PROGRESS is 9.
	 */
	public static final int FLAG_NO_BACK = 1;
	public static final int FLAG_NO_TITLE = 2;
	public static final int FLAG_NO_HEADER = 4;
	public static final int FLAG_NO_PROGRESS = 8;
	public static final int FLAG_DISABLE_FULLSCREEN = 16;
	public static final int FLAG_ENABLE_REFRESHMENU = 32;
	public static final int FLAG_CACHE_REFRESHDATA = 256;
	public static final int FLAG_DISABLE_DOWNLOADIMAGE_FILTER = 64;
	public static final int FLAG_DISABLE_ACTIVITY_CACHE = 128;

	public static final int JSONTASK_REFRESH = 100;
	public static final int JSONTASK_GETVERSION = 102;
	public static final int JSONTASK_ACTIVATOR = 103;
	public static final int JSONTASK_REFRESH_TRAIN = 105;
	public static final int ASYNCTASK_LOADIMAGE_FROMSD = 101;

	public static final int EXCEPTION_TYPE_NORMAL = 0;
	public static final int EXCEPTION_TYPE_CRASH = 1;

	public static final int OPTIONSMENU_MARGIN = 0x00;

	public static final int MENUITEM_UPDATE = 0;
	public static final int MENUITEM_CALL = 1;
	public static final int MENUITEM_EXIT = 2;
	public static final int MENUITEM_FAQ = 3;
	

	public static final int MENUINTERFACE_LAYOUT_MAIN = 0x00;
	public static final int MENUINTERFACE_LAYOUT_ITEM = 0x01;
	public static final int MENUINTERFACE_ID_CONTAINER = 0x02;
	public static final int MENUINTERFACE_ID_ITEMTITLE = 0x03;
	public static final int MENUINTERFACE_ID_ITEMICON = 0x04;

	public static final String DOWNLOADIMAGE_KEY_ITEM = "item";
	public static final String DOWNLOADIMAGE_KEY_ADAPTER = "adapter";
	public static final String DOWNLOADIMAGE_KEY_CACHE = "cache";
	public static final String DOWNLOADIMAGE_KEY_CONVERTER = "converter";
	public static final String DOWNLOADIMAGE_KEY_TOKEY = "toKey";
	public static final String DOWNLOADIMAGE_KEY_URL = "url";

	public static final int CONFIRM_BUTTOM_TYPE_TEXT = 0;
	public static final int CONFIRM_BUTTOM_TYPE_IMAGE = 1;

	/**
	 * ErrorCode value that isLoginForSessionTimeout and isNoLoginForSessionTimeout compare with
	 * the server reply.
	 */
	public static final String ERROR_CODE_SESSION_TIMEOUT = "session_1001";
	
	public static Activity s_instance;

	private CustomDialogBuilder loadingDialog;
	public Handler updateNotificationHandler = null;
	public String m_refreshAction;
	public Object m_refreshParams;
	/**
	 * Bit set of the FLAG_ values, written by setFlags and reset to 0 by preFinish.
	 */
	private int m_flags;

	// Data
	public String m_refreshUrl;

	/**
	 * Screen arguments set by initLocalData from the saved state, or else from the activity's
	 * intent extras; after that call it is never null.
	 */
	public Bundle myBundle;

	public View m_progress;
	public boolean m_refreshFinished;
	public boolean m_refreshCompressData;
	public int m_refreshDialogFlags;
	public Vector<View> m_refreshBlockViews;
	/**
	 * Set to true in onDestroy; isAlive and ignoreTaskResult read it so results that arrive after
	 * destruction can be dropped.
	 */
	public boolean m_isFinishing;

	/**
	 * Wall-clock time of the most recent onRefresh call.
	 */
	private long onRefreshstartTimeBase;

	// View
	public View parentView;

	private CustomDialogBuilder timeoutDialog;


	public String m_serviceTelNumber = "4006661166";

	public boolean m_noneedRefresh = false;

	/**
	 * Holds only the receiver made by the latest listenOnActivityResult call;
	 * mOnActivityResultReceivers keeps all of them so onDestroy can unregister each one.
	 */
	private BroadcastReceiver mOnActivityResultReceiver;

	private final List<BroadcastReceiver> mOnActivityResultReceivers = new ArrayList<BroadcastReceiver>();

	// 默认后台超时时间
	private final long BACKGROUND_DURATION = 1000 * 60 * 30;
	// 退回后台起始时间
	private long mPauseStartTime = -1;
	// 首次进入应用后，session超时
	private boolean isSessionTimeoutFirstTime = true;

	/**
	 * Elapsed-realtime stamps of the last accepted click and touch for the 500 ms debounce;
	 * because they start at 0, the first call goes through.
	 */
	private long mLastOnClickTime = 0;
	private long mLastOnTouchTime = 0;

	/**
	 * Activity-private preferences, fetched lazily by getSharedPreferences.
	 */
	private SharedPreferences prefs;

	/**
	 * Puts OpenStatus into the object returned by JSONInterfaceManager.getPostParams; a
	 * JSONException is logged under code -2.
	 */
	private void SendBackGroundStatistics(final int iOpenStatus) {
        if (PatchProxy.proxy(new Object[]{iOpenStatus}, this, changeQuickRedirect, false, 3026, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
		JSONObject params = JSONInterfaceManager.getPostParams();
		try {
			params.put("OpenStatus", iOpenStatus);
		} catch (JSONException e) {
			LogWriter.logException(TAG, -2, e);
		}
	}
	
	private SharedPreferences getSharedPreferences() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3046, new Class[0], SharedPreferences.class);
        if (proxyResult.isSupported) {
            return (SharedPreferences) proxyResult.result;
        }
		// Cached after the first call. It needs an attached activity, since getActivity is
		// dereferenced directly.
		if(prefs == null)
			prefs = this.getActivity().getPreferences(Context.MODE_PRIVATE);
		return prefs;
	}
	
	/**
	 * True when any registered code shares its top 16 bits with requestCode.
	 */
	public static boolean hasRequestCodeRegisted(int requestCode) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect, true, 3018, new Class[]{int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
		for (int id : REGISTONACTIVITYRESULTFRAGMENTID) {
			// XOR of the shifted values is 0 only when the top 16 bits are equal: 0x00030005
			// matches 0x00030007, but 0x00010005 does not match 0x00020005, and any two codes
			// below 0x10000 match each other.
			if (((requestCode >> 0x10) ^ (id >> 0x10)) == 0) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Needs parentView to be set; the id is looked up under it, and the found view, which may be
	 * null, is passed to the View overload.
	 */
	public void addRefreshBlockView(int id) {
		addRefreshBlockView(parentView.findViewById(id));
	}

	public abstract void initContentView();

	/**
	 * Returns true only for a non-null reply whose IsError is false; every failure path returns
	 * false, and most of them show a toast-style message first.
	 */
	public boolean checkJSONResponse(final Object result, Object... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, params}, this, changeQuickRedirect, false, 3040, new Class[]{Object.class, Object[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A result that is not a JSONObject makes this cast throw ClassCastException.
        JSONObject json = (JSONObject) result;

		if (json != null) {
			if (json.getBooleanValue("jsonHelperError")) {

				// Codes other than 0, 1 and 2 show nothing and fall through to the final return
				// false.
				switch (json.getIntValue("jsonHelperErrorCode")) {
				
				case 0:
					HotelProxyUtils.showMessage(
							getActivity(),
							"网络连接错误，请检查您的网络设置！",
							true);
					return false;
				case 1:
					HotelProxyUtils.showMessage(
							getActivity(), "服务器错误", true);
					return false;
				case 2:

					HotelProxyUtils.showMessage(getActivity(),
							"网络错误，请稍后再试", true);
					return false;
				}
			} else {
				boolean isSuccess = !json.getBooleanValue("IsError");
				if (!isSuccess) {
					// The first session-timeout reply opens login; later ones are caught by
					// isNoLoginForSessionTimeout and just return false.
					if (isLoginForSessionTimeout(json)) {
						// 跳转到登录页面
						loginForSessionTimeout();
						return isSuccess;
					} else if(isNoLoginForSessionTimeout(json)){
                        return isSuccess;
                    }else if (!TextUtils.isEmpty(json.getString("ErrorMessage"))) {
					}
				}

				return isSuccess;
			}
		} else {
			// A null reply is treated as a connection failure.
			HotelProxyUtils.showMessage(
					getActivity(),
					"网络连接错误，请检查您的网络设置！",
					true);
		}

		return false;
	}



	/**
	 * Same decision as checkJSONResponse, except that it never shows a message; the
	 * session-timeout redirect still happens.
	 */
	public boolean checkJSONResponseNoDialog(final Object result,
			Object... params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, params}, this, changeQuickRedirect, false, 3039, new Class[]{Object.class, Object[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        JSONObject json = (JSONObject) result;

		if (json != null) {
			if (json.getBooleanValue("jsonHelperError")) {

				json.getIntValue("jsonHelperErrorCode");

				return false;
			} else {
				boolean isSuccess = !json.getBooleanValue("IsError");
				if (!isSuccess) {
					if (isLoginForSessionTimeout(json)) {
						// 跳转到登录页面
						loginForSessionTimeout();
						return isSuccess;
					} else if(isNoLoginForSessionTimeout(json)){
                        return isSuccess;
                    }else if (!TextUtils.isEmpty(json.getString("ErrorMessage"))) {
					}
				}

				return isSuccess;
			}
		}

		return false;
	}

	/**
	 * Looks up under parentView rather than the fragment's own view, so it needs parentView to be
	 * set first.
	 */
	public View findViewById(final int id) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 3035, new Class[]{Integer.TYPE}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
		return parentView.findViewById(id);
	}

	public String getHeader() {
		return "";

	}

	public Object getJSONValue(final String jsonKey, final String attrKey) {

		return null;
	}

	public Context getContextPlugin() {
	    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3016, new Class[0], Context.class);
	    if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
		return this.getActivity();
	}

	/**
	 * 格式化价格，参数：currency（默认人民币） 其他（币种如：HKD）
	 * @param price
	 * @param params
	 * @return
	 */
	public String getPriceString(int price, Object... params) {
        // Example with price 120: no params gives "¥120", "HKD" gives "HK$ 120", "USD" gives "USD
        // 120", and "rmb" or null gives "¥120"; "hkd" in lower case fails the exact HKD test and
        // gives "hkd 120".
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(price), params}, this, changeQuickRedirect, false, 3044, new Class[]{Integer.TYPE, Object[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		if(params.length > 0){
			// The first extra argument must be a String or null; anything else throws
			// ClassCastException.
			String currency = (String)params[0];
			if(CURRENCY_HKD.equals(currency))
				return PRICESYMBOL_HKD+" " + price;
			else if(currency != null && !CURRENCY_RMB.equalsIgnoreCase(currency))
				return currency+" " + price;
		}
		return String.format("¥%1$d", price);
	}
	/**
	 * 根据   currency（默认人民币） 其他（币种如：HKD） 获取   价格标识
	 * @param currency
	 * @return
	 */
	public String getPriceSymble(String currency){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{currency}, this, changeQuickRedirect, false, 3045, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		// Same rules as getPriceString without the amount: "HKD" gives "HK$", null or any case of
		// "RMB" gives "¥", and any other code is returned as given.
		if(CURRENCY_HKD.equals(currency))
			return PRICESYMBOL_HKD;
		else if(currency != null && !CURRENCY_RMB.equalsIgnoreCase(currency))
			return currency;
		return RMB;
	}

	public View getRootView() {
		return parentView;
	}

	public String getValueFromSharedPreferences(String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3047, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
		// Returns null when the key is absent.
		return getSharedPreferences().getString(key, null);
	}

	/**
	 * True if any bit of flag is set, so a combined mask such as 3 matches when either of its two
	 * bits is on.
	 */
	public boolean hasFlag(int flag) {
		return (flag & m_flags) != 0;
	}

	/**
	 * Results are ignored once onDestroy has set m_isFinishing.
	 */
	public boolean ignoreTaskResult(final Object... params) {
		return m_isFinishing;
	}

	public void initLocalData(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3020, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		// Without saved state, the arguments come from the hosting activity's intent extras.
		if (savedInstanceState == null) {

			savedInstanceState = getActivity().getIntent().getExtras();
		}
		myBundle = savedInstanceState;
		if (myBundle == null) {
			myBundle = new Bundle();
		}

		m_isFinishing = false;

		m_refreshFinished = false;
		m_refreshCompressData = true;
		m_isFinishing = false;

		// Both dialogs are non-cancelable and report back to this fragment as observer; preFinish
		// dismisses and releases them.
		loadingDialog = new CustomDialogBuilder(this.getActivity(),
				CustomDialogBuilder.LAYOUT_IDS,
				0);
		loadingDialog.setCancelable(false);
		loadingDialog.setObserver(this);
		
		
		timeoutDialog = new CustomDialogBuilder(this.getActivity(),
				HotelProxyUtils.DIALOG_RES_IDS,
				1);
		timeoutDialog.setCancelable(false);
		timeoutDialog.setObserver(this);

	}

	public boolean isAlive() {
		return !m_isFinishing;
	}

	/**
	 * True only for a session_1001 ErrorCode while isSessionTimeoutFirstTime still holds; the flag
	 * is per instance and starts true.
	 */
	public boolean isLoginForSessionTimeout(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3037, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
		if (json != null && ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode"))) {
			if (isSessionTimeoutFirstTime) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	public boolean isNoLoginForSessionTimeout(JSONObject json) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3038, new Class[]{JSONObject.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
		// Matches either the session_1001 code or the fixed expired-login message, but only after
		// the first timeout has already sent the user to login.
		if (json != null && (ERROR_CODE_SESSION_TIMEOUT.equals(json.getString("ErrorCode")) || "登录已经过期，请您重新登录!".equals(json.getString("ErrorMessage")))) {
			if (!isSessionTimeoutFirstTime) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean isWindowLocked() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3033, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Debounce: with the last accepted click at 10000 ms, a call at 10300 ms is locked and
        // leaves the stamp unchanged, while a call at 10600 ms is accepted and moves the stamp to
        // 10600.
        long current = SystemClock.elapsedRealtime();
		Log.d("time", "current - mLastOnClickTime: " + (current - mLastOnClickTime) +
				",current: " + current + ",mLastOnClickTime: " + mLastOnClickTime);
		if (current - mLastOnClickTime > 500) {
			mLastOnClickTime = current;
			return false;
		}
		return true;
	}

	public boolean isWindowTouchLocked() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3034, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        long current = SystemClock.elapsedRealtime();
		// Same 500 ms rule as isWindowLocked, with its own stamp, so clicks and touches do not
		// block each other.
		if (current - mLastOnTouchTime > 500) {
			mLastOnTouchTime = current;
			return false;
		}
		return true;
	}

	public void listenOnActivityResult(final int requestCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 3017, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

		// Each call registers a new receiver; calling it twice with the same code delivers each
		// matching broadcast twice.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mOnActivityResultReceiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context context, Intent intent) {
                        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 3052, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                            return;
                        }
						int currentRequestCode = intent.getIntExtra(
								EXTRA_REQUESTCODE, 0);
						int resultCode = intent.getIntExtra(EXTRA_RESULTCODE, 0);

						// Only the top 16 bits are compared, so every code that shares them
						// reaches onActivityResult with the code taken from the broadcast.
						if (((currentRequestCode >> 0x10) ^ (requestCode >> 0x10)) == 0) {
							onActivityResult(currentRequestCode, resultCode,
									intent);
						}
					}
				}, new IntentFilter(ACTION_ONACTIVITYRESULT));
		mOnActivityResultReceivers.add(mOnActivityResultReceiver);

		// Recorded in the static list so that hasRequestCodeRegisted can report it.
		REGISTONACTIVITYRESULTFRAGMENTID.add(requestCode);
	}

	public boolean preRefresh(Object param) {
		return true;
	}

	//返回登录页面
	public void loginForSessionTimeout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3036, new Class[0], Void.TYPE).isSupported) {
            return;
        }

		// Cleared before logging out so that later timeout replies go through
		// isNoLoginForSessionTimeout instead of opening login again.
		isSessionTimeoutFirstTime = false;
    	User.getInstance().logout(getActivity());
    	URLBridge.createInnerRouter("account", "login").open(getActivity());
	}

	/**
	 * onActivityCreated
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3042, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3019, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		/* SPRINGDRAGONPLUGIN start */
		NBSActionInstrumentation.onClickEventEnter(v, this);
		/* SPRINGDRAGONPLUGIN close */
		/* SPRINGDRAGONPLUGIN start */
		NBSActionInstrumentation.onClickEventExit();
		/* SPRINGDRAGONPLUGIN close */
	};

	@Override
	public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		super.onDestroy();
		// preFinish runs before m_isFinishing is set and before the receivers are unregistered.
		preFinish();
		m_isFinishing = true;
		// Any exception while unregistering is caught and ignored, so destruction goes on.
		try {
			for (BroadcastReceiver receiver : mOnActivityResultReceivers)
				LocalBroadcastManager.getInstance(getActivity())
						.unregisterReceiver(receiver);
			mOnActivityResultReceivers.clear();
		} catch (Exception e) {
		}
	}
	
	@Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the soft keyboard for the activity window and stamps the pause time with the wall
        // clock.
        super.onPause();
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0);
        mPauseStartTime = System.currentTimeMillis();
    }

	public void onRefresh(Object param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3030, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
		// Only records the start time; subclasses that override it decide what a refresh does.
		onRefreshstartTimeBase = System.currentTimeMillis();
	}

	/**
	 * onRestart
	 */
	public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards to the abstract onTabRestart.
        onTabRestart();
    }

	@Override
	public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		super.onResume();
		HotelProxyUtils
				.adjustDecorView(getActivity(), getActivity().getWindow().getDecorView());
		
		// BACKGROUND_DURATION is 1000 * 60 * 30 = 1,800,000 ms, and mPauseStartTime stays -1 until
		// the first onPause.
		if (mPauseStartTime != -1
				&& (System.currentTimeMillis() - mPauseStartTime) > BACKGROUND_DURATION) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 3041, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
		super.onSaveInstanceState(outState);

	}

	/**
	 * onStart
	 */
	@Override
	public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		super.onStart();

	}
	
	/**
	 * onStop
	 */
	@Override
	public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3023, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		super.onStop();
	}

	@Override
	public void onNetWorkError(final Object... params) {
	}

	public void preFinish() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Resets the flags and refresh state so a later refresh call does nothing until
		// setRefreshData runs again.
		m_flags = 0;
		m_progress = null;
		m_refreshAction = null;
		m_refreshParams = null;
		if (null != loadingDialog && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (null!=timeoutDialog && timeoutDialog.isShowing()) {
			timeoutDialog.dismiss();
		}
		// Stops the loading animation before dropping the reference; the dialogs are null
		// afterwards until initLocalData creates them again.
		if (null != loadingDialog) {
			loadingDialog.pauseLoading();
			loadingDialog = null;
		}
		timeoutDialog = null;
	}

	/**
	 * 更新UI
	 */
	public void refresh() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3029, new Class[0], Void.TYPE).isSupported) {
            return;
        }

		// m_noneedRefresh turns refresh off entirely; otherwise preRefresh runs only once
		// setRefreshData has given an action.
		if (m_noneedRefresh) {
			return;
		}

		if (m_refreshAction != null) {
			preRefresh(m_refreshParams);
		}
	}
	public void removeValueFromSharedPreferences(String key){
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 3048, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
		// apply writes the change in the background, with no result to check.
		SharedPreferences.Editor editor = getSharedPreferences().edit();
    	editor.remove(key);
    	editor.apply();
	}

	public void requestServerData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
		// Goes through refresh, so it obeys the same m_noneedRefresh and action checks.
		refresh();
	}

	/**
	 * 字符串
	 *
	 * @param key
	 * @param value
	 */
	public void saveSharedPreferences(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 3049, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		// Stored with putString and read back by getValueFromSharedPreferences.
		SharedPreferences.Editor editor = getSharedPreferences().edit();
    	editor.putString(key, value);
    	editor.apply();
	}
	public void setConfirmButton(int resource) {
        if (PatchProxy.proxy(new Object[]{new Integer(resource)}, this, changeQuickRedirect, false, 3032, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// A resource id of -1 means no text and is passed on as null.
		if (resource == -1) {
			setConfirmButton(null);
		} else {
			setConfirmButton(this.getString(resource));
		}
	}

	public void setConfirmButton(String text) {
	}

	/**
	 * With isClean true the flags are replaced, otherwise they are OR-ed in: starting from 1,
	 * setFlags(8, false) gives 9, then setFlags(2, true) gives 2.
	 */
	public void setFlags(int flags, boolean isClean) {
		// 设置flags
		if (isClean) {
			m_flags = flags;
		} else {
			m_flags |= flags;
		}
	}

	public void setHeader(int resource) {
        if (PatchProxy.proxy(new Object[]{new Integer(resource)}, this, changeQuickRedirect, false, 3031, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
		// Like setConfirmButton, -1 passes null; the string is read through the activity, which
		// must be attached.
		if (resource == -1) {
			setHeader(null);
		} else {
			setHeader(this.getActivity().getString(resource));
		}
	}

	public void setHeader(String header) {

	}

	/**
	 * Read later by refresh, which passes the params to preRefresh.
	 */
	public void setRefreshData(String action, String url, Object params) {
		m_refreshAction = action;
		m_refreshUrl = url;
		m_refreshParams = params;
	}
	
	/**
	 * Tab界面重启回调方法，到时候重启时回调一次
	 */
	public abstract void onTabRestart();
	
	public void showAlertDialog(String title, String msg) {
        if (PatchProxy.proxy(new Object[]{title, msg}, this, changeQuickRedirect, false, 3043, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
		// The single button has no listener, so pressing it only closes the dialog.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this.getActivity());
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setNegativeButton("确定", null);
		builder.create().show();

	}

	/* SPRINGDRAGONPLUGIN start */
	/**
	 * 是否使用本地缓存数据
	 *
	 * @return true-是,false否
	 */
	public boolean useCachedData() {
		// Same test as hasFlag(FLAG_CACHE_REFRESHDATA).
		return (m_flags & FLAG_CACHE_REFRESHDATA) != 0;
	}

	public void addRefreshBlockView(View view) {
		// The vector is created on first use, and views already present, by equals, are not added
		// twice.
		if (m_refreshBlockViews == null) {
			m_refreshBlockViews = new Vector<View>();
		}

		if (!m_refreshBlockViews.contains(view)) {
			m_refreshBlockViews.add(view);
		}
	}

	/* SPRINGDRAGONPLUGIN close */

	@Override
	public Object asyncExecute(Object... params) {
		// Returns null here; subclasses that run async work override it.
		return null;
	}



	public void saveSharedPreferences(HashMap<String, String> keyValues){
        if (PatchProxy.proxy(new Object[]{keyValues}, this, changeQuickRedirect, false, 3050, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
		// Every pair goes into one editor, and a single apply writes them all at once.
		SharedPreferences.Editor editor = getSharedPreferences().edit();
    	for (final String key : keyValues.keySet()) {
    		editor.putString(key, keyValues.get(key));
		}
    	editor.apply();
	}
	/**
	 * Static, so it is shared by every instance; each method passes it to PatchProxy.proxy
	 * together with its own integer id.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
}
