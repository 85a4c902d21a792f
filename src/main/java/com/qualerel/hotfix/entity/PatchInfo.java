/*
 * Describes one patch on top of the inherited client info: where it is downloaded from (url),
 * where it is stored (path plus name), its checksums, versions and type, and whether it is
 * encrypted or closed. The layout numbers offset, enLen and dataLen are read through getters that
 * replace non-positive values with defaults. getDataLen also keeps the total at least offset +
 * enLen. getDataLen and toString first let an installed Robust patch supply the result through
 * PatchProxy.
 */
package com.qualerel.hotfix.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PatchInfo extends UpdateClientInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String appVersion;

    /**
     * When true, PatchCallBack reports nothing for this patch and deletes the file at path/name
     * after it is applied.
     */
    private boolean closed;

    private int dataLen;

    private int enLen;

    private boolean isEncrypted;

    private String md5;

    private String name;

    private int offset;

    private String path;

    private int type;

    private String url;

    private int version;

    private String zipMd5;

    public String getAppVersion() {
        return this.appVersion;
    }

    public int getDataLen() {
        // If a Robust patch is installed for this method, its boxed Integer is returned and the
        // body below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33629, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Fall back to offset + encrypted length when the stored length is missing or too short
        if (this.dataLen <= 0 || this.dataLen < getOffset() + getEnLen()) {
            // Example: with offset and enLen unset this returns 12 + 24 = 36. The test above uses
            // these defaulted getters, not the raw fields.
            return getOffset() + getEnLen();
        }
        // Example: offset 16, enLen 32 and dataLen 40 fails the test (40 < 48) and returns 48,
        // while dataLen 100 reaches this line unchanged.
        return this.dataLen;
    }

    public int getEnLen() {
        // Zero or negative counts as unset, so both 0 and -5 yield 24.
        if (this.enLen <= 0) {
            return 24;
        }
        return this.enLen;
    }

    public String getMd5() {
        return this.md5;
    }

    public String getName() {
        return this.name;
    }

    public int getOffset() {
        // Same rule as getEnLen with a default of 12; getDataLen relies on both defaults.
        if (this.offset <= 0) {
            return 12;
        }
        return this.offset;
    }

    public String getPath() {
        return this.path;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public int getVersion() {
        return this.version;
    }

    public String getZipMd5() {
        return this.zipMd5;
    }

    public boolean isClosed() {
        return this.closed;
    }

    public boolean isEncrypted() {
        return this.isEncrypted;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setDataLen(int dataLen) {
        this.dataLen = dataLen;
    }

    public void setEnLen(int enLen) {
        this.enLen = enLen;
    }

    public void setEncrypted(boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setZipMd5(String zipMd5) {
        this.zipMd5 = zipMd5;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33630, new Class[0], String.class);
        // Unlike the getters, this prints the raw offset, dataLen and enLen fields, so an unset
        // value shows as 0 rather than its default; version is labelled dataVersion.
        return proxy.isSupported ? (String) proxy.result : "id=" + getId() + ";name=" + getName() + ";md5=" + getMd5() + ";zipmd5=" + getZipMd5() + ";path=" + getPath() + ";appversion=" + getAppVersion() + ";dataVersion=" + getVersion() + ";url=" + getUrl() + ";type=" + getType() + ";isEncrypted = " + this.isEncrypted + ";closed = " + this.closed + ";offset = " + this.offset + ";dataLen = " + this.dataLen + ";enLen = " + this.enLen;
    }
}
