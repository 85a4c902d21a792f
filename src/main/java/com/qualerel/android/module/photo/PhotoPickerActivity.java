/*
 * Configures the shared media picker for photos and hands back the chosen file paths.
 * initMediaData turns the intent's preselected paths, selection limit and camera flag into a
 * MediaData for the superclass. handleSetResult converts a returned MediaData back into a list of
 * paths under EXTRA_SELECTED_PHOTOS. The lifecycle overrides only wrap the superclass calls with
 * NBS tracing hooks.
 */
package com.qualerel.android.module.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.module.media.MediaPickerActivity;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.string.StringConversionUtil;

import java.util.ArrayList;

/**
 * 照片选择功能
 *
 */
@NBSInstrumented
@Router(project = "photo", module = "picker", visibility = Visibility.OUTER)
public class PhotoPickerActivity extends MediaPickerActivity implements View.OnClickListener {
    /**
     * This one key serves both to receive the preselected paths and to return the final selection
     * as a string ArrayList.
     */
    public static final String EXTRA_SELECTED_PHOTOS = "selectedPhotos";

    /**
     * String extra with the selection limit; initMediaData bounds it.
     */
    public static final String EXTRA_MAX_NUM = "maxNum";

    public static final String EXTRA_CLOSE_CAMERA_FUNCTION = "closeCameraFunction";//关闭拍照功能 -- 默认false(打开拍照）

    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private static final int DEFAULT_MAX_NUM = 10;

    /**
     * Starts at the default value, but initMediaData recomputes it.
     */
    private int mSelectMaxNum = DEFAULT_MAX_NUM;

    private ArrayList<String> mSelectedPhotos;
    /**
     * Is Close Camera Function
     */
    private boolean isCloseCameraFunction = false;

    @Override
    public MediaData initMediaData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26837, new Class[0], MediaData.class);
        if (result.isSupported) {
            return (MediaData) result.result;
        }
        MediaData mediaData = new MediaData();
        // A missing extra becomes an empty list, so the size check and the loop below need no null
        // handling.
        mSelectedPhotos = getIntent().getStringArrayListExtra(EXTRA_SELECTED_PHOTOS);
        if (mSelectedPhotos == null) {
            mSelectedPhotos = new ArrayList<>();
        }

        // A non-positive limit falls back to 10, and the limit never drops below the number of
        // preselected photos: maxNum "0" gives 10, and "3" with 5 preselected gives 5.
        mSelectMaxNum = StringConversionUtil.parseInt(getIntent().getStringExtra(EXTRA_MAX_NUM), DEFAULT_MAX_NUM);
        if (mSelectMaxNum <= 0) {
            mSelectMaxNum = DEFAULT_MAX_NUM;
        }
        mSelectMaxNum = Math.max(mSelectMaxNum, mSelectedPhotos.size());
        // Only the exact string "1" turns the camera off; any other value, or none, keeps it on.
        isCloseCameraFunction = "1".equals(getIntent().getStringExtra(EXTRA_CLOSE_CAMERA_FUNCTION));

        // Each preselected path is wrapped as an image Media and added to the selected list.
        for (String mSelectedPhoto : mSelectedPhotos) {
            mediaData.selectMedias.add(Media.createImage(mSelectedPhoto));
        }

        mediaData.maxMedia = mSelectMaxNum;
        mediaData.isCloseCameraFunction = isCloseCameraFunction;
        return mediaData;
    }

    @Override
    public void handleSetResult(int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{resultCode, data}, this, changeQuickRedirect, false, 26838, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // When the data carries a MediaData under "mediaData", its selected paths are returned in
        // list order with RESULT_OK and the screen finishes; this path never looks at the incoming
        // resultCode.
        if (data != null) {
            MediaData mediaData = (MediaData) data.getSerializableExtra("mediaData");
            if (mediaData != null) {
                ArrayList<String> filePaths = new ArrayList<>();
                for (Media media : mediaData.selectMedias) {
                    filePaths.add(media.path);
                }

                Intent intent = new Intent();
                intent.putExtra(EXTRA_SELECTED_PHOTOS, filePaths);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
        }
        // Without data or a MediaData, the superclass handles the result.
        super.handleSetResult(resultCode, data);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the superclass's setup falls inside the trace.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps the superclass call in the matching NBS begin and end
        // hooks and adds no behaviour of its own.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
