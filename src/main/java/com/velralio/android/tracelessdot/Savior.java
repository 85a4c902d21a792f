/*
 * Holds the tracking SDK's process-wide state in one lazily created instance: the context and
 * identifiers passed to init, a session id, first, previous and current launch times, a debug
 * flag, and a list of event interceptors. init must run first, because it stores the context that
 * the constructor uses to read and write launch times in shared preferences. It also registers the
 * activity lifecycle callback whose resumed-fragment list getResumedFragments returns. onEvent
 * hands each event to the interceptors whose page-name lists match it. The config tools are loaded
 * by class name at runtime, and showing or hiding them also switches debug mode, which
 * isOpenSaviorConfigTool checks.
 */
package com.velralio.android.tracelessdot;

import android.app.Application;
import android.content.Context;

import com.velralio.android.tracelessdot.entity.EventType;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;
import com.velralio.android.tracelessdot.entity.data.ResumeFragment;
import com.velralio.android.tracelessdot.support.ConfigToolsSupport;
import com.velralio.android.tracelessdot.support.SaviorSupport;
import com.velralio.android.tracelessdot.utils.SaviorLifecycleCallback;
import com.velralio.android.tracelessdot.utils.SharedPreferencesUtils;
import com.velralio.android.tracelessdot.utils.Utils;
import com.velralio.base.entity.KeepNotProguard;
import com.velralio.base.service.BaseRemoteService;
import com.velralio.base.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

@KeepNotProguard
public class Savior {

    /**
     * Patch redirect consulted by each PatchProxy.proxy call below; while it is null, the method
     * bodies run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "Savior";
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile Savior sSavior;
    /**
     * Created with the class and shared by every caller; init registers it with the Application,
     * and getResumedFragments reads from it.
     */
    private static SaviorLifecycleCallback lifecycleCallback = new SaviorLifecycleCallback();
    private static Context sContext;


    private SaviorSupport mSaviorSupport;
    private boolean debugModel = false;
    /**
     * Copy-on-write so onEvent can iterate a snapshot while other threads register or unregister;
     * duplicates are allowed.
     */
    private CopyOnWriteArrayList<EventInterceptor> eventInterceptorList = new CopyOnWriteArrayList<>();
    private String appkey, channel, refChId, deviceid, apptypeid, innerfrom, outerfrom, codeid, ubt_platid;
    private long platid;
    /**
     * Made once when the singleton is built, so one session id lasts as long as this instance.
     */
    private String sessionId = Utils.createSessionId();
    private ConfigToolsSupport configToolsSupport;
    /**
     * firstTime is the earliest launch ever saved, lastTime the launch before this one (0 if
     * none), thisTime the moment this instance was built.
     */
    private long firstTime = 0;
    private long lastTime = 0;
    private long thisTime = System.currentTimeMillis();

    /**
     * 获取sdk的初始化上下文
     *
     * @return
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * getInstance 单例
     *
     * @return
     */
    public static Savior getInstance() {
        // If an installed patch handles this method, its result is returned in place of the
        // singleton lookup.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                4906, new Class[0], Savior.class);
        if (result.isSupported)
            return (Savior) result.result;
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one. The lock is the
        // TAG string constant.
        if (sSavior == null) {
            synchronized (TAG) {
                if (sSavior == null) {
                    sSavior = new Savior();
                }
            }
        }
        return sSavior;
    }

