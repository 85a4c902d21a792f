/*
 * Watches activity lifecycles and acts only on TCELFlutterBoostActivity instances. It creates one
 * MainPageLogic from the first such activity, calls init on each create, and forwards resume,
 * pause and destroy to it. On start, it reaches into the activity's FlutterEngine by reflection
 * and swaps the TCLocationPlugin for a TCLocationPlugin2 instance that also answers lookups keyed
 * by TCLocationPlugin. The swap is done once per callback instance.
 */
package com.qualerel.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velralio.android.flutter.TCELFlutterBoostActivity;
import com.velralio.android.flutter.plugins.TCLocationPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.futter.plugins.TCLocationPlugin2;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.PluginRegistry;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class MainPageLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only after a swap succeeds, so a failed attempt is retried on the next start, and after
     * success no later engine is touched.
     */
    private boolean registered;
    private MainPageLogic mainPageLogic;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 17400, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity instanceof TCELFlutterBoostActivity) {
            // Built once from the first matching activity and reused, with init called again, for
            // later ones.
            if (mainPageLogic == null) {
                mainPageLogic = new MainPageLogic(activity);
            }
            mainPageLogic.init();
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17401, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity instanceof TCELFlutterBoostActivity && !registered) {
            try {
                // getDeclaredMethod is looked up on FlutterActivity itself; invoke throws if the
                // activity is not one, and the catch below absorbs that.
                Class clz = Class.forName("io.flutter.embedding.android.FlutterActivity");
                Method method = clz.getDeclaredMethod("getFlutterEngine");
                method.setAccessible(true);
                FlutterEngine engine = (FlutterEngine) method.invoke(activity);
                engine.getPlugins().remove(TCLocationPlugin.class);
                // A TCLocationPlugin2 of an earlier swap on this engine would keep the new one from attaching.
                engine.getPlugins().remove(TCLocationPlugin2.class);

                // Reads the registry's private maps, keyed by plugin class, so the new instance
                // can be placed under the old plugin's key.
                PluginRegistry pluginRegistry = engine.getPlugins();
                Class clz2 = Class.forName("io.flutter.embedding.engine.FlutterEngineConnectionRegistry");
                Field pluginsField = clz2.getDeclaredField("plugins");
                Field activityPluginsField = clz2.getDeclaredField("activityAwarePlugins");

                pluginsField.setAccessible(true);
                activityPluginsField.setAccessible(true);
                Map plugins = (Map) pluginsField.get(pluginRegistry);
                Map acp = (Map) activityPluginsField.get(pluginRegistry);

                TCLocationPlugin2 location2Plugin = new TCLocationPlugin2();
                // add registers the plugin under its own class; the two puts then also map
                // TCLocationPlugin.class to the same instance, so lookups by the old class find
                // it.
                engine.getPlugins().add(location2Plugin);

                plugins.put(TCLocationPlugin.class, location2Plugin);
                acp.put(TCLocationPlugin.class, location2Plugin);
                registered = true;
            } catch (Exception e) {
                // Any reflection or cast failure is only printed and leaves registered false.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17402, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity instanceof TCELFlutterBoostActivity) {
            // Null until a matching activity has been created.
            if (mainPageLogic != null) {
                mainPageLogic.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17403, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity instanceof TCELFlutterBoostActivity) {
            if (mainPageLogic != null) {
                mainPageLogic.onPause();
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 17404, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (activity instanceof TCELFlutterBoostActivity) {
            if (mainPageLogic != null) {
                mainPageLogic.onDestroy();
            }
        }
    }

    /**
     * No work is done on stop or state save.
     */
    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}
