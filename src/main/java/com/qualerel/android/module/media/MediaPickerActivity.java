/*
 * Shows the device's images grouped by folder in a grid, lets the user select several or take a
 * photo, and returns the selection to the caller in a MediaData extra. onCreate parses MediaData
 * from the intent. It then either goes straight to the camera or shows the grid after storage
 * permission is granted; a chooser dialog decides when neither case applies. A loader delivers
 * folders to dataCallback, which fills the folder list and shows the first folder. The folder
 * panel slides in and out through two AnimatorSets guarded by isAnimating and isExpanded. Every
 * exit goes through handleSetResult: RESULT_OK with the mediaData extra, or RESULT_CANCELED with a
 * status under EXTRA_STATUS.
 */
package com.qualerel.android.module.media;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.media.adapter.UsersMediaAdapter;
import com.qualerel.android.module.media.data.DataCallback;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.data.MediaLoaderFactory;
import com.qualerel.android.module.media.dialog.MediaTypeChooseDialog;
import com.qualerel.android.module.media.entity.Folder;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.media.utils.FileUtils;
import com.qualerel.android.module.media.utils.MyVideoThumbLoader;
import com.qualerel.android.module.photo.R;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.cache.Cache;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.permission.PermissionCallback;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.permission.PermissionUtils;
import com.qualerel.photo.utils.PhotoUtils;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;

import java.io.File;
import java.util.ArrayList;

@Router(project = "media", module = "picker", visibility = Visibility.OUTER)
public class MediaPickerActivity extends BaseActionBarActivity implements Animator.AnimatorListener, View.OnClickListener {
    /**
     * Intent key under which handleCancel stores one of the CANCEL_STATUS_* codes when the
     * activity finishes with RESULT_CANCELED.
     */
    public static final String EXTRA_STATUS = "status";
    /**
     * 取消状态：未选择
     */
    public static final int CANCEL_STATUS_NO_NONE = 2;
    /**
     * 取消状态：无相机权限
     */
    public static final int CANCEL_STATUS_NO_CAMERA = 3;
    /**
     * 取消状态：无存储权限
     */
    public static final int CANCEL_STATUS_NO_STORAGE = 4;
    /**
     * Duration of each slide of the folder list; the title arrow rotation uses the same 250 ms.
     */
    private static final long TRANSLATION_ANIM_DURATION = 250L;
    /**
     * Duration of each fade of the dimmed folder container. An expand runs 100 ms of fade and then
     * 250 ms of slide, 350 ms in all.
     */
    private static final long ALPHA_ANIM_DURATION = 100L;
    /**
     * Saved-state keys, written by onSaveInstanceState only while a capture file exists.
     */
    private static final String STATE_PHOTO_PATH = "state_photo_path";
    private static final String STATE_CAMERA_FLAG = "state_camera_flag";
    /**
     * The order matters: checkPms and onResume read index 0 as read storage.
     */
    private static final String[] STORAGE_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Grid adapter; it holds the same MediaData reference as this activity, so it is replaced in
     * onActivityResult whenever mediaData changes.
     */
    public UsersMediaAdapter mPhotoAdapter;
    private RelativeLayout mBucketContainer;
    private ListView mBucketsListView;
    private BucketAdapter mBucketAdapter;
    private GridView mGridView;
    private ObjectAnimator animExpand;
    private ObjectAnimator animCollapse;
    private ObjectAnimator animShow;
    private ObjectAnimator animDismiss;
    private AnimatorSet collapseSet;
    private AnimatorSet expandSet;
    /**
     * Measured height of the folder ListView, used as the TranslationY that pushes it out of view;
     * it stays 0 until the first global layout pass.
     */
    private float height;
    /**
     * Folders delivered by the loader; index 0 is the folder shown first and decides whether the
     * empty state is used.
     */
    private ArrayList<Folder> folders = new ArrayList<>();
    /**
     * True from onAnimationStart to onAnimationEnd of either set; while true, toggles and back
     * presses are ignored.
     */
    private boolean isAnimating = false;
    private boolean isExpanded = false;
    /**
     * Position in folders that BucketAdapter highlights in green.
     */
    private int currentBucketId = 0;
    private TextView tv_choose_image_finish;
    private TextView tv_media_preview;
    private ImageView iv_title_arrow;
    private TextView tv_image_files;
    private LinearLayout ll_title_center;
    private LinearLayout ll_bottom_filter;
    private LoadErrLayout rl_err;
    private LinearLayout ll_error;
    /**
     * Stops onResume from calling loadData again once checkPms or an earlier resume has already
     * started the loader.
     */
    private boolean dataLoaded = false;
    /**
     * Set once the first storage permission answer has arrived; onResume only re-checks
     * permissions after that, so it does not compete with the initial request.
     */
    private boolean firstCheckEnd = false;


