/*
 * Holds the settings for one video edit job (source path and length, a logo overlay, a clip
 * window, output location, frame rate, bit rate, size and a thumbnail) and carries them between
 * Android components as a Parcelable. Most fields are plain get/set pairs. The output directory
 * and output file name are filled in lazily on first read, and getOutputVideoPath joins them into
 * the final .mp4 path. The Parcel constructor and writeToParcel must keep the same field order.
 * Each patchable method first asks the Robust PatchProxy, and when a patch reports isSupported,
 * its result replaces the method body.
 */
package com.velralio.android.hotelproxy.video;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velralio.android.hotelproxy.video.utils.PathUtils;
import com.velralio.base.BaseApplication;
import com.velralio.base.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description: 视频编辑相关的配置
 */
public class ElongVideo implements Parcelable {
    /**
     * Shared by every ElongVideo instance; PatchProxy.proxy receives it on each patchable call to
     * look for an installed patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // 裁剪视频
    private String inputPath;
    private long duration;

    //logo
    private VideoLogo logo;

    //截取
    private float clipStart;
    private float clipDuration;

    // 视频压缩
    private String outputPath;
    private String outputFileName;
    private String screenshotPath;
    private int frameRate = 20;// 帧率
    private int bitRate = 2;// 码率
    //宽高比
    private int sar;
    private int width = 0;
    private int height = 0;
    //缩略图
    private Bitmap thumbnail;

    public ElongVideo() {
    }


    /**
     * Rebuilds an instance from a Parcel by reading fields in exactly the order writeToParcel
     * writes them. Adding, removing or reordering a field on one side without the other shifts
     * every later read.
     */
    public ElongVideo(Parcel in) {
        thumbnail = in.readParcelable(Bitmap.class.getClassLoader());
        inputPath = in.readString();
        duration = in.readLong();
        logo = in.readParcelable(VideoLogo.class.getClassLoader());
        clipStart = in.readFloat();
        clipDuration = in.readFloat();
        outputPath = in.readString();
        outputFileName = in.readString();
        screenshotPath = in.readString();
        frameRate = in.readInt();
        bitRate = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getBitRate() {
        return this.bitRate;
    }

    public float getClipDuration() {
        return this.clipDuration;
    }

    public float getClipStart() {
        return this.clipStart;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public String getInputPath() {
        return this.inputPath;
    }

    public VideoLogo getLogo() {
        return this.logo;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the stored output name. When it is null or empty, derives one from the input path
     * through PathUtils.getFileName and stores it, so later reads and writeToParcel see that name
     * even if the input path changes afterwards.
     */
    public String getOutputFileName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3593, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(outputFileName)) {
            outputFileName = PathUtils.getFileName(getInputPath());
        }
        return outputFileName;
    }

    /**
     * Concatenates directory, file name and the .mp4 suffix with no separator added, so the
     * directory must already end with one; for example "/sdcard/out/" and "clip" give
     * "/sdcard/out/clip.mp4". Calling it also fixes both lazy defaults in their fields.
     */
    public String getOutputVideoPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3595, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getOutputPath() + getOutputFileName() + ".mp4";
    }

    /**
     * When no directory was set, or it was set to an empty string, falls back to
     * PathUtils.getDefaultOutputPath and keeps that value in the field for later calls.
     */
    public String getOutputPath() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3592, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = PathUtils.getDefaultOutputPath();
        }
        return outputPath;
    }

    public int getSar() {
        return sar;
    }

    public String getScreenshotPath() {
        return screenshotPath;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public void setClipDuration(float clipDuration) {
        this.clipDuration = clipDuration;
    }

    public void setClipStart(float clipStart) {
        this.clipStart = clipStart;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLogo(VideoLogo logo) {
        this.logo = logo;
    }

    public void setOutputFileName(String outputFileName) {
        this.outputFileName = outputFileName;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setSar(int sar) {
        this.sar = sar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same order the Parcel constructor reads them back; the thumbnail Bitmap
     * and the logo are both flattened with the caller's flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 3596, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dest.writeParcelable(thumbnail, flags);
        dest.writeString(inputPath);
        dest.writeLong(duration);
        dest.writeParcelable(logo, flags);
        dest.writeFloat(clipStart);
        dest.writeFloat(clipDuration);
        dest.writeString(outputPath);
        dest.writeString(outputFileName);
        dest.writeString(screenshotPath);
        dest.writeInt(frameRate);
        dest.writeInt(bitRate);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    public void setScreenshotPath(String screenshotPath) {
        this.screenshotPath = screenshotPath;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Replaces any current logo with one built from a fixed image file on external storage and
     * four sizes given in dp (10, 10, 20, 20). Each size is converted to pixels for the device
     * density through the application context, so the pixel values differ between screens.
     */
    public void setDefaultLogo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3594, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        VideoLogo logo = new VideoLogo("/storage/emulated/0/icon_travel.png", DensityUtil.dipToPx(BaseApplication.getContext(), 10.0f),
                DensityUtil.dipToPx(BaseApplication.getContext(), 10.0f), DensityUtil.dipToPx(BaseApplication.getContext(), 20.0f),
                DensityUtil.dipToPx(BaseApplication.getContext(), 20.0f));
        this.logo = logo;
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor unless a patch
     * supplies the object, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<ElongVideo> CREATOR = new Parcelable.Creator<ElongVideo>() {
        public ElongVideo createFromParcel(Parcel parcel) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 3597, new Class[]{Parcel.class}, ElongVideo.class);
            if (proxyResult.isSupported) {
                return (ElongVideo) proxyResult.result;
            }
            return new ElongVideo(parcel);
        }

        public ElongVideo[] newArray(int i) {
            return new ElongVideo[i];
        }
    };
}
