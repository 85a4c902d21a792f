/*
 * Turns a screenshot file into a share prompt and builds the images that get shared from it.
 * handleScreenShot loads and crops the file into a ScreenShotInfo, fills its title, description,
 * link and image URL from settings or the defaults, and posts a dialog to the handler. The
 * dialog's buttons go through requestStoragePermission and then to either the share menu
 * (onShareClick) or the doodle editor (onEditClick), whose own share callback also reaches
 * openShareMenu. For the chosen platform a share image is composed: the screenshot on top, with a
 * QR code of the link or a downloaded picture plus a logo beneath it, saved to a file and handed
 * to the share page. Every method except the constructor and getScreenShotDialog first passes its
 * arguments to PatchProxy.proxy, and when that result reports isSupported it returns the proxy's
 * result without running its own body.
 */
package com.qualerel.android.module.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.screenshot.doodle.DoodleDialog;
import com.qualerel.android.module.screenshot.doodle.DoodleManager;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.ScreenCaptureObj;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionListener;
import com.qualerel.permission.PermissionsDispatcher;
import com.qualerel.qrcode.encode.QRCodeEncoder;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.model.ShareData;
import com.qualerel.share.utils.ShareHelper;
import com.qualerel.track.Track;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.WindowUtils;

/**
 * 截屏处理器
 */
@NBSInstrumented
public class ScreenShotProcessor implements ScreenShotObserver.OnScreenShotListener {

    /**
     * Static redirect handed to every PatchProxy.proxy call in this class; each anonymous inner
     * class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fallback share values, used only when the ScreenCaptureObj from settings has an empty link,
     * title or description.
     */
    private static final String DEFAULT_LINK = "https://share.example/app";
    private static final String DEFAULT_TITLE = "示例旅行";
    private static final String DEFAULT_DESCRIPTION = "出境游、周边游、上示例旅行";

