/*
 * Uploads a list of local image or video files to Tencent cloud storage one at a time, reporting
 * progress, failure or the resulting URLs through PublishCallback. publish checks the config and
 * creates a TencentPublishTool, whose constructor starts the chain at once. uploadNext moves to
 * the next index, requestUploadToken asks the app server for a signed upload target, and
 * uploadToTencent PUTs the file with OkHttp, calling uploadNext again on HTTP 200. The index,
 * progress value and URL map are fields shared across these callbacks. The first failure calls
 * onFail and ends the chain, and onSuccess fires once, after the last file.
 */
package com.qualerel.android.module.comment.tools;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.qualerel.android.module.comment.entity.reqbody.TencentTokenReqBody;
import com.qualerel.android.module.comment.entity.resbody.TencentTokenResBody;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.TaskWrapper;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.date.DateGetter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 腾讯云图片视频上传工具
 *
 **/
public class TencentPublishTool {
    private PublishConfig config;
    private PublishCallback callback;
    private TaskWrapper taskWrapper;
    private OkHttpClient httpClient;
    private Handler handler;
    /**
     * Index of the file in flight. It is read by the progress maths in every callback.
     */
    private int currentIndex = 0;
    /**
     * Filled only after an HTTP 200, so it holds the finished files.
     */
    private HashMap<String, String> uploadedUrls = new HashMap<>();
    /**
     * Divided by the file count in the constructor. It is each file's head start before its bytes
     * count: 6 for one file, 3 for two.
     */
    private int initialProgress = 6;//进度初始化值
    /**
     * Also divided by the file count. It is the span of percent each file covers, for example 50
     * for two files.
     */
    private int progressStep = 100;//文件间进度的跳跃值
    /**
     * Last reported percent. The byte listener reports only when a new value is at least 2 above
     * it.
     */
    private int progress = 0;//总进度
    private final int maxProgress = 99;//最大进度

    public final static String firstUuid = "<UUID_PLACEHOLDER_1>";
    public final static String secondUuid = "<UUID_PLACEHOLDER_2>";
    public final static String imageSuffix = ".jpg";
    public final static String videoSuffix = ".mp4";

    public TencentPublishTool(PublishConfig config, PublishCallback callback) {
        this.config = config;
        this.callback = callback;
        // Main-thread handler for delivering OkHttp results, because OkHttp runs enqueue callbacks
        // on its own threads.
        handler = new Handler(Looper.getMainLooper());
        taskWrapper = WrapperFactory.createBackgroundWrapper();
        // Starts at -1 so that the first uploadNext moves to index 0.
        currentIndex = -1;
        int fileSize = config.files.size();
        // Integer division, so with 7 or more files the head start becomes 0, and with 3 files
        // progressStep is 33. publish rejects an empty list, which keeps this from dividing by
        // zero.
        initialProgress = initialProgress / fileSize;
        progressStep = progressStep / fileSize;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder = builder.connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        httpClient = NBSOkHttp3Instrumentation.builderInit(builder);
        // Creating the object starts the upload; publish relies on this.
        uploadNext();
    }

    private String generateFileName(String suffix) {
        // The name depends only on the current time to the millisecond plus the suffix.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        Date date = new Date(DateGetter.getInstance().getCurrentTime());
        return sdf.format(date) + suffix;
    }

    private void uploadNext() {
        currentIndex++;
        // For two files, index 0 gives 3 and index 1 gives 53. Index 2 gives 103, which is capped
        // to 99 just before onSuccess.
        progress = Math.min(currentIndex * progressStep + initialProgress, maxProgress);
        callback.onProgress(progress);
        if (config.files.size() > currentIndex) {
            requestUploadToken(config.account, config.files.get(currentIndex));
        } else {
            callback.onSuccess(uploadedUrls);
        }
    }

    private void requestUploadToken(String account, final FileInfo fileInfo) {
        TencentTokenReqBody reqBody = new TencentTokenReqBody();
        reqBody.Account = account;
        reqBody.FileName = generateFileName(fileInfo.suffix);
        WebService webService = new WebService(CommentParameter.TENCENT_PUT_TOKEN);
        Requester requester = RequesterFactory.createWithResponseType(webService, reqBody, TencentTokenResBody.class);
        taskWrapper.sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                TencentTokenResBody body = (TencentTokenResBody) jsonResponse.getPreParseResponseBody();
                // The token step adds a second head start. For two files this gives 6 on the first
                // file and 56 on the second.
                progress = progressStep * currentIndex + initialProgress * 2;
                callback.onProgress(progress);
                uploadToTencent(fileInfo, body);
            }

            @Override
            public void onBizError(JsonResponse bizError, RequestInfo requestInfo) {
                // A token failure ends the chain here, with no retry and no later files.
                callback.onFail(bizError.getRspDesc());
            }

