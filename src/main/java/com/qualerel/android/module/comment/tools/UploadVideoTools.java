/*
 * Uploads a comment's photos and videos on a background thread and posts one upload request per
 * item through EventBus. uploadMedia fills a request body for each Media; images are
 * Base64-encoded into the body, while each video goes through an UploadVideoTools instance. Its
 * constructor saves a frame of the video as a JPEG in the "comment" cache directory and publishes
 * thumbnail and video with TencentPublishTool. The resulting URLs come back through
 * UploadVideoCallback, where uploadMedia wraps them in a video-upload request, posts it and
 * records the outcome with Track.
 */
package com.qualerel.android.module.comment.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.entity.reqbody.CommentImageUploadReqBody;
import com.qualerel.android.module.comment.entity.reqbody.VideoUrlObject;
import com.qualerel.android.module.comment.entity.webservice.CommentParameter;
import com.qualerel.android.module.image.photoup.PhotoUpHelper;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.photo.upload.UploadImageEvent;
import com.qualerel.cache.Cache;
import com.qualerel.cache.CacheHandler;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.track.Track;
import com.qualerel.utils.LogCat;

import de.greenrobot.event.EventBus;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class UploadVideoTools {

    private static final String logTag = "UploadVideoTools";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String videoPath;
    private String thumbPath;
    private UploadVideoCallback callback;
    /**
     * Handler for the inner "comment" cache directory; setFileName retargets it, so the thumbnail
     * name is set again before its path is read.
     */
    private final CacheHandler cache;

    /**
     * Constructing the object saves the thumbnail and calls publishVideo, so the instance need not
     * be kept; outcomes reach the caller only through callback.
     */
    public UploadVideoTools(Context mContext, Media media, UploadVideoCallback callback) {
        this.videoPath = media.path;
        this.callback = callback;
        cache = Cache.getInstance(mContext.getApplicationContext()).getHandler(true)
                .useInnerLocation().setDirectory("comment");

        // The millisecond time gives names like "thumb_<millis>.jpg", so calls made in different
        // milliseconds write different files.
        String imgPath = "thumb_" + System.currentTimeMillis() + ".jpg";


        if (saveThumbnail(imgPath)) {
            this.thumbPath = cache.setFileName(imgPath).getFile().getPath();
            publishVideo();
        } else {
            // On failure the callback gets "save img error" and nothing is published.
            callback.onFail("save img error");
        }
    }

    /**
     * Returns true only when a frame was read and compress reported success; an exception while
     * reading the frame is printed and gives false.
     */
    private boolean saveThumbnail(String filename) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 21505, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        MediaMetadataRetriever retr = null;
        Bitmap bitmap = null;
        try {
            retr = new MediaMetadataRetriever();
            retr.setDataSource(this.videoPath);
            // get a thumbnail image
            bitmap = retr.getFrameAtTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The retriever is released in every case, and an error while releasing is ignored so
            // it cannot change the result.
            if (retr != null) {
                try {
                    retr.release();
                } catch (Exception ignore) {
                }
            }
        }
        if (bitmap == null) return false;
        // A null stream from the cache handler leaves result false.
        FileOutputStream outputStream = (FileOutputStream) cache.setFileName(filename).getOutputStream();
        boolean result = false;
        if (outputStream != null) {
            try {
                // JPEG at quality 80; an exception from flush or close after a successful compress
                // still returns true.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                outputStream.flush();
                outputStream.close();
            } catch (Exception ignore) {
            }
        }
        return result;
    }

    private void publishVideo() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21506, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The files are added under their local paths, and onSuccess reads those same paths back
        // as keys into the result map.
        TencentPublishTool.publish(new TencentPublishTool.Builder()
                        .setAccount("YOUR_PUBLISH_APP_ID")
                        .addFile(".jpg", thumbPath)
                        .addFile(".mp4", videoPath)
                        .build(),
                new TencentPublishTool.PublishCallback() {

                    @Override
                    public void onSuccess(HashMap<String, String> result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 21508, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A path missing from the map gives a null URL, which is passed on
                        // unchanged.
                        String imgUrl = result.get(thumbPath);
                        String videoUrl = result.get(videoPath);
                        callback.onSuccess(videoUrl, imgUrl);
                    }

                    @Override
                    public void onFail(String errMsg) {
                        if (PatchProxy.proxy(new Object[]{errMsg}, this, changeQuickRedirect, false, 21509, new Class[]{String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback.onFail(errMsg);
                    }

                    @Override
                    public void onProgress(int percent) {
                        if (PatchProxy.proxy(new Object[]{percent}, this, changeQuickRedirect, false, 21510, new Class[]{int.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Progress is only logged; callers get no progress callback.
                        LogCat.info("publish", "progress:" + percent);
                    }
                }
        );
    }

    public static void uploadMedia(final Activity activity, final String dpId, final String projectTag, final String productId, final String productName, final String uploadTag, final String wmGuid, final String extendOrderType, final String orderMemberId, final String defaultTag, final ArrayList<Media> medias) {
        if (PatchProxy.proxy(new Object[]{activity, dpId, projectTag, productId, productName, uploadTag, wmGuid, extendOrderType, orderMemberId, defaultTag, medias}, null, changeQuickRedirect, true, 21507, new Class[]{Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list returns at once and starts no thread.
        if (medias == null || medias.size() == 0) return;
        // One thread walks the list in order, so encoding a large image delays the items after it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21511, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Every event carries the full list size, even though failed or skipped items
                    // post no event, so a listener can receive fewer events than totalCount.
                    final int totalSize = medias.size();
                    for (final Media media : medias) {
                        // This catch confines an exception or OutOfMemoryError to its own item,
                        // and the loop goes on with the next one.
                        try {
                        // Declared final per item so each video callback fills and posts the body
                        // and event of its own item.
                        final UploadImageEvent event = new UploadImageEvent();
                        final CommentImageUploadReqBody body = new CommentImageUploadReqBody();
                        body.dpId = dpId;
                        body.projectTag = projectTag;
                        // memberId is set only for a logged-in user.
                        if (MemoryCache.Instance.isLogin()) {
                            body.memberId = MemoryCache.Instance.getMemberId();
                        }
                        // The two order fields are set together, and only when extendOrderType is
                        // non-empty.
                        if (!TextUtils.isEmpty(extendOrderType)) {
                            body.extendOrderType = extendOrderType;
                            body.orderMemberId = orderMemberId;
                        }
                        body.wmGuid = wmGuid;
                        body.productId = productId;
                        body.productName = productName;
                        if (media.isVideo()) {
                            new UploadVideoTools(activity, media, new UploadVideoCallback() {
                                @Override
                                public void onSuccess(String videoUrl, String imgUrl) {
                                    if (PatchProxy.proxy(new Object[]{videoUrl, imgUrl}, this, changeQuickRedirect, false, 21512, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    WebService service = new WebService(CommentParameter.DIANPING_VIDEO_UPLOAD);
                                    // A new list holding one VideoUrlObject pairs the video with
                                    // its cover image.
                                    body.videoUrlList = new ArrayList<>();
                                    VideoUrlObject videoUrlObject = new VideoUrlObject();
                                    videoUrlObject.coverImageUrl = imgUrl;
                                    videoUrlObject.videoUrl = videoUrl;
                                    body.videoUrlList.add(videoUrlObject);
                                    event.requester = RequesterFactory.create(service, body);
                                    // An empty uploadTag falls back to defaultTag.
                                    event.uploadTag = TextUtils.isEmpty(uploadTag) ? defaultTag : uploadTag;
                                    event.totalCount = totalSize;
                                    LogCat.error("wrn", "video:"
                                            + videoUrl + " img:" + imgUrl);
                                    EventBus.getDefault().post(event);

                                    // Success is tracked with the suffix "_sp_1" and failure with
                                    // "_sp_0", both built from projectTag.
                                    Track.getInstance(activity).trackActivity(activity, "a_1080", "tijiao_" + projectTag + "_sp_1");
                                }

                                @Override
                                public void onFail(String failMsg) {
                                    if (PatchProxy.proxy(new Object[]{failMsg}, this, changeQuickRedirect, false, 21513, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // A failed video posts no event.
                                    LogCat.error("wrn", "video upload error:" + failMsg);

                                    Track.getInstance(activity).trackActivity(activity, "a_1080", "tijiao_" + projectTag + "_sp_0");
                                }
                            });
                        } else {
                            body.imgStreamStr = (PhotoUpHelper.encodeImageFileToBase64(media.path));
                            // An empty encoding posts no event and is neither logged nor tracked.
                            if (!TextUtils.isEmpty(body.imgStreamStr)) {
                                WebService service = new WebService(CommentParameter.UPLOAD_COMMENT_IMAGE);
                                event.requester = RequesterFactory.create(service, body);
                                event.uploadTag = TextUtils.isEmpty(uploadTag) ? defaultTag : uploadTag;
                                event.totalCount = totalSize;
                                EventBus.getDefault().post(event);
                            }
                        }
                        } catch (Exception | OutOfMemoryError e) {
                            LogCat.error(logTag, "media upload error:" + e);
                        }
                    }
                } catch (Exception | OutOfMemoryError ignore) {
                }
            }
        }).start();
    }

    /**
     * Gets both URLs after publishing, or an error message when the thumbnail could not be saved
     * or publishing failed.
     */
    public interface UploadVideoCallback {
        void onSuccess(String videoUrl, String imgUrl);

        void onFail(String failMsg);
    }

}
