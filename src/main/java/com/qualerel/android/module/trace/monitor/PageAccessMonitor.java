/*
 * Builds a page access report whose type, page name, URL, error fields, load time and memory flags
 * are set through chained setters into the inherited data map. The type is not fixed: getType
 * reads back whatever setType stored. On submit, it records current heap use before handing off to
 * the superclass. For h5 and hybrid pages that carry no error, submit also files a separate
 * success report through WebviewLoadMonitor. getDataLevel derives the severity from the stored
 * code.
 */
package com.qualerel.android.module.trace.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.TraceClient;

import java.text.DecimalFormat;

public class PageAccessMonitor extends AbstractMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Values meant for setType. Only H5_PAGE_TYPE and HY_PAGE_TYPE change submit's behaviour, by
     * triggering the extra webview report.
     */
    public static final String NA_PAGE_TYPE = "page-na";
    public static final String HY_PAGE_TYPE = "page-hy";
    public static final String H5_PAGE_TYPE = "page-h5";
    public static final String RN_PAGE_TYPE = "page-rn";

    private static final String PAGE_NAME = "pageName";
    private static final String ERROR_TYPE = "errorType";
    private static final String CODE = "code";
    private static final String DESC = "desc";
    private static final String RESOURCE_ID = "resourceId";
    private static final String MAX_MEM = "maxMem";
    private static final String USED_MEM = "usedMem";
    private static final String IS_SYS_LOW_MEM = "isSysLowMem";
    private static final String LOAD_TIME = "loadTime";
    private static final String URL = "url";


    @Override
    public String getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28086, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the type from data, so it stays unset until setType is called. reportWebviewLoad
        // relies on it to choose whether to send the extra report.
        return data.get("type");
    }

    public PageAccessMonitor setPageName(String pageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, this, changeQuickRedirect, false, 28087, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put(PAGE_NAME, pageName);
        // A numeric page name also becomes projectId. For example, "123" stores projectId "123"
        // and "007" stores "7", while "home" or " 12" make parseInt throw. That exception is
        // ignored, leaving projectId untouched.
        try {
            int id = Integer.parseInt(pageName);
            data.put("projectId", id + "");
        } catch (Exception e) {

        }

        return this;
    }

    public PageAccessMonitor setType(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 28088, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put("type", type);
        return this;
    }

    public PageAccessMonitor setUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 28089, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put(URL, url);
        return this;
    }

    public PageAccessMonitor setResourceId(String resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 28090, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put(RESOURCE_ID, resourceId);
        return this;
    }

    public PageAccessMonitor setNetworkType(String networkType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{networkType}, this, changeQuickRedirect, false, 28091, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put("networkType", networkType);
        return this;
    }

    public PageAccessMonitor setErrorType(String errorType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorType}, this, changeQuickRedirect, false, 28092, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put(ERROR_TYPE, errorType);
        return this;
    }

    public PageAccessMonitor setCode(String code) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 28093, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put(CODE, code);
        return this;
    }

    public PageAccessMonitor setDesc(String desc) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desc}, this, changeQuickRedirect, false, 28094, new Class[]{String.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        data.put(DESC, desc);
        return this;
    }

    public PageAccessMonitor setLoadTime(long loadTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(loadTime)}, this, changeQuickRedirect, false, 28095, new Class[]{Long.TYPE}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        // Stored as a decimal string, so 1500 becomes "1500" with no unit conversion.
        data.put(LOAD_TIME, String.valueOf(loadTime));
        return this;
    }

    public PageAccessMonitor setSystemMemoryInfo(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28096, new Class[]{Context.class}, PageAccessMonitor.class);
        if (result.isSupported) {
            return (PageAccessMonitor) result.result;
        }
        // Needs a non-null Context. Only the system lowMemory flag is recorded, as "1" or "0".
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        data.put(IS_SYS_LOW_MEM, mi.lowMemory ? "1" : "0");
        return this;
    }

    @Override
    public void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28097, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Used heap is total minus free JVM memory, shown in MB to two decimals. For example,
        // 3,145,728 bytes gives 3.0, formatted as "3.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        long used = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        data.put(USED_MEM, String.valueOf(decimalFormat.format(used / 1024.0 / 1024.0)));

        //添加本地webview页面log收集
        reportWebviewLoad();

        // Runs last so the usedMem value and any webview side report are in place before the
        // superclass submit handles this monitor.
        super.submit();
    }

    private void reportWebviewLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28099, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only h5 or hybrid pages with both code and errorType empty count as a successful webview
        // load worth a separate report.
        if ((H5_PAGE_TYPE.equals(getType()) || HY_PAGE_TYPE.equals(getType()))
                && TextUtils.isEmpty(data.get(CODE)) && TextUtils.isEmpty(data.get(ERROR_TYPE))) {
            try {
                // Copies projectId and url from this report into a new webview monitor marked as a
                // success. projectId is absent whenever the page name was not numeric.
                TraceClient.createMonitor(WebviewLoadMonitor.class).setProject(data.get("projectId")).setUrl(data.get(URL)).setErrorType("0").setErrorCode("0").setSuccess("true").submit();
            } catch (Exception e) {
                // A failure here is printed and dropped, so the page access report itself still
                // goes out.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getDataLevel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28098, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String code = data.get(CODE);
        // A missing or empty code, or "0", gives level 2. Any other code, such as "404", gives 3.
        if (TextUtils.isEmpty(code) || "0".equals(code)) {
            return 2;
        }

        return 3;
    }
}
