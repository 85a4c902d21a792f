/*
 * Shows a preview bucket of the selected media on top of BaseMediaViewerActivity, and lets callers
 * open it for a result. runActivityForResult2 packs its arguments into Intent extras. initData
 * runs the base setup and then, if the allMedias extra is present, puts it in place of the
 * inherited medias list. initRecyclerView turns each entry of mediaData.selectMedias into a
 * closable ImageData and binds them to a DataAdapter laid out as a single horizontal row. The
 * lifecycle overrides wrap each superclass call with NBS tracing hooks.
 */
package com.qualerel.android.module.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.media.adapter.DataAdapter;
import com.qualerel.android.module.media.adapter.ImageData;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.photo.R;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;
import java.util.Iterator;

@NBSInstrumented
public class MediaViewerBucketActivity extends BaseMediaViewerActivity implements View.OnClickListener {

    /**
     * When a patch is loaded here, PatchProxy.proxy can report isSupported, and the guarded
     * methods then skip their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private DataAdapter<ImageData> adapter;
    private RecyclerView recyclerView;

    /**
     * Both mediaData and its selectMedias list are dereferenced without a null check, so they must
     * already be set before this runs.
     */
    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds one row per selected Media, keeping its path and mediaType. Setting isShowClose
        // makes DataAdapter show the close icon on every row. An empty selection gives an adapter
        // with zero items.
        ArrayList<ImageData> imageDatas = new ArrayList();
        Iterator it = mediaData.selectMedias.iterator();
        while (it.hasNext()) {
            Media media = (Media) it.next();
            ImageData imageData = new ImageData(media.path, media.mediaType);
            imageData.isShowClose = true;
            imageDatas.add(imageData);
        }
        // The ids name the views inside item_recycler_media that the adapter fills: the image, the
        // close icon and the video tip.
        this.adapter = new DataAdapter<>(imageDatas, R.layout.item_recycler_media, R.id.iv_media, R.id.iv_close, R.id.tv_video_tips, R.drawable.bg_default_common, getResources());
        // A tap on a row only writes the path to the log.
        this.adapter.setItemClickListener(new DataAdapter.OnClickListener<ImageData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(ImageData imageData) {
                if (!PatchProxy.proxy(new Object[]{imageData}, this, changeQuickRedirect, false, 22817, new Class[]{ImageData.class}, Void.TYPE).isSupported) {
                    LogCat.error("media", "path:" + imageData.getMediaPath());
                }
            }
        });
        // Tapping the close icon shows the path in a short toast. It does not remove the row from
        // imageDatas.
        this.adapter.setCloseClickListener(new DataAdapter.OnClickListener<ImageData>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(ImageData imageData) {
                if (!PatchProxy.proxy(new Object[]{imageData}, this, changeQuickRedirect, false, 22818, new Class[]{ImageData.class}, Void.TYPE).isSupported) {
                    UiKit.showShortToast(imageData.getMediaPath(), MediaViewerBucketActivity.this.mActivity);
                }
            }
        });
        // findViewById finds recycler_view only after the content view holding it is set, so this
        // must run after the layout is inflated.
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);
        // One span with orientation 0, which is StaggeredGridLayoutManager.HORIZONTAL, so the
        // items form a single row that scrolls sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, 0);
        this.recyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // After setup the list is left GONE.
        this.recyclerView.setVisibility(View.GONE);
    }

    /**
     * The result returns to fromContext under requestCode. An ArrayList goes in through the
     * Serializable overload of putExtra, so initData reads allMedias back with
     * getSerializableExtra. The mediaData, position and ImageRemovable extras are not read in this
     * class.
     */
    public static void runActivityForResult2(Activity fromContext, MediaData mediaData, int position, int requestCode, boolean removable, ArrayList<Media> allMedias) {
        if (!PatchProxy.proxy(new Object[]{fromContext, mediaData, new Integer(position), new Integer(requestCode), new Byte(removable ? (byte) 1 : 0), allMedias}, null, changeQuickRedirect, true, 22813, new Class[]{Activity.class, MediaData.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, ArrayList.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(fromContext, MediaViewerBucketActivity.class);
            intent.putExtra("mediaData", mediaData);
            intent.putExtra("position", position);
            intent.putExtra("ImageRemovable", removable);
            intent.putExtra("allMedias", allMedias);
            fromContext.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Because super.initData runs first, a non-null allMedias extra overrides whatever medias held
     * after the base setup. A missing extra or a null intent leaves that value as it was.
     */
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22814, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            if (getIntent() != null) {
                ArrayList allMedias = (ArrayList) getIntent().getSerializableExtra("allMedias");
                if (allMedias != null) {
                    this.medias = allMedias;
                }
            }
        }
    }

    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22815, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
        }
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and activityCreateEndIns runs after it, so the base
        // class's creation work falls between the two hooks.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
        return;
    }

    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        return super.onKeyDown(i, keyEvent);
    }
    public void onRestart() {NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        return;
    }
    public void onResume() {NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        return;
    }
    /**
     * The application state monitor is told of the start before the superclass handles it, and
     * likewise of the stop in onStop.
     */
    public void onStart() {NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        return;
    }
    public void onStop() {NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        return;
    }
}