    /**
     * 初始化sdk 需要传些参数 通过saviorsupport进行初始化
     *
     * @param context
     * @param platid
     * @param chid
     * @param unionId
     */
    public static void init(Context context, long platid, String chid,
                            String unionId, SaviorSupport saviorSupport) {
        if (PatchProxy.proxy(new Object[]{context, new Long(platid), chid,
                unionId, saviorSupport}, null, changeQuickRedirect, true,
                4902, new Class[]{Context.class, long.class, String.class,
                        String.class, SaviorSupport.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before getInstance() so that, if this call creates the singleton, the constructor
        // reads and writes launch times through this context.
        sContext = context;
        // Repeated init calls reuse the same instance and overwrite these values; the session id
        // and launch times are not reset.
        Savior instance = getInstance();
        instance.setPlatid(platid);
        instance.setRefChId(chid);
        instance.setDeviceid(unionId);
        instance.setSaviorSupport(saviorSupport);
        // Lifecycle tracking needs an Application; any other context is logged as an exception and
        // the callback stays unregistered.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallback);
        } else {
            BaseRemoteService.logException(TAG, new Exception("context非application注册SaviorLifecycleCallback失败"));
        }
    }

    private Savior() {
        // A stored firsttime of 0, the default passed in, is taken as no record, so this launch
        // becomes the first and is saved. lastTime then takes the value the previous launch saved,
        // before this launch's time overwrites it. Example: launches at 100 and then 500 give
        // firstTime 100 and lastTime 0 on the first, then firstTime 100 and lastTime 100 on the
        // second.
        firstTime = SharedPreferencesUtils.getLong2(getContext(), "firsttime", 0);
        if (firstTime == 0) {
            firstTime = thisTime;
            SharedPreferencesUtils.putLong2(getContext(), "firsttime", firstTime);
        }
        lastTime = SharedPreferencesUtils.getLong2(getContext(), "lasttime", 0);
        SharedPreferencesUtils.putLong2(getContext(), "lasttime", thisTime);
    }

    /**
     * 初始化配置工具
     *
     * @param context
     */
    public void initConfigTools(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect,
                false, 4903, new Class[]{Application.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        try {
            // Loaded by name so the config tools stay optional: if the class or its static
            // getInstance is absent, or anything below throws, the exception is printed and the
            // method returns.
            Class<?> obj = Class.forName("com.velralio.android.saviorconfig.support.ConfigToolsSupportImpl");
            Method instance = obj.getMethod("getInstance");
            ConfigToolsSupport configToolsSupport = (ConfigToolsSupport) instance.invoke(null);
            // Stored before init(context), so the support stays set even if its init throws.
            setConfigToolsSupport(configToolsSupport);
            configToolsSupport.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlatid(long platid) {
        this.platid = platid;
    }

    public long getPlatid() {
        return platid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getRefChId() {
        return refChId;
    }

    public void setRefChId(String refChId) {
        this.refChId = refChId;
    }

    /**
     * 隐藏 配置入口
     */
    public void hideConfigTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4905, new Class[0], Void.TYPE).isSupported)
            return;
        // Without config tools this does nothing and debug mode keeps its value; setDebugModel
        // changes it directly.
        if (configToolsSupport != null) {
            debugModel = false;
            configToolsSupport.hide();
        }
    }

    public SaviorSupport getSaviorSupport() {
        return mSaviorSupport;
    }

    public void setSaviorSupport(SaviorSupport mSaviorSupport) {
        this.mSaviorSupport = mSaviorSupport;
    }

    public void setInnerfrom(String innerfrom) {
        this.innerfrom = innerfrom;
    }

    public void setOuterfrom(String outerfrom) {
        this.outerfrom = outerfrom;
    }

    public String getInnerfrom() {
        return innerfrom;
    }

    public String getOuterfrom() {
        return outerfrom;
    }

    public String getCodeid() {
        return codeid;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public String getApptypeid() {
        return apptypeid;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }


    public void setConfigToolsSupport(ConfigToolsSupport configToolsSupport) {
        this.configToolsSupport = configToolsSupport;
    }

    public ConfigToolsSupport getConfigToolsSupport() {
        return configToolsSupport;
    }

    public void setDebugModel(boolean enable) {
        debugModel = enable;
    }

    /**
     * 显示 配置入口
     */
    public void showConfigTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4904, new Class[0], Void.TYPE).isSupported)
            return;
        // Debug mode turns on here only when config tools were loaded by initConfigTools or set
        // with setConfigToolsSupport.
        if (configToolsSupport != null) {
            debugModel = true;
            configToolsSupport.show();
        }
    }


    /**
     * 判断是否 挂载配置工具
     *
     * @return
     */
    public boolean isOpenSaviorConfigTool() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4907, new Class[0], Boolean.TYPE);
        if (result.isSupported)
            return (Boolean) result.result;
        // True only when debug mode is on, config tools are present, and they report events open.
        return isDebugModel()
                && getConfigToolsSupport() != null
                && getConfigToolsSupport().isEventOpen();
    }

    /**
     * 判断是否为 debugmodel
     *
     * @return
     */
    public boolean isDebugModel() {
        return debugModel;
    }

    /**
     * 注册拦截器 对数据进行拦截处理
     *
     * @param filter
     */
    public void registerEventInterceptor(EventInterceptor filter) {
        if (PatchProxy.proxy(new Object[]{filter}, this, changeQuickRedirect,
                false, 4908, new Class[]{EventInterceptor.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (eventInterceptorList == null) {
            eventInterceptorList = new CopyOnWriteArrayList<>();
        }
        // No duplicate check: the same interceptor added twice is called twice for each matching
        // event.
        eventInterceptorList.add(filter);
    }

    /**
     * 注销拦截器
     *
     * @param filter
     */
    public void unRegisterEventInterceptor(EventInterceptor filter) {
        if (PatchProxy.proxy(new Object[]{filter}, this, changeQuickRedirect,
                false, 4909, new Class[]{EventInterceptor.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (eventInterceptorList != null) {
            // Removes only the first equal occurrence; an interceptor that is not in the list is
            // ignored.
            eventInterceptorList.remove(filter);
        }
    }

    /**
     * 获取当前Resumed状态的fragment
     *
     * @return ArrayList<ResumeFragment>
     */
    public ArrayList<ResumeFragment> getResumedFragments() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                4910, new Class[0], ArrayList.class);
        if (result.isSupported)
            return (ArrayList<ResumeFragment>) result.result;
        // Comes from the shared lifecycle callback, which receives activity updates only after
        // init has registered it with an Application.
        return lifecycleCallback.getResumedFragments();
    }


    /**
     * 将事件分发给页面名匹配的拦截器
     *
     * @param nodeSavior
     * @param eventType
     */
    public synchronized void onEvent(NodeSavior nodeSavior, EventType eventType) {
        // The method is synchronized, so events are dispatched one at a time, and the loop runs
        // over a snapshot of the list, so interceptors added during dispatch get only later
        // events. A null node, or a patch that handles the call, ends it early.
        if (PatchProxy.proxy(new Object[]{nodeSavior, eventType}, this, changeQuickRedirect, false, 4911, new Class[]{NodeSavior.class, EventType.class}, Void.TYPE).isSupported || eventInterceptorList == null || nodeSavior == null) {
            return;
        }
        for (EventInterceptor eventInterceptor : eventInterceptorList) {
            long startTime = System.currentTimeMillis();
            boolean hasInInterceptorWhiteList = false;
            // The previous page name is stamped on the node before matching, so it is set even
            // when no interceptor matches.
            nodeSavior.setPrePageName(PageData.orgPageName);
            // Matching is tried only when a listener exists, so the listener call below never sees
            // a null listener.
            if (eventInterceptor.getEventListener() != null) {
                //有监听者时才按页面名匹配
                if (eventInterceptor.getStartWithPageNames() != null) {
                    //判断是否以白名单的 字符串开头
                    for (String startWith : eventInterceptor.getStartWithPageNames()) {
                        // Prefixes are checked first, and a null page name never matches. Example:
                        // page com.app.MainActivity matches the prefix com.app.
                        if (nodeSavior.getPageName() != null && nodeSavior.getPageName().startsWith(startWith)) {
                            hasInInterceptorWhiteList = true;
                            break;
                        }
                    }
                }
                // Exact names are checked only when no prefix matched; equals against a null page
                // name is false, so a null name never matches here either.
                if (!hasInInterceptorWhiteList && eventInterceptor.getEqualPageNames() != null) {
                    //判断是否存在当前list中
                    for (String equalWith : eventInterceptor.getEqualPageNames()) {
                        if (equalWith.equals(nodeSavior.getPageName())) {
                            hasInInterceptorWhiteList = true;
                            break;
                        }
                    }
                }
            }
            if (hasInInterceptorWhiteList)
                eventInterceptor.getEventListener().onEvent(nodeSavior, eventType);
            // Logs elapsed milliseconds for every interceptor, including those that did not match.
            LogUtil.infoWithTag(TAG, "onEvent " + eventInterceptor.getClass().getName() + " finished in " + (System.currentTimeMillis() - startTime));
        }
    }

    public String getUbt_platid() {
        return ubt_platid;
    }

    public void setUbt_platid(String ubt_platid) {
        this.ubt_platid = ubt_platid;
    }

    public long getFirstTime() {
        return firstTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public long getThisTime() {
        return thisTime;
    }
}
