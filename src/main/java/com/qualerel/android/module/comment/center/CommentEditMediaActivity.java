/*
 * Shows comment media in a pager so the user can deselect or reselect items before saving.
 * initData merges the previously uploaded pictures from the editPhoto extra with the newly picked
 * local media from mediaData into one list, and all of them start out selected. The inner pager
 * adapter's toggleSelect moves items between that selection and the removal lists, then updates
 * the title counter. Saving through the right title button, or going back, strips the deselected
 * uploaded pictures and publishes both lists through EditObservable.
 */
package com.qualerel.android.module.comment.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.comment.entity.obj.PictureImage;
import com.qualerel.android.module.comment.observer.EditObservable;
import com.qualerel.android.module.image.photoup.photopick.view.CheckableImageView;
import com.qualerel.android.module.media.BaseMediaViewerActivity;
import com.qualerel.android.module.media.adapter.MediaShowPagerAdapter;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommentEditMediaActivity extends BaseMediaViewerActivity<PictureImage> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Local media taken out of mediaData.selectMedias on deselect, kept so that reselecting can
     * restore the same object.
     */
    private ArrayList<Media> removeMedias = new ArrayList<>();
    /**
     * Combined list the pager shows, with uploaded pictures first and then local ones;
     * getAllMedias returns it directly.
     */
    private ArrayList<PictureImage> mUpLoadPictureList = new ArrayList<>();
    /**
     * Holds the imgUrl of each selected item, and its size is the selected count shown in the
     * title.
     */
    private ArrayList<String> selectedList = new ArrayList<>();
    /**
     * Previously uploaded pictures the user deselected. They are stripped from upLoadPictureList
     * when edits are published.
     */
    private ArrayList<PictureImage> removeList = new ArrayList<>();
    /**
     * Replaced in initData by the list read from the editPhoto extra.
     */
    private ArrayList<PictureImage> upLoadPictureList = new ArrayList<>();


    /**
     * Packs the uploaded list, media data, start position and removable flag into extras, then
     * starts this activity for a result under requestCode.
     */
    public static void runActivityForResult3(Activity fromContext, MediaData mediaData, ArrayList<PictureImage> mUpLoadPictureList, int pos, int requestCode, boolean CSImageRemovable) {
        if (PatchProxy.proxy(new Object[]{fromContext, mediaData, mUpLoadPictureList, new Integer(pos), new Integer(requestCode), new Byte(CSImageRemovable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21197, new Class[]{Activity.class, MediaData.class, ArrayList.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(fromContext, CommentEditMediaActivity.class);
        intent.putExtra("editPhoto", mUpLoadPictureList);
        intent.putExtra("mediaData", mediaData);
        intent.putExtra("position", pos);
        intent.putExtra("ImageRemovable", CSImageRemovable);
        fromContext.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], CommentEditMediaActivity.this, changeQuickRedirect, false, 21198, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        // Without mediaData the lists stay empty, and the pager's count is zero.
        if (mediaData == null) return;
        // The editPhoto extra must be present here: a missing extra gives null, and the addAll
        // below would then throw.
        upLoadPictureList = (ArrayList<PictureImage>) getIntent().getSerializableExtra("editPhoto");
        ArrayList<PictureImage> temp = new ArrayList<>();
        for (Media media : mediaData.selectMedias) {
            PictureImage image = new PictureImage();
            // Local items use the media path as both image URLs and are flagged local, which is
            // how toggleSelect tells them from uploaded ones.
            image.imgUrl = image.smallImageUrl = media.path;
            image.mediaType = media.mediaType;
            image.localPicture = true;
            temp.add(image);
        }
        mUpLoadPictureList.addAll(upLoadPictureList);
        // Example: two uploaded pictures and three picked media give five entries, with indices
        // 0-1 uploaded and 2-4 local, plus five selected URLs.
        mUpLoadPictureList.addAll(temp);
        /** 默认选择上传过的图片 */
        for (PictureImage image : mUpLoadPictureList) {
            selectedList.add(image.imgUrl);
        }

    }

    @Override
    public void onClick(View v) {
        // The tracing exit is called on both return paths, so every entry is paired.
        NBSActionInstrumentation.onClickEventEnter(v,CommentEditMediaActivity.this);
        if (PatchProxy.proxy(new Object[]{v}, CommentEditMediaActivity.this, changeQuickRedirect, false, 21201, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v == getTitleRight()) {
            // The result is set before finish so the caller receives code 104 with the base
            // class's result intent.
            setResult(104, initResultIntent());
            uploadPicture();
            finish();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], CommentEditMediaActivity.this, changeQuickRedirect, false, 21202, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Edits are published on back as well, but this method sets no result code.
        uploadPicture();
        super.onBackPressed();
    }

    private void uploadPicture() {
        if (PatchProxy.proxy(new Object[0], CommentEditMediaActivity.this, changeQuickRedirect, false, 21203, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removal relies on PictureImage equality, so only entries matching items in removeList
        // are dropped. The trimmed list and the removed items are then sent to observers.
        upLoadPictureList.removeAll(removeList);
        EditObservable.getInstance().notifyChangePicture(upLoadPictureList, removeList);
    }

    @Override
    public List<PictureImage> getAllMedias() {
        return mUpLoadPictureList;
    }

    @Override
    public MediaShowPagerAdapter<PictureImage> getPagerAdapter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], CommentEditMediaActivity.this, changeQuickRedirect, false, 21200, new Class[0], MediaShowPagerAdapter.class);
        if (proxyResult.isSupported) {
            return (MediaShowPagerAdapter<PictureImage>) proxyResult.result;
        }

        // Created once and then reused; it wraps the same list that getAllMedias returns.
        if (mAdapter == null) {
            mAdapter = new CommentEditMediaShowPagerAdapter(getAllMedias());
        }
        return mAdapter;
    }

    @Override
    public int getSelectedCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], CommentEditMediaActivity.this, changeQuickRedirect, false, 21199, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return selectedList.size();
    }

    public class CommentEditMediaShowPagerAdapter extends BaseMediaViewerActivity<PictureImage>.DefaultMediaShowPagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public CommentEditMediaShowPagerAdapter(List<PictureImage> data) {
            super(data);
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], CommentEditMediaShowPagerAdapter.this, changeQuickRedirect, false, 21204, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            // Counts the outer combined list, which is the same instance passed to the
            // constructor.
            return mUpLoadPictureList.size();
        }

        @Override
        public Media getMedia(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, CommentEditMediaShowPagerAdapter.this, changeQuickRedirect, false, 21205, new Class[]{Integer.TYPE}, Media.class);
            if (proxyResult.isSupported) {
                return (Media) proxyResult.result;
            }
            PictureImage media = getItem(position);
            // Items flagged as video become video media and all others become images, both built
            // from imgUrl.
            if (media.isVideo()) {
                return Media.createVideo(media.imgUrl);
            }
            return Media.createImage(media.imgUrl);
        }

        @Override
        public boolean isSelected(Media media, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{media, new Integer(position)}, CommentEditMediaShowPagerAdapter.this, changeQuickRedirect, false, 21206, new Class[]{Media.class, Integer.TYPE}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            PictureImage pictureImage = getItem(position);
            // Matched by URL, so entries sharing an imgUrl share one selected state.
            return selectedList.contains(pictureImage.imgUrl);
        }

        @Override
        public void toggleSelect(CheckableImageView iv_select, Media media, int position) {
            ChangeQuickRedirect changeQuickRedirect = CommentEditMediaShowPagerAdapter.changeQuickRedirect;
            Class[] clsArr = new Class[]{CheckableImageView.class, Media.class, Integer.TYPE};
            if (PatchProxy.proxy(new Object[]{iv_select, media, new Integer(position)}, CommentEditMediaShowPagerAdapter.this, changeQuickRedirect, false, 21207, clsArr, Void.TYPE).isSupported) {
                return;
            }

            PictureImage pictureImage = getItem(position);
            boolean isLocal = pictureImage.localPicture;
            // selectedList is changed by media.path, while isSelected looks up imgUrl, so the two
            // must match for the checkmark and the count to agree.
            String url = media.path;
            if (iv_select.isChecked()) {
                // Deselecting a local item looks up its Media by path in mediaData.selectMedias,
                // removes it there and parks it in removeMedias.
                if (isLocal) {
                    // 之前在最终上传的图片中，目前是选中的状态
                    Media medias = MediaData.getMediaByPath(mediaData.selectMedias, pictureImage.imgUrl);
                    // 从预览图片集中移除
                    mediaData.selectMedias.remove(medias);
                    // 添加到删除集中
                    removeMedias.add(medias);
                    iv_select.setChecked(false);
                } else {
                    // 之前上传的图片为选中的状态
                    removeList.add(pictureImage);
                    iv_select.setChecked(false);
                }
                selectedList.remove(url);
            } else {
                // Reselecting a local item takes its parked Media from removeMedias and hands it
                // back through setSelectMedias. An uploaded item just leaves removeList.
                if (isLocal) {
                    Media medias = MediaData.getMediaByPath(removeMedias, pictureImage.imgUrl);
                    mediaData.setSelectMedias(medias);
                    removeMedias.remove(medias);
                    iv_select.setChecked(true);
                } else {
                    removeList.remove(pictureImage);
                    iv_select.setChecked(true);
                }
                selectedList.add(url);
            }
            // Refreshes the title counter: with five items, deselecting one gives setTitleRight(4,
            // 5).
            setTitleRight(getSelectedCount(), getCount());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * These lifecycle overrides wrap the base calls with performance tracing hooks and add no
     * other behaviour.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Trace unit slot for the tracing hooks; nothing in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;
}
