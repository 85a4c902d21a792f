/*
 * Keeps a local record of orders placed without login, fed by H5 bridge calls, in never-expiring
 * cache files under a "webapp" directory. One shared CacheHandler is repointed on each call.
 * Project metadata lives in the file "nonlogin_", and each project's orders live in "nonlogin_"
 * plus its tag, so every read or write sets the file name first. handleOrderSubmit merges the
 * submitted project into the project list and then its orders into that project's order list;
 * handleOrderUpdate merges orders only. Each merge reads the stored list, updates matching entries
 * in place or appends new ones, and writes the list back.
 */
package com.qualerel.android.module.webapp.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrderBean;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrdersParamsObject;
import com.qualerel.android.module.webapp.entity.project.params.NonLoginOrdersTmpObject;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;

import java.util.ArrayList;
import java.util.List;

public class NonLoginOrderTools {

    /**
     * Shared by all reads and writes. Its file name changes per call, so the name set just before
     * getObject or putObject decides which file is touched.
     */
    private CacheHandler cacheHandler;
    private static NonLoginOrderTools instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static synchronized NonLoginOrderTools getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 30865, new Class[]{}, NonLoginOrderTools.class);
        if (proxy.isSupported) {
            return (NonLoginOrderTools) proxy.result;
        }
        if (instance == null) {
            instance = new NonLoginOrderTools();
            // Configured only once, when the singleton is first made. The forever preset and
            // expiry keep stored orders from being aged out by the cache.
            instance.cacheHandler = Cache.getInstance(TongChengApplication.getApplication().getApplicationContext())
                    .getDefaultHandler()
                    .useAutoLocation()
                    .setForeverPreset()
                    .setDirectory("webapp")
                    .setExpiryForever();
        }
        return instance;
    }

    // 根据projectTag拿到所有的项目，若为空则新建
    public ArrayList<NonLoginOrdersParamsObject> getProjects(String projectTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{projectTag}, this, changeQuickRedirect, false, 30867, new Class[]{String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<NonLoginOrdersParamsObject>) proxy.result;
        }
        ArrayList<NonLoginOrdersParamsObject> orderProjects = new ArrayList<NonLoginOrdersParamsObject>();
        // A tag containing a path separator or NUL gets an empty list, so it never becomes part of
        // a cache file name.
        if (!isFileNamePart(projectTag)) {
            return orderProjects;
        }
        // An empty tag, as mergeProjects passes, gives "nonlogin_", the same file saveProjects
        // writes.
        cacheHandler.setFileName("nonlogin_" + (TextUtils.isEmpty(projectTag) ? "" : projectTag));
        // If nothing is stored, the fresh empty list is returned, so callers can always add to the
        // result. Edits to it reach disk only through a later save.
        NonLoginOrdersTmpObject tmpObj = (NonLoginOrdersTmpObject) cacheHandler.getObject(NonLoginOrdersTmpObject.class);
        if (tmpObj != null) {
            if (tmpObj.projects != null && tmpObj.projects instanceof ArrayList) {
                orderProjects = tmpObj.projects;
            }
        }
        return orderProjects;
    }

    // 根据projectTag拿到所有的订单，若为空则新建
    public ArrayList<NonLoginOrderBean> getOrders(String projectTag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{projectTag}, this, changeQuickRedirect, false, 30868, new Class[]{String.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList<NonLoginOrderBean>) proxy.result;
        }
        // An empty list is returned for a rejected tag or when no orders are stored.
        ArrayList<NonLoginOrderBean> orderBeans = new ArrayList<NonLoginOrderBean>();
        if (!isFileNamePart(projectTag)) {
            return orderBeans;
        }
        // Each project tag has its own order file, so orders of different projects never mix.
        cacheHandler.setFileName("nonlogin_" + projectTag);
        NonLoginOrdersTmpObject tmpObj = (NonLoginOrdersTmpObject) cacheHandler.getObject(NonLoginOrdersTmpObject.class);
        if (tmpObj != null) {
            if (tmpObj.orders != null && tmpObj.orders instanceof ArrayList) {
                orderBeans = tmpObj.orders;
            }
        }
        return orderBeans;
    }

    // 保存订单列表
    public boolean saveOrders(String projectTag, ArrayList<NonLoginOrderBean> loginOrderBeans) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{projectTag, loginOrderBeans}, this, changeQuickRedirect, false, 30872, new Class[]{String.class, ArrayList.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (!isFileNamePart(projectTag)) {
            return false;
        }
        cacheHandler.setFileName("nonlogin_" + projectTag);
        // Only orders is set on the object written to this tag's file. mergeOrders passes the full
        // merged list, not just the new entries.
        NonLoginOrdersTmpObject tmpObj = new NonLoginOrdersTmpObject();
        tmpObj.orders = loginOrderBeans;
        return cacheHandler.putObject(tmpObj);
    }

    // projectTag 作为缓存文件名的一部分，不能包含路径分隔符
    private static boolean isFileNamePart(String projectTag) {
        // null is accepted. Otherwise "a/b" or "a\b" fails, while "hotel" passes.
        return projectTag == null
                || (projectTag.indexOf('/') < 0 && projectTag.indexOf('\\') < 0 && projectTag.indexOf('\0') < 0);
    }

    // 保存项目列表
    private boolean saveProjects(ArrayList<NonLoginOrdersParamsObject> orderProjects) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderProjects}, this, changeQuickRedirect, false, 30870, new Class[]{ArrayList.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Fixed name with an empty suffix: the same file that getProjects("") reads.
        cacheHandler.setFileName("nonlogin_");
        NonLoginOrdersTmpObject tmpObj = new NonLoginOrdersTmpObject();
        tmpObj.projects = orderProjects;
        return cacheHandler.putObject(tmpObj);
    }

    // 根据订单情况智能更新项目
    private boolean mergeProjects(H5CallContentWrapper wrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 30869, new Class[]{H5CallContentWrapper.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Each early return of true on missing content means nothing is written.
        H5CallTObject<NonLoginOrdersParamsObject> h5CallTObject = wrapper.getH5CallContentObject(NonLoginOrdersParamsObject.class);
        if (h5CallTObject == null)
            return true;
        NonLoginOrdersParamsObject params = h5CallTObject.param;
        if (params == null)
            return true;
        String projectTag = params.projectTag;
        if (TextUtils.isEmpty(projectTag))
            return true;
        boolean needUpdate = false;
        boolean hasExist = false;
        // All projects live in one list, read from the shared "nonlogin_" file.
        ArrayList<NonLoginOrdersParamsObject> projects = getProjects("");
        for (NonLoginOrdersParamsObject projectItem : projects) {
            if (projectItem == null)
                continue;
            // Projects are matched by tag. The first match is updated in place only when objEquals
            // reports a difference, and the loop stops there.
            if (projectTag.equals(projectItem.projectTag)) {
                hasExist = true;
                if (!projectItem.objEquals(params)) {
                    projectItem.Update(params);
                    needUpdate = true;
                }
                break;
            }
        }
        if (!hasExist) {
            // A new object built from params is appended, not params itself.
            projects.add(new NonLoginOrdersParamsObject(params));
            needUpdate = true;
        }
        // The file is rewritten only when something changed, so repeat submits of an unchanged
        // project cause no write.
        if (needUpdate) {
            saveProjects(projects);
        }
        return true;
    }

    // 根据H5结构更新订单列表
    private boolean mergeOrders(H5CallContentWrapper wrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 30871, new Class[]{H5CallContentWrapper.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        H5CallTObject<NonLoginOrdersParamsObject> h5CallTObject = wrapper.getH5CallContentObject(NonLoginOrdersParamsObject.class);
        if (h5CallTObject == null) return true;
        NonLoginOrdersParamsObject params = h5CallTObject.param;
        if (params == null) return true;
        String projectTag = params.projectTag;
        if (TextUtils.isEmpty(projectTag)) return true;
        List<NonLoginOrderBean> orders = params.orderList;
        // An absent or empty order list leaves the stored orders untouched.
        if (orders == null || orders.size() <= 0) return true;
        ArrayList<NonLoginOrderBean> orderBeans = getOrders(projectTag);
        for (NonLoginOrderBean newBean : orders) {
            // Every incoming bean gets the request's tag, even one then skipped as an error order.
            newBean.projectTag = projectTag;
            if (newBean.isErrOrder()) {
                continue;
            }
            boolean hasExist = false;
            // Matching uses orderEquals. The first existing order that matches takes the new data
            // through update, and later entries are not checked.
            for (NonLoginOrderBean existOrder : orderBeans) {
                if (existOrder.orderEquals(newBean)) {
                    existOrder.update(newBean);
                    hasExist = true;
                    break;
                }
            }
            if (!hasExist) {
                newBean.projectTag = projectTag;
                // An unmatched order is kept only if it has a jumpUrl; one without is dropped.
                if (!TextUtils.isEmpty(newBean.jumpUrl)) {
                    orderBeans.add(newBean);
                }
            }
        }
        // The list is written back even if nothing changed, and the save result is not used.
        saveOrders(projectTag, orderBeans);
        return true;
    }

    /* * * * * * * * * * *
     *   public methods  *
     * * * * * * * * * * */

    public void handleOrderSubmit(H5CallContentWrapper wrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 30866, new Class[]{H5CallContentWrapper.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        H5CallTObject<NonLoginOrdersParamsObject> h5CallTObject = wrapper.getH5CallContentObject(NonLoginOrdersParamsObject.class);
        if (h5CallTObject == null) return;
        NonLoginOrdersParamsObject params = h5CallTObject.param;
        if (params == null) return;
        String projectTag = params.projectTag;
        if (TextUtils.isEmpty(projectTag)) return;
        // Projects are merged before orders, and each merge reads the same wrapper again and
        // repeats the tag checks above.
        mergeProjects(wrapper);
        mergeOrders(wrapper);
    }

    public void handleOrderUpdate(H5CallContentWrapper wrapper) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{wrapper}, this, changeQuickRedirect, false, 30873, new Class[]{H5CallContentWrapper.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Unlike submit, this leaves the project list as is and merges only the orders for the
        // tag.
        mergeOrders(wrapper);
    }
}
