/*
 * Keeps one record per live Activity instance describing the page a screenshot comes from: its
 * class name, alias, category, project id and project tag. Records sit in a map keyed by the
 * activity's toString. putPageInfo or putPageInfoWithType fills the map and removePageInfo empties
 * it. A lookup for an activity with no record gets a fresh record built from its class name, which
 * is never stored. Project tags come from the project matchers in the static settings config, and
 * the service switch text is picked from the online switch list by that tag. One shared instance
 * is reached through getInstance.
 */
package com.qualerel.android.module.screenshot.doodle;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.OnlineServiceSwitchObj;
import com.qualerel.android.module.setting.entity.obj.ProjectMatchObject;
import com.qualerel.android.module.setting.entity.obj.ServiceSwitchListObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoodleManager {
    /**
     * When PatchProxy reports a call as supported, the guarded method returns its result instead
     * of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String defaultPageTag = "4";

    /**
     * Entries stay until removePageInfo is called for the same activity instance; the records hold
     * strings only, not the activity.
     */
    private HashMap<String, CapturePageInfo> pageInfoMap = new HashMap<>();

    /**
     * The instance is created when this holder class is first loaded.
     */
    public static class InstanceHolder {
        public static DoodleManager instance = new DoodleManager();

        private InstanceHolder() {
        }
    }

    public static DoodleManager getInstance() {
        return InstanceHolder.instance;
    }

    private DoodleManager() {
    }

    /**
     * 用Activity实例的toString()作为key，以区分同一Activity类的不同实例
     */
    private String getActivityKey(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27542, new Class[]{Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null activity maps to the empty-string key, so every null lookup shares one entry.
        if (activity == null) {
            return "";
        }
        return activity.toString();
    }

    private String getSimpleClassName(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27538, new Class[]{Activity.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return activity.getClass().getSimpleName();
    }

    /**
     * The stored record is returned, so edits to it persist. Without one, the new record has a
     * null project id and tag, and it is never put in the map.
     */
    public CapturePageInfo getCapturePageInfo(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27540, new Class[]{Activity.class}, CapturePageInfo.class);
        if (proxyResult.isSupported) {
            return (CapturePageInfo) proxyResult.result;
        }
        CapturePageInfo pageInfo = pageInfoMap.get(getActivityKey(activity));
        if (pageInfo == null) {
            return new CapturePageInfo(activity, null);
        } else {
            return pageInfo;
        }
    }

    /**
     * Classifies a page by its class name: WebViewActivity becomes "H5" without a project id and
     * "HY" with one; every other page is "NA" whatever the id.
     */
    public String getPageCategory(String pageName, String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageName, projectId}, this, changeQuickRedirect, false, 27539, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if ("WebViewActivity".equals(pageName)) {
            if (TextUtils.isEmpty(projectId)) {
                return "H5";
            } else {
                return "HY";
            }
        }
        return "NA";
    }

    public String getProjectTagOf(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27543, new Class[]{Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        CapturePageInfo pageInfo = getCapturePageInfo(activity);
        return pageInfo.projectTag;
    }

    public String findProjectTag(String projectId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{projectId}, this, changeQuickRedirect, false, 27548, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // An empty or null id, a missing matcher list and an id with no match all give the empty
        // string; a match returns that entry's projectTag as it is.
        if (TextUtils.isEmpty(projectId)) {
            return "";
        }
        List<ProjectMatchObject> projectMatchList = SettingUtil.getInstance().getConfigStatic().projectMatchers;
        if (projectMatchList == null || projectMatchList.isEmpty()) {
            return "";
        }
        int matchCount = projectMatchList.size();
        // If several matchers share an id, the first in the list wins.
        for (int i = 0; i < matchCount; i++) {
            ProjectMatchObject matchObject = projectMatchList.get(i);
            if (TextUtils.equals(projectId, matchObject.projectId)) {
                return matchObject.projectTag;
            }
        }
        return "";
    }

    /**
     * True only when getServiceSwitchContent finds non-empty text.
     */
    public boolean hasServiceSwitchContent(Activity activity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27541, new Class[]{Activity.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String content = getServiceSwitchContent(activity);
        return !TextUtils.isEmpty(content);
    }

    public String getServiceSwitchContent(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27547, new Class[]{Activity.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The tag comes from the stored record; for an unregistered activity it is the null tag of
        // a fresh record.
        String projectTag = getProjectTagOf(activity);
        List<OnlineServiceSwitchObj> onlineServiceSwitchObjList = SettingUtil.getInstance().getOnlineServiceSwitchList();
        if (onlineServiceSwitchObjList == null || onlineServiceSwitchObjList.size() == 0) {
            return "";
        }
        int serverSwitchCount = onlineServiceSwitchObjList.size();
        for (int i = 0; i < serverSwitchCount; i++) {
            // An entry is used only when its projectTag equals the page's tag, with two nulls
            // counting as equal for TextUtils.equals, and its pageTag is "4". A matching entry
            // with no switch items is passed over and the search goes on. Only the first item's
            // content is returned.
            if (TextUtils.equals(projectTag, onlineServiceSwitchObjList.get(i).projectTag)
                    && "4".equals(onlineServiceSwitchObjList.get(i).pageTag)) {
                ArrayList<ServiceSwitchListObj> serviceSwitchList = onlineServiceSwitchObjList.get(i).serviceSwitchList;
                if (serviceSwitchList != null && !serviceSwitchList.isEmpty()) {
                    return serviceSwitchList.get(0).content;
                }
            }
        }
        return "";
    }

    /**
     * Replaces any earlier record for the same instance; the tag is the raw projectId, not looked
     * up.
     */
    public void putPageInfo(Activity activity, String projectId) {
        if (PatchProxy.proxy(new Object[]{activity, projectId}, this, changeQuickRedirect, false, 27537, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CapturePageInfo capturePageInfo = new CapturePageInfo(activity, projectId);
        pageInfoMap.put(getActivityKey(activity), capturePageInfo);
    }

    /**
     * Unlike putPageInfo, the tag is resolved through findProjectTag, projectType becomes the
     * alias and the category takes projectId into account.
     */
    public void putPageInfoWithType(Activity activity, String projectId, String projectType) {
        if (PatchProxy.proxy(new Object[]{activity, projectId, projectType}, this, changeQuickRedirect, false, 27536, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CapturePageInfo capturePageInfo = new CapturePageInfo(activity, projectId, projectType);
        pageInfoMap.put(getActivityKey(activity), capturePageInfo);
    }

    public void removePageInfo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 27546, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        pageInfoMap.remove(getActivityKey(activity));
    }

    /**
     * Changes the record in place; for an activity with no stored record the changes land on an
     * unstored object and are lost. The category is recomputed from the page's class name with the
     * new projectId, so a WebViewActivity moves between "H5" and "HY".
     */
    public void updatePageInfo(Activity activity, String projectId, String projectType) {
        if (PatchProxy.proxy(new Object[]{activity, projectId, projectType}, this, changeQuickRedirect, false, 27545, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CapturePageInfo capturePageInfo = getCapturePageInfo(activity);
        capturePageInfo.pageAlias = projectType;
        capturePageInfo.pageType = getPageCategory(capturePageInfo.pageName, projectId);
        capturePageInfo.projectTag = findProjectTag(projectId);
        capturePageInfo.projectId = projectId;
    }

    /**
     * Sets the tag directly without the matcher lookup; like updatePageInfo, the change lasts only
     * for a stored record.
     */
    public void setProjectTag(Activity activity, String projectTag) {
        if (PatchProxy.proxy(new Object[]{activity, projectTag}, this, changeQuickRedirect, false, 27544, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CapturePageInfo capturePageInfo = getCapturePageInfo(activity);
        capturePageInfo.projectTag = projectTag;
    }

    /**
     * Inner rather than static because its constructors call the manager's helpers, so each record
     * keeps a reference to the manager.
     */
    public class CapturePageInfo {
        public String pageName;
        public String pageAlias;
        public String pageType;
        public String projectTag;
        public String projectId;

        /**
         * The category is computed as if there were no project id, so WebViewActivity always
         * becomes "H5" here; the tag copies projectId unchanged.
         */
        public CapturePageInfo(Activity activity, String projectId) {
            pageName = getSimpleClassName(activity);
            pageAlias = getSimpleClassName(activity);
            pageType = getPageCategory(pageName, null);
            this.projectId = projectId;
            projectTag = projectId;
        }

        /**
         * Sets the same values updatePageInfo would for the same inputs, so both paths give
         * matching records.
         */
        public CapturePageInfo(Activity activity, String projectId, String projectType) {
            pageName = getSimpleClassName(activity);
            pageAlias = projectType;
            pageType = getPageCategory(pageName, projectId);
            projectTag = findProjectTag(projectId);
            this.projectId = projectId;
        }
    }
}