    private MyVideoThumbLoader mVideoThumbLoader = new MyVideoThumbLoader();

    private MediaData mediaData;

    /**
     * Target file of the current camera capture; kept across recreation through STATE_PHOTO_PATH
     * so onActivityResult can add it.
     */
    private File mPhotoFile;
    /**
     * True while a camera-first flow is waiting for the camera; onResume skips its permission
     * checks while set, and takePhoto clears it once camera permission is granted.
     */
    private boolean isCamera = false;
    /**
     * Remembers that this session started with the camera, so a cancelled capture or a refused
     * camera finishes the activity instead of leaving an empty screen.
     */
    private boolean isCameraFlag = false;
    private Uri imageCaptureUri;

    public MediaPickerActivity() {
    }

    /**
     * 返回全部媒体列表，当前返回 null
     *
     * @return 全部媒体列表
     */
    public ArrayList<Media> getAllMedias() {
        return null;
    }

    /**
     * Toggles the folder panel and does nothing while an animation runs. isExpanded flips when the
     * animation starts, not when it ends. The container is made visible before expanding because
     * onAnimationEnd of a collapse sets it to GONE.
     */
    private void animationActionDo() {
        if (isAnimating) {
            return;
        }

        if (isExpanded) {
            iv_title_arrow.animate().rotation(0f).setDuration(250);
            collapseSet.start();
        } else {
            iv_title_arrow.animate().rotation(180f).setDuration(250);
            mBucketContainer.setVisibility(View.VISIBLE);
            expandSet.start();
        }
        isExpanded = !isExpanded;
    }

