package com.qualerel.android.module.web.upgrade.service;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.web.upgrade.HybridUpgrade;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.lib.core.encode.json.JsonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Assets资源获取接口
 */
public class AssetsService {
    /**
     * Hot-patch hook read by each PatchProxy guard below; when a patch claims a method, the
     * patch's result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AssetManager assetManager;
    private final String webDir;
    /**
     * Filled lazily by getProjectVersion on its first call and never reset, so a config that
     * failed to load stays an empty map for this instance's lifetime.
     */
    private Map<String, String> versionCache;
    /**
     * Config file name relative to webDir, read through openAsset; e.g. webDir "web" and
     * configPath "config.json" open the asset "web/config.json".
     */
    private final String configPath;

    public AssetsService(HybridUpgrade hybridUpgrade) {
        this.assetManager = hybridUpgrade.getContext().getAssets();
        this.webDir = hybridUpgrade.getProvider().assetsWebDir();
        this.configPath = hybridUpgrade.getProvider().assetsWebConfig();
    }

    /**
     * 通过解析 集合，返回packageId 和 version 组成的map
     *
     * @param API_ResultMap
     * @return packageId 和 version 组成的map
     */
    private HashMap<String, String> extractVersions(HashMap<String, HashMap<String, String>> API_ResultMap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{API_ResultMap}, this, changeQuickRedirect, false, 29841, new Class[]{HashMap.class}, HashMap.class);
        if (proxyResult.isSupported) {
            return (HashMap) proxyResult.result;
        }
        // Entries with no field map, no "version" key or a null version are dropped; e.g.
        // {"a":{"version":"3"},"b":{}} yields {"a":"3"}, and null input yields an empty map.
        HashMap<String, String> packageIdMap = new HashMap<String, String>();
        if (API_ResultMap != null) {
            Set<String> keys = API_ResultMap.keySet();
            for (String packageid : keys) {
                Map<String, String> packageMap = API_ResultMap.get(packageid);
                if (packageMap != null && packageMap.containsKey("version")) {
                    String version = packageMap.get("version");
                    if (version != null)
                        packageIdMap.put(packageid, version);
                }
            }
        }
        return packageIdMap;
    }

    private String readConfigText() throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29840, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        InputStream inputStream = null;
        try {
            inputStream = openAsset(this.configPath);
            // The stream is closed in finally whether or not reading throws; an IOException from
            // opening or reading propagates to loadVersionMap.
            return IOUtils.readText(inputStream);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

    private Map<String, String> loadVersionMap() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29839, new Class[0], Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        try {
            String content = this.readConfigText();
            // Parses the whole config as packageId to a string map of that package's fields; only
            // the "version" field survives extractVersions.
            HashMap<String, HashMap<String, String>> API_ResultMap = JsonHelper.getInstance().fromJson(content, new HashMap<String, HashMap<String, String>>().getClass());
            return extractVersions(API_ResultMap);
        } catch (IOException e) {
        }
        // A missing or unreadable config falls through to an empty map, so every version lookup
        // then returns "0".
        return new HashMap<String, String>();
    }

    /**
     * 获取h5项目下载的地址
     *
     * @param packageId h5项目的ID
     * @return URL连接
     */
    public String getProjectZipUrl(String packageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageId}, this, changeQuickRedirect, false, 29837, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("file:///android_asset/");
        builder.append(webDir);
        builder.append("/");
        builder.append(packageId);
        builder.append(".zip");
        return builder.toString();
    }

    /**
     * 获取 h5项目的版本号
     *
     * @param packageId h5项目的ID
     * @return h5项目的版本号
     */
    public String getProjectVersion(String packageId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageId}, this, changeQuickRedirect, false, 29835, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (versionCache == null) {
            versionCache = loadVersionMap();
        }

        String version = versionCache.get(packageId);
        // Null and empty strings both count as no version, and the caller gets "0" instead.
        if (TextUtils.isEmpty(version)) {
            version = "0";
        }
        return version;
    }

    /**
     * 打开 Asset文件
     *
     * @param filePath asset文件路径
     * @return 获取的 InputStream流
     * @throws IOException
     */
    public InputStream openAsset(String filePath) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 29836, new Class[]{String.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        // With an empty webDir the path is used as given; otherwise e.g. webDir "web" and
        // "home.zip" give "web/home.zip".
        String assetPath = webDir;
        if (!TextUtils.isEmpty(assetPath)) {
            assetPath = assetPath + "/" + filePath;
        } else {
            assetPath = filePath;
        }
        return assetManager.open(assetPath);
    }

    /**
     * 根据h5项目的id，打开本地项目的压缩问文件
     *
     * @param packageId 本地项目的id
     * @return 本地项目的压缩问文件的InputStream流
     * @throws IOException
     */
    public InputStream openProjectZip(String packageId) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{packageId}, this, changeQuickRedirect, false, 29838, new Class[]{String.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        // The asset name is packageId plus ".zip" inside webDir, the same file named by
        // getProjectZipUrl.
        return openAsset(packageId + ".zip");
    }
}
