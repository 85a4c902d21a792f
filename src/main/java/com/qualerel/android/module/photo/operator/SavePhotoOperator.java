/*
 * Saves the picture behind a photo-show item to device storage. operate first asks the hosting
 * activity for read and write external-storage permissions. Only after they are granted is the
 * image fetched through ImageLoader, and the loaded bitmap is written as a JPEG into a save folder
 * under the cache storage root. Each outcome ends in a short toast, except permanent denial, which
 * opens a dialog pointing the user to system settings. The activity given to the constructor
 * supplies the permission flow, the photo URL and the context for cache and toasts.
 */
package com.qualerel.android.module.photo.operator;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.module.photo.AbstractPhotoShowActivity;
import com.qualerel.cache.Cache;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.utils.ui.UiKit;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 保存图片操作类
 */
public class SavePhotoOperator<T> implements IPhotoOperator<T> {

    /**
     * Read by every PatchProxy.proxy call in this class, including the anonymous callbacks; when
     * the proxy reports the call as supported, that method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Host screen, used for the permission request, the photo URL lookup, the cache and every
     * toast.
     */
    private AbstractPhotoShowActivity<T> activity;

    public SavePhotoOperator(AbstractPhotoShowActivity<T> photoShowActivity) {
        activity = photoShowActivity;
    }

    @Override
    public void operate(View rootView, final T data) {
        if (PatchProxy.proxy(new Object[]{rootView, data}, this, changeQuickRedirect, false, 26919, new Class[]{View.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Request code 1 is passed through to the callback; the save itself runs only from
        // onPermissionGranted, so nothing is loaded while the permissions are missing.
        activity.requestPermissionsByClick(
                activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1,
                new PermissionCallback() {
                    @Override
                    public void onPermissionGranted(int requestCode, ArrayList<String> deniedPermissions) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 26920, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The URL comes from the activity for this data item, so operate works for
                        // any T the activity can map to a URL.
                        ImageLoader.getInstance().loadTarget(activity.getPhotoUrl(data), new ImageLoadTarget() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 26922, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                Cache cache = Cache.getInstance(activity);
                                String rootPath = cache.getDefaultHandler().getStorageRoot().getPath();
                                // The path has the shape root/save/<current time>.jpg, so the file
                                // name depends entirely on the string DateGetter returns for the
                                // current time.
                                String savePath = rootPath + File.separator + "save" + File.separator + DateGetter.getInstance().getCurrentTime() + ".jpg";
                                try {

                                    BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, new File(savePath));
                                    // The toast names the folder rather than the file, since the
                                    // file name is only the time string.
                                    UiKit.showShortToast("图片已保存至" + rootPath + File.separator + "save 文件夹", activity);
                                } catch (IOException e) {
                                    UiKit.showShortToast("保存图片失败", activity);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 26923, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                UiKit.showShortToast("保存图片失败", activity);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDeniedForever(int requestCode, ArrayList<String> deniedPermissions) {
                        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), deniedPermissions}, this, changeQuickRedirect, false, 26921, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The list is copied into an array sized to its contents, so the settings
                        // dialog receives exactly the permissions that were denied.
                        PermissionUtils.showGotoSettingDialogs(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]));
                    }
                });
    }
}