            @Override
            public void onError(ErrorInfo error, RequestInfo requestInfo) {
                callback.onFail(error.getDesc());
            }
        });
    }

    private void uploadToTencent(final FileInfo fileInfo, final TencentTokenResBody body) {
        final File file = new File(fileInfo.localPath);
        if (!file.exists()) {
            callback.onFail("文件不存在");//文件不存在不予上传
            return;
        }

        // A suffix of ".JPG" becomes "jpg" for the lookup. An unknown or missing suffix yields
        // null, and the body is then sent with no media type.
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileInfo.suffix == null ? "" : fileInfo.suffix.replace(".", "").toLowerCase(Locale.ROOT));
        RequestBody fileBody = RequestBody.create(mimeType == null ? null : MediaType.parse(mimeType), file);
        // https is prepended unless the returned URL already starts with "http".
        String realUrl = body.TecentApiRequestUrl.startsWith("http") ? "" : "https://";
        realUrl += body.TecentApiRequestUrl;
        // The public URL is built only from the token response, not from the generated file name.
        final String fileUrl = "http://" + body.Domain + "/" + body.VirtualRootPath;
        Request request = new Request.Builder()
                .url(realUrl)
                .header("Host", body.TecentPostHost)
                .addHeader("Authorization", body.Authorization)
                .put(new ProgressRequestBody(fileBody, new ProgressRequestBody.ProgressListener() {
                    @Override
                    public void onProgress(long currentBytes, long totalBytes) {
                        if (totalBytes <= 0) {
                            return;
                        }
                        int speed = (int) ((currentBytes * 100 / totalBytes));
                        // For two files on the first file, the cap is 50 - 3 = 47. At 60% sent,
                        // the candidate is 0 + 60 / 2 = 30, which is used only if it is above the
                        // current progress.
                        int currentFileMaxProgress = progressStep * (currentIndex + 1) - initialProgress;
                        int progressReal = Math.min(currentFileMaxProgress, Math.max(progress, progressStep * currentIndex + speed / config.files.size()));
                        // Steps smaller than 2 and values of 99 or more are dropped. This limits
                        // callbacks and leaves 99 to uploadNext.
                        if ((progressReal - progress) >= 2 && progressReal < maxProgress) {
                            progress = progressReal;
                            callback.onProgress(progress);
                        }
                    }
                }))
                .build();

        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main thread so that callbacks and the shared fields are handled
                // there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFail("上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only status 200 counts as success. Any other code, for example 403,
                        // fails the whole publish.
                        if (response.code() == 200) {
                            // Keyed by localPath, so a path added twice leaves a single entry.
                            uploadedUrls.put(fileInfo.localPath, fileUrl); //使用本地文件做key
                            uploadNext();
                        } else {
                            callback.onFail("上传失败:" + response.code());
                        }
                        response.close();
                    }
                });
            }
        });
    }


    public static void publish(PublishConfig config, PublishCallback callback) {
        // Without a callback there is nowhere to report, so nothing is uploaded.
        if (callback == null) {
            return;
        }

        // A missing account or an empty file list is reported through onFail before any request is
        // made.
        if (config == null
                || TextUtils.isEmpty(config.account)
                || ListUtils.isEmpty(config.files)) {
            callback.onFail("config error");
            return;
        }

        // The instance is not stored; the pending request callbacks keep it reachable through
        // their outer-instance references.
        new TencentPublishTool(config, callback);
    }

    public static class PublishConfig {
        public String account;//会员账号
        public ArrayList<FileInfo> files;
    }

    public static class FileInfo {
        public String suffix;//图片文件后缀 和腾讯云保持一致.jpg,.png;视频:.mp4...
        public String localPath;//预览路径，相册等等地址
    }

    public static class Builder {
        private String account;
        private ArrayList<FileInfo> files = new ArrayList<>();

        public Builder setAccount(String account) {
            this.account = account;
            return this;
        }

        public Builder addFile(String suffix, String localPath) {
            FileInfo fileInfo = new FileInfo();
            fileInfo.suffix = suffix;
            fileInfo.localPath = localPath;
            files.add(fileInfo);
            return this;
        }

        public PublishConfig build() {
            PublishConfig config = new PublishConfig();
            config.account = account;
            // The builder's own list is passed on rather than copied, so files added after build
            // also appear in this config.
            config.files = files;
            return config;
        }
    }

    public interface PublishCallback {
        /**
         * Maps each local path to its uploaded URL, with one entry per distinct path.
         */
        void onSuccess(HashMap<String, String> uploadedUrls);

        void onFail(String msg);

        /**
         * Values rise from the first file's head start to at most 99.
         */
        void onProgress(int percent);
    }

}
