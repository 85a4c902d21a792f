/*
 * Opens one HTTP connection for a LoaderInfo URL, checks the response and reports the outcome to a
 * ConnectListener. run checks for stop requests and reports connecting. connect then opens the
 * connection with fixed timeouts, a "bytes=0-" range and the info's headers, and sends a 200 or
 * 206 reply to processResponse, which reads the length and calls onConnected. Failures, pauses and
 * cancels surface as DownloadExceptions that run passes to reportError, which sets status and
 * calls the matching listener method. cancel and pause only set the volatile state, which is
 * checked before connecting and again just before onConnected.
 */
package com.qualerel.batchloader.connect;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.batchloader.LoaderInfo;
import com.qualerel.batchloader.error.DownloadException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/**
 * 连接器接口实现
 */
@NBSInstrumented
public class ConnectTaskImpl implements ConnectTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stop request written by cancel or pause, possibly from another thread. It is never reset, so
     * after a stop a later run throws at its first check.
     */
    private volatile int state;
    /**
     * Last phase reported, read through status(). It uses 512 while connecting, 768 once
     * connected, and 1536, 1792 or 2048 after a pause, cancel or failure.
     */
    private volatile int status;
    /**
     * Set at the start of connect and used to compute the connect duration passed to onConnected.
     */
    private volatile long startTime;

    private final LoaderInfo info;
    private final ConnectListener listener;

    public ConnectTaskImpl(LoaderInfo info, ConnectListener listener) {
        this.info = info;
        this.listener = listener;
    }

    /**
     * 已取消或已暂停时抛出异常
     */
    private void throwIfStopped() throws DownloadException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancel is checked before pause, so if both were requested the task reports canceled.
        if (state == 1792) {
            throw new DownloadException(1792, "Connection Canceled!");
        } else if (state == 1536) {
            throw new DownloadException(1536, "Connection Paused!");
        }
    }

    /**
     * 建立连接
     *
     * @throws DownloadException 连接过程中出现的异常
     */
    private void connect() throws DownloadException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        startTime = System.currentTimeMillis();
        HttpURLConnection connection = null;
        URL url;
        try {
            url = new URL(info.getUrl());
        } catch (MalformedURLException e) {
            // Code 2048 routes this exception to onConnectFailed in reportError.
            throw new DownloadException(2048, "Bad url.", e);
        }
        try {
            connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            // Connect timeout is 3000 ms and read timeout 40000 ms. A timeout raises an
            // IOException, which the catch below reports as "IO error".
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(40000);
            // Requesting the range from byte 0 lets a 206 reply mark the server as able to resume,
            // which is how isResumable is derived below.
            connection.setRequestProperty("Range", "bytes=0-");
            connection.setRequestProperty("connection", "close");
            // Applied after the fixed headers, so a "Range" or "connection" key in the info's
            // headers replaces the value set above.
            applyHeaders(connection);
            int code = connection.getResponseCode();
            if (code == 200 || code == 206) {
                processResponse(connection, code == 206);
            } else {
                throw new DownloadException(2048, "Unsupported response code :" + code);
            }
        } catch (ProtocolException e) {
            throw new DownloadException(2048, "Protocol error", e);
        } catch (IOException e) {
            throw new DownloadException(2048, "IO error", e);
        } finally {
            // This also runs on success, so the connection passed to onConnected is closed once
            // that call returns, and any use of it must happen inside onConnected.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 报告错误信息
     *
     * @param e 错误信息
     */
    private void reportError(DownloadException e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 32945, new Class[]{DownloadException.class}, Void.TYPE).isSupported) {
            return;
        }
        // Codes other than 1792, 2048 and 1536 change no status and call no listener method.
        switch (e.getErrorCode()) {
            case 1792:
                // The status write and the callback happen under the listener's lock, so other
                // code that locks the same listener sees them together.
                synchronized (listener) {
                    status = 1792;
                    listener.onConnectCanceled();
                }
                break;
            case 2048:
                synchronized (listener) {
                    status = 2048;
                    listener.onConnectFailed(e);
                }
                break;
            case 1536:
                synchronized (listener) {
                    status = 1536;
                    listener.onConnectPaused();
                }
                break;
        }
    }

    /**
     * 完成连接后检查内容长度并通知连接成功
     *
     * @param connection 已建立的连接
     * @param isResumable 文件是否支持断点下载
     * @throws DownloadException 连接过程中出现的异常
     */
    private void processResponse(HttpURLConnection connection, boolean isResumable) throws DownloadException {
        if (PatchProxy.proxy(new Object[]{connection, new Byte(isResumable ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 32944, new Class[]{HttpURLConnection.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String newLength = connection.getHeaderField("Content-Length");
        // The header value is used unless it is empty, "0" or "-1", in which case getContentLength
        // is used. For example, a header of "1048576" gives 1048576, while no header and a
        // getContentLength of -1 give -1, which fails the next check.
        long length = TextUtils.isEmpty(newLength) || newLength.equals("0") || newLength.equals("-1") ? connection.getContentLength() : Long.parseLong(newLength);
        if (length <= 0L) {
            throw new DownloadException(2048, "length <= 0");
        }
        // Checked after the reply arrives, so a pause or cancel made during the request stops the
        // task before onConnected.
        throwIfStopped();
        status = 768;
        // The duration counts milliseconds from the start of connect to now, including the wait
        // for the response and the header reading.
        listener.onConnected(System.currentTimeMillis() - startTime, length, isResumable, connection);
    }

    /**
     * 配置请求头
     *
     * @param connection 待配置的连接
     */
    private void applyHeaders(HttpURLConnection connection) {
        if (PatchProxy.proxy(new Object[]{connection}, this, changeQuickRedirect, false, 32943, new Class[]{HttpURLConnection.class}, Void.TYPE).isSupported) {
            return;
        }
        Map<String, String> headers = info.getHeaders();
        if (headers != null) {
            for (String key : headers.keySet()) {
                connection.setRequestProperty(key, headers.get(key));
            }
        }
    }

    @Override
    public int status() {
        return status;
    }

    @Override
    public void cancel() {
        state = 1792;
    }

    @Override
    public void pause() {
        state = 1536;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // A stop requested before run starts ends the task here, without onConnecting.
            throwIfStopped();
            status = 512;
            listener.onConnecting();
            connect();
        } catch (DownloadException e) {
            reportError(e);
        }
    }
}
