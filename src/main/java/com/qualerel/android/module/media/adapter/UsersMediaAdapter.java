/*
 * Binds a grid of media items, optionally preceded by a camera cell, to MediaItemLayout rows. When
 * the camera cell is shown, getCount and getView shift every position by one. For each media item,
 * getMediaView picks an image source and wires the select button and the image tap. Selection
 * state lives in the shared MediaData: the button asks it whether a media may be picked, records
 * the pick and reports back through the listeners. setMedias copies the caller's list into the
 * adapter's own list without calling notifyDataSetChanged itself.
 */
package com.qualerel.android.module.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.media.utils.MyVideoThumbLoader;
import com.qualerel.android.module.media.views.MediaItemLayout;
import com.qualerel.android.module.photo.R;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.utils.ui.UiKit;

import java.io.File;
import java.util.ArrayList;

public class UsersMediaAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all rows; loads the thumbnail of each video item into that row's ImageView.
     */
    private MyVideoThumbLoader myVideoThumbLoader = new MyVideoThumbLoader();
    /**
     * Backing list owned by the adapter. setMedias replaces its contents, not the reference, so
     * getMedias returns this same instance.
     */
    private ArrayList<Media> medias = new ArrayList<>();
    private Context mContext;
    //显示拍照图标
    private boolean isNeedCameraIcon = false;
    /**
     * When true and a click listener is set, the next non-empty setMedias reports its first item
     * as clicked, then clears itself.
     */
    private boolean isNeedFirstMedia = false;
    private PhotoCameraListen mPhotoCamera;
    private MediaClickListener mediaClickListener;//设置点击图片监听
    private MediaButtonListener mediaButtonListener;//设置点击选择按钮监听
    private MediaDataChangeListener onMediaDataChangeListener;//图片选择监听接口
    /**
     * Selection state shared with the caller; it is read for each row's checked state and
     * consulted on every pick.
     */
    private MediaData mediaData;

    public UsersMediaAdapter(Context context, MediaData mediaData) {
        mContext = context;
        this.mediaData = mediaData;
    }

    @Override
    public int getItemViewType(int position) {
        if (isNeedCameraIcon && position == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * 显示拍照入口或图片条目
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // When the patch proxy reports this call as supported, its result is returned instead of
        // the normal path; the other guarded methods follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22834, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        //不需要拍照图标
        if (!isNeedCameraIcon) {
            return getMediaView(position, convertView, parent);
        }
        //拍照图标
        if (position == 0) {
            MediaItemLayout mediaItemLayout;
            if (convertView == null) {
                mediaItemLayout = (MediaItemLayout) LayoutInflater.from(mContext).inflate(R.layout.item_grid_media_user, parent, false);
            } else {
                mediaItemLayout = (MediaItemLayout) convertView;
            }
            // The layout is shared with media rows, so the checkbox and video marks are turned off
            // explicitly on the camera cell.
            mediaItemLayout.setShowCheckbox(false);
            mediaItemLayout.setVideo(false);

            mediaItemLayout.getImageView().setImageResource(R.drawable.icon_pic_camera);
            mediaItemLayout.setImageClickListen(new MediaItemLayout.ImageClickListen() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void imageClickListen() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22838, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (mPhotoCamera != null) {
                        mPhotoCamera.onPhotoCamera();
                    }
                }
            });
            return mediaItemLayout;
        }
        // Shifts past the camera cell: grid position 3 maps to media index 2.
        return getMediaView(position - 1, convertView, parent);
    }

    /**
     * 获取图片条目视图
     */
    private View getMediaView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 22833, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (convertView == null) {
            convertView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_grid_media_user, parent, false);
        }

        final MediaItemLayout mc = (MediaItemLayout) convertView;
        ImageView iv = mc.getImageView();
        mc.setShowCheckbox(true);
        // A position beyond the list returns the view without binding any media to it.
        if (position >= getMedias().size()) {
            return convertView;
        }
        final Media media = getMedias().get(position);

        String path = media.path;
        // Clears any tag left on a recycled ImageView before a new image is loaded into it.
        iv.setTag(null);
        // Hides the select button for items longer than 10000 ms: a 15000 ms video gets no button,
        // while a 10000 ms one keeps it.
        mc.getmButton().setVisibility(media.duration > 10 * 1000 ? View.GONE : View.VISIBLE);

        // Sources are tried in order: video thumbnail, remote URL, local file path, then content
        // URI by id. An item with an empty path and an id of 0 or less gets no image.
        if (media.isVideo()) {
            iv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_default_empty));
            myVideoThumbLoader.loadThumbnail(media.path, iv);
            mc.setDuration(media.duration);
        } else if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            ImageLoader.getInstance().displayImage(path, iv);
        } else if (!TextUtils.isEmpty(media.path)) {
            ImageLoader.getInstance().displayImage(new File(media.path), iv);
        } else if (media.id > 0) {
            Picasso.with(mContext)
                    .load(media.getUri())
                    .fit()
                    .centerCrop()
                    .into(iv);
        }

        mc.setVideo(media.isVideo());
        // isSelect returns a non-negative index for a selected item, so any index counts as
        // checked.
        mc.setChecked(mediaData.isSelect(media) >= 0);//显示图片选中状态

        //选择图片按钮
        mc.getmButton().setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 22836, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // checkMedia decides whether this media can be picked; result codes other than 0,
                // 5, 2 and 4 do nothing.
                int result = mediaData.checkMedia(media);
                switch (result) {
                    case 0: //媒体可用
                        // The pick is recorded in MediaData first, then the checkbox is refreshed
                        // from that state rather than toggled locally.
                        mediaData.setSelectMedias(media);
                        mc.setChecked(mediaData.isSelect(media) >= 0);
                        onMediaDataChangeListener.dataChange();
                        if (mediaButtonListener != null) {
                            mediaButtonListener.onClick(media);
                        }
                        break;
                    case 5: //照片最大可选择时点击
                        UiKit.showShortToast("最多可选择" + mediaData.maxMedia + "张照片", mContext);
                        break;
                    case 2: //视频最大可选择时点击
                        UiKit.showShortToast("最多选择" + mediaData.maxVideo + "个视频", mContext);
                        break;
                    case 4:
                        // Mixed limit: with maxMedia 9 and maxVideo 1, the toast offers 8 photos
                        // plus one video.
                        UiKit.showShortToast("最多可选择" + (mediaData.maxMedia - mediaData.maxVideo) + "张照片+1个视频", mContext);
                        break;
                }
                NBSActionInstrumentation.onClickEventExit();
            }

        });

        mc.setImageClickListen(new MediaItemLayout.ImageClickListen() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void imageClickListen() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22837, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (mediaClickListener != null) {
                    // position is the media index, already shifted past any camera cell.
                    mediaClickListener.onClick(position, media);
                }
            }
        });

        return convertView;
    }

    public ArrayList<Media> getMedias() {
        return medias;
    }

    public UsersMediaAdapter setMedias(ArrayList<Media> medias) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{medias}, this, changeQuickRedirect, false, 22832, new Class[]{ArrayList.class}, UsersMediaAdapter.class);
        if (result.isSupported) {
            return (UsersMediaAdapter) result.result;
        }

        // Fires before the list is replaced, using the first item of the incoming list.
        if (mediaClickListener != null && isNeedFirstMedia && medias != null && medias.size() > 0) {
            isNeedFirstMedia = false;
            mediaClickListener.onClick(0, medias.get(0));
        }

        // Copies into the adapter's own list, so later changes to the caller's list don't reach
        // the grid; a null argument leaves the list empty.
        this.medias.clear();
        if (medias != null)
            this.medias.addAll(medias);
        return this;
    }


    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22835, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Adds one cell for the camera entry when it is shown: 5 media give a count of 6.
        if (!isNeedCameraIcon) {
            return getMedias().size();
        } else {
            return getMedias().size() + 1;
        }
    }

    //选择照片监听接口
    public interface MediaDataChangeListener {
        void dataChange();
    }

    public void setMediaDataChangeListener(MediaDataChangeListener onMediaDataChangeListener) {
        this.onMediaDataChangeListener = onMediaDataChangeListener;
    }

    //点击图片监听接口
    public interface MediaClickListener {
        void onClick(int position, Media media);
    }

    public void setMediaClickListener(MediaClickListener mMediaClickListener) {
        this.mediaClickListener = mMediaClickListener;
    }

    public void setMediaButtonListener(MediaButtonListener mediaButtonListener) {
        this.mediaButtonListener = mediaButtonListener;
    }

    //点击选择按钮监听接口
    public interface MediaButtonListener {
        void onClick(Media media);
    }

    public interface PhotoCameraListen {
        void onPhotoCamera();
    }

    /**
     * 设置照片拍摄监听
     */
    public void setPhotoCameraListen(PhotoCameraListen pPhotoCamera) {
        this.mPhotoCamera = pPhotoCamera;
    }

    /**
     * Changes both the count and the position mapping; this takes effect on the next getCount and
     * getView calls.
     */
    public void setNeedCameraIcon(boolean pNeedCameraIcon) {
        this.isNeedCameraIcon = pNeedCameraIcon;
    }

    public void setMediaData(MediaData pMediaData) {
        this.mediaData = pMediaData;
    }
}