    /**
     * Sets up the slide: expanding moves the list from TranslationY=height to 0, and collapsing
     * does the reverse. Because height is still 0 at this point, the values are set again after
     * the first layout.
     */
    private void bindUpDownView() {
        if (isExpanded) {
            collapseSet.start();
        }
        animExpand.setTarget(mBucketsListView);
        animCollapse.setTarget(mBucketsListView);
        animExpand.setFloatValues(height, 0);
        animCollapse.setFloatValues(0, height);
        // Ending the collapse at once places the list at its hidden resting offset without a
        // visible animation.
        animCollapse.end();

        // A one-shot listener: it removes itself, then uses the measured height, e.g. 600 px, so
        // the list starts 600 px down and slides up by 600 px.
        mBucketsListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mBucketsListView.getViewTreeObserver().isAlive()) {
                    mBucketsListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                height = mBucketsListView.getHeight();
                animExpand.setFloatValues(height, 0);
                animCollapse.setFloatValues(0, height);
                animCollapse.end();
            }
        });
    }

    /**
     * Requests both storage permissions, but only grantResults[0], read storage, decides the
     * outcome. Granted loads the folders and opens a pending camera. Denied finishes with
     * CANCEL_STATUS_NO_STORAGE. Denied forever opens the settings dialog. An empty result returns
     * early and leaves firstCheckEnd false.
     */
    private void checkPms() {
        requestPermissionsByClick(this, STORAGE_PERMISSIONS, 1, (requestCode, permissions, grantResults) -> {
            if (grantResults == null || grantResults.length <= 0) {
                return;
            }
            if (grantResults[0] == PermissionConfig.GRANTED) {
                // 同意权限(外部存储)
                loadData();
                dataLoaded = true;
                if (isCamera) {
                    takePhoto();
                }
                firstCheckEnd = true;
            } else if (grantResults[0] == PermissionConfig.DENIED) {
                // 拒绝权限
                handleCancel(CANCEL_STATUS_NO_STORAGE);
                // Clears the flag so onResume is not held back by a stale settings-dialog state.
                isShowSettingDialog = false;
                firstCheckEnd = true;
            } else if (grantResults[0] == PermissionConfig.DENIED_FOREVER) {
                permission();
                firstCheckEnd = true;
            }
        });
    }

    /**
     * The layout must be set before initAnim and initViews, and the animators must exist before
     * initViews, because bindContainer and bindUpDownView set their targets and values.
     */
    private void displayView() {
        setContentView(R.layout.photo_upload_image_layout);

        initAnim();
        initViews();
    }

    /**
     * Builds the capture path in the cache's "takePhoto" directory from the current time plus
     * ".png". It starts the camera with request code 103, which onActivityResult handles. If the
     * launch throws, only a toast is shown.
     */
    private void doTakePhoto() {
        String imagePath = Cache.getInstance(this).getDefaultHandler()
                .setDirectory("takePhoto")
                .setFileName(DateGetter.getInstance().getCurrentTime() + ".png")
                .getPath();
        mPhotoFile = new File(imagePath);

        try {
            PhotoUtils.startCameraForResult(this, mPhotoFile, 103);
        } catch (Exception e) {
            UiKit.showShortToast("调用系统相机失败！", this);
        }
    }

    /**
     * Finishes the activity with RESULT_CANCELED and the given status, e.g.
     * CANCEL_STATUS_NO_STORAGE (4) after storage permission is refused.
     */
    private void handleCancel(final int status) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_STATUS, status);
        handleSetResult(RESULT_CANCELED, intent);
    }

    /**
     * Creates the four animators without targets; bindContainer and bindUpDownView attach the
     * views. Both sets report to this activity, which keeps isAnimating and the container
     * visibility in step.
     */
    private void initAnim() {
        expandSet = new AnimatorSet();
        collapseSet = new AnimatorSet();
        expandSet.addListener(this);
        collapseSet.addListener(this);
        animExpand = new ObjectAnimator();
        animExpand.setDuration(TRANSLATION_ANIM_DURATION);
        animExpand.setPropertyName("TranslationY");
        animCollapse = new ObjectAnimator();
        animCollapse.setDuration(TRANSLATION_ANIM_DURATION);
        animCollapse.setPropertyName("TranslationY");

        animShow = new ObjectAnimator();
        animShow.setDuration(ALPHA_ANIM_DURATION);
        animShow.setPropertyName("Alpha");
        animShow.setFloatValues(0, 1.0f);

        animDismiss = new ObjectAnimator();
        animDismiss.setPropertyName("Alpha");
        animDismiss.setFloatValues(1.0f, 0);
        animDismiss.setDuration(ALPHA_ANIM_DURATION);

        // play(a).after(b) starts a once b ends. Expanding fades the container in and then slides
        // the list up; collapsing slides the list down and then fades the container out.
        expandSet.play(animExpand).after(animShow);
        collapseSet.play(animDismiss).after(animCollapse);
    }

    private void initViews() {
        // With an immersive status bar, the top bar is padded by the status bar height so its
        // content sits below the status bar.
        if (ImmersionUtil.isImmersionSupported()) {
            LinearLayout ll_photo_bar = findViewById(R.id.ll_photo_bar);
            ll_photo_bar.setPadding(0, ImmersionUtil.getStatusBarHeight(mActivity), 0, 0);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        mBucketContainer = findViewById(R.id.rl_image_dir);
        mBucketsListView = findViewById(R.id.lv);
        mBucketAdapter = new BucketAdapter();
        mBucketsListView.setAdapter(mBucketAdapter);
        mBucketsListView.setOnItemClickListener(bucketItemClickListener);
        // bindContainer and bindUpDownView read the animators created in initAnim and the views
        // found just above.
        bindContainer();
        bindUpDownView();
        mGridView = findViewById(R.id.gv);
        mPhotoAdapter = new UsersMediaAdapter(this, mediaData);
        mPhotoAdapter.setPhotoCameraListen(new UsersMediaAdapter.PhotoCameraListen() {
            @Override
            public void onPhotoCamera() {
                takePhoto();
            }
        });
        // Tapping a grid item opens the folder viewer at that position with request code 101;
        // onActivityResult takes back the updated selection.
        mPhotoAdapter.setMediaClickListener((position, media) -> {
            MediaViewerBucketActivity.runActivityForResult2(mActivity, mediaData, position, 101, true, getAllMedias());
        });
        // Any change in the selection refreshes the finish button and the preview label.
        mPhotoAdapter.setMediaDataChangeListener(() -> {
            showPhotoIndex();
        });
        mGridView.setAdapter(mPhotoAdapter);
        ll_title_center = findViewById(R.id.ll_title_center);
        // The title stays hidden until dataCallback finds at least one media in the first folder.
        ll_title_center.setVisibility(View.INVISIBLE);
        iv_title_arrow = findViewById(R.id.iv_title_arrow);
        tv_image_files = findViewById(R.id.tv_image_files);
        ll_title_center.setOnClickListener(this);
        ll_bottom_filter = findViewById(R.id.ll_bottom_filter);
        ll_bottom_filter.setOnClickListener(this);
        tv_choose_image_finish = findViewById(R.id.tv_choose_image_finish);
        tv_choose_image_finish.setOnClickListener(this);
        tv_media_preview = findViewById(R.id.tv_media_preview);
        tv_media_preview.setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_error = findViewById(R.id.ll_error);
        rl_err = findViewById(R.id.rl_err);
        // Because isCloseCameraFunction returns true, the empty state gets an empty second line
        // and the camera button below is not set up.
        rl_err.errorEmpty("努力搜索却没有找到图片", isCloseCameraFunction() ? "" : "快去拍照吧！");
        rl_err.setErrorClickListener(new LoadErrLayout.ErrorClickListener() {
            @Override
            public void noResultState() {
                takePhoto();
            }

            @Override
            public void noWifiState() {

            }
        });
        rl_err.getNoResultLayout().getIconView().setImageResource(R.drawable.no_result_search);
        if (!isCloseCameraFunction()){
            rl_err.getNoResultLayout().getRetryBtn().setText("打开相机");
            rl_err.getNoResultLayout().getRetryBtn().setVisibility(View.VISIBLE);
        }
        ll_error.setVisibility(View.GONE);
        // mediaData is non-null here, because onCreate returns before building views when it is
        // null.
        showPhotoIndex();
    }

    /**
     * Camera-first only when singleCamera is exactly "1"; null data or any other value opens the
     * normal flow.
     */
    private boolean isGotoCamera() {
        return getMediaData() != null && "1".equals(getMediaData().singleCamera);
    }

    /**
     * Negative ids are ignored. The camera cell is requested only for folder 0 when the camera is
     * enabled, and isCloseCameraFunction always returns true, so it is currently never requested.
     */
    private void loadBucketId(int bucketId) {
        if (bucketId < 0 || bucketId > folders.size()) {
            return;
        }
        if ((!isCloseCameraFunction()) && bucketId == 0) {
            mPhotoAdapter.setNeedCameraIcon(true);
        } else {
            mPhotoAdapter.setNeedCameraIcon(false);
        }
        loadMedias(bucketId);
    }

    /**
     * Writes the folder's bucketId and name into the shared mediaData so the viewer activities see
     * the current folder. It then updates the title and the grid.
     */
    private void loadMedias(int bucketId) {
        Folder folder = folders.get(bucketId);

        tv_image_files.setText(folder.name);
        ArrayList<Media> medias = folder.getMedias();
        mediaData.bucketId = folder.bucketId;
        mediaData.folderName = folder.name;
        mPhotoAdapter.setMedias(medias);
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * True while the storage settings dialog is shown; onResume returns early so that the dialog
     * is not opened a second time.
     */
    private boolean isShowSettingDialog = false;

    /**
     * Cancelling the dialog finishes with CANCEL_STATUS_NO_STORAGE. Going to settings keeps the
     * activity open, and the next onResume checks the permission again.
     */
    private void permission() {
        isShowSettingDialog = true;
        PermissionUtils.showGotoSettingDialogsWithListener(this, STORAGE_PERMISSIONS, new PermissionUtils.GotoSettingDialogListener() {
            @Override
            public void onCancel() {
                handleCancel(CANCEL_STATUS_NO_STORAGE);
                isShowSettingDialog = false;
            }

            @Override
            public void onGotoSetting() {
                isShowSettingDialog = false;
            }
        });
    }

    /**
     * The loader found no media. The error layout is shown, and the folder title and finish button
     * are hidden because there is nothing to pick.
     */
    private void showEmpty() {
        ll_error.setVisibility(View.VISIBLE);
        ll_title_center.setVisibility(View.INVISIBLE);
        tv_choose_image_finish.setVisibility(View.INVISIBLE);
    }

    /**
     * Example: with 2 of 9 selected, the button reads "完成(2/9)" in white on the active background
     * and the preview reads "预览(2)". With none selected, it reads "完成(0/9)" in 40% white on the
     * inactive background and the preview shows "预览".
     */
    private void showPhotoIndex() {
        tv_choose_image_finish.setText("完成(" + getMediaData().selectMedias.size() + "/" + getMediaData().maxMedia + ")");
        tv_choose_image_finish.setBackgroundResource(getMediaData().selectMedias.size() > 0 ? R.drawable.bg_shape_photo_title_btn : R.drawable.bg_shape_photo_title_btn_unuse);
        tv_choose_image_finish.setTextColor(getMediaData().selectMedias.size() > 0 ? 0xffffffff : 0x66ffffff);
        tv_media_preview.setText("预览" + (getMediaData().selectMedias.size() > 0 ? "(" + getMediaData().selectMedias.size() + ")" : ""));
    }

    /**
     * 拍照后添加图片
     */
    public void addPhoto2SelectedList() {
        // A media scan broadcast is sent so the new file becomes visible to the media store. The
        // image is then added to selectMedias through addNewMedia.
        if (mPhotoFile == null) {
            return;
        }
        PhotoUtils.sendMediaScanBroadcast(mActivity, mPhotoFile);
        Media media = Media.createImage(mPhotoFile.getPath());
        getMediaData().addNewMedia(getMediaData().selectMedias, media);
    }

    /**
     * The fade animators target the dimmed container. The touch listener returns false, so taps
     * still reach the click listener, and tapping outside the list collapses the panel.
     */
    public void bindContainer() {
        animShow.setTarget(mBucketContainer);
        animDismiss.setTarget(mBucketContainer);
        mBucketContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mBucketContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                animationActionDo();
            }
        });
    }

    public MediaData getMediaData() {
        return mediaData;
    }

    /**
     * Every result path ends here, and the activity finishes right after the result is set.
     */
    public void handleSetResult(final int resultCode, final Intent intent) {
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Tries the "mediaData" extra first as a JSON string and falls back to a Serializable extra
     * under the same key. It returns null when neither yields data, and onCreate then cancels.
     */
    public MediaData initMediaData() {
        MediaData data = null;
        try {
            data = JsonHelper.getInstance().fromJson(getIntent().getStringExtra("mediaData"), MediaData.class);
        } catch (Exception e) {
            try {
                data = (MediaData) getIntent().getSerializableExtra("mediaData");
            } catch (Exception e2) {

            }
        }
        if (data == null) {
            try {
                data = (MediaData) getIntent().getSerializableExtra("mediaData");
            } catch (Exception e) {

            }
        }
        return data;
    }

    /**
     * Returns the current selection under the same "mediaData" key used for input.
     */
    public Intent initResultIntent() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("mediaData", mediaData);
        return resultIntent;
    }

    /**
     * Destroys the loader once data arrives, so the load happens only once. It returns if the
     * views were never built, as in a camera-only flow. An empty folder list, or an empty first
     * folder, shows the empty state. Otherwise the first folder is shown.
     */
    private DataCallback dataCallback = new DataCallback() {
        @Override
        public void onData(ArrayList<Folder> folders) {
            LoaderManager.getInstance(MediaPickerActivity.this).destroyLoader(loaderId);
            if (ll_title_center == null) {
                return;
            }
            if (ListUtils.isEmpty(folders)) {
                showEmpty();
                return;
            }

            MediaPickerActivity.this.folders = folders;

            if (MediaPickerActivity.this.folders.get(0).getMedias().size() <= 0) {
                showEmpty();
            } else {
                ll_title_center.setVisibility(View.VISIBLE);
                ll_bottom_filter.setVisibility(View.VISIBLE);
                ll_error.setVisibility(View.GONE);
            }
            mBucketAdapter.notifyDataSetChanged();
            loadBucketId(0);
        }
    };

    /**
     * Loader id shared by loadData, dataCallback and onDestroy.
     */
    private final int loaderId = 101;

    /**
     * Highlights the tapped folder, shows its media, and then collapses the panel.
     */
    public AdapterView.OnItemClickListener bucketItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            currentBucketId = position;
            mBucketAdapter.notifyDataSetChanged();
            loadBucketId(currentBucketId);

            animationActionDo();
            tv_image_files.setText(folders.get(position).name);
        }
    };

    /**
     * filterType is set to 1 in onCreate before this can run.
     */
    public void loadData() {
        LoaderManager.getInstance(this).initLoader(loaderId, null, MediaLoaderFactory.createLoader(this, dataCallback, getMediaData().filterType));
    }

    /**
     * Request 101 with RESULT_OK: the viewer returns an edited selection that replaces the shared
     * mediaData. Request 101 with code 104: the viewer asks to finish with that selection. Request
     * 103 is the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            mediaData = (MediaData) (data.getSerializableExtra("mediaData"));
            mPhotoAdapter.setMediaData(mediaData);
            mPhotoAdapter.notifyDataSetChanged();
            showPhotoIndex();
        } else if (requestCode == 101 && resultCode == 104) {
            mediaData = (MediaData) (data.getSerializableExtra("mediaData"));
            handleSetResult(RESULT_OK, initResultIntent());
        } else if (requestCode == 103) {
            // When a capture Uri is set, the media is built from its resolved path and content id,
            // and the activity finishes at once.
            if (imageCaptureUri != null && resultCode == RESULT_OK) {
                if (mPhotoFile != null) {
                    PhotoUtils.sendMediaScanBroadcast(mActivity, mPhotoFile);
                }
                getMediaData().addNewMedia(getMediaData().selectMedias, Media.createImage(FileUtils.getPath(mActivity, imageCaptureUri), ((int) ContentUris.parseId(imageCaptureUri))));
                handleSetResult(RESULT_OK, initResultIntent());
                return;
            }
            // A successful file capture is added and returned right away. A cancelled one deletes
            // the file and clears mPhotoFile, so onSaveInstanceState stops saving its path.
            if (mPhotoFile != null) {
                if (resultCode == RESULT_OK) {
                    addPhoto2SelectedList();
                    handleSetResult(RESULT_OK, initResultIntent());
                    return;
                } else {
                    mPhotoFile.delete();
                    mPhotoFile = null;
                }
            }
            // A camera-first session that ends without a photo finishes with
            // CANCEL_STATUS_NO_NONE; from the grid, the activity stays open.
            if (isCameraFlag) {
                handleCancel(CANCEL_STATUS_NO_NONE);
            }
        }
    }

    public void onAnimationCancel(Animator animation) {

    }

    /**
     * The end of a collapse hides the container and forces isExpanded to false, which also covers
     * collapses started by bindUpDownView or onBackPressed. The end of an expand refreshes the
     * list so the highlight is current.
     */
    public void onAnimationEnd(Animator animation) {
        if (animation == collapseSet) {
            isExpanded = false;
            mBucketContainer.setVisibility(View.GONE);
        } else {
            mBucketAdapter.notifyDataSetChanged();
        }
        isAnimating = false;
    }

    public void onAnimationRepeat(Animator animation) {

    }

    public void onAnimationStart(Animator animation) {
        isAnimating = true;
    }

    /**
     * Ignored while animating. An open panel is collapsed first. Otherwise the activity finishes
     * through handleCancel with CANCEL_STATUS_NO_NONE instead of through super.
     */
    @Override
    public void onBackPressed() {
        if (isAnimating) {
            return;
        }
        if (isExpanded) {
            iv_title_arrow.animate().rotation(0f).setDuration(250);
            collapseSet.start();
        } else {
            handleCancel(CANCEL_STATUS_NO_NONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The filter bar toggles the panel. The finish and preview buttons both need at least one
     * selection. Preview opens the viewer at position 0 with request code 101.
     */
    @Override
    public void onClick(View v) {
        if (v == ll_bottom_filter) {
            animationActionDo();
        } else if (v == tv_choose_image_finish) {
            if (getMediaData().selectMedias.size() == 0) {
                UiKit.showShortToast("请至少选择1张图片", mActivity);
            } else {
                handleSetResult(RESULT_OK, initResultIntent());
            }
        } else if (v == tv_media_preview) {
            if (getMediaData().selectMedias.size() == 0) {
                UiKit.showShortToast("请至少选择1张图片", mActivity);
                return;
            }
            MediaViewerActivity.runActivityForResult2(mActivity, mediaData, 0, 101, true);
        }
    }

    /**
     * A null mediaData cancels before any view exists. After recreation in a camera-first session,
     * the method returns without a layout and waits for onActivityResult 103 to finish. Otherwise
     * it goes to the camera directly, or to the grid, or it shows the chooser dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).setFitStatusBar(false).reset();
        mediaData = initMediaData();
        if (mediaData == null) {
            handleCancel(CANCEL_STATUS_NO_NONE);
            return;
        }
        if (savedInstanceState != null && savedInstanceState.getString(STATE_PHOTO_PATH) != null) {
            mPhotoFile = new File(savedInstanceState.getString(STATE_PHOTO_PATH));
            isCameraFlag = savedInstanceState.getBoolean(STATE_CAMERA_FLAG);
            if (isCameraFlag) {
                getMediaData().filterType = 1;
                return;
            }
        }
        isCamera = isGotoCamera();
        isCameraFlag = isCamera;
        getMediaData().filterType = 1;
        if (!isCamera) {
            // The chooser is skipped when the data disables the camera or the selection is already
            // full, e.g. maxMedia 3 with 3 selected; the grid then opens directly.
            if (mediaData.isCloseCameraFunction || mediaData.maxMedia == mediaData.selectMedias.size()) {
                displayView();
                checkPms();
            } else {
                MediaTypeChooseDialog mediaTypeChooseDialog = new MediaTypeChooseDialog(mActivity, new MediaTypeChooseDialog.OnChooseCallback() {
                    @Override
                    public void onItem(int type) {
                        // Type 1 opens the grid; any other type marks the session camera-first, so
                        // a refused camera or a cancelled shot ends the activity.
                        if (type == 1) {
                            displayView();
                            checkPms();
                        } else {
                            isCamera = true;
                            isCameraFlag = true;
                            takePhoto();
                        }

                    }

                    @Override
                    public void onCancel() {
                        onBackPressed();
                    }
                });
                mediaTypeChooseDialog.show();
            }
        } else {
            takePhoto();
        }
    }

    /**
     * Only saved while a capture file exists, so onCreate can rebuild mPhotoFile and isCameraFlag
     * if the activity is recreated while the camera is in front.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPhotoFile != null) {
            outState.putString(STATE_PHOTO_PATH, mPhotoFile.getPath());
            outState.putBoolean(STATE_CAMERA_FLAG, isCameraFlag);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also removes a loader whose data never arrived.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Skipped while the settings dialog is open or a camera-first flow is pending. After the first
     * check, storage is checked again on each resume, e.g. when coming back from settings. A grant
     * starts the loader only once; a refusal opens the settings dialog again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isShowSettingDialog || isCamera) {
            return;
        }

        if (firstCheckEnd) {
            int[] permissions = checkPermissions(this, STORAGE_PERMISSIONS);
            // Like checkPms, only the first entry of STORAGE_PERMISSIONS, read storage, is looked
            // at here. Their order in the array therefore matters.
            if (permissions[0] == PermissionConfig.GRANTED) {
                // 同意权限(外部存储)
                if (!dataLoaded) {
                    loadData();
                    dataLoaded = true;
                }
                if (isCamera) {
                    takePhoto();
                }
            } else {
                permission();
            }
        }
    }

    /**
     * 是否关闭拍照功能
     *
     * @return 始终为 true
     */
    private boolean isCloseCameraFunction() {
        return true;
    }

    /**
     * Lists folders with name, count and first-media thumbnail, and highlights currentBucketId.
     * Rows are recycled through convertView.
     */
    public class BucketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return folders != null ? folders.size() : 0;
        }

        @Override
        public Folder getItem(int i) {
            return folders.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(MediaPickerActivity.this).inflate(R.layout.imagedir_listview_item, null);
            }
            ImageView mImageView = (ImageView) ViewHolder.getCachedView(view, R.id.image_dir_first);
            TextView mTextViewTitle = (TextView) ViewHolder.getCachedView(view, R.id.name_and_count);
            TextView tv_count = (TextView) ViewHolder.getCachedView(view, R.id.tv_count);
            mTextViewTitle.setText(getItem(i).name);
            tv_count.setText("(" + getItem(i).getMedias().size() + ")");
            if (currentBucketId == i) {
                mTextViewTitle.setTextColor(0xff06c584);
                tv_count.setTextColor(0xff06c584);
            } else {
                mTextViewTitle.setTextColor(getResources().getColor(com.qualerel.android.module.photo.R.color.main_white));
                tv_count.setTextColor(0x4debebf5);
            }
            Media media = null;
            if (getItem(i).getMedias().size() > 0)
                media = getItem(i).getMedias().get(0);
            mImageView.setTag(null);
            if (media != null) {
                // Videos show a placeholder and then load a thumbnail from the path. Images load
                // by file path when one exists, otherwise by content Uri when id is positive; with
                // neither, the recycled image stays.
                if (media.isVideo()) {
                    mImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_default_empty));
                    mVideoThumbLoader.loadThumbnail(media.path, mImageView);
                } else {
                    if (!TextUtils.isEmpty(media.path)) {
                        imageLoader.displayImage(new File(media.path), mImageView);
                    } else if (media.id > 0) {
                        Picasso.with(mActivity).load(media.getUri()).fit().centerCrop().into(mImageView);
                    }
                }
            } else {
                mImageView.setImageDrawable(ContextCompat.getDrawable(mActivity, R.drawable.icon_default_empty));
            }
            return view;
        }
    }


    /**
     * Asks for camera permission before capturing. On denial, only a camera-first session finishes
     * with CANCEL_STATUS_NO_CAMERA; from the grid, the activity stays open.
     */
    public void takePhoto() {
        // 检查摄像权限
        requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1, new PermissionCallback() {
            @Override
            public void onPermissionGranted(int requestCode, ArrayList<String> permissions) {
                // Clearing isCamera first lets onResume run its checks again after the camera
                // returns, and stops checkPms from reopening the camera.
                isCamera = false;
                try {
                    doTakePhoto();
                } catch (Exception e) {
                    UiKit.showShortToast("调用系统相机失败！", mActivity);
                }
            }

            @Override
            public void onPermissionDenied(int requestCode, ArrayList<String> permissions) {
                if (isCamera) {
                    handleCancel(CANCEL_STATUS_NO_CAMERA);
                }
            }

            @Override
            public void onPermissionDeniedForever(int requestCode, ArrayList<String> permissions) {
                // Denied forever shows the settings dialog; cancelling it ends only a camera-first
                // session.
                PermissionUtils.showGotoSettingDialogsWithListener(mActivity, new String[]{Manifest.permission.CAMERA}, new PermissionUtils.GotoSettingDialogListener() {
                    @Override
                    public void onCancel() {
                        if (isCamera) {
                            handleCancel(CANCEL_STATUS_NO_CAMERA);
                        }
                    }

                    @Override
                    public void onGotoSetting() {

                    }
                });
            }
        });
    }

}
