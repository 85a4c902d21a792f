package com.qualerel.dnsclient.update;

import com.qualerel.dnsclient.entity.resbody.DnsBody;

public interface DnsUpdaterCallback {

    /**
     * @param body the pulled pack, or null when the pull failed
     */
    void onUpdated(DnsBody body);
}
