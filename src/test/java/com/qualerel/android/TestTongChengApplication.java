package com.qualerel.android;

import com.qualerel.abtest.ABTest;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.photo.upload.UploadImageBackgroundManager;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.resboty.SettingResBody;
import com.qualerel.android.module.trace.Reporter;
import com.qualerel.android.module.trace.monitor.block.BlockDetector;
import com.qualerel.logsender.LogSender;
import com.qualerel.utils.ui.UiKit;
import com.velralio.hotel.network.framework.net.okhttp.ELongOkHttp;

import org.koin.core.context.GlobalContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The app's Application for tests. Robolectric creates one per test in the same process, while the
 * process-wide event bus, the in-memory login, the experiments' results, the app's config, the toast kind, the trace reporter (with its block detector) and the hotel network's
 * launch state keep what the previous test left
 * in them; each start here begins as in a new process.
 */
public class TestTongChengApplication extends TongChengApplication {
    @Override
    protected void attachBaseContext(android.content.Context base) {
        // The hotel module's KoinRegisterProvider starts Koin once per process, before onCreate.
        GlobalContext.INSTANCE.stop();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        UploadImageBackgroundManager.getInstance().unregister();
        MemoryCache.Instance = new MemoryCache();
        // An earlier start's switch (isShowCommonToast) turns every later toast into the custom one.
        UiKit.setUseCustomToast(false);
        LogSender.getInstance().removeListener(Reporter.getInstance());
        try {
            Constructor<Reporter> reporter = Reporter.class.getDeclaredConstructor();
            reporter.setAccessible(true);
            Reporter.ReporterInstance.INSTANCE = reporter.newInstance();
            // The reporter's start starts the block detector's thread, once per process.
            Constructor<BlockDetector> detector = BlockDetector.class.getDeclaredConstructor();
            detector.setAccessible(true);
            BlockDetector.BlockDetectorInstance.instance = detector.newInstance();
            // The experiments' results that an earlier test's start read stay in memory.
            Field results = ABTest.class.getDeclaredField("cachedResults");
            results.setAccessible(true);
            results.set(null, new ArrayList<>());
            // The app's config that an earlier test's back end answered (its switches) stays in memory.
            for (String name : new String[]{"configStatic", "configDynamic"}) {
                Field field = SettingUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(SettingUtil.getInstance(), "configStatic".equals(name)
                        ? new SettingResBody.ConfigStatic() : new SettingResBody.ConfigDynamic());
            }
            // The hotel network holds its requests until the launch ends; the launch end, the held
            // requests and the timeout timer (whose thread ends for good once an earlier test's
            // task fails) belong to one start.
            for (String name : new String[]{"instance", "timer"}) {
                Field field = ELongOkHttp.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            // The preferences helpers hold the preferences of the start that made them.
            Field helpers = com.qualerel.utils.storage.SharedPreferencesHelper.class.getDeclaredField("instances");
            helpers.setAccessible(true);
            ((java.util.Map<?, ?>) helpers.get(null)).clear();
            Field started = ELongOkHttp.class.getDeclaredField("started");
            started.setAccessible(true);
            started.setBoolean(null, false);
            // The hotel side's toast helper keeps one toast and the times of the last ones; a new test's
            // clock starts again, so an earlier test's times would hold back its toasts.
            for (String name : new String[]{"toast", "lastShowTime", "lastRequestTime"}) {
                Field field = com.velralio.base.utils.ToastUtil.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, "toast".equals(name) ? null : (Object) 0L);
            }
            // Preload holds the first web page that prepared it and the time of its last preload.
            for (String name : new String[]{"prepared", "activity", "looping", "lastPreloadTime"}) {
                Field field = com.qualerel.android.preload.Preload.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, "activity".equals(name) ? null : "lastPreloadTime".equals(name) ? (Object) 0L : false);
            }
            // The file provider keeps the folders of the first start that shared a file; each test's
            // start has its own.
            Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
