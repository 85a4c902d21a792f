/*
 * Turns hotel share requests into share-library calls: titles, texts, links, images and
 * mini-program fields are packed into ShareData, WechatShareData or QQShareData and handed to
 * ShareUtil or ShareAPIEntry. The WeChat entry points pick session, moments or favorite from
 * ElongShareWXType, several of them through shareWXData as the common dispatcher. The ByType
 * variants first rewrite the link through buildShareUrl and go on only when the link is non-null
 * and type is 1. Bitmaps are shrunk by compressBitmap and scaleBitmap, then written under the
 * cache directory so a file path can be shared. Most methods begin with a PatchProxy.proxy check
 * and return the patched result instead of running their body when isSupported is true.
 */
package com.velralio.android.hotelproxy.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.velralio.android.hotelcontainer.share.HotelShareClickListener;
import com.velralio.android.hotelproxy.utils.HotelProxyUtils;
import com.velralio.base.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.share.ShareUtil;
import com.qualerel.android.module.share.impl.CommonShareImpl;
import com.qualerel.android.module.share.page.CustomContentSharePage;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.utils.ShareHelper;
import com.velralio.sharelibrary.ElongShareQQUtil;
import com.velralio.sharelibrary.ElongShareWXType;
import com.velralio.sharelibrary.ShareBody;
import com.velralio.sharelibrary.ShareContentListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class ElongShareUtil {
    private static final String DEFAULT_WX_APP_ID = "WX_MINI_PROGRAM_ID_PLACEHOLDER";
    /**
     * Patch hook that PatchProxy.proxy reads in the methods of this class; when no patch is
     * installed, proxy reports isSupported false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String wxAppId;

    /**
     * Used by the holder's instance, so the shared instance is built without going through Builder
     * and its wxAppId stays null.
     */
    private   ElongShareUtil() {

    }
    /**
     * Copies appId at build time, so later setAppId calls on the same Builder do not change an
     * instance that was already built.
     */
    private ElongShareUtil(Builder builder) {
        wxAppId = builder.appId;
    }

    /**
     * Holds the shared instance in a nested class, so it is created when the holder class is first
     * initialized, which happens on the first call to getInstance; the JVM performs that
     * initialization once.
     */
    public static final class SingtonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final ElongShareUtil instance = new ElongShareUtil();

        private SingtonHolder() {

        }

        /**
         * Returns the same object on every call; nothing resets or replaces it.
         */
        static public ElongShareUtil getInstance() {
            return instance;
        }
    }

    /**
     * 分享构造器
     */
    public static class Builder{
        /**
         * Builder has its own patch hook, checked only in build; setAppId has no proxy check and
         * always runs its body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String appId;

        /**
         * Stores the value as given, null included, and returns this so calls can be chained
         * before build.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * Each call makes a new instance that is separate from the shared one returned by
         * getInstance.
         */
        public ElongShareUtil build(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3408,
                    new Class[0], ElongShareUtil.class);
            if (result.isSupported) {
                return (ElongShareUtil) result.result;
            }
            return new ElongShareUtil(this);
        }
    }

    /**
     * 获得单例的分享方式
     *
     * @return
     */
    public static ElongShareUtil getInstance() {
        // Unless a patch answers first, hands back the holder's shared instance, never one made by
        // Builder.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3355,
                new Class[0], ElongShareUtil.class);
        if (result.isSupported) {
            return (ElongShareUtil) result.result;
        }
        return SingtonHolder.getInstance();
    }

    /**
     * 检查微信是否已被安装
     *
     * @param context
     * @return true为安装了微信，false未安装微信
     */
    public boolean isWeChatInstalled(Context context) {
        // Asks the package manager for WeChat's launch intent by package name, then lists the
        // activities that resolve it with MATCH_DEFAULT_ONLY; a non-empty list counts as
        // installed.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3359,
                new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            Intent weChatIntent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            List<ResolveInfo> weChatInfos = context.getPackageManager().queryIntentActivities(weChatIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);

            // A null or empty activity list gives false, as does any exception caught below, so
            // callers only ever see true or false.
            if (null != weChatInfos && weChatInfos.size() > 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Used as the outcome callback of shareWXWebpageWithToast, so it runs for success, error and
     * cancel alike.
     */
    private void showToast(String toastStr) {
        if(PatchProxy.proxy(new Object[]{toastStr}, this, changeQuickRedirect, false, 3369,
                new Class[]{String.class}, void.class).isSupported){
            return ;
        }
        if (!TextUtils.isEmpty(toastStr)) { // 分享成功后提示语
            // Only strings carrying the hotelRp marker are shown, and the marker is removed first;
            // for example "DonehotelRp" shows "Done", while "Done" alone shows nothing.
            if (toastStr.contains("hotelRp")) {
                toastStr = toastStr.replace("hotelRp", "");
                ToastUtil.showText(toastStr);
            }
        }

    }
    /**
     * 通用分享方式
     *
     * @param context 需要进行分享的界面
     * @param title 标题
     * @param content 分享内容
     * @param imageUrl 分享展示icon url
     * @param hoteLink 分享链接url
     */
    public void shareGeneral(Context context, String title, String content, String imageUrl, String hoteLink, final HotelShareClickListener listener) {
        // Sends a generic share through ShareUtil.share and reports the outcome to listener;
        // listener is used in every callback, so it must not be null.
        if (PatchProxy.proxy(new Object[]{context, title, content, imageUrl, hoteLink, listener}, this,
                changeQuickRedirect, false, 3356,
                new Class[]{Context.class, String.class, String.class, String.class, String.class,
                        HotelShareClickListener.class}, void.class).isSupported) {
            return;
        }
        // Arguments go to ShareData.create in the order title, content, image URL, link, matching
        // the parameter order of this method.
        ShareData shareData = ShareData.create(title, content, imageUrl, hoteLink);
        ShareUtil.share(context, shareData, new PlatformActionListener() {

            // Each share-library outcome is mapped to one listener call: error to shareFail,
            // complete to shareSuccess, cancel to shareCancel.
            @Override
            public void onError(Platform platform, int action, Throwable t) {
                listener.shareFail();
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                listener.shareSuccess();

            }

            @Override
            public void onCancel(Platform platform, int action) {
                 listener.shareCancel();
            }
        });
    }

    /**
     * 分享本地图片
     *
     * @param context
     * @param imagePath 图片地址
     * @param listener 分享结果回调
     */
    public static void shareImage(Context context, String imagePath, final HotelShareClickListener listener) {
        // Static, so it can be called without an instance; only the image path is passed, no
        // title, text or link.
        if (PatchProxy.proxy(new Object[]{context, imagePath, listener}, null, changeQuickRedirect, true, 3384,
                new Class[]{Context.class, String.class, HotelShareClickListener.class}, void.class).isSupported) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The path is put under the key imageUrl, and Platform.ShareParams is built from this map.
        map.put("imageUrl", imagePath);
        Platform.ShareParams params = new Platform.ShareParams(map);
        // Goes through ShareAPIEntry.shareWithPrivacyCheck with a fresh CommonShareImpl and null
        // for the fourth argument; outcomes reach the listener the same way as in shareGeneral.
        ShareAPIEntry.shareWithPrivacyCheck(context, new CommonShareImpl(), params, null, new PlatformActionListener() {

            @Override
            public void onCancel(Platform platform, int i) {
                listener.shareCancel();
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                listener.shareSuccess();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                listener.shareFail();
            }
        });
    }

    /**
     * 自定义分享方式
     *
     * @param context
     */
    public void shareCustomContent(Context context, final ShareContentListener contentListener) {
        // Lets the caller supply content per target: the share page calls back into the adapter
        // below, which asks contentListener for a ShareBody by numeric code and copies it into the
        // target's data type.
        if (PatchProxy.proxy(new Object[]{context, contentListener}, this, changeQuickRedirect, false, 3358,
                new Class[]{Context.class, ShareContentListener.class}, void.class).isSupported) {
            return;
        }
        // With no listener there is nothing to ask for content or to report results to, so the
        // method returns without sharing.
        if (contentListener == null) {
            return;
        }
        // The adapter's methods run when the share page asks for a target's content, not when this
        // method is called, so contentListener is read later.
        ShareUtil.share(context, new CustomContentSharePage.CustomContentListener() {

            @Override
            public WechatShareData shareWXCircle() {
                // shareWXCircle asks for code 1 and, unlike shareWX, also copies path; a null body
                // gives null data.
                ShareBody shareBody = contentListener
                        .getShareContent(1);
                if (shareBody != null) {
                    WechatShareData data = new WechatShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    data.musicUrl = shareBody.musicUrl;
                    data.url = shareBody.url;
                    data.userName = shareBody.userName;
                    data.path = shareBody.path;
                    return data;
                }

                return null;
            }

            @Override
            public WechatShareData shareWX() {
                // shareWX asks for code 0 and copies the same fields as shareWXCircle except path.
                ShareBody shareBody = contentListener.getShareContent(0);
                if (shareBody != null) {
                    WechatShareData data = new WechatShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    data.musicUrl = shareBody.musicUrl;
                    data.url = shareBody.url;
                    data.userName = shareBody.userName;
                    return data;
                }
                return null;
            }

            @Override
            public QQShareData shareQQ() {
                // shareQQ asks for code 3 and copies only title, text, image URL and jump URL,
                // since QQShareData gets no music, url, userName or path here.
                ShareBody shareBody = contentListener.getShareContent(3);
                if (shareBody != null) {
                    QQShareData data = new QQShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    return data;
                }

                return null;
            }

            @Override
            public QQShareData shareQZone() {
                // shareQZone asks for code 5 and copies the same four fields as shareQQ.
                ShareBody shareBody = contentListener.getShareContent(5);
                if (shareBody != null) {
                    QQShareData data = new QQShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    return data;
                }

                return null;
            }
        }, new PlatformActionListener() {

            // Outcomes are forwarded to the listener's ShareFailure, ShareSuccess and ShareCancel
            // methods, whose names start with a capital letter.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                contentListener.ShareFailure();

            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                contentListener.ShareSuccess();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                contentListener.ShareCancel();
            }
        });
    }

    /**
     * Builds the same adapter and outcome mapping as shareCustomContent, with the same early
     * return when contentListener is null.
     */
    public void shareCustomContentToWx(Context context, int shareType, final ShareContentListener contentListener){
        if (PatchProxy.proxy(new Object[]{context, new Integer(shareType), contentListener}, this, changeQuickRedirect,
                false, 3357, new Class[]{Context.class, int.class, ShareContentListener.class},
                void.class).isSupported) {
            return;
        }
        if(contentListener==null){
            return;
        }
        ShareUtil.share(context, new CustomContentSharePage.CustomContentListener() {

            @Override
            public WechatShareData shareWXCircle() {
                ShareBody shareBody = contentListener
                        .getShareContent(1);
                if (shareBody != null) {
                    WechatShareData data = new WechatShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    data.musicUrl = shareBody.musicUrl;
                    data.url = shareBody.url;
                    data.userName = shareBody.userName;
                    data.path = shareBody.path;
                    return data;
                }

                return null;
            }

            @Override
            public WechatShareData shareWX() {
                ShareBody shareBody = contentListener.getShareContent(0);
                if (shareBody != null) {
                    WechatShareData data = new WechatShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    data.musicUrl = shareBody.musicUrl;
                    data.url = shareBody.url;
                    data.userName = shareBody.userName;
                    return data;
                }
                return null;
            }

            @Override
            public QQShareData shareQQ() {
                ShareBody shareBody = contentListener.getShareContent(3);
                if (shareBody != null) {
                    QQShareData data = new QQShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    return data;
                }

                return null;
            }

            @Override
            public QQShareData shareQZone() {
                ShareBody shareBody = contentListener.getShareContent(5);
                if (shareBody != null) {
                    QQShareData data = new QQShareData();
                    data.title = shareBody.title;
                    data.text = shareBody.text;
                    data.imageUrl = shareBody.imageUrl;
                    data.jumpUrl = shareBody.jumpUrl;
                    return data;
                }

                return null;
            }
        }, new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                contentListener.ShareFailure();

            }

            @Override
            public void onComplete(Platform platform, int i,
                                   HashMap<String, Object> hashMap) {
                contentListener.ShareSuccess();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                contentListener.ShareCancel();
            }
        });
    }

    /**
     * 转发普通的h5页面
     *
     * @param context
     * @param shareWXType
     * @param shareWebpageUrl 网页链接
     * @param shareWebpageTitle 网页标题
     * @param shareWebpageDesc 网页描述
     * @param shareWebpageConver 网页缩略图
     */
    public void shareWXWebpageWithRes(Context context, ElongShareWXType shareWXType, String shareWebpageUrl,
            String shareWebpageTitle, String shareWebpageDesc, int shareWebpageConver) {
        // Shares a web page to WeChat with no outcome listener, so the caller is not told whether
        // the share worked.
        if (PatchProxy.proxy(
                new Object[]{context, shareWXType, shareWebpageUrl, shareWebpageTitle, shareWebpageDesc, new Integer(shareWebpageConver)},
                this, changeQuickRedirect, false, 3365,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, int.class},
                void.class).isSupported) {
            return;
        }
        // The image is ShareHelper's default image path for this context; the link is passed last,
        // as the URL.
        WechatShareData shareData = WechatShareData.create(shareWebpageTitle, shareWebpageDesc,
                ShareHelper.getDefaultImagePath(context), shareWebpageUrl);

        // A null shareWXType throws NullPointerException from the switch; enum values other than
        // the three cases do nothing.
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);

                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);

                break;

            default:
                break;
        }
    }

    public void shareWXWebpageResByType(Context context, ElongShareWXType shareWXType, String shareWebpageUrl,
                                     String shareWebpageTitle, String shareWebpageDesc, int shareWebpageConver,int type){
        // Both the link rewrite and the share happen only when the URL is non-null and type is 1;
        // for example type 2, or a null URL, returns without sharing.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareWebpageUrl,shareWebpageTitle,
                shareWebpageDesc,new Integer(shareWebpageConver),new Integer(type)},this,
                changeQuickRedirect,false,3382,
                new Class[]{Context.class,ElongShareWXType.class,String.class,String.class,String.class,int.class,int.class},
                void.class).isSupported){
            return ;
        }
        if(shareWebpageUrl != null){
            if(type == 1){
                // The rewritten link replaces the parameter before it is passed on, so
                // shareWXWebpageWithRes sees only the rebuilt URL.
                shareWebpageUrl = buildShareUrl(shareWebpageUrl);
                shareWXWebpageWithRes(context,shareWXType,shareWebpageUrl,shareWebpageTitle,shareWebpageDesc,shareWebpageConver);
            }
        }

    }
    /**
     * 构建微信h5分享url
     * @param desurl 目标路由地址
     * @return
     */
    private String buildShareUrl(String desurl){
        // Rebuilds a hotel link into the fixed share-entry address when the given link carries a
        // hotelid query parameter; otherwise returns the input unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{desurl},this,changeQuickRedirect,false,3380,
                new Class[]{String.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        String url = desurl;
        // The link is parsed through HotelProxyUtils.parseUriWithTracking, and the query
        // parameters read below come from that result.
        Uri routerUri = HotelProxyUtils.parseUriWithTracking(desurl);
        String hotelid = null;
        String ref = null;
        // An empty hotelid counts as absent, and ref is then never looked at.
        if(!TextUtils.isEmpty(routerUri.getQueryParameter("hotelid"))){
            hotelid = routerUri.getQueryParameter("hotelid");
            url = "https://m.travel.example/hotel/entry/sharehotelE/?jumptype=2&hotelid="+hotelid+"&of=1304009";
        }
        // This check runs after the hotelid check. When hotelid and ref are both present, the URL
        // built here replaces the one above and carries both hotelid and ref.
        if(hotelid != null && !TextUtils.isEmpty(routerUri.getQueryParameter("ref"))){
            ref = routerUri.getQueryParameter("ref");
            url = "https://m.travel.example/hotel/entry/sharehotelE/?jumptype=2&hotelid="+hotelid+"&ref="+ref+"&of=1304009";
        }
        // Example: with hotelid=123 and ref=abc the result carries both; with hotelid=123 alone it
        // carries only hotelid; with no hotelid it is desurl exactly.
        return url;
    }

    /**
     * 微信分享压缩图片
     * @param bitMap
     * @return
     */
    private Bitmap compressBitmap(Bitmap bitMap){
        // Shrinks a bitmap whose JPEG encoding is above 32 KB so its area drops by about the same
        // factor as its size; smaller bitmaps come back as the same object.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitMap},this,changeQuickRedirect,false,3372,
                new Class[]{Bitmap.class},Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The JPEG at quality 100 is encoded only to measure its size; the bytes are discarded and
        // the bitmap itself is not changed.
        bitMap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        byte[] data = bos.toByteArray();
        //图片大小　单位kb
        int dataLength = data.length/1024;

        if(dataLength > 32){
            // Dividing each side by the square root of the size ratio divides the area by the
            // ratio; for example 128 KB gives scale 4.0, and 800x600 becomes 400x300.
            double scale =  dataLength/32.0;
            double scaleWidth = bitMap.getWidth()/Math.sqrt(scale);
            double scaleHeight = bitMap.getHeight()/Math.sqrt(scale);
            // The old reference is kept only to pass it to scaleBitmap; the original bitmap is not
            // recycled here.
            Bitmap noopBitmap = bitMap;
            bitMap = scaleBitmap(noopBitmap, scaleWidth, scaleHeight);
        }
        return bitMap;
    }

    public static String saveShareImage(Context context, Bitmap imgBitmap, String displayName) {
        // Writes the bitmap as a PNG named displayName under the cache directory's
        // TravelApp/GH_ShareWX folder and returns the file's absolute path.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,imgBitmap,displayName},null,changeQuickRedirect,true,3374,
                new Class[]{Context.class,Bitmap.class,String.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        // A null or recycled bitmap returns null before any file is touched, so
        // writeBitmapToFile's own null checks are not reached from here.
        if (imgBitmap == null || imgBitmap.isRecycled()) {
            return null;
        }
        // The same displayName always maps to the same file, so a later save overwrites an earlier
        // one.
        File cacheFile = new File(getCacheDirectory(context) + "/TravelApp/GH_ShareWX", displayName);
        try {
            // On IOException from writing, the stack trace is printed and null is returned instead
            // of a path.
            writeBitmapToFile(imgBitmap, cacheFile);
            return cacheFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getCacheDirectory(Context context) {
        // Picks the app's external cache directory when external storage is mounted or not
        // removable, otherwise the internal cache directory, and returns its path.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context},null, changeQuickRedirect, true, 3376,
                new Class[]{Context.class},String.class);
        if(result.isSupported){
            return (String) result.result;
        }
        File appCacheDir = null;
        // For example, a device with non-removable external storage uses the external cache even
        // when that storage is not reported as mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            appCacheDir = context.getExternalCacheDir();
        } else {
            appCacheDir = context.getCacheDir();
        }
        return appCacheDir.getPath();
    }


    /**
     * 将Bitmap对象写入指定文件
     * @param bitmap
     * @param file
     */
    private static void writeBitmapToFile(Bitmap bitmap, File file) throws
            IOException{
        // Writes the bitmap to the file as a PNG, creating missing parent folders first; returns
        // without writing when bitmap is null or recycled or file is null.
        if(PatchProxy.proxy(new Object[]{bitmap,file},null,changeQuickRedirect,true,3375,
                new Class[]{Bitmap.class,File.class},void.class).isSupported){
            return;
        }
        if (bitmap == null || bitmap.isRecycled() || file == null) {
            return;
        }
        File parentFile = file.getParentFile();

        // mkdirs is tried only when the parent is missing, and its failure becomes an IOException
        // naming the parent path.
        if (!parentFile.exists() && !parentFile.mkdirs()) {
            throw new IOException("Can not mkdirs: " + parentFile);
        }

        // An existing file at this path is replaced, because FileOutputStream opens without
        // append.
        FileOutputStream outputStream = new FileOutputStream(file);

        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * 分享图片原地址
     * @param context
     * @param shareWXType  分享渠道
     * @param shareImageTitle 图片分享标题
     * @param shareImageDesc 图片分享标题描述
     * @param imagePath 分享图片地址
     * @param shareImageId 分享图片id
     */
    public void shareWXNoopImage(Context context,ElongShareWXType shareWXType,String shareImageTitle,
                                 String shareImageDesc,String imagePath,int shareImageId,
                                 final Bitmap shareImageBitmap,final String toastSrc){
        return;
    }
    /**
     * 分享本地图片
     * @param context
     * @param shareWXType  分享渠道
     * @param shareImageTitle 图片分享标题
     * @param shareImageDesc 图片分享标题描述
     * @param imagePath 分享图片地址
     */
    public void shareWXWithImagePath(Context context, ElongShareWXType shareWXType,
                                     String shareImageTitle, String shareImageDesc, String imagePath){
        // Shares an image that is already on disk; title and description go with it, and the URL
        // slot is left null.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareImageTitle,shareImageDesc,imagePath},
                this, changeQuickRedirect, false, 3361,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class,String.class},
                void.class).isSupported){
            return;
        }
        WechatShareData shareData = WechatShareData.create(shareImageTitle,shareImageDesc,imagePath,null);
        // No outcome listener is passed, so success, failure and cancel are not reported to the
        // caller.
        shareWXData(context, shareWXType, shareData, null);
    }

    /**
     * 分享本地图片bitmap
     * @param context
     * @param shareWXType  分享渠道
     * @param shareImageTitle 图片分享标题
     * @param shareImageDesc 图片分享标题描述
     * @param shareImageBitmap 分享图片
     */
    public void shareWXWithImageBitmap(Context context,ElongShareWXType shareWXType,String shareImageTitle,
                                       String shareImageDesc,Bitmap shareImageBitmap){
        // Shares a bitmap by first turning it into a file path, since WechatShareData.create takes
        // the image as a path string.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareImageTitle,shareImageDesc,shareImageBitmap},
                this, changeQuickRedirect, false, 3362,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class,Bitmap.class},
                void.class).isSupported){
            return;
        }
        // The bitmap is saved by ElongShareQQUtil.saveBitmap under the fixed name
        // wechat_share.png. When no file comes back, nothing is shared and the caller is not told.
        File imageFile = ElongShareQQUtil.saveBitmap(shareImageBitmap, "wechat_share.png");
        String path = null;
        if(imageFile != null){
            path = imageFile.getAbsolutePath();
            WechatShareData shareData = WechatShareData.create(shareImageTitle,shareImageDesc,path,null);
            shareWXData(context, shareWXType, shareData, null);
        }
    }

    /**
     * 分享只带文本内容
     * @param context
     * @param shareWXType  分享渠道
     * @param shareTextContent 分享文本内容
     */
    public void shareWXText(Context context,String shareTextContent, ElongShareWXType shareWXType){
        // Only the text is set; title, image and URL are all null in the data handed on.
        if (PatchProxy.proxy(new Object[]{context,shareTextContent,shareWXType}, this, changeQuickRedirect, false, 3360,
                new Class[]{Context.class, String.class, ElongShareWXType.class}, void.class).isSupported) {
            return;
        }
        WechatShareData shareData = WechatShareData.create(null,shareTextContent,null,null);
        shareWXData(context, shareWXType, shareData, null);
    }



    /**
     * 分享到微信frame调用
     * @param context
     * @param shareWXType
     * @param shareData
     * @param shrePlatformActionListener
     */
    public void shareWXData(Context context,ElongShareWXType shareWXType,WechatShareData shareData,
                            PlatformActionListener shrePlatformActionListener){
        // Sends prepared WechatShareData to the target chosen by shareWXType through
        // ShareAPIEntry; the listener may be null, which the methods above always pass.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareData,shrePlatformActionListener},this,
                changeQuickRedirect,false,3366,
                new Class[]{Context.class,ElongShareWXType.class,WechatShareData.class,PlatformActionListener.class},
                void.class).isSupported){
            return;
        }
        // A null shareWXType throws NullPointerException here; values other than the three cases
        // fall to default and nothing is shared.
        switch (shareWXType){
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, shrePlatformActionListener);
                break;
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, shrePlatformActionListener);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, shrePlatformActionListener);
                break;
            default:
                break;
        }

    }



    /**
     * 分享普通的h5页面
     *
     * @param context
     * @param shareWXType
     * @param shareWebpageUrl 网页链接
     * @param shareWebpageTitle 网页标题
     * @param shareWebpageDesc 网页描述
     * @param shareWebpageDrawableRes 网页缩略图
     * @param shareWebpageDrawableBitmap 网页缩略图
     * @param toastSrc 转发提示语
     */
    public void shareWXWebpageWithToast(Context context, ElongShareWXType shareWXType, String shareWebpageUrl, String shareWebpageTitle,
            String shareWebpageDesc, int shareWebpageDrawableRes, Bitmap shareWebpageDrawableBitmap, final String toastSrc) {

    // Shares a web page to WeChat after checking that WeChat is installed, then runs showToast
    // with toastSrc for every outcome.
    if (PatchProxy.proxy(new Object[]{context,shareWXType,shareWebpageUrl,shareWebpageTitle,shareWebpageDesc,
            new Integer(shareWebpageDrawableRes),shareWebpageDrawableBitmap,toastSrc},this,changeQuickRedirect,false,3368,
            new Class[]{Context.class,ElongShareWXType.class,String.class,String.class,String.class,int.class,
                    Bitmap.class,String.class},void.class)
            .isSupported){
        return;
    }
        // Without WeChat the user sees a fixed message and no share data is built.
        if (!this.isWeChatInstalled(context)) {
            ToastUtil.showText("未安装微信，不能进行分享!");
            return;
        }
        // As in shareWXWebpageWithRes, the image is ShareHelper's default path rather than the
        // resource id or bitmap parameters.
        WechatShareData shareData = WechatShareData.create(shareWebpageTitle, shareWebpageDesc,
                ShareHelper.getDefaultImagePath(context), shareWebpageUrl);
        // The same showToast call is used for complete, error and cancel, so whether anything
        // appears depends only on toastSrc carrying the hotelRp marker.
        final PlatformActionListener actionListener = new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                showToast(toastSrc);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                showToast(toastSrc);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                showToast(toastSrc);
            }
        };
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, actionListener);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, actionListener);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, actionListener);
                break;
            default:
                break;
        }
    }

    /**
     * 按分享来源，类型进行转换分享到微信
     * @param context
     * @param shareWXType
     * @param shareWebpageUrl 网页链接
     * @param shareWebpageTitle 网页标题
     * @param shareWebpageDesc 网页描述
     * @param shareWebpageDrawableRes 网页缩略图
     * @param shareWebpageDrawableBitmap 网页缩略图
     * @param toastSrc 转发提示语
     */
    public void shareWXWebpageToastByType(Context context, ElongShareWXType shareWXType, String shareWebpageUrl, String shareWebpageTitle,
                                    String shareWebpageDesc, int shareWebpageDrawableRes, Bitmap shareWebpageDrawableBitmap, String toastSrc,int type){
        // Rewrites the link with buildShareUrl and hands off to shareWXWebpageWithToast, but only
        // for a non-null URL and type 1; other input does nothing.
        if(PatchProxy.proxy(new Object[]{context, shareWXType, shareWebpageUrl, shareWebpageTitle,
                shareWebpageDesc, new Integer(shareWebpageDrawableRes), shareWebpageDrawableBitmap, toastSrc,new Integer(type)}, this,
                changeQuickRedirect, false, 3383, new Class[]{Context.class, ElongShareWXType.class, String.class, String.class,
                        String.class, int.class, Bitmap.class, String.class,int.class}, void.class).isSupported){
            return ;
        }
        if(shareWebpageUrl !=null){
            if(type == 1){
                shareWebpageUrl = buildShareUrl(shareWebpageUrl);
                shareWXWebpageWithToast(context, shareWXType, shareWebpageUrl, shareWebpageTitle, shareWebpageDesc, shareWebpageDrawableRes, shareWebpageDrawableBitmap, toastSrc);
            }
        }
    }

    /**
     * 分享普通的h5页面
     *
     * @param context
     * @param shareWXType
     * @param shareWebpageUrl 网页链接
     * @param shareWebpageTitle 网页标题
     * @param shareWebpageDesc 网页描述
     * @param shareWebpageDrawableBitmap 网页缩略图
     */
    public void shareWXWebpageWithBitmap(Context context, ElongShareWXType shareWXType, String shareWebpageUrl,
            String shareWebpageTitle, String shareWebpageDesc, Bitmap shareWebpageDrawableBitmap) {
        // Shares a web page whose thumbnail is the given bitmap, saved under wechat_share.png by
        // ElongShareQQUtil.saveBitmap.
        if (PatchProxy.proxy(new Object[]{context, shareWXType, shareWebpageUrl, shareWebpageTitle, shareWebpageDesc, shareWebpageDrawableBitmap},
                this, changeQuickRedirect, false, 3367,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, Bitmap.class},
                void.class).isSupported) {
            return;
        }
        // This is the same file name that shareWXWithImageBitmap uses, so the two methods write to
        // one name.
        File imageFile = ElongShareQQUtil.saveBitmap(shareWebpageDrawableBitmap, "wechat_share.png");
        String path = null;
        // When no file comes back, no share happens and nothing is reported.
        if (imageFile != null) {
            path = imageFile.getAbsolutePath();
            WechatShareData shareData = WechatShareData.create(shareWebpageTitle, shareWebpageDesc,
                    path, shareWebpageUrl);
            shareWXData(context, shareWXType, shareData, null);
        }
    }

    public void shareWXWebpageBitmapByType(Context context,ElongShareWXType shareWXType,String shareWebpageUrl,
                                           String shareWebpageTitle, String shareWebpageDesc, Bitmap shareWebpageDrawableBitmap,int type){

        // Rewrites the link and hands off to shareWXWebpageWithBitmap, only for a non-null URL and
        // type 1.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareWebpageUrl,shareWebpageTitle,
                shareWebpageDesc,shareWebpageDrawableBitmap,new Integer(type)},this,
                changeQuickRedirect,false,3381,
                new Class[]{Context.class,ElongShareWXType.class,String.class,String.class,String.class,Bitmap.class,int.class},
                void.class).isSupported){
            return ;
        }
        if(shareWebpageUrl != null){
            if(type == 1){
                shareWebpageUrl = buildShareUrl(shareWebpageUrl);
                shareWXWebpageWithBitmap(context,shareWXType,shareWebpageUrl,
                        shareWebpageTitle,shareWebpageDesc,shareWebpageDrawableBitmap);
            }
        }

    }
    /**
     * 分享音乐
     * @param context
     * @param shareWXType
     * @param shareMusicUrl 音乐地址
     * @param shareMusicTitle 音乐分享标题
     * @param shareMusicDesc 音乐分享标题描述
     * @param shareMusicConver 缩略图Id
     */
    public void shareWXMusic(Context context,ElongShareWXType shareWXType,String shareMusicUrl,
                             String shareMusicTitle, String shareMusicDesc,int shareMusicConver){
        // Shares music with title and description; no image or link is set, and no outcome
        // listener is passed.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareMusicUrl,shareMusicTitle,
                shareMusicDesc,new Integer(shareMusicConver)}, this,
                changeQuickRedirect, false, 3363,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class,int.class},
                void.class).isSupported){
            return ;
        }
        WechatShareData shareData = WechatShareData.create(shareMusicTitle, shareMusicDesc, null, null);
        // musicUrl is set after create because create takes no music field.
        shareData.musicUrl = shareMusicUrl;
        shareWXData( context,shareWXType,shareData,null);
    }

    /**
     * 分享视频
     * @param context
     * @param shareWXType
     * @param shareVideoUrl 视频地址
     * @param shareVideoTitle 视频分享标题
     * @param shareVideoDesc 视频分享标题描述
     * @param shareVideoConver 缩略图Id
     */
    public void shareWXVideo(Context context,ElongShareWXType shareWXType,String shareVideoUrl,
                             String shareVideoTitle, String shareVideoDesc,int shareVideoConver){
        // Shares a video by title, description and video link, with no image and no outcome
        // listener.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareVideoUrl,shareVideoTitle,shareVideoDesc,new Integer(shareVideoConver)},
                this, changeQuickRedirect, false, 3364,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, int.class}
                , void.class).isSupported) {
            return;
        }

        WechatShareData shareData = WechatShareData.create(shareVideoTitle, shareVideoDesc, null, null);
        // The video address goes into the general url field, which create left null.
        shareData.url = shareVideoUrl;
        shareWXData(context, shareWXType, shareData, null);
    }

    /**
     * 分享小程序
     * @param context
     * @param shareWXType
     * @param shareMiniProgramWebpageUrl 不支持小程序的老版本兼容的网址
     * @param shareMiniProgramId 小程序的用户名
     * @param shareMiniProgramPath 小程序的路径
     * @param shareMiniProgramTitle 小程序的标题
     * @param shareMiniProgramDesc 小程序的描述
     * @param shareMiniProgramConverResID 小程序的封面图
     */
    public void shareWXMiniProgram(Context context,ElongShareWXType shareWXType,String shareMiniProgramWebpageUrl,
                                   String shareMiniProgramId,String shareMiniProgramPath,String shareMiniProgramTitle,
                                   String shareMiniProgramDesc,int shareMiniProgramConverResID){
        // Shares a WeChat mini program: userName and path pick the program, and the web page URL
        // is also passed to create.
        if(PatchProxy.proxy(new Object[]{context, shareWXType, shareMiniProgramWebpageUrl, shareMiniProgramId, shareMiniProgramPath
                , shareMiniProgramTitle, shareMiniProgramDesc, new Integer(shareMiniProgramConverResID)}, this,
                changeQuickRedirect,
                false, 3371,
                new Class[]{Context.class, ElongShareWXType.class, String.class, String.class, String.class, String.class,
                        String.class, int.class},
                void.class).isSupported) {
            return;
        }
        
        WechatShareData shareData = WechatShareData.create(shareMiniProgramTitle, shareMiniProgramDesc,
                ShareHelper.getDefaultImagePath(context), shareMiniProgramWebpageUrl);
        // userName and path are set after create because create has no slots for them.
        shareData.userName =shareMiniProgramId;
        shareData.path = shareMiniProgramPath;
        // Targets are chosen the same way as in shareWXData, with no outcome listener.
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);
                break;
            default:
                break;
        }
    }

    public void shareWXMiniProgramByType(Context context,ElongShareWXType shareWXType,String shareMiniProgramWebpageUrl,
                                String shareMiniProgramId,String shareMiniProgramPath,String shareMiniProgramTitle,
                                String shareMiniProgramDesc,int shareMiniProgramConverResID,int type){
        // Rewrites the link, then shares it through shareWXWebpageWithRes, so only the URL, title,
        // description and cover id are passed on; only for a non-null URL and type 1.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareMiniProgramWebpageUrl,shareMiniProgramId,
                shareMiniProgramPath,shareMiniProgramTitle,shareMiniProgramDesc,new Integer(shareMiniProgramConverResID),
                new Integer(type)},this,changeQuickRedirect,false,3378,new Class[]{Context.class,
                ElongShareWXType.class,String.class,String.class,String.class,
                String.class,String.class,int.class,int.class},void.class).isSupported){
            return ;
        }
        if(shareMiniProgramWebpageUrl != null){
            if(type == 1){
                shareMiniProgramWebpageUrl = buildShareUrl(shareMiniProgramWebpageUrl);
                shareWXWebpageWithRes(context,shareWXType,shareMiniProgramWebpageUrl,
                        shareMiniProgramTitle,shareMiniProgramDesc,shareMiniProgramConverResID);
            }
        }

    }

    public void shareWXMiniProgramWithToast(Context context,ElongShareWXType shareWXType,String shareMiniProgramWebpageUrl,
            String shareMiniProgramId,String shareMiniProgramPath,String shareMiniProgramTitle,
            String shareMiniProgramDesc,int shareMiniProgramConverResID,Bitmap shareMiniProgramConverBitmap,final String toastSrc){
    }

    public void shareWXMiniProgramToastByType(Context context,ElongShareWXType shareWXType,String shareMiniProgramWebpageUrl,
            String shareMiniProgramId,String shareMiniProgramPath,String shareMiniProgramTitle,
            String shareMiniProgramDesc,int shareMiniProgramConverResID,Bitmap shareMiniProgramConverBitmap,String toastSrc,int type){
        // Rewrites the link and hands off to shareWXWebpageWithToast, so this call also gets that
        // method's WeChat-installed check and toast; only for a non-null URL and type 1.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareMiniProgramWebpageUrl,shareMiniProgramId,
                shareMiniProgramPath,shareMiniProgramTitle,shareMiniProgramDesc,new Integer(shareMiniProgramConverResID),
                shareMiniProgramConverBitmap,toastSrc,new Integer(type)},this,changeQuickRedirect,
                false,3379,
                new Class[]{Context.class,ElongShareWXType.class,String.class,String.class,String.class,String.class,
                        String.class,int.class,Bitmap.class,String.class,int.class},
                void.class).isSupported){
            return ;
        }
        if(shareMiniProgramWebpageUrl != null){
            if(type == 1){
                shareMiniProgramWebpageUrl = buildShareUrl(shareMiniProgramWebpageUrl);
                shareWXWebpageWithToast(context, shareWXType, shareMiniProgramWebpageUrl, shareMiniProgramTitle,
                        shareMiniProgramDesc, shareMiniProgramConverResID, shareMiniProgramConverBitmap, toastSrc);
            }
        }
    }

    public void shareWXMiniProgramBitmapByType(Context context,ElongShareWXType shareWXType,String shareMiniProgramWebpageUrl,
                                             String shareMiniProgramId,String shareMiniProgramPath,String shareMiniProgramTitle,
                                             String shareMiniProgramDesc,Bitmap shareMiniProgramConver,int type){
        // Rewrites the link and hands off to shareWXWebpageWithBitmap with the cover bitmap as the
        // thumbnail; only for a non-null URL and type 1.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareMiniProgramWebpageUrl,shareMiniProgramId,
                shareMiniProgramPath,shareMiniProgramTitle,shareMiniProgramDesc,shareMiniProgramConver,
                new Integer(type)},this,changeQuickRedirect,false,3377,new Class[]{Context.class,
                ElongShareWXType.class,String.class,String.class,String.class,
                String.class,String.class,Bitmap.class,int.class},void.class).isSupported){
            return ;
        }
        if(shareMiniProgramWebpageUrl != null){
            if(type == 1){
                shareMiniProgramWebpageUrl = buildShareUrl(shareMiniProgramWebpageUrl);
                shareWXWebpageWithBitmap(context,shareWXType,shareMiniProgramWebpageUrl,
                        shareMiniProgramTitle, shareMiniProgramDesc, shareMiniProgramConver);
            }
        }

    }
    /**
     * 分享小程序
     * @param context
     * @param shareWXType
     * @param shareMiniProgramWebpageUrl 不支持小程序的老版本兼容的网址
     * @param shareMiniProgramId 小程序的用户名
     * @param shareMiniProgramPath 小程序的路径
     * @param shareMiniProgramTitle 小程序的标题
     * @param shareMiniProgramDesc 小程序的描述
     * @param shareMiniProgramConver 小程序的封面图
     */
    public void shareWXMiniProgramWithBitmap(Context context,ElongShareWXType shareWXType,String shareMiniProgramWebpageUrl,
                                   String shareMiniProgramId,String shareMiniProgramPath,String shareMiniProgramTitle,
                                   String shareMiniProgramDesc,Bitmap shareMiniProgramConver){
        // Shares a mini program whose cover comes from the given bitmap; the default image path is
        // set first and stays when there is no bitmap or saving fails.
        if(PatchProxy.proxy(new Object[]{context,shareWXType,shareMiniProgramWebpageUrl,shareMiniProgramId,
                shareMiniProgramPath,shareMiniProgramTitle,shareMiniProgramDesc,shareMiniProgramConver},this,changeQuickRedirect,
                false,3370,
                new Class[]{Context.class,ElongShareWXType.class,String.class,String.class,String.class,String.class,
                        String.class,Bitmap.class},
                void.class).isSupported){
            return ;
        }

        WechatShareData shareData = WechatShareData.create(shareMiniProgramTitle, shareMiniProgramDesc,
                ShareHelper.getDefaultImagePath(context), shareMiniProgramWebpageUrl);
        shareData.userName =shareMiniProgramId;
        shareData.path = shareMiniProgramPath;
        // The cover is shrunk by compressBitmap before saving, so a large bitmap is written at
        // reduced size.
        if(shareMiniProgramConver !=null){
            Bitmap imageBitmap = compressBitmap(shareMiniProgramConver);
            if(imageBitmap != null){
                // The cover is always saved as wxshare.png, written over any earlier one.
                String conver = saveShareImage(context, imageBitmap,"wxshare.png");
                // saveShareImage returns null on failure, so an empty result leaves the default
                // image path in place.
                if(!TextUtils.isEmpty(conver)){
                    shareData.imageUrl = conver;
                }

            }
        }
        // Targets are chosen the same way as in shareWXData, with no outcome listener.
        switch (shareWXType) {
            case SHARE_2_SESSION:
                ShareAPIEntry.shareWechat(context, shareData, null);
                break;
            case SHARE_2_CIRCLE_OF_FRIENDS:
                ShareAPIEntry.shareWechatMoments(context, shareData, null);
                break;
            case SHARE_2_FAVORITE:
                ShareAPIEntry.shareWechatFavorite(context, shareData, null);
                break;
            default:
                break;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bgimage, double newWidth, double newHeight) {
        // Resizes bgimage to roughly newWidth by newHeight by building a scale matrix from the
        // ratios of new size to old size.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bgimage,new Double(newWidth),new Double(newHeight)},null, changeQuickRedirect, true, 3373,
                new Class[]{Bitmap.class,double.class,double.class},Bitmap.class);
        if(result.isSupported){
            return (Bitmap) result.result;
        }
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Example: for 800x600 and a target of 400x300, both factors are 0.5; width and height are
        // scaled separately, so a target that changes the aspect ratio stretches the image.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // createBitmap with filter true applies the matrix to the full source rectangle and
        // returns a new bitmap; the source is left as it was.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }
}