    private Context context;
    /**
     * Runs the dialog setup in handleScreenShot, so dialog creation and display happen on whatever
     * thread this handler's looper belongs to.
     */
    private Handler handler;
    /**
     * Created on the first screenshot and reused for later ones; null until then, and the click
     * runnables dismiss it.
     */
    private ScreenShotDialog screenShotDialog;
    private DoodleDialog doodleDialog;
    /**
     * Order matters: the permission checks read result index 0 as read access and index 1 as write
     * access, by position.
     */
    private final String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Many methods cast context to Activity, and requestStoragePermission only asks the user when
     * it is a BaseActivity, so an Activity must be passed.
     */
    public ScreenShotProcessor(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Sends event "a_1025" with the given values joined by Track.joinArray; the first element
     * names the action (screenshot shown, share or edit) and the rest come from the captured page
     * info.
     */
    private void trackEvent(String[] paramArray) {
        if (PatchProxy.proxy(new Object[]{paramArray}, this, changeQuickRedirect, false, 27463, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Track track = Track.getInstance(context);
        track.trackActivity((Activity) context, "a_1025", Track.joinArray(paramArray));
    }

    /**
     * A new ScreenShotShareImpl is made for each menu, and the listener captures it so that the
     * later share goes to the same share page the menu opened.
     */
    private void openShareMenu(final ScreenShotInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27449, new Class[]{ScreenShotInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final ScreenShotShareImpl shareImpl = new ScreenShotShareImpl();
        shareImpl.setShareListener(new ScreenShotSharePage.ScreenShotShareListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShare(String shareName) {
                if (PatchProxy.proxy(new Object[]{shareName}, this, changeQuickRedirect, false, 27468, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Wechat and WechatMoments first try the configured picture; every other platform
                // name, QQ and QZone included, goes straight to the QR code image.
                if (Wechat.NAME.equals(shareName) || WechatMoments.NAME.equals(shareName)) {
                    shareWithImage(info, shareImpl, shareName);
                } else {
                    shareWithQrCode(info, shareImpl, shareName);
                }
            }
        });
        // Opens the share UI with the impl; the listener above runs when the user picks a
        // platform.
        ShareAPIEntry.share(context, shareImpl, null);
    }

    /**
     * Maps a platform name onto the matching share-page method; an unknown name, a null impl or a
     * missing page sends nothing.
     */
    private void dispatchShare(String platform, ShareData data, ScreenShotShareImpl shareImpl) {
        if (PatchProxy.proxy(new Object[]{platform, data, shareImpl}, this, changeQuickRedirect, false, 27452, new Class[]{String.class, ShareData.class, ScreenShotShareImpl.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareImpl != null && shareImpl.getSharePage() != null) {
            if (WechatMoments.NAME.equals(platform)) {
                shareImpl.getSharePage().shareToWechatMoments(data);
            } else if (Wechat.NAME.equals(platform)) {
                shareImpl.getSharePage().shareToWechat(data);
            } else if (QQ.NAME.equals(platform)) {
                shareImpl.getSharePage().shareToQQ(data);
            } else if (QZone.NAME.equals(platform)) {
                shareImpl.getSharePage().shareToQZone(data);
            }
        }
    }

    /**
     * Downloads info.imageUrl, shrinks it and composes it under the screenshot; with no URL, or
     * when loading fails, it falls back to the QR code image. Nothing happens if the impl or its
     * share page is null.
     */
    private void shareWithImage(final ScreenShotInfo info, final ScreenShotShareImpl shareImpl, final String platform) {
        if (PatchProxy.proxy(new Object[]{info, shareImpl, platform}, this, changeQuickRedirect, false, 27451, new Class[]{ScreenShotInfo.class, ScreenShotShareImpl.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (shareImpl != null && shareImpl.getSharePage() != null) {
            // imageUrl is only set when settings supply one, so it is null for the defaults and
            // this branch takes the QR path.
            if (!TextUtils.isEmpty(info.imageUrl)) {
                final LoadingDialog loadingDialog = new LoadingDialog(context);
                loadingDialog.setLoadingText("正在加载...");
                if (!AppUtils.isActivityAlive(((Activity) context))) {
                    loadingDialog.show();
                }
                ImageLoader.getInstance().loadTarget(info.imageUrl, new ImageLoadTarget() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        if (PatchProxy.proxy(new Object[]{bitmap, loadedFrom}, this, changeQuickRedirect, false, 27469, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onBitmapLoaded(bitmap, loadedFrom);
                        // 进行缩放
                        ShareData data = buildScaledShareData(info, bitmap);
                        // buildShareData returns null when the bitmap or info is missing, and in
                        // that case nothing is shared.
                        if (data != null) {
                            dispatchShare(platform, data, shareImpl);
                        }

                        // The loading dialog is dismissed in both callbacks, after the share has
                        // been dispatched or the fallback started.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 27470, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onBitmapFailed(errorDrawable);
                        // A failed download still produces a share, built from the QR code of
                        // info.link instead.
                        shareWithQrCode(info, shareImpl, platform);

                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

            } else {
                shareWithQrCode(info, shareImpl, platform);
            }

        }
    }

    /**
     * Only after storage permission is granted does it record the share event, open the platform
     * menu and then dismiss the screenshot prompt.
     */
    private void onShareClick(final ScreenShotInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27448, new Class[]{ScreenShotInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        requestStoragePermission(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27467, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DoodleManager.CapturePageInfo capturePageInfo = DoodleManager.getInstance().getCapturePageInfo((Activity) context);
                // 埋点消息： 分享pv
                trackEvent(new String[]{"XiaoYuFenXiang", capturePageInfo.pageType, capturePageInfo.projectId, capturePageInfo.pageAlias});

                // The menu is opened before the prompt is dismissed; info still holds the bitmap
                // shown in the prompt.
                openShareMenu(info);
                // 关闭提示框
                screenShotDialog.dismiss();
            }
        });
    }

    /**
     * Builds the QR-based image and dispatches it; a null ShareData (no QR bitmap) or a missing
     * share page sends nothing.
     */
    private void shareWithQrCode(ScreenShotInfo info, ScreenShotShareImpl shareImpl, String platform) {
        if (PatchProxy.proxy(new Object[]{info, shareImpl, platform}, this, changeQuickRedirect, false, 27450, new Class[]{ScreenShotInfo.class, ScreenShotShareImpl.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ShareData data = buildQrShareData(info);
        if (data != null) {
            if (shareImpl.getSharePage() != null) {
                dispatchShare(platform, data, shareImpl);
            }
        }
    }

    /**
     * Scales the downloaded picture so its width is a quarter of the screenshot width. Example: a
     * screenshot 540 wide gives 540 / 4 = 135, and a picture 300 wide gets scale 135 / 300 = 0.45,
     * becoming 135 wide with its height scaled by the same factor.
     */
    private ShareData buildScaledShareData(ScreenShotInfo info, Bitmap bitmap) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{info, bitmap}, this, changeQuickRedirect, false, 27456, new Class[]{ScreenShotInfo.class, Bitmap.class}, ShareData.class);
        if (patchAnnotations.isSupported) {
            return (ShareData) patchAnnotations.result;
        }
        float scale = (info.bitmap.getWidth() / 4) * 1.0f / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The filter flag set to true smooths the resize; the result then goes through the same
        // composition as the QR code.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return buildShareData(info, bitmap);
    }

    /**
     * Opens the doodle editor on the screenshot; a missing or recycled bitmap aborts, because the
     * editor would have nothing to draw on.
     */
    private void showDoodle(final ScreenShotInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27462, new Class[]{ScreenShotInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || info.bitmap == null || info.bitmap.isRecycled()) {
            return;
        }
        // A new editor is built on each call and kept in doodleDialog, replacing any earlier one.
        doodleDialog = new DoodleDialog(context);
        doodleDialog.refreshScreenShotInfo(info);
        doodleDialog.setShareDoodleContentListener(new DoodleDialog.OnShareDoodleContent() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onShareDoodleContent(ScreenShotInfo scInfo) {
                if (PatchProxy.proxy(new Object[]{scInfo}, this, changeQuickRedirect, false, 27472, new Class[]{ScreenShotInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shares the ScreenShotInfo the editor hands back rather than the original info,
                // through the same platform menu.
                openShareMenu(scInfo);
            }
        });
        doodleDialog.show();
    }

    /**
     * 构建分享数据
     *
     * @param info          截屏信息
     * @param shareBitmap   合成到截图下方的小图
     */
    private ShareData buildShareData(ScreenShotInfo info, Bitmap shareBitmap) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{info, shareBitmap}, this, changeQuickRedirect, false, 27457, new Class[]{ScreenShotInfo.class, Bitmap.class}, ShareData.class);
        if (patchAnnotations.isSupported) {
            return (ShareData) patchAnnotations.result;
        }
        if (shareBitmap == null || info == null) {
            return null;
        }
        // Puts the small image under the screenshot; the result is the screenshot itself when the
        // small image has zero size, and null if the screenshot is null or drawing throws.
        shareBitmap = composeShareImage(info.bitmap, shareBitmap, info.title, info.description, info.sampleSize);

        // The composed image is written under the name "ShotScreen.png", and the returned path or
        // URL becomes the share image.
        String imgUrl = ShareHelper.saveBitmapImage(context, shareBitmap, "ShotScreen.png", false);

        return ShareData.create(info.title, info.description, imgUrl, null);
    }

    /**
     * 构建二维码数据
     * @param info      截屏信息
     */
    private ShareData buildQrShareData(ScreenShotInfo info) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27455, new Class[]{ScreenShotInfo.class}, ShareData.class);
        if (patchAnnotations.isSupported) {
            return (ShareData) patchAnnotations.result;
        }
        // QR side is a quarter of the screenshot width, e.g. 540 / 4 = 135 px, encoded with no
        // margin and error level H in RGB_565; info.link is never empty here because
        // loadScreenShotInfo starts from DEFAULT_LINK.
        int qrImageSize = info.bitmap.getWidth() / 4;
        Bitmap qrImage = QRCodeEncoder.encodeQRBitmap(info.link, qrImageSize, 0, ErrorCorrectionLevel.H, Bitmap.Config.RGB_565);

        return buildShareData(info, qrImage);
    }

    /**
     * Returns a copy of base the same size on a white background, with overlay drawn centered and
     * scaled to a fraction of base's width. A null base or a zero-size base gives null; a null or
     * zero-size overlay returns base unchanged.
     */
    private Bitmap overlayCenteredBitmap(Bitmap base, Bitmap overlay, float scale) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{base, overlay, new Float(scale)}, this, changeQuickRedirect, false, 27461, new Class[]{Bitmap.class, Bitmap.class, Float.TYPE}, Bitmap.class);
        if (patchAnnotations.isSupported) {
            return (Bitmap) patchAnnotations.result;
        }
        if (base == null) {
            return null;
        }
        if (overlay == null) {
            return base;
        }
        // A fraction of 1 or more would cover the whole base, so it is replaced by 0.2 (one fifth
        // of the width).
        if (scale >= 1.0f) {
            scale = 0.2f;
        }

        int baseWidth = base.getWidth();
        int baseHeight = base.getHeight();
        int overlayWidth = overlay.getWidth();
        int overlayHeight = overlay.getHeight();
        if (baseWidth == 0 || baseHeight == 0) {
            return null;
        }
        if (overlayWidth == 0 || overlayHeight == 0) {
            return base;
        }

        // Example: base width 540 with scale 0.2 targets 108 px; an overlay 216 wide gives
        // overlayScale 108 / 216 = 0.5.
        float overlayScale = baseWidth * scale / overlayWidth;

        Bitmap outBitmap = Bitmap.createBitmap(baseWidth, baseHeight, Bitmap.Config.RGB_565);
        try {
            Canvas canvas = new Canvas(outBitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(base, 0, 0, null);
            // Scaling around the base center and then drawing the overlay at its centered offset
            // keeps its center on the base center while shrinking it. For the numbers above, 216
            // px becomes 108 px.
            canvas.scale(overlayScale, overlayScale, baseWidth / 2, baseHeight / 2);
            canvas.drawBitmap(overlay, (baseWidth - overlayWidth) / 2, (baseHeight - overlayHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // On any drawing error the partial bitmap is recycled and null is returned.
            if (outBitmap != null) {
                outBitmap.recycle();
                outBitmap = null;
            }
        }

        return outBitmap;
    }

    /**
     * Chooses a power-of-two decode sample size from the file's bounds, so that roughly half of
     * the longer side falls below 960 px. Files whose longer side is at most 960 decode at full
     * size (1).
     */
    private int computeSampleSize(String filePath) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 27458, new Class[]{String.class}, Integer.TYPE);
        if (patchAnnotations.isSupported) {
            return ((Integer) patchAnnotations.result).intValue();
        }
        BitmapFactory.Options options = BitmapUtils.decodeBounds(filePath);

        int sampleSize = 1;
        // The bound is 960 px; the longer side is halved once before the loop, so the loop
        // compares half the size against this bound.
        int boundBox = 2 * 480;

        int size = Math.max(options.outWidth, options.outHeight);
        if (size > boundBox) {
            // Example: a longer side of 2400 becomes 1200; 1200 / 1 >= 960 gives 2, 1200 / 2 = 600
            // < 960 stops, so the result is 2. A longer side of 1920 becomes 960 and also ends at
            // 2.
            size = size / 2;
            while (size / sampleSize >= boundBox) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /**
     * Once permission is granted it records the edit event, closes the prompt first and then opens
     * the doodle editor with the same info.
     */
    private void onEditClick(final ScreenShotInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 27453, new Class[]{ScreenShotInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        requestStoragePermission(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27471, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                DoodleManager.CapturePageInfo capturePageInfo = DoodleManager.getInstance().getCapturePageInfo((Activity) context);
                // 埋点消息
                trackEvent(new String[]{"XiaoYuZiXun", capturePageInfo.pageType, capturePageInfo.projectId, capturePageInfo.pageAlias});
                // 关闭提示框
                screenShotDialog.dismiss();
                // 跳转涂鸦界面
                showDoodle(info);
            }
        });

    }

    /**
     * Decodes the file at the computed sample size, trims it to the screen height and fills a
     * ScreenShotInfo. It returns null if decoding fails.
     */
    private ScreenShotInfo loadScreenShotInfo(String path) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 27454, new Class[]{String.class}, ScreenShotInfo.class);
        if (patchAnnotations.isSupported) {
            return (ScreenShotInfo) patchAnnotations.result;
        }
        int sampleSize = computeSampleSize(path);
        Bitmap bitmap = BitmapUtils.decodeFileSampled(path, sampleSize);
        if (bitmap == null) {
            return null;
        }
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // The screen height is divided by the sample size to match the decoded scale, minus 1 px.
        // Example: height 2340 with sample size 2 gives 1169, so a 1170 px tall bitmap is cut to
        // 1169 while a shorter one keeps its height.
        int maxBitmapHeight = WindowUtils.getScreenHeight(context) / sampleSize - 1;
        // 截取区域
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, maxBitmapHeight < bitmapHeight ? maxBitmapHeight : bitmapHeight);
        if (bitmap == null) {
            return null;
        }

        ScreenShotInfo info = new ScreenShotInfo();
        info.link = DEFAULT_LINK;
        info.title = DEFAULT_TITLE;
        info.description = DEFAULT_DESCRIPTION;

        info.bitmap = bitmap;
        info.sampleSize = sampleSize;
        // Each non-empty setting overrides its default; imageUrl has no default and stays null
        // unless settings provide one.
        ScreenCaptureObj obj = SettingUtil.getInstance().getScreenCapture();
        if (!TextUtils.isEmpty(obj.link)) {
            info.link = obj.link;
        }
        if (!TextUtils.isEmpty(obj.title)) {
            info.title = obj.title;
        }
        if (!TextUtils.isEmpty(obj.desc)) {
            info.description = obj.desc;
        }
        if (!TextUtils.isEmpty(obj.imgUrl)) {
            info.imageUrl = obj.imgUrl;
        }
        return info;
    }

    /**
     * Decodes the logo drawable and scales it evenly so its height equals the requested height,
     * keeping its aspect ratio; composeShareImage asks for 55% of the QR height, e.g. 135 * 0.55 =
     * 74.25 px.
     */
    private Bitmap loadLogoBitmap(float height) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{new Float(height)}, this, changeQuickRedirect, false, 27460, new Class[]{Float.TYPE}, Bitmap.class);
        if (patchAnnotations.isSupported) {
            return (Bitmap) patchAnnotations.result;
        }
        Bitmap logoBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.screenshot_logo);
        int logoHeight = logoBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        float scale = height / logoHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoWidth, logoHeight, matrix, true);

        return logoBitmap;
    }

    /**
     * Reads the current state of both storage permissions without asking the user; true only when
     * both are granted.
     */
    private boolean hasStoragePermission() {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27446, new Class[0], Boolean.TYPE);
        if (patchAnnotations.isSupported) {
            return ((Boolean) patchAnnotations.result).booleanValue();
        }
        PermissionsDispatcher dispatcher = new PermissionsDispatcher();
        int[] results = dispatcher.getPermissionStates((Activity) context, permissions);
        // Needs at least as many results as requested permissions, then checks indices 0 and 1 by
        // position.
        return results != null && results.length >= permissions.length && results[0] == PermissionConfig.GRANTED && results[1] == PermissionConfig.GRANTED;
    }

    /**
     * 合成分享图片
     *
     * @param src         截图原始图片
     * @param qrCode      二维码图片
     * @param title       标题
     * @param description 描述
     * @param sampleSize  截图时的采样率
     */
    private Bitmap composeShareImage(Bitmap src, Bitmap qrCode, String title, String description, int sampleSize) {
        PatchProxyResult patchAnnotations = PatchProxy.proxy(new Object[]{src, qrCode, title, description, new Integer(sampleSize)}, this, changeQuickRedirect, false, 27459, new Class[]{Bitmap.class, Bitmap.class, String.class, String.class, Integer.TYPE}, Bitmap.class);
        if (patchAnnotations.isSupported) {
            return (Bitmap) patchAnnotations.result;
        }
        if (src == null) {
            return null;
        }
        if (qrCode == null) {
            return src;
        }
        int bgWidth = src.getWidth();
        int bgHeight = src.getHeight();

        int qrWidth = qrCode.getWidth();
        int qrHeight = qrCode.getHeight();

        if (bgWidth == 0 || bgHeight == 0) {
            return null;
        }
        if (qrWidth == 0 || qrHeight == 0) {
            return src;
        }

        // Ratio between the screenshot's pixels and the screen's, with the sample size folded back
        // in. Example: a 540 px wide bitmap on a 1080 px wide screen at sample size 2 gives 540 /
        // 1080 * 2 = 1.0, so dp measurements below are not shrunk.
        float scaleBy720 = 1.0f * src.getWidth() / WindowUtils.getScreenWidth(context) * Math.max(1, sampleSize);
        int textLineSpace = (int) (DimenUtils.dpToPx(context, 10.0f) / scaleBy720);
        int qrLeft = (int) (DimenUtils.dpToPx(context, 5.0f) / scaleBy720);

        // The variable named width holds the vertical size: the screenshot, the QR row and three
        // gaps. The variable named height holds the horizontal size, which keeps the screenshot's
        // aspect ratio. Example: 540x960 screenshot, 135 px QR, 20 px gap: 960 + 135 + 60 = 1155
        // tall, 1155 * 540 / 960 = 649 wide, and bgLeft = (649 - 540) / 2 = 54.
        int width = bgHeight + qrHeight + textLineSpace * 3;
        int height = width * bgWidth / bgHeight;

        int bgLeft = (height - bgWidth) / 2;

        // createBitmap takes width then height, so the output is height (horizontal) by width
        // (vertical), e.g. 649 x 1155.
        Bitmap outBitmap = Bitmap.createBitmap(height, width, Bitmap.Config.RGB_565);

        // The logo is sized from the QR height so that it fits within the QR row.
        Bitmap logoBitmap = loadLogoBitmap(qrHeight * 0.55f);

        try {
            Resources resources = context.getResources();
            Canvas canvas = new Canvas(outBitmap);
            // Adds anti-aliasing and bitmap filtering to every draw on this canvas, smoothing the
            // scaled bitmaps.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(resources.getColor(R.color.screenshot_share_bg_color));

            // Screenshot goes at the top, centered horizontally and one gap down from the top
            // edge.
            canvas.drawBitmap(src, bgLeft, textLineSpace, null);

            // QR code or picture sits one more gap below the screenshot, inset qrLeft from the
            // screenshot's left edge.
            canvas.drawBitmap(qrCode, qrLeft + bgLeft, textLineSpace * 2 + bgHeight, null);
            // Logo starts two gaps to the right of the QR code; its y puts its vertical center on
            // the QR row's center.
            canvas.drawBitmap(logoBitmap,
                    qrLeft + bgLeft + qrWidth + textLineSpace * 2,
                    qrHeight / 2 - logoBitmap.getHeight() / 2 + bgHeight + textLineSpace * 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // On a drawing error the partial output is recycled and null is returned, so
            // buildShareData then saves a null image.
            if (outBitmap != null) {
                outBitmap.recycle();
                outBitmap = null;
            }
        }
        return outBitmap;
    }

    /**
     * Runs the runnable only when both storage permissions are granted. A BaseActivity is asked to
     * request them and runs the action from its result callback, while any other context is only
     * checked. Either path shows a toast on denial; a null runnable does nothing.
     */
    private void requestStoragePermission(final Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 27447, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (runnable == null) {
            return;
        }
        // Only BaseActivity can show the permission request; the request code 0x1a0a is passed
        // through to its callback.
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            activity.requestPermissionsByClick(activity, permissions, 0x1a0a, new PermissionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 27466, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The permissions parameter here shadows the field, so the length check
                    // compares against the array handed to the callback.
                    if (grantResults != null && grantResults.length >= permissions.length && grantResults[0] == PermissionConfig.GRANTED && grantResults[1] == PermissionConfig.GRANTED) {
                        runnable.run();

                    } else {
                        UiKit.showShortToast("无法获取图片读取权限，请前往系统设置页面确认是否已打开", context);
                    }
                }
            });
        } else {
            // With no way to ask, the current state decides straight away.
            if (!hasStoragePermission()) {
                UiKit.showShortToast("无法获取图片读取权限，请前往系统设置页面确认是否已打开", context);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * Observer entry point; it forwards the path unchanged to handleScreenShot.
     */
    @Override
    public void onScreenShot(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 27444, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        handleScreenShot(filePath);
    }

    /**
     * Returns null until the first handled screenshot has created the dialog.
     */
    public ScreenShotDialog getScreenShotDialog() {
        return screenShotDialog;
    }

    /**
     * Permission is only checked here, never requested, so without it a screenshot is ignored. The
     * file is loaded in the caller's thread before the dialog work is posted.
     */
    public void handleScreenShot(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 27445, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasStoragePermission()) {
            return;
        }
        final ScreenShotInfo info = loadScreenShotInfo(filePath);
        if (info == null) {
            return;
        }
        // Everything that touches the dialog runs through the handler, with the loaded info
        // captured as final.
        handler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27464, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The same dialog is reused, so a new screenshot only replaces its bitmap and
                // listener.
                if (screenShotDialog == null) {
                    screenShotDialog = new ScreenShotDialog(context);
                }
                screenShotDialog.updateBitmap(info.bitmap);
                // The listener is replaced on each screenshot so that the buttons act on the
                // latest info rather than an earlier capture.
                screenShotDialog.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27465, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The image view follows isSupportDoodle: the editor when doodling is
                        // supported, otherwise the share menu.
                        if (view.getId() == R.id.tv_share) {
                            onShareClick(info);
                        } else if (view.getId() == R.id.tv_edit) {
                            onEditClick(info);
                        } else if (view.getId() == R.id.iv_share_image) {
                            if (screenShotDialog.isSupportDoodle()) {
                                onEditClick(info);
                            } else {
                                onShareClick(info);
                            }
                        }
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                Activity activity = (Activity) context;
                if (!screenShotDialog.isShowing() && !AppUtils.isActivityAlive(activity)) {
                    screenShotDialog.show();
                    DoodleManager.CapturePageInfo capturePageInfo = DoodleManager.getInstance().getCapturePageInfo(activity);
                    // The screenshot event is only sent when page info is available.
                    if (capturePageInfo != null) {
                        // 埋点消息： 截屏pv
                        trackEvent(new String[]{"JiePing", capturePageInfo.pageType, capturePageInfo.projectId, capturePageInfo.pageAlias});
                    }
                }
            }
        });
    }


    /**
     * Carries one screenshot through the flow: the decoded and cropped bitmap plus share text,
     * link and optional picture URL, filled by loadScreenShotInfo.
     */
    public static class ScreenShotInfo {
        public String title;
        public String description;
        public String link;
        public String imageUrl;
        public Bitmap bitmap;
        /**
         * Decode sample size (1 or a power of two); composeShareImage uses it to turn dp gaps into
         * pixels at the bitmap's scale.
         */
        public int sampleSize;
    }

}
