/*
 * Accumulates formatted diagnostic lines in memory and echoes each one to the Android log. On
 * flush, it sends the whole batch as one TRANS applog request through the DnsClient and then
 * starts a new batch.
 */
package com.qualerel.dnsclient.back;

import android.util.Log;

import com.qualerel.dnsclient.DnsClient;
import com.qualerel.dnsclient.entity.ApplogParameter;
import com.qualerel.dnsclient.entity.reqbody.TransReqBody;

public class DnsInfoCollector {

    private final DnsClient client;
    private final StringBuffer buffer;

    public DnsInfoCollector(DnsClient client) {
        this.client = client;
        buffer = new StringBuffer();
    }

    public void flush() {
        // An empty buffer sends nothing, so repeated flushes with no new log calls in between make
        // no request.
        if (buffer.length() == 0) return;
        TransReqBody requestBody = new TransReqBody();
        // The buffer is copied and cleared together before the send call.
        synchronized (buffer) {
            requestBody.trans = buffer.toString();
            buffer.setLength(0);
        }
        client.sendRequest2(ApplogParameter.TRANS, requestBody, null);
    }

    public void log(String format, Object... args) {
        String message = String.format(format, args);
        buffer.append(message).append("\n");
        Log.e("DnsInfoCollector", message);
    }


}
