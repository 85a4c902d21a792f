/*
 * Holds the picker's settings (filter type, limits, folder, camera flags) and the running list of
 * selected media, and decides whether another item may be picked. isSelect finds an item in
 * selectMedias by a positive id or a non-empty path and returns its index. checkMedia combines
 * that index with a count of selected videos to return one of the status codes. setSelectMedias
 * toggles an item, and addNewMedia inserts into a caller's list; both put videos at index 0 and
 * append images, so a video sits first.
 */
package com.qualerel.android.module.media.data;

import android.text.TextUtils;

import com.qualerel.android.module.media.entity.Media;

import java.io.Serializable;
import java.util.ArrayList;

public class MediaData implements Serializable {
    //预览类型 1 图片
    public static final int FILTER_TYPE_PHOTO = 1;
    //2 视频
    public static final int FILTER_TYPE_VIDEO = 2;
    //3 图片视频
    public static final int FILTER_TYPE_MEDIA = 3;
    /**
     * One of the FILTER_TYPE_ values; the default shows both photos and videos.
     */
    public int filterType = FILTER_TYPE_MEDIA;
    //0 可以选中
    public final static int CAN_SELECT = 0;
    //2 视频已经达到最多
    public final static int OVER_MAX_VIDEO = 2;
    //4 视频和图片都达到了最多
    public final static int OVER_MAX_VIDEO_AND_IMG = 4;
    //5 图片达到了最多
    public final static int OVER_MAX_IMG = 5;
    public String singleCamera = "0";
    public ArrayList<Media> selectMedias = new ArrayList<>();
    /**
     * Limit on selected videos; 0 turns off every video check in checkMedia, so videos are then
     * bounded only by maxMedia.
     */
    public int maxVideo = 1;
    /**
     * Cap on images and videos together; checkMedia tests it with == and addNewMedia with <.
     */
    public int maxMedia = 10;
    public String folderName;
    public String bucketId;
    public boolean isCloseCameraFunction = false;

    /**
     * Returns the first entry whose path equals path, or null when the list is empty, path is null
     * or empty, or nothing matches; medias itself must be non-null because size() is called first.
     */
    public static Media getMediaByPath(ArrayList<Media> medias, String path) {
        if (medias.size() > 0 && !TextUtils.isEmpty(path)) {
            for (Media media : medias) {
                if (path.equals(media.path)) {
                    return media;
                }
            }
        }
        return null;
    }

    public void addNewMedia(ArrayList<Media> selectMedias, Media media) {
        if (selectMedias == null || media == null) {
            return;
        }
        // Only the first video found is removed, so a list with one video ends up with the new
        // video in its place at index 0.
        if (media.isVideo()) {
            //只保留一个视频，新视频替换旧视频并放在最前
            Media video = null;
            for (Media media1 : selectMedias) {
                if (media1.isVideo()) {
                    video = media1;
                    break;
                }
            }
            if (video != null) {
                selectMedias.remove(video);
            }
            // The size is checked after the old video is removed: with maxMedia 10, nine images
            // and one video give 9 then 10; ten images and no video leave the new video out.
            if (selectMedias.size() < maxMedia) {
                selectMedias.add(0, media);
            }
        } else {
            if (selectMedias.size() < maxMedia) {
                selectMedias.add(media);
            }
        }
    }

    /**
     * Items already selected always get CAN_SELECT so they can be deselected. Example with
     * maxVideo 1, maxMedia 10, one video and nine images selected: a new video gets
     * OVER_MAX_VIDEO, and a new image gets OVER_MAX_VIDEO_AND_IMG.
     */
    public int checkMedia(Media media) {
        int index = isSelect(media);
        int selectVideo = 0;
        for (int i = 0; i < selectMedias.size(); i++) {
            // 3 is MediaStore's MEDIA_TYPE_VIDEO, the same test isVideo makes.
            if (selectMedias.get(i).mediaType == 3) {
                selectVideo++;
            }
        }
        int size = selectMedias.size();
        if (index == -1) {
            if (selectVideo == maxVideo && maxVideo != 0 && media.isVideo()) {
                return OVER_MAX_VIDEO;
            } else if (size == maxMedia) {
                if (selectVideo == maxVideo && maxVideo != 0) {
                    return OVER_MAX_VIDEO_AND_IMG;
                }
                return OVER_MAX_IMG;
            }
        }
        return CAN_SELECT;
    }

    public int isSelect(Media media) {
        if (selectMedias.size() <= 0) return -1;
        for (int i = 0; i < selectMedias.size(); i++) {
            Media itemMedia = selectMedias.get(i);
            // Ids count only when positive, so media built with id 0 by the Media factory methods
            // match by path alone.
            if ((itemMedia.id > 0 && itemMedia.id == media.id) || (!TextUtils.isEmpty(itemMedia.path) && itemMedia.path.equals(media.path))) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Toggles selection by adding or removing the item; it applies no maxMedia or maxVideo limit,
     * which checkMedia reports instead.
     */
    public void setSelectMedias(Media media) {
        if (media == null) {
            return;
        }
        int index = isSelect(media);
        if (index == -1) {
            if (media.isVideo()) {
                selectMedias.add(0, media);
            } else {
                selectMedias.add(media);
            }
        } else {
            selectMedias.remove(index);
        }
    }

}
