/*
 * Decides when automatic event capture should skip a view, and when a view should go to the config
 * tool instead. isFilteredView combines a check of the global current page name against fixed
 * activity names and a package prefix with a check of the view's string tag. openConfigTool acts
 * only while the config tool is switched on.
 */
package com.velralio.android.tracelessdot.support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.velralio.android.tracelessdot.Savior;
import com.velralio.android.tracelessdot.entity.data.NodeSavior;
import com.velralio.android.tracelessdot.entity.data.PageData;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取过滤相关的类，主要屏蔽savior配置相关界面的
 */
public class InjectFilter {
    /**
     * Any activity name in this list makes isFilteredActivity return true.
     */
    private static List<String> activityWhitelist = null;
    private static List<String> buttonTags = new ArrayList<>();

    private static final String TEDEBUG_ACTIVITY_PREFIX = "com.velralio.android_tedebug.activity";

    static {
        buttonTags.add("____savior_config_tools");

        activityWhitelist = new ArrayList<>();
        activityWhitelist.add("com.velralio.android.saviorconfig.ui.SaviorConfigShowToolActivity");
        activityWhitelist.add("com.velralio.android.saviorconfig.ui.SaviorConfigViewToolActivity");
        activityWhitelist.add("com.velralio.android.rn.MainActivity");
        activityWhitelist.add("com.velralio.myelong.activity.UserCenterActivity");
    }

    private static boolean isFilteredTag(String tag) {
        if (buttonTags.contains(tag)) {
            return true;
        }
        return false;
    }

    /**
     * 判定在指定activity中某个view是否需要被过滤掉
     */
    public static boolean isFilteredView(View view) {
        // Any exception, such as a null view failing on getTag, is swallowed, and the view counts
        // as not filtered.
        try {
            //判断是否过滤配置界面Activity
            if (!TextUtils.isEmpty(PageData.pageName)) {
                if (isFilteredActivity(PageData.pageName)) {
                    return true;
                }
            }

            //判断是否过滤指定Tag的控件
            Object tagObj = view.getTag();
            if (tagObj instanceof String) {
                String tag = (String) tagObj;
                if (isFilteredTag(tag)) {
                    return true;
                }
            }
        } catch (Exception e) {
            //压制异常信息
        }
        return false;
    }

    /**
     * 打开配置工具
     *
     * @return true 如果需要打开配置工具
     */
    public static boolean openConfigTool(View view, NodeSavior data) {
        if (Savior.getInstance().isOpenSaviorConfigTool()) {
            Activity activity = null;
            // The activity stays null when the view's context is not itself an Activity, and the
            // config tool receives that null.
            if (view != null && view.getContext() instanceof Activity) {
                activity = (Activity) view.getContext();
            }
            Savior.getInstance().getConfigToolsSupport().toViewConfigActivity(activity, view, data);
            return true;
        }
        return false;
    }

    /**
     * 判定指定的activity是否需要被过滤
     */
    public static boolean isFilteredActivity(String activityName) {
        // No null was added to the list, so contains(null) is false and a null name reaches the
        // next check.
        if (activityWhitelist.contains(activityName)) {
            return true;
        }
        if (activityName == null) {
            return true;
        }
        if (activityName.startsWith(TEDEBUG_ACTIVITY_PREFIX)) {
            return true;
        }
        return false;
    }
}
