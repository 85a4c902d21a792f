/*
 * Keeps a rolling store of at most 200 debug request records and builds those records from request
 * options. A lazily created singleton owns a DAO obtained from DebugReqDaoHelper and a
 * single-thread executor. Creating the singleton wipes every stored record, so history starts
 * empty once per process. Callbacks build a DebugReqInfo with one of the static create methods and
 * pass it to save, which inserts and trims in the background. queryAll and exportLog read the
 * records back newest first.
 */
package com.velralio.hotel.network.framework.net.debug;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DebugReqManager {
    private static final String TAG = "NetMassageManager";
    private static final int MAX_RECORD_COUNT = 200;
    private static volatile DebugReqManager instance;
    /**
     * A single worker thread, so each insert and its trim run one after another and never
     * interleave with another save.
     */
    private ExecutorService executor;
    private DebugReqInfoDao dao;

    private DebugReqManager(Context context) {
        init(context);
    }

    public static DebugReqInfoDao getDao(DebugReqManager manager) {
        return manager.dao;
    }

    /**
     * Double-checked locking on the volatile field; only the context passed on the very first call
     * is used, and later arguments are ignored.
     */
    public static DebugReqManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugReqManager.class) {
                if (instance == null) {
                    instance = new DebugReqManager(context);
                }
            }
        }
        return instance;
    }

    private void init(Context context) {
        executor = Executors.newSingleThreadExecutor();
        dao = DebugReqDaoHelper.getInstance(context).getDebugReqInfoDao();
        // Runs when the singleton is created, so records from earlier runs are dropped before any
        // new ones are saved.
        dao.deleteAll();
    }

    public void clearAll() {
        dao.deleteAll();
    }

    /**
     * Sorted by TimeStamp descending, so the newest request comes first.
     */
    public List<DebugReqInfo> queryAll() {
        return dao.queryBuilder().orderDesc(DebugReqInfoDao.Properties.TimeStamp).list();
    }

    public void save(final DebugReqInfo reqInfo) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The debug switch is read when the task runs, not when save is called, so a
                // record queued just before debugging is turned off is discarded.
                if (NetConfig.isDebugOn()) {
                    try {
                        getDao(DebugReqManager.this).insert(reqInfo);
                        long count = getDao(DebugReqManager.this).count();
                        // keep only the newest MAX_RECORD_COUNT records, dropping the oldest ones
                        if (count > MAX_RECORD_COUNT) {
                            // Sorting ascending by TimeStamp and limiting to the surplus picks the
                            // oldest rows: with 203 rows, the 3 oldest are fetched and deleted,
                            // leaving 200.
                            @SuppressWarnings("unchecked")
                            List<DebugReqInfo> list = getDao(DebugReqManager.this).queryBuilder()
                                    .orderAsc(DebugReqInfoDao.Properties.TimeStamp)
                                    .limit((int) (count - MAX_RECORD_COUNT))
                                    .list();
                            if (list != null && !list.isEmpty()) {
                                for (DebugReqInfo item : list) {
                                    getDao(DebugReqManager.this).delete(item);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any database failure is only printed; the record may be lost and the
                        // caller is never told.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public File exportLog() {
        // The file goes to the root of external storage and is overwritten on each export, since
        // FileWriter is opened without append.
        File logFile = new File(Environment.getExternalStorageDirectory(), "elong_qa_network.log");
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(logFile));
            List<DebugReqInfo> list = queryAll();
            for (DebugReqInfo item : list) {
                // Each record is written as one JSON object, newest first, with nothing written
                // between objects.
                bufferedWriter.write(JSON.toJSONString(item));
            }
            bufferedWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The file is returned even when writing failed, so it may be missing or only partly
        // written.
        return logFile;
    }

    public static DebugReqInfo createResponseInfo(BaseRequestOption option, byte[] responseByte) {
        DebugReqInfo reqInfo = new DebugReqInfo();
        fillUrlInfo(reqInfo, option.getUrl());
        reqInfo.setMethod(methodName(option.getMethod()));
        // Request params are recorded only for RequestOption instances, and headers only when the
        // map is non-empty; both are stored as strings on the record.
        if (option instanceof RequestOption) {
            reqInfo.setParams(((RequestOption) option).build());
        }
        Map<String, String> headers = option.getHttpHeader();
        if (headers != null && !headers.isEmpty()) {
            reqInfo.setHeaders(JSON.toJSONString(headers));
        }
        reqInfo.setState("Ok");
        // Decodes the body bytes with the platform default charset.
        reqInfo.setResponse(new String(responseByte));
        return reqInfo;
    }

    /**
     * Fills the same fields as a response record, but with the given state text and no response
     * body.
     */
    public static DebugReqInfo createStateInfo(BaseRequestOption option, String state) {
        DebugReqInfo reqInfo = new DebugReqInfo();
        fillUrlInfo(reqInfo, option.getUrl());
        reqInfo.setMethod(methodName(option.getMethod()));
        if (option instanceof RequestOption) {
            reqInfo.setParams(((RequestOption) option).build());
        }
        Map<String, String> headers = option.getHttpHeader();
        if (headers != null && !headers.isEmpty()) {
            reqInfo.setHeaders(JSON.toJSONString(headers));
        }
        reqInfo.setState(state);
        return reqInfo;
    }

    public static DebugReqInfo createErrorInfo(BaseRequestOption option, NetFrameworkError error) {
        DebugReqInfo reqInfo = new DebugReqInfo();
        fillUrlInfo(reqInfo, option.getUrl());
        reqInfo.setMethod(methodName(option.getMethod()));
        if (option instanceof RequestOption) {
            reqInfo.setParams(((RequestOption) option).build());
        }
        Map<String, String> headers = option.getHttpHeader();
        if (headers != null && !headers.isEmpty()) {
            reqInfo.setHeaders(JSON.toJSONString(headers));
        }
        reqInfo.setState("Error");
        // For code 404 and message Not Found this stores Error={code=404,msg=Not Found}.
        reqInfo.setErrorMsg("Error={code=" + error.getErrorCode() + ",msg=" + error.getMessage() + "}");
        return reqInfo;
    }

    public static void fillUrlInfo(DebugReqInfo reqInfo, String reqUrl) {
        try {
            // A URL with scheme https, authority host:8443 and path /hotel/list followed by a
            // query gives protocol https, host host:8443 and serverurl /hotel/list; the query is
            // not kept.
            URL u = new URL(reqUrl);
            reqInfo.setProtocol(u.getProtocol());
            reqInfo.setHost(u.getAuthority());
            reqInfo.setServerurl(u.getPath());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // When the string cannot be parsed, the whole raw string is kept as host, and protocol
            // and serverurl stay unset.
            reqInfo.setHost(reqUrl);
        }
    }

    /**
     * Maps the option's integer method code 0 to 3 to GET, POST, PUT and DELETE; any other value
     * yields METHOD_UNKNOWN.
     */
    private static String methodName(int method) {
        String methodName;
        switch (method) {
            case 0:
                methodName = "GET";
                break;
            case 1:
                methodName = "POST";
                break;
            case 2:
                methodName = "PUT";
                break;
            case 3:
                methodName = "DELETE";
                break;
            default:
                methodName = "METHOD_UNKNOWN";
                break;
        }
        return methodName;
    }
}
