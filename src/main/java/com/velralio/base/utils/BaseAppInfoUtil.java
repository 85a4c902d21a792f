/*
 * Static helpers for app and process identity: package name, label, version name and code, process
 * name, main-process and foreground checks, a host whitelist for URLs, and privacy-consent records
 * kept in preferences. The identity values are read from PackageManager through BaseApplication's
 * context and cached in static fields that are filled on first use; initialize fills three of them
 * at once. A single static ActivityLifeCycleListener answers the foreground and top-activity
 * queries once registerLifecycle has attached it. The privacy helpers work as a pair of stored
 * versions: updatePrivacyPolicyVersion raises the "new" version, recordLaunchPrivacy copies it
 * into the "pre" record, and isPrivacyPolicyUpdated compares the two. Apps that are not the host
 * use a time stamp and a shown flag instead.
 */
package com.velralio.base.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velralio.base.BaseApplication;
import com.velralio.base.listener.ActivityLifeCycleListener;
import com.qualerel.utils.date.DateGetter;

import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BaseAppInfoUtil {
    private static String packageName = "";
    private static String appName = "";
    /**
     * A value of 0 means not loaded yet; getVersionCode queries again while the value is 0 or
     * less.
     */
    private static volatile int cachedVersionCode;
    private static volatile String cachedVersionName;

    private static volatile String flutterVersion;
    /**
     * Set only after initialize has loaded the values, so any further call returns at once.
     */
    private static volatile boolean initialized;
    private static volatile boolean featureEnabled;


    private static final String isGuestKey="IS_GUEST";
    private static final String urlWhiteListKey = "URL_WHITE_LIST";



    /**
     * getChannelId and getChannelIdPref read the same key from the same preference file, so they
     * always return the same value.
     */
    public static String getChannelId() {
        return BasePrefUtil.getStringFromFile("channelId","channelId");
    }

    public static String getChannelIdPref() {
        return BasePrefUtil.getStringFromFile("channelId","channelId");
    }
    private static String processName;


    /**
     * A fixed list of package names, filled in the static block below.
     */
    private static List<String> packageWhiteList = new ArrayList<>();

    public static void saveUrlWhiteList(String whiteList){
            BasePrefUtil.putEncrypted(urlWhiteListKey,whiteList);
    }

    public static void setFlutterVersion(String version){
        flutterVersion = version;
    }

    public static String getFlutterVersion(){
        return flutterVersion;
    }

    public static void setFeatureEnabled(boolean enable){
        featureEnabled = enable;
    }

    public static boolean isFeatureEnabled(){
        return featureEnabled;
    }

    public static void setGuestMode(boolean isGuestMode) {
    }

    public static boolean isDeviceAvailable(){
        return  !DeviceInfoUtil.isPrivacyAgreed(null);
    }

    /**
     * Reads the package name, app name and version name once the privacy policy is agreed; later
     * calls do nothing.
     */
    public static void initialize() {
        Context context = BaseApplication.getContext();
        // When the context is null, the method returns without setting initialized, so a call made
        // after BaseApplication has its context can still load the values.
        if (initialized || context == null) {
            return;
        }
        loadPackageName(context);
        loadAppName(context);
        loadVersionName(context);
        initialized = true;
    }

    public static boolean isUrlInWhiteList(String url){
        String whiteList = BasePrefUtil.getString(urlWhiteListKey);
        if(!TextUtils.isEmpty(whiteList)){
            String[] urls = whiteList.split(",");
            if(!TextUtils.isEmpty(url)){
                int port = -1;
                String host = "";
                try {
                     URL netUrl = new URL(url);
                     host = netUrl.getHost();
                     port = netUrl.getPort();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // URL.getPort() returns -1 only when no port is written, so even an explicit
                // default port such as 443 is rejected.
                if (port != -1) {
                    return false;
                }
                for(String urlWhite : urls){
                    if (!TextUtils.isEmpty(urlWhite)) {
                        // The leading dot is stripped, so ".a.com" behaves the same as "a.com":
                        // the bare domain and all of its subdomains match.
                        if (urlWhite.startsWith(".")) {
                            urlWhite = urlWhite.substring(1);
                        }
                    }
                    if(hostMatchesDomain(host, urlWhite)){
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        String h = host.toLowerCase(Locale.ROOT);
        String d = domain.toLowerCase(Locale.ROOT);
        // Matching is an exact match, or a suffix match that includes the dot, so "notexample.com"
        // does not match "example.com". Locale.ROOT keeps lowercasing independent of the device
        // language.
        return h.equals(d) || h.endsWith("." + d);
    }

    static {
        packageWhiteList.add("com.dp.android.elong");
        packageWhiteList.add("com.velralio.hotel.ui");
        packageWhiteList.add("com.velralio.app.lite");
        packageWhiteList.add("com.qualerel.topspeed");
        packageWhiteList.add("com.qualerel.travel");
        packageWhiteList.add("com.qualerel.android");
    }

    private static final ActivityLifeCycleListener lifeCycleListener = new ActivityLifeCycleListener() ;



    public static void registerLifecycle(Application application) {
        // isForeground and getTopActivity are both answered by this one listener, so they reflect
        // only activity callbacks received after this registration.
        lifeCycleListener.init() ;
        application.registerActivityLifecycleCallbacks(lifeCycleListener);
    }

    public static void unregisterLifecycle(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifeCycleListener);
    }

    /**
     * 判断是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        // A secondary process, named like "pkg:remote", does not equal the package name and gives
        // false. A process name that cannot be found (null) also gives false.
        return !TextUtils.isEmpty(context.getPackageName())
                && context.getPackageName().equals(getProcessName(context));
    }

    public static boolean isForeground(){
        return lifeCycleListener.isForeground();
    }


    public static Activity getTopActivity() {
        return lifeCycleListener.getTopActivity() ;
    }

    public static Activity getActivityFromContext(Context context){
        if (context instanceof Activity){
            return (Activity)context;
        }else if (context instanceof ContextWrapper) {
            // Follows the chain of base contexts until it reaches an Activity. A context that is
            // neither an Activity nor a ContextWrapper ends the search with null, so an
            // Application context, whose base is not an Activity, gives null.
            return getActivityFromContext(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * 获得包名
     */
    public static String getPackageName3() {
        return loadPackageName(BaseApplication.getContext());
    }

    /**
     * 获得应用名称
     */
    public static String getAppName() {
        return loadAppName(BaseApplication.getContext());
    }

    /**
     * 获得应用版本名
     */
    public static String getVersionName() {
        return loadVersionName(BaseApplication.getContext());
    }


    /**
     * 获得包名
     */
    public static String loadPackageName(Context context) {
        try {
            // An empty string marks "not loaded". The check is repeated inside the class lock, so
            // a thread that waited on the lock does not query PackageManager again once another
            // thread has filled the field.
            if (TextUtils.isEmpty(packageName)) {
                synchronized (BaseAppInfoUtil.class) {
                    if (TextUtils.isEmpty(packageName)) {
                        PackageInfo packageInfo = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0);

                        // 包名
                        packageName = packageInfo.packageName;
                    }
                }
            }
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null context, returns "" and leaves the cache empty, so the
            // next call tries again.
            return "";
        }
    }

    /**
     * 获得应用名称
     */
    public static String loadAppName(Context context) {
        try {
            if (TextUtils.isEmpty(appName)) {
                synchronized (BaseAppInfoUtil.class) {
                    if (TextUtils.isEmpty(appName)) {
                        PackageInfo packageInfo = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0);

                        // A nonzero labelRes is resolved through the current resources. When it is
                        // zero or resolves to empty, the code falls back to nonLocalizedLabel and
                        // keeps only the text before the first "-", so "MyApp-debug" becomes
                        // "MyApp".
                        int id = packageInfo.applicationInfo.labelRes;
                        if (id != 0) {
                            appName = context.getResources().getString(id);

                        }
                        if (TextUtils.isEmpty(appName)) {
                            CharSequence label = packageInfo.applicationInfo.nonLocalizedLabel;
                            if (label != null) {
                                appName = label.toString();
                                if (!TextUtils.isEmpty(appName) && appName.contains("-")) {
                                    appName = appName.split("-")[0];
                                }
                            }
                        }
                    }
                }
            }
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获得应用版本名
     */
    public static String loadVersionName(Context context) {
        // Only NameNotFoundException is caught. After that failure the field keeps its previous
        // value, which may be null, and that value is returned; the next call tries again.
        if (TextUtils.isEmpty(cachedVersionName)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                cachedVersionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionName;
    }

    /**
     * 获取应用versionCode
     *
     * @return app versionCode
     */
    public final static int getVersionCode() {
        // On failure the cached value stays 0 and 0 is returned, so the read is retried on later
        // calls.
        if (cachedVersionCode <= 0) {
            try {
                PackageInfo pInfo = BaseApplication.getContext().getPackageManager()
                        .getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
                cachedVersionCode = pInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }
    private static String getCurrentProcessName() {
        String processName = null;
        try {
            ClassLoader classLoader = Application.class.getClassLoader();
            // The call reaches the hidden static ActivityThread.currentProcessName by reflection,
            // so invoke takes null as its receiver. Any Throwable, such as a hidden-API
            // restriction or a missing method, leaves the result null.
            Class<?> ActivityThread = Class.forName("android.app.ActivityThread", false, classLoader);
            @SuppressLint("BlacklistedInterface") Method declaredMethod = ActivityThread.getDeclaredMethod("currentProcessName");
            declaredMethod.setAccessible(true);
            Object result = declaredMethod.invoke(null);
            if (result instanceof String) {
                processName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }
    /**
     * 通过sdk获取进程名
     */
    private static String getProcessNameFromSdk() {
        String processName = null;
        // Application.getProcessName() exists only from API level 28, so on older devices this
        // returns null and the reflection path is used.
        if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
        }
        return processName;
    }


    /**
     * 获取进程名字(可能有的手机取不到)
     */
    public static String getProcessName(@NonNull Context context) {
        //already got clear process name
        if (!TextUtils.isEmpty(processName)){
            return processName;
        }

        //1.try to get process name from sdk
        processName = getProcessNameFromSdk();
        // Each attempt writes into the static cache before it is checked, so an empty result from
        // the SDK is overwritten by the reflection result. When both attempts give null, the cache
        // stays null and the whole lookup runs again on the next call.
        if (!TextUtils.isEmpty(processName)){
            return processName;
        }

        //2.try to get process name from ActivityThread
        processName = getCurrentProcessName();
        if (!TextUtils.isEmpty(processName)){
            return processName;
        }
        return processName;
    }

    public static boolean isElongApp() {
        String pkgName = getPackageName3();
        // True for two exact package names, or for any package name that starts with the fixed
        // prefix below; an empty package name gives false.
        if("com.velralio.hotel.ui".equals(pkgName))
            return true;
        if("com.dp.android.elong".equals(pkgName))
            return true;
        return !TextUtils.isEmpty(pkgName) && pkgName.startsWith("com.velralio.app");
    }

    /**
     * Whether this is a debuggable build.
     */
    public static boolean isDebug() {
        Context context = BaseApplication.getContext();
        return context != null
                && (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 是否运行在酒店自身的宿主应用中(嵌入其他应用时为 false)
     */
    public static boolean isHostApp() {
        // Returns the same result as isElongApp.
        return isElongApp();
    }

    private final static String USER_FEATURE_KEY = "UserFeature";

    public static void saveUserFeature(String feature) {
        BasePrefUtil.putValueInFile("elong_flutter", USER_FEATURE_KEY, feature);
    }

    public static String getUserFeature() {
        // A stored "YES" maps to "1", any other non-empty value maps to "0", and a missing or
        // empty value gives "".
        String ret = BasePrefUtil.getValueFromFile("elong_flutter", USER_FEATURE_KEY, "");
        if(TextUtils.isEmpty(ret))
        {
            return "";
        }
        else{
            return ret.equals("YES") ? "1":"0";
        }
    }


    /**
     * 更新隐私协议版本
     */
    public static void updatePrivacyPolicyVersion(int newVersion) {
        // The stored version only ever rises: with 3 stored, a call with 2 leaves 3 in place.
        if (newVersion > BasePrefUtil.getValue("NEW_USER_PRIVACY_POLICY_VERSION", 0)) {
            BasePrefUtil.putValue("NEW_USER_PRIVACY_POLICY_VERSION", newVersion);
        }
    }

    public static boolean isPrivacyPolicyUpdated() {
        int preVersion = BasePrefUtil.getValue("NEW_USER_PRIVACY_POLICY_VERSION", 0);
        int recordedPreVersion = BasePrefUtil.getValue("PRE_USER_PRIVACY_POLICY_VERSION", -1);
        // Both values must be positive for a real comparison. The "pre" record defaults to -1 and
        // is reset to -1, so before the first record or after a reset the result is true. With
        // new=2 and pre=1 the result is true; after recordLaunchPrivacy copies 2, it is false.
        if (recordedPreVersion > 0 && preVersion > 0) {
            return preVersion != recordedPreVersion;
        } else {
            return true;
        }
    }

    /**
     * 记录开屏隐私状态
     */
    public static void recordLaunchPrivacy() {
        if (BaseAppInfoUtil.isElongApp()) {
            int preVersion = BasePrefUtil.getValue("NEW_USER_PRIVACY_POLICY_VERSION", 0);
            // On a first launch with no version stored, both values are set to 1, so
            // isPrivacyPolicyUpdated then returns false.
            if (preVersion == 0) {
                BasePrefUtil.putValue("NEW_USER_PRIVACY_POLICY_VERSION", 1);
                BasePrefUtil.putValue("PRE_USER_PRIVACY_POLICY_VERSION", 1);
            } else {
                BasePrefUtil.putValue("PRE_USER_PRIVACY_POLICY_VERSION", preVersion);
            }
        } else {
            // Apps that are not the host record the current time and a "1" flag instead;
            // isLaunchPrivacyDialogShown reads that flag.
            BasePrefUtil.getPrefHelper(BaseApplication.getContext()).putLong("launch_privacy_local_time", DateGetter.getInstance().getCurrentTime()).commit();
            BasePrefUtil.getPrefHelper(BaseApplication.getContext()).putString("lauch_privacy_dialog_show_20190801", "1").commit();
        }
    }

    /**
     * 清除记录的隐私数据
     */
    public static void resetLaunchPrivacy() {
        if (BaseAppInfoUtil.isElongApp()) {
            // Setting the "pre" record to -1 makes isPrivacyPolicyUpdated return true again for
            // the host app.
            BasePrefUtil.putValue("PRE_USER_PRIVACY_POLICY_VERSION", -1);
        } else {
            BasePrefUtil.getPrefHelper(BaseApplication.getContext()).putLong("launch_privacy_local_time", -1L).commit();
            // Clearing the flag to "" makes isLaunchPrivacyDialogShown return false.
            BasePrefUtil.getPrefHelper(BaseApplication.getContext()).putString("lauch_privacy_dialog_show_20190801", "").commit();
        }
    }

    /**
     * 记录用户不同意隐私协议
     */
    public static void setPrivacyDisagreed(boolean disagreed) {
        BasePrefUtil.putValue("PRIVACY_DISAGREED", disagreed);
    }

    /**
     * 重置隐私状态：撤回同意并清除记录的隐私数据
     */
    public static void resetPrivacyState() {
        // Consent is withdrawn first, and then the records kept by recordLaunchPrivacy are
        // cleared.
        DeviceInfoUtil.setPrivacyAgreed(false);
        resetLaunchPrivacy();
    }

    /**
     * 是否已经展示开屏隐私弹窗
     */
    public static boolean isLaunchPrivacyDialogShown() {
        // Only the exact value "1" counts as shown; the default "" gives false.
        return "1".equals(BasePrefUtil.getPrefHelper(BaseApplication.getContext()).getString("lauch_privacy_dialog_show_20190801", ""));
    }

    public static void hideSoftInput(EditText edit) {
        // 隐藏输入法
        if (edit != null) {
            InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
