/*
 * Plain data holder for one network detection record: every field is a public string that callers
 * set and read directly, and toString prints a short summary of the record.
 */
package com.qualerel.networktrack.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DetectionItemData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String st;
    public String url;
    public String tcptime;
    public String resptime;
    public String status;
    public String dnstime;
    public String ssltime;
    public String rptime;
    public String tls;
    public String fptime;
    public String extend;

    @Override
    public String toString() {
        // When PatchProxy reports the call as supported, its result replaces the summary;
        // otherwise only st, url and extend are printed, and the timing fields are left out.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34869, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : "DetectionItemData{" +
                "st='" + st + '\'' +
                ", url='" + url + '\'' +
                ", extend='" + extend + '\'' +
                '}';
    }
}
