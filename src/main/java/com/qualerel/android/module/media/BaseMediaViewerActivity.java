/*
 * Shows full-screen previews of media in a swipeable pager and lets the user pick or unpick the
 * current one against the limits kept in a MediaData passed in by the caller. The MediaData comes
 * from the launching Intent and is handed back in the result Intent with its selection updated. If
 * the media list is empty at start, a loader fetches folders and a folder's media are shown once
 * it delivers. Otherwise the pager is built at once. Each method first asks PatchProxy whether a
 * replacement handles the call and, if so, returns its result instead of running the body.
 */
package com.qualerel.android.module.media;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.image.photoup.photopick.view.CheckableImageView;
import com.qualerel.android.module.media.adapter.MediaShowPagerAdapter;
import com.qualerel.android.module.media.data.DataCallback;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.data.MediaLoaderFactory;
import com.qualerel.android.module.media.entity.Folder;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.photo.R;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.permission.PermissionConfig;
import com.qualerel.photo.view.IPhotoView;
import com.qualerel.photo.view.PhotoView;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base viewer for subclasses that supply layouts of their own or a different item list through
 * getAllMedias() or getPagerAdapter(). It is also the pager's page-change listener and the click
 * handler for the back button and the title-right button.
 */
@NBSInstrumented
public abstract class BaseMediaViewerActivity<T> extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Consulted by PatchProxy.proxy at the top of each method of this class; the anonymous and
     * inner classes hold their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same id is used to start the loader, to destroy it after its first delivery and to
     * destroy it again in onDestroy.
     */
    private final int loaderId = 102;
    /**
     * Starts empty, so initViewsStatus loads from storage unless a subclass or caller fills it
     * before then.
     */
    public ArrayList<Media> medias = new ArrayList<>();
    /**
     * Zero-based index of the page on screen, first read from the "position" extra and then
     * updated by onPageSelected.
     */
    public int selectedPosition;
    /**
     * Only controls whether the title-right button is shown; its click listener is attached either
     * way.
     */
    public boolean mImageRemovable = false;
    /**
     * True while the title and bottom bars are visible; clickPhoto flips it on each tap.
     */
    private boolean showFloat = true;
    private RelativeLayout rl_title;
    private RelativeLayout rl_bottom;
    private LinearLayout ll_select_media;
    private CheckableImageView civ_button;
    public MediaData mediaData;
    public ViewPager viewPager;
    public ImageView mActionbarBack;
    public TextView mTitleIndexer;
    public TextView mTitleRightBtn;
    public MediaShowPagerAdapter mAdapter;

    /**
     * Pager adapter that inflates one PhotoView page per item and forwards select and unselect
     * requests to the activity's MediaData.
     */
    public class DefaultMediaShowPagerAdapter extends MediaShowPagerAdapter<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set to the selected position once that page becomes primary; nothing else in the class
         * reads it.
         */
        private int primaryPosition = -1;

        public DefaultMediaShowPagerAdapter(List<T> data) {
            super(data);
        }

        /**
         * Casts the adapter item to Media, so the items built from getAllMedias() must be Media
         * objects or this throws ClassCastException.
         */
        public Media getMedia(int index) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this,
                    changeQuickRedirect, false, 22734, new Class[]{Integer.TYPE},
                    Media.class);
            if (result.isSupported) {
                return (Media) result.result;
            }
            return (Media) getItem(index);
        }

        /**
         * The index argument does not affect the result; an item counts as selected when
         * mediaData.isSelect returns zero or more.
         */
        public boolean isSelected(Media media, int index) {
            Object[] r = new Object[]{media, Integer.valueOf(index)};
            PatchProxyResult result = PatchProxy.proxy(r, this, changeQuickRedirect, false,
                    22736, new Class[]{Media.class, Integer.TYPE},
                    Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            if (BaseMediaViewerActivity.this.mediaData.isSelect(media) >= 0) {
                return true;
            }
            return false;
        }

        public void toggleSelect(CheckableImageView view, Media media, int index) {
            if (PatchProxy.proxy(new Object[]{view, media, Integer.valueOf(index)}, this, changeQuickRedirect, false, 22737, new Class[]{CheckableImageView.class, Media.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // checkMedia decides whether the item may be toggled; only result 0 changes the
            // selection, and 2, 4 and 5 each show a toast naming the limit that was hit.
            int checkResult = BaseMediaViewerActivity.this.mediaData.checkMedia(media);
            switch (checkResult) {
                case 0:
                    // The check mark is then read back from MediaData rather than flipped locally,
                    // so it shows what setSelectMedias actually stored.
                    BaseMediaViewerActivity.this.mediaData.setSelectMedias(media);
                    view.setChecked(isSelected(media, index));
                    break;
                case 2:
                    StringBuilder sb = new StringBuilder();
                    sb.append("最多可选择");
                    sb.append(BaseMediaViewerActivity.this.mediaData.maxVideo);
                    sb.append("个视频");
                    UiKit.showShortToast(sb.toString(), BaseMediaViewerActivity.this.mActivity);
                    break;
                case 4:
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("最多可选择");
                    // The photo allowance is the total limit minus the video limit; for example
                    // maxMedia 9 and maxVideo 1 give 8 in the message.
                    sb2.append(BaseMediaViewerActivity.this.mediaData.maxMedia - BaseMediaViewerActivity.this.mediaData.maxVideo);
                    sb2.append("张照片+1个视频");
                    UiKit.showShortToast(sb2.toString(), BaseMediaViewerActivity.this.mActivity);
                    break;
                case 5:
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("最多可选择");
                    sb3.append(BaseMediaViewerActivity.this.mediaData.maxMedia);
                    sb3.append("张照片");
                    UiKit.showShortToast(sb3.toString(), BaseMediaViewerActivity.this.mActivity);
                    break;
            }
            // Runs for every checkMedia result, including those that changed nothing, so the
            // counter always matches selectMedias.
            BaseMediaViewerActivity.this.setTitleRight(BaseMediaViewerActivity.this.mediaData.selectMedias.size(), BaseMediaViewerActivity.this.mediaData.maxMedia);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 22738, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.setPrimaryItem(container, position, object);
            // Records the primary page only when it is the selected one and differs from the last
            // recorded page.
            if (position == BaseMediaViewerActivity.this.selectedPosition && this.primaryPosition != position) {
                this.primaryPosition = position;
            }
        }

        @Override
        @NonNull
        public View instantiateItem(@NonNull ViewGroup container, final int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 22735, new Class[]{ViewGroup.class, Integer.TYPE}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            Media media = getMedia(position);
            // Each page gets a fresh layout; ViewHolder.getCachedView looks up the PhotoView
            // inside that layout.
            RelativeLayout layout = (RelativeLayout) BaseMediaViewerActivity.this.getLayoutInflater().inflate(R.layout.media_upload_detail, container, false);
            PhotoView photoView = (PhotoView) ViewHolder.getCachedView(layout, R.id.photoView);
            photoView.setOnPhotoTapListener(new IPhotoView.OnPhotoTapListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (PatchProxy.proxy(new Object[]{view, Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 22739, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Tapping the photo toggles the title and bottom bars.
                    BaseMediaViewerActivity.this.clickPhoto();
                }
            });
            // Video items get the layout with an empty PhotoView; only images are loaded.
            if (!media.isVideo()) {
                // Remote paths go through the image loader's URL call, local paths through a File;
                // an empty path with a positive id falls through to the content-uri branch.
                if (media.path != null && media.path.startsWith("http")) {
                    BaseMediaViewerActivity.this.imageLoader.displayImage(media.path, photoView);
                } else if (!TextUtils.isEmpty(media.path)) {
                    BaseMediaViewerActivity.this.imageLoader.newLoader(new File(media.path)).into(photoView);
                } else if (media.id > 0) {
                    // No file path available, load through the content uri
                    Picasso.with(BaseMediaViewerActivity.this.mActivity).load(media.getUri()).into(photoView);
                }
            }
            // The page must be added to the container before it is returned so the pager can show
            // it.
            container.addView(layout);
            return layout;
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bars keep their space and the pager is not laid out
     * again.
     */
    private void clickPhoto() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (showFloat) {
            rl_title.setVisibility(View.INVISIBLE);
            rl_bottom.setVisibility(View.INVISIBLE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
            rl_bottom.setVisibility(View.VISIBLE);
        }
        showFloat = !showFloat;
    }

    /**
     * Built once, from whatever getAllMedias() returns at the first call; a later reassignment of
     * medias does not reach an existing adapter through this method, so it must first be called
     * after the list is in place.
     */
    public MediaShowPagerAdapter<T> getPagerAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22724, new Class[0], MediaShowPagerAdapter.class);
        if (result.isSupported) {
            return (MediaShowPagerAdapter) result.result;
        }
        if (this.mAdapter == null) {
            this.mAdapter = new DefaultMediaShowPagerAdapter(getAllMedias());
        }
        return this.mAdapter;
    }

    /**
     * Reads the live selection, so it needs mediaData to be non-null.
     */
    public int getSelectedCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22717, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return this.mediaData.selectMedias.size();
    }

    public TextView getTitleIndexer() {
        return this.mTitleIndexer;
    }

    public TextView getTitleRight() {
        return this.mTitleRightBtn;
    }

    /**
     * Reads the launch extras "mediaData", "position" and "ImageRemovable"; without a MediaData it
     * finishes and leaves the fields unset, which onCreate checks before building views.
     */
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mediaData = (MediaData) getIntent().getSerializableExtra("mediaData");
        if (this.mediaData == null) {
            finish();
            return;
        }
        this.selectedPosition = getIntent().getIntExtra("position", 0);
        this.mImageRemovable = getIntent().getBooleanExtra("ImageRemovable", false);
    }

    /**
     * Each call builds a new Intent carrying the current mediaData, so whichever exit path is
     * taken, the caller gets the selection as it stands then.
     */
    public Intent initResultIntent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22718, new Class[0], Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent();
        intent.putExtra("mediaData", this.mediaData);
        return intent;
    }

    /**
     * Looks up all views and wires the select row; it must run before initViewsStatus, which uses
     * mActionbarBack and the title-right view.
     */
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.mTitleIndexer = (TextView) findViewById(R.id.image_indexer);
        this.mActionbarBack = (ImageView) findViewById(R.id.actionbar_back);
        this.mTitleRightBtn = (TextView) findViewById(R.id.tv_title_right);
        this.rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        this.rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        this.ll_select_media = (LinearLayout) findViewById(R.id.ll_select_media);
        this.civ_button = (CheckableImageView) findViewById(R.id.civ_button);
        this.ll_select_media.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22732, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // mAdapter stays null until updateLayout has run, for example while the loader is
                // still working, so taps before then do nothing.
                if (BaseMediaViewerActivity.this.mAdapter == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                DefaultMediaShowPagerAdapter pagerAdapter = (DefaultMediaShowPagerAdapter) BaseMediaViewerActivity.this.getPagerAdapter();
                // Toggles the item on the page on screen and passes civ_button so the check mark
                // updates in place.
                pagerAdapter.toggleSelect(BaseMediaViewerActivity.this.civ_button, pagerAdapter.getMedia(BaseMediaViewerActivity.this.selectedPosition), BaseMediaViewerActivity.this.selectedPosition);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Either starts the loader or builds the pager at once, then sets up the title-right button.
     */
    public void initViewsStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mActionbarBack.setOnClickListener(this);
        // With an empty list, updateLayout runs later from the loader callback instead of here.
        if (ListUtils.isEmpty(getAllMedias())) {
            initLoader();
        } else {
            updateLayout();
        }
        if (this.mImageRemovable) {
            getTitleRight().setVisibility(View.VISIBLE);
        } else {
            getTitleRight().setVisibility(View.GONE);
        }
        getTitleRight().setOnClickListener(this);
    }

    /**
     * Loads folders, filtered by mediaData.filterType, and, when a bucket id is set, restricted to
     * that bucket through the "bucket_id" argument.
     */
    private void initLoader() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoaderManager.LoaderCallbacks loaderCallback = MediaLoaderFactory.createLoader(this, new DataCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onData(ArrayList<Folder> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 22733, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Destroys the loader on first delivery, so later changes to storage do not
                // rebuild the pager.
                LoaderManager.getInstance(BaseMediaViewerActivity.this).destroyLoader(102);
                // A null or empty folder list leaves the pager without an adapter, so the viewer
                // stays blank.
                if (ListUtils.getSize(list) >= 1) {
                    // Without a bucket id, pick the folder whose name matches the requested one
                    if (TextUtils.isEmpty(BaseMediaViewerActivity.this.mediaData.bucketId)) {
                        Iterator it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Folder folder = (Folder) it.next();
                            if (TextUtils.equals(folder.name, BaseMediaViewerActivity.this.mediaData.folderName)) {
                                BaseMediaViewerActivity.this.medias = folder.getMedias();
                                break;
                            }
                        }
                    }
                    // With a bucket id the name search above is skipped and the first folder is
                    // used; without one, for example folders "A" and "B" with folderName "B", B's
                    // media are used, and with no match the first folder's media are used.
                    if (ListUtils.isEmpty(BaseMediaViewerActivity.this.medias)) {
                        BaseMediaViewerActivity.this.medias = list.get(0).getMedias();
                    }
                    // medias is assigned before this call, so getPagerAdapter builds its adapter
                    // from the loaded list.
                    BaseMediaViewerActivity.this.updateLayout();
                }
            }
        }, BaseMediaViewerActivity.this.mediaData.filterType);
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(BaseMediaViewerActivity.this.mediaData.bucketId)) {
            bundle.putString("bucket_id", BaseMediaViewerActivity.this.mediaData.bucketId);
        }
        // initLoader reuses an existing loader with this id if one exists, rather than creating a
        // new one.
        LoaderManager.getInstance(this).initLoader(this.loaderId, bundle, loaderCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 22728, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request 100 that carries a Media with a non-empty path is
        // handled; anything else leaves the viewer open.
        if (resultCode == RESULT_OK && requestCode == 100 && intent != null) {
            Media newMediaList = (Media) intent.getSerializableExtra("media");
            if (newMediaList != null && !TextUtils.isEmpty(newMediaList.path)) {
                this.mediaData.addNewMedia(this.mediaData.selectMedias, newMediaList);
                // Adds the new item to the selection and closes at once with the same 104 result
                // that the title-right button sends.
                setResult(104, initResultIntent());
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22721, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Going back also returns the MediaData, with RESULT_OK, so selections made here reach the
        // caller.
        setResult(RESULT_OK, initResultIntent());
        finish();
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22719, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Only two views route here: the title-right button and the back arrow.
        if (view == getTitleRight()) {
            onTitleRightClick(view);
        } else if (view == this.mActionbarBack) {
            onBackPressed();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 22711, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(9);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_upload_image_preview);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
            getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(17170445));
        }
        getActionBarTitleView().findViewById(R.id.actionbar_back).setBackgroundDrawable(null);
        ImmersionBar.with(BaseMediaViewerActivity.this).setCustomView((RelativeLayout) findViewById(R.id.rl_title)).setFitStatusBar(false).reset();
        initData();
        // initData may have called finish() without a MediaData; views are only set up when one
        // was found.
        if (this.mediaData != null) {
            initViews();
            initViewsStatus();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Also covers the case where the activity closes before the loader delivers.
        LoaderManager.getInstance(this).destroyLoader(this.loaderId);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Registered only in updateLayout, after the adapter is set, so mAdapter is non-null here.
     */
    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 22731, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        this.selectedPosition = position;
        // Shown one-based: position 0 of 12 items reads "1/12".
        setTitleIndex(position + 1, this.mAdapter.getCount());
        setBottomInfo();
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Close the viewer once storage access is no longer granted
        int[] results = checkPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        // results are indexed in the order the permissions were requested: read first, then write.
        // Only losing read closes the viewer, as the picker asks no more.
        if (results[0] != PermissionConfig.GRANTED) {
            finish();
        }
    }

    /**
     * With nothing selected it shows a toast and stays open; otherwise it returns result 104 with
     * the MediaData.
     */
    public void onTitleRightClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22720, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.mediaData.selectMedias.size() == 0) {
            UiKit.showShortToast("请选择至少一张", this.mActivity);
        } else {
            setResult(104, initResultIntent());
            finish();
        }
    }

    /**
     * For example 2 selected out of 9 shows "完成(2/9)". The background and text colour switch
     * between two styles depending on whether anything is selected.
     */
    public void setTitleRight(int selectedCount, int maxCount) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(selectedCount), Integer.valueOf(maxCount)}, this, changeQuickRedirect, false, 22722, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        getTitleRight().setText(String.format("完成(%s/%s)", new Object[]{Integer.valueOf(selectedCount), Integer.valueOf(maxCount)}));
        getTitleRight().setBackgroundResource(selectedCount > 0 ? R.drawable.bg_shape_photo_title_btn : R.drawable.bg_shape_photo_title_btn_unuse);
        getTitleRight().setTextColor(selectedCount > 0 ? -1 : 1728053247);
    }

    /**
     * Wires the pager and refreshes the title counter, index and check mark. It adds this activity
     * as a page listener each time it runs, so it is meant to run once.
     */
    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.viewPager.setAdapter(getPagerAdapter());
        // setCurrentItem is called after the adapter is set, so the start position refers to the
        // loaded list.
        this.viewPager.setCurrentItem(this.selectedPosition);
        this.viewPager.addOnPageChangeListener(this);
        // Selection counter and page index are set here, because onPageSelected only fires on
        // later page changes.
        setTitleRight(getSelectedCount(), this.mediaData.maxMedia);
        setTitleIndex(this.selectedPosition + 1, getAllMedias().size());
        setBottomInfo();
    }

    /**
     * Requires getPagerAdapter() to return a DefaultMediaShowPagerAdapter, otherwise the casts
     * throw ClassCastException.
     */
    private void setBottomInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        civ_button.setChecked(((DefaultMediaShowPagerAdapter) getPagerAdapter()).isSelected(((DefaultMediaShowPagerAdapter) getPagerAdapter()).getMedia(selectedPosition), selectedPosition));
    }

    /**
     * Callers pass a one-based position, so the text needs no adjustment here.
     */
    private void setTitleIndex(int position, int total) {
        if (PatchProxy.proxy(new Object[]{position, total}, this, changeQuickRedirect, false, 22723, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(position);
        sb.append("/");
        sb.append(total);
        getTitleIndexer().setText(sb.toString());
    }

    /**
     * Unchecked cast of the Media list, so callers treat it as List<T>; subclasses can override it
     * to supply a different list.
     */
    public List<T> getAllMedias() {
        return (List<T>) this.medias;
    }
}
