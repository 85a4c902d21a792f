/*
 * Shares to QQ through the share SDK's ShareAPIEntry and QQShareData, and saves bitmaps to app
 * storage. The link variants act only when type is 1 and pass the routed URL through getShareUrl,
 * which turns a hotelid into a fixed hotel share page link. The image variants fall back to
 * ShareHelper's default image path when no image is given. saveBitmap picks a base directory and
 * makes sure a fixed subfolder exists, then hands off to writeBitmapToFile, which picks PNG or
 * JPEG from the extension. Every method first offers the call to PatchProxy.
 */
package com.velralio.sharelibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.velralio.base.BaseApplication;
import com.velralio.common.route.AppPageRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.QQShareData;
import com.qualerel.share.utils.ShareHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ElongShareQQUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returns sharContent unchanged unless its parsed query has a non-empty hotelid. In that case
     * the result is the fixed share page link carrying that hotelid, plus ref when ref is also
     * non-empty. E.g. a URL with hotelid=88 and ref=abc yields the share link with
     * hotelid=88&ref=abc before the of parameter. A URL with ref but no hotelid comes back
     * unchanged.
     */
    private String getShareUrl(String sharContent) {
        String shareUrl = sharContent;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sharContent}, this, changeQuickRedirect, false, 6838, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Uri uri = AppPageRouter.parseUrl(sharContent);
        String hotelid = null;
        if (!TextUtils.isEmpty(uri.getQueryParameter("hotelid"))) {
            hotelid = uri.getQueryParameter("hotelid");
            shareUrl = "https://m.velralio.com/hotel/entry/sharehotelE/?jumptype=2&hotelid=" + hotelid + "&of=1304009";
        }
        if (hotelid != null && !TextUtils.isEmpty(uri.getQueryParameter("ref"))) {
            shareUrl = "https://m.velralio.com/hotel/entry/sharehotelE/?jumptype=2&hotelid=" + hotelid + "&ref=" + uri.getQueryParameter("ref") + "&of=1304009";
        }
        return shareUrl;
    }

    public static boolean isExternalStorageMounted() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 6841, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Compares with MEDIA_MOUNTED only, so a read-only mount counts as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File saveBitmap(Bitmap b, String picName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{b, picName}, null, changeQuickRedirect, true, 6839, new Class[]{Bitmap.class, String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        File sdCardDir = null;
        // There are four cases. Mounted on API 29 or later uses the app-specific external Pictures
        // folder, and mounted on older versions uses the external storage root. Not mounted uses
        // the app's data directory on API 29 or later, or the system data directory below that.
        if (isExternalStorageMounted()) {
            if (Build.VERSION.SDK_INT >= 29) {
                sdCardDir = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            } else {
                sdCardDir = Environment.getExternalStorageDirectory();
            }
        } else {
            if (Build.VERSION.SDK_INT >= 29) {
                sdCardDir = BaseApplication.getContext().getDataDir();
            } else {
                sdCardDir = Environment.getDataDirectory();
            }
        }
        String path = sdCardDir.getPath() + "/elong/data/";
        File filePic = new File(path);
        // A path that exists but is not a directory, such as a plain file, is deleted before
        // mkdirs. When the path does not exist at all, delete does nothing and mkdirs creates the
        // whole chain.
        if (!filePic.isDirectory()) {
            filePic.delete();
            filePic.mkdirs();
        }
        if (!filePic.exists()) {
            filePic.mkdirs();
        }
        // The returned File points at the expected location whether or not the write produced any
        // image data.
        writeBitmapToFile(filePic.getPath(), picName, b);
        return new File(filePic.getPath(), picName);
    }

    public static void writeBitmapToFile(String path, String filename, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{path, filename, bitmap}, null, changeQuickRedirect, true, 6840, new Class[]{String.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fos = null;
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File file = new File(path + "/" + filename);
        // An existing file of the same name is deleted, so each call replaces it.
        if (file.exists()) {
            file.delete();
        }
        try {
            // The stream is opened before the extension is checked, so a name with no usable
            // extension leaves an empty file.
            fos = new FileOutputStream(file);
            if (filename != null && !"".equals(filename)) {
                int dotIndex = filename.lastIndexOf(".");
                // The name needs a dot followed by at least one character. "a.PNG" gives "png"
                // after lowercasing, while "a." or "a" writes no image data.
                if (dotIndex != -1 && dotIndex + 1 < filename.length()) {
                    String ext = filename.substring(dotIndex + 1).toLowerCase();
                    if ("png".equals(ext)) {
                        // PNG is lossless, so the quality of 100 has no effect on the output; JPEG
                        // below uses quality 75.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } else if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not opening or compressing succeeded, and a close
            // error is only printed.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void shareToQQ(Context mContext, String title, String content, String url) {
        if (PatchProxy.proxy(new Object[]{mContext, title, content, url}, this, changeQuickRedirect, false, 6834, new Class[]{Context.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the default image from ShareHelper. The listener is null, so no share result comes
        // back to this class.
        QQShareData data = QQShareData.create(title, content, ShareHelper.getDefaultImagePath(mContext), url);
        ShareAPIEntry.shareQQ(mContext, data, null);
    }

    public void shareLinkToQQ(Context context, String title, String content, String sharecontent, int type) {
        // A null sharecontent ends the call before any work.
        if (PatchProxy.proxy(new Object[]{context, title, content, sharecontent, new Integer(type)}, this, changeQuickRedirect, false, 6836, new Class[]{Context.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported || sharecontent == null) {
            return;
        }
        // Only type 1 shares; any other type returns without sharing and without feedback.
        if (type == 1) {
            String shareUrl = getShareUrl(sharecontent);
            QQShareData data = QQShareData.create(title, content, ShareHelper.getDefaultImagePath(context), shareUrl);
            ShareAPIEntry.shareQQ(context, data, null);
        }
    }

    public void shareToQQWithImage(Context mContext, String title, String content, String imgUrl, String url) {
        if (PatchProxy.proxy(new Object[]{mContext, title, content, imgUrl, url}, this, changeQuickRedirect, false, 6835, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only null falls back to the default image; an empty imgUrl is passed through as is.
        QQShareData data = QQShareData.create(title, content, imgUrl == null ? ShareHelper.getDefaultImagePath(mContext) : imgUrl, url);
        ShareAPIEntry.shareQQ(mContext, data, null);
    }

    public void shareLinkWithImageToQQ(Context context, String title, String content, String imageUrl, String sharecontent, int type) {
        if (PatchProxy.proxy(new Object[]{context, title, content, imageUrl, sharecontent, new Integer(type)}, this, changeQuickRedirect, false, 6837, new Class[]{Context.class, String.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The fallback image is resolved before the null sharecontent check, so it is looked up
        // even when nothing gets shared.
        String image = (imageUrl == null ? ShareHelper.getDefaultImagePath(context) : imageUrl);

        if (sharecontent == null) {
            return;
        }
        // As in shareLinkToQQ, only type 1 shares, using the link from getShareUrl.
        if (type == 1) {
            String shareUrl = getShareUrl(sharecontent);
            QQShareData data = QQShareData.create(title, content, image, shareUrl);
            ShareAPIEntry.shareQQ(context, data, null);
        }
    }
}
