package com.qualerel.android.module.comment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.google.mytcjson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.android.module.comment.entity.obj.CommentImageUrlWeb;
import com.qualerel.android.module.comment.observer.DeleteImageObservable;
import com.qualerel.android.module.comment.prot.IDeleteImageObserver;
import com.qualerel.android.module.comment.tools.ImageDataConvert;
import com.qualerel.android.module.photo.PhotoShowActivity;
import com.qualerel.android.module.photo.PhotoShowActivityWithName;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of comment images opened through the "comment"/"imageList" route. It re-reads its list when
 * DeleteImageObservable reports a change, and closes itself on resume once the list is empty.
 */
@NBSInstrumented
public class ImageDetailActivity extends BaseActionBarActivity implements IDeleteImageObserver {

    public static final String PROJECT_TAG = "projecttag";
    /**
     * 图片链接，ArrayList<CommentImageUrl>
     */
    public static final String IMG_LIST = "imgList";
    public static final String COMMENT_IMAGE_KEY = "commentImageKey";
    private static final String IMAGE_DELETE = "imageDelete";
    private static final String DP_USER_NAME = "dpUserName";
    private static final String DP_DATE = "dpDate";


    public static final String WEB_JSON = "webJson";

    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private ArrayList<CommentImageUrl> list = new ArrayList<CommentImageUrl>();
    private PullToRefreshGridView gridView;
    private ImageCollectionAdapter adapter;
    private View errLayout;
    private View progressBar;
    private boolean canDelete = false;
    private String dpUserName;
    private String dpDate;
	private boolean bHasCopyRight = false;

    /**
     * Reads the launch extras. A non-empty IMG_LIST that parses to a list wins, and WEB_JSON is
     * then ignored. bHasCopyRight can only become true on the WEB_JSON path.
     */
    private void initDate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21059, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        String strImgList = getIntent().getStringExtra(IMG_LIST);

        ArrayList<CommentImageUrl> listImg = null;
        if (!TextUtils.isEmpty(strImgList)) {
            listImg = JsonHelper.getInstance().fromJson(strImgList, new TypeToken<ArrayList<CommentImageUrl>>() {
            }.getType());
        }
        // Deletion is enabled only by the exact string "true". A missing extra, "TRUE" or "1" all
        // leave it off.
        canDelete = TextUtils.equals("true", getIntent().getStringExtra(IMAGE_DELETE));

