/*
 * Describes one download target, built through Builder: url, request headers, file name, target
 * directory and priority. build rejects a missing url and fills in a default file name and
 * priority. The private constructor then copies the builder's fields through its static getters.
 * LoaderExecutor keys downloads by the url and checks getFilePath before starting.
 */
package com.qualerel.batchloader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class LoaderInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String url;
    private Map<String, String> headers;
    private String fileName;
    private int priority;
    private String directory;

    /**
     * 获取文件保存的根目录
     */
    public String getDirectory() {
        return directory;
    }

    /**
     * 获取请求头
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 文件名称
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 获取文件保存的所属路径
     */
    public String getFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32913, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Joins directory and file name; a null directory leaves just the file name, which
        // getAbsolutePath resolves against the process working directory.
        return new File(directory, fileName).getAbsolutePath();
    }

    /**
     * 优先级
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 下载url
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32914, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Example: file "f.zip", directory "/d", priority 1 and url "x/y/f.zip" give "[f.zip,/d] -
        // 1 - x/y/f.zip".
        return String.format("[%s,%s] - %d - %s", fileName, directory, priority, url);
    }

    private LoaderInfo(LoaderInfo.Builder builder) {
        this.url = builder.getUrl(builder);
        // The builder's header map itself is kept, not a copy, so headers added to the builder
        // after build also appear here.
        this.headers = builder.getHeaders(builder);
        this.fileName = builder.getFileName(builder);
        this.directory = builder.getDirectory(builder);
        this.priority = builder.getPriority(builder);
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String url;
        /**
         * Starts empty and is never reassigned, so getHeaders on a built info is never null.
         */
        private Map<String, String> headers = new HashMap<String, String>();
        private String fileName;
        private String directory;
        private int priority;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public static String getUrl(LoaderInfo.Builder builder) {
            return builder.url;
        }

        public Builder addHeader(String key, String value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 32915, new Class[]{String.class, String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // A repeated key replaces the earlier value.
            headers.put(key, value);
            return this;
        }

        public static Map getHeaders(LoaderInfo.Builder builder) {
            return builder.headers;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public static String getFileName(LoaderInfo.Builder builder) {
            return builder.fileName;
        }

        public Builder setDirectory(String dir) {
            directory = dir;
            return this;
        }

        public static String getDirectory(LoaderInfo.Builder builder) {
            return builder.directory;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public static int getPriority(LoaderInfo.Builder builder) {
            return builder.priority;
        }

        public LoaderInfo build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32916, new Class[0], LoaderInfo.class);
            if (result.isSupported) {
                return (LoaderInfo) result.result;
            }
            // A null or empty url makes build return null instead of throwing, so callers must
            // check the result.
            if (this.url == null || "".equals(this.url)) {
                return null;
            }
            if (fileName == null || "".equals(fileName)) {
                // The default name is the text after the last '/': "x/y/f.zip" gives "f.zip", a
                // url without '/' is used whole, and one ending in '/' gives "".
                fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            }
            // A zero or negative priority becomes 1.
            priority = priority > 0 ? priority : 1;

            return new LoaderInfo(this);
        }
    }
}