        // An empty IMG_LIST array parses to a non-null empty list, so it still takes this branch
        // and WEB_JSON is skipped.
        if (listImg != null) {
            this.list.addAll(listImg);
        } else {
            String webImgListJson = getIntent().getStringExtra(WEB_JSON);
            ArrayList<CommentImageUrlWeb> imgWebList = JsonHelper.getInstance().fromJson(webImgListJson, new TypeToken<ArrayList<CommentImageUrlWeb>>() {
            }.getType());

            // A missing or unparsable WEB_JSON leaves the list empty, and onResume then closes the
            // screen.
            if (imgWebList != null) {
                for (int i = 0; i < imgWebList.size(); i++) {
                    CommentImageUrl img = new CommentImageUrl();
                    img.imgUrl = imgWebList.get(i).pic;
                    img.smallImgUrl = imgWebList.get(i).smallImgUrl;
                    img.copyright = imgWebList.get(i).copyright;
                    if (!TextUtils.isEmpty(img.copyright)) {
                        bHasCopyRight = true;
                    }
                    list.add(img);
                }
            }
        }
        dpUserName = getIntent().getStringExtra(DP_USER_NAME);
        dpDate = getIntent().getStringExtra(DP_DATE);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21060, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The title shows the count, e.g. "图片（共5张）" for five images. notifyDeleteImage rebuilds it
        // the same way.
        setActionBarTitle("图片（共" + list.size() + "张）");
        // Three columns share the screen width after two spacing gaps and 10dp padding on each
        // side. For example, at 1080px wide with 12px spacing and 10dp = 30px: (1080 - 24 - 60) /
        // 3 = 332px per cell.
        int imageThumbSize = (dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.comment_image_spacing) * 2 - DimenUtils.dpToPx(mActivity, 10f) * 2) / 3;
        adapter = new ImageCollectionAdapter(imageThumbSize);
        errLayout = findViewById(R.id.rl_err);
        errLayout.setVisibility(View.GONE);
        gridView = (PullToRefreshGridView) findViewById(R.id.gridView);
        // findViewById calls here depend on setContentView having run first in onCreate.
        gridView.setMode(0);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(l)}, this, changeQuickRedirect, false, 21067, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                startShowActivity(position);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

    }


    /**
     * The flag travels as the string "true"/"false" because initDate compares against "true". The
     * list travels as JSON under IMG_LIST.
     */
    public static void innerStartActivity(Activity activity, ArrayList<CommentImageUrl> imageList, boolean canDelete, String dpUserName, String dpDate) {
        if (PatchProxy.proxy(new Object[]{activity, imageList, new Byte(canDelete ? (byte) 1 : (byte) 0), dpUserName, dpDate}, null, changeQuickRedirect, true, 21062, new Class[]{Activity.class, ArrayList.class, Boolean.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(IMG_LIST, JsonHelper.getInstance().toJson(imageList));
        bundle.putString(IMAGE_DELETE, canDelete ? "true" : "false");
        bundle.putString(DP_USER_NAME, dpUserName);
        bundle.putString(DP_DATE, dpDate);
        URLBridge.createInnerRouter("comment", "imageList").putExtras(bundle).open(activity);
    }

    private void startShowActivity(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21061, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ArrayList<String> listImg = new ArrayList<String>();
        for (CommentImageUrl img : list) {
            listImg.add(img.imgUrl);
        }
        Intent intent;
        // Only the deletable viewer receives the full CommentImageUrl objects. The others receive
        // URLs or converted entries.
        if (canDelete) {
            intent = new Intent(mActivity, CommentImageShowActivity.class);
            intent.putExtra("photos", JsonHelper.getInstance().toJson(list, new TypeToken<List<CommentImageUrl>>() {
            }.getType()));
        } else {
            if (!TextUtils.isEmpty(dpUserName)) {
                intent = new Intent(mActivity, PhotoShowActivityWithName.class);
                intent.putExtra("photos", ImageDataConvert.convertWithName(listImg,dpUserName,dpDate));
            }else if (bHasCopyRight){
				intent = new Intent(mActivity, PhotoShowActivityWithName.class);
				intent.putExtra("photos", ImageDataConvert.convertWithCopyRight(list));
			} else {
                intent = new Intent(mActivity, PhotoShowActivity.class);
                intent.putExtra("photos", JsonHelper.getInstance().toJson(listImg, new TypeToken<List<String>>() {
                }.getType()));
            }
        }
        // The index is sent as a String, not an int, so the receiving side must parse it.
        intent.putExtra("position", String.valueOf(position));
        mActivity.startActivity(intent);
    }

    /**
     * Called by DeleteImageObservable with the list after a deletion. The field is replaced by
     * this reference rather than copied.
     */
    @Override
    public void notifyDeleteImage(ArrayList<CommentImageUrl> imageList) {
        if (PatchProxy.proxy(new Object[]{imageList}, this, changeQuickRedirect, false, 21064, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A list of the same size is treated as unchanged, and the title and grid are left as they
        // are.
        if (imageList.size() == list.size()) {
            return;
        }
        list = imageList;
        setActionBarTitle("图片（共" + list.size() + "张）");
        adapter.notifyDataSetChanged();
    }

    /**
     * The observer is registered before the data is read. initDate must run before initView,
     * because the title and grid size come from the list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 21058, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            // Both exits call activityCreateEndIns, so the trace started above is always closed.
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_image_detail);
        DeleteImageObservable.getInstance().registerObserver(this);
        ImmersionBar.with(this).setTransparentNavigation(true).setFullScreen(true).setFitStatusBar(true).reset();
        initDate();
        initView();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Unregistering here pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21065, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        DeleteImageObservable.getInstance().unregisterObserver(this);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21066, new Class[]{}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        super.onResume();
        // Empty input, or returning after every image was deleted in the viewer, closes this
        // screen.
        if (list.size() == 0) {
            onBackPressed();
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Shorthand that always opens the grid with deletion disabled.
     */
    public static void innerStartActivity(Activity activity, ArrayList<CommentImageUrl> imageList, String dpUserName, String dpDate) {
        if (PatchProxy.proxy(new Object[]{activity, imageList, dpUserName, dpDate}, null, changeQuickRedirect, true, 21063, new Class[]{Activity.class, ArrayList.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        innerStartActivity(activity, imageList, false, dpUserName, dpDate);
    }

    /**
     * Reads the activity's list field at call time, so a list swapped in by notifyDeleteImage is
     * used on the next notifyDataSetChanged.
     */
    public class ImageCollectionAdapter extends BaseAdapter {

        private AbsListView.LayoutParams mImageViewLayoutParams;

        public ImageCollectionAdapter(int imageThumbSize) {
            // Every cell fills its column width, and its height equals the computed thumbnail
            // size.
            mImageViewLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, imageThumbSize);
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21068, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            return list.size();
        }

        @Override
        public CommentImageUrl getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 21069, new Class[]{Integer.TYPE}, CommentImageUrl.class);
            if (result.isSupported) {
                return (CommentImageUrl) result.result;
            }
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, container}, this, changeQuickRedirect, false, 21070, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.comment_image_detail_item, container, false);
                holder.setImageView((ImageView) convertView.findViewById(R.id.image));
                holder.setCheckBox((CheckBox) convertView.findViewById(R.id.check));
                convertView.setLayoutParams(mImageViewLayoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // A new listener is made on each bind because a recycled view now stands for a
            // different position.
            PictureOnClickListener listener = new PictureOnClickListener(position);
            convertView.setOnClickListener(listener);
            CommentImageUrl item = getItem(position);

            // The checkbox is part of the item layout but is always hidden in this grid.
            holder.getCheckBox().setVisibility(View.GONE);
            // Only the small image URL is loaded here. The full URL is used by the viewer.
            ImageLoader.getInstance().newLoader(item.smallImgUrl).setListener(listener).setPlaceholder(R.drawable.bg_default_common).display(holder.getImageView());
            return convertView;
        }

        public class ViewHolder {
            private ImageView imageView;
            private CheckBox checkBox;

            private ViewHolder() {
            }

            public ImageView getImageView() {
                return imageView;
            }

            public ImageView setImageView(ImageView imageView) {
                this.imageView = imageView;
                return imageView;
            }

            public CheckBox getCheckBox() {
                return checkBox;
            }

            public CheckBox setCheckBox(CheckBox checkBox) {
                this.checkBox = checkBox;
                return checkBox;
            }
        }
    }

    /**
     * Cell click handler. It opens the same viewer as the grid's item click listener.
     */
    @NBSInstrumented
    public class PictureOnClickListener implements View.OnClickListener {
        public int position;

        public PictureOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21071, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            startShowActivity(position);
            NBSActionInstrumentation.onClickEventExit();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
