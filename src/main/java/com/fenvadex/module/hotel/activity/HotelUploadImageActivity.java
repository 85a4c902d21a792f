/*
 * Lets the user pick hotel photos, assign them types in a separate edit screen, accept the
 * intellectual-property terms and upload them together with the hotel's id and name. The list
 * mData feeds a GridView whose last cell is a placeholder entity with typeId "-2": tapping it
 * opens the image selector, and tapping any other cell opens the edit screen. Results from both
 * screens rebuild the list with the placeholder appended again. mTask doubles as the
 * upload-in-progress flag: while it is non-null, grid taps, the terms link and the checkbox are
 * ignored. Leaving through the back key or the header button always asks for confirmation first
 * and, once confirmed, cancels any running task.
 */
package com.fenvadex.module.hotel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.android.hotelproxy.common.JSONInterfaceManager;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.adapter.HotelUploadImageAdapter;
import com.fenvadex.module.hotel.base.BaseVolleyActivity;
import com.fenvadex.module.hotel.entity.HotelUploadImageEntity;
import com.fenvadex.module.hotel.entity.HotelUploadImageTypeEntity;
import com.fenvadex.module.hotel.utils.UpLoadImageAsyncTask;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

@Router(module = "HotelUploadImageActivity", project = "hotel", visibility = Visibility.OUTER)
@NBSInstrumented
public class HotelUploadImageActivity extends BaseVolleyActivity {
    /**
     * Intent extra keys for the image list, the type table and the tapped position; the grid click
     * handler passes the same literal strings to the edit screen, and IMAGES is also read back
     * from the edit screen's result.
     */
    public static final String IMAGES = "images";
    public static final String IMAGETYPES = "imagetypes";
    public static final String SELECT_DEFAULT = "selectDefault";
    /**
     * Every method below first passes its arguments to PatchProxy with this field and its own
     * numeric id; when the returned result reports isSupported, the method returns at once, or
     * returns the result's value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Request codes that let onActivityResult tell the selector's result (0) from the edit
     * screen's result (1).
     */
    private final int REQUEST_IMAGE = 0;
    private final int REQUEST_IMAGEEDIT = 1;
    private final String DISCLAIMER_URL = "http://promotion.example/app/2016/07/intellectualproperty/index.html";

    private Context mContext;
    /**
     * As built in onCreate, the last element is the typeId "-2" placeholder; loops that want only
     * real images either skip that typeId or stop before the last index.
     */
    private ArrayList<HotelUploadImageEntity> mData;
    /**
     * Upload types keyed by typeName, forwarded unchanged to the edit screen.
     */
    private HashMap<String, HotelUploadImageTypeEntity> mTypes;
    private HotelUploadImageAdapter mAdapter;

    private String hotelName = "";
    private String hotelId;
    private GridView mGridView;
    private TextView mTip;

    private TextView mUploadProgress;
    private CheckedTextView mChecktv;

    private TextView mUpload;
    private ImageView mBack;
    /**
     * Running upload task, or null when none is running; isUploading reads only this field.
     */
    private UpLoadImageAsyncTask mTask;

    /**
     * A non-null task counts as a running upload, which blocks grid taps, the terms link and the
     * checkbox.
     */
    private boolean isUploading() {
        return mTask != null;
    }

    /**
     * Both branches show the same give-up confirmation. Only the button value -2 acts: it stops
     * and cancels any task, then calls back(), so no upload keeps running after the screen goes
     * away. Any other value leaves the screen open.
     */
    private void clickHeaderBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8687, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isUploading()) {
            DialogUtils.showConfirmDialog(HotelUploadImageActivity.this, getString(R.string.ih_confirm_giveup_upload), new TELongDialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8693, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (i == -2) {
                        if (mTask != null) {
                            // Both the stop flag and cancel(true) are set, then mTask is cleared
                            // so isUploading turns false.
                            mTask.setStopRequested(true);
                            mTask.cancel(true);
                            mTask = null;
                        }

                        back();
                    }
                }
            });
        } else {
            DialogUtils.showConfirmDialog(HotelUploadImageActivity.this, getString(R.string.ih_confirm_giveup_upload), new TELongDialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(int i) {
                    if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 8694, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (i == -2) {
                        // mTask was null when this dialog opened, so this check usually finds
                        // nothing to cancel and only back() runs.
                        if (mTask != null) {
                            mTask.setStopRequested(true);
                            mTask.cancel(true);
                            mTask = null;
                        }

                        back();
                    }

                }
            });
        }


    }

    /**
     * These lifecycle overrides wrap each super call in instrumentation begin/end calls and add no
     * behaviour of their own.
     */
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public void initContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                8688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Layout holding the grid, the header back button, the upload button, the terms tip, the
        // checkbox and the progress overlay that onCreate looks up.
        setContentView(R.layout.ih_activity_hotel_uploadimage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // On the early-return path the create-end instrumentation call is still made, so it stays
        // paired with the tracing started above.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8680, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        StatusBarUtil.applyStatusBarStyle(this);
        mContext = this;
        Intent data = getIntent();
        // Missing or empty extras become "", so the upload parameters never carry null for HotelId
        // or HotelName.
        hotelName = data.getStringExtra("hotelName");
        if (TextUtils.isEmpty(hotelName)) {
            hotelName = "";
        }
        hotelId = data.getStringExtra("hotelId");
        if (TextUtils.isEmpty(hotelId)) {
            hotelId = "";
        }

        mGridView = (GridView) findViewById(R.id.selimages);
        mBack = (ImageView) findViewById(R.id.common_head_back);
        mBack.setOnClickListener(this);
        mUpload = (TextView) findViewById(R.id.upload);
        mUpload.setOnClickListener(this);
        List<HotelUploadImageTypeEntity> typesEntityList = null;
        // The types extra is a JSON array string parsed by fastjson into type entities; if the
        // extra is missing, the map stays empty.
        String typesString = getIntent().getStringExtra(IMAGETYPES);
        if (typesString != null) {
            typesEntityList = JSON.parseArray(typesString, HotelUploadImageTypeEntity.class);
        }

        if (typesEntityList == null || typesEntityList.size() == 0) {
            mTypes = new HashMap<>();
        } else {
            mTypes = new HashMap<>();
            Iterator typeIterator = typesEntityList.iterator();

            // Entries that are null or have no typeName are skipped; a later entry with the same
            // typeName replaces the earlier one in the map.
            while (typeIterator.hasNext()) {
                HotelUploadImageTypeEntity type = (HotelUploadImageTypeEntity) typeIterator.next();
                if (type != null && type.getTypeName() != null) {
                    mTypes.put(type.getTypeName(), type);
                }
            }
        }

        // The images extra is a serialized list of URL strings; each one becomes an entity holding
        // only its URL, with no type set here.
        ArrayList<String> imagesString = (ArrayList<String>) getIntent().getSerializableExtra(IMAGES);
        if (imagesString == null || imagesString.isEmpty()) {
            mData = new ArrayList<HotelUploadImageEntity>();
        } else {
            mData = new ArrayList<HotelUploadImageEntity>();
            Iterator imageIterator = imagesString.iterator();

            while (imageIterator.hasNext()) {
                String imageUrl = (String) imageIterator.next();
                HotelUploadImageEntity imageEntity = new HotelUploadImageEntity();
                imageEntity.setUrl(imageUrl);
                mData.add(imageEntity);
            }
        }

        // The add-image placeholder, marked by typeId "-2", goes after the real images so it is
        // the last grid cell; for example, two incoming URLs give a three-element list with the
        // placeholder at index 2.
        HotelUploadImageEntity addImg = new HotelUploadImageEntity();
        addImg.setTypeId("-2");
        mData.add(addImg);
        mAdapter = new HotelUploadImageAdapter(this, mData);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every return path of this handler calls onItemClickExit to close this enter
                // call.
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, position, new Long(id)}, this, changeQuickRedirect, false, 8689, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // While an upload runs, taps are swallowed so the list cannot change under the
                // running task.
                if (isUploading()) {
                    NBSActionInstrumentation.onItemClickExit();
                } else {
                    Object entity;
                    int typeId1;
                    // A tap on the placeholder opens the multi-image selector; a tap on any other
                    // cell opens the edit screen.
                    if (mData.get(position).getTypeId().endsWith("-2")) {
                        if (mData != null) {
                            // The selector is opened with the camera enabled and a limit of 9
                            // selectable images.
                            entity = new Intent(mContext, MultiImageSelectorActivity.class);
                            ((Intent) entity).putExtra("show_camera", true);
                            ((Intent) entity).putExtra("max_select_count", 9);
                            ((Intent) entity).putExtra("select_count_mode", 1);
                            ((Intent) entity).putExtra("isfrom", 1);
                            ArrayList<String> defaultList = new ArrayList();

                            for (typeId1 = 0; typeId1 < mData.size(); ++typeId1) {
                                HotelUploadImageEntity imageEntity = mData.get(typeId1);
                                if (!imageEntity.getTypeId().equals("-2")) {
                                    defaultList.add(imageEntity.getUrl().replaceFirst("file://", ""));
                                }
                            }

                            // With no real images, the default_list extra is left out entirely.
                            if (defaultList.size() > 0) {
                                ((Intent) entity).putExtra("default_list", defaultList);
                            }

                            startActivityForResult((Intent) entity, REQUEST_IMAGE);
                        }
                    } else {
                        entity = new Intent(mContext, HotelUploadImageEditActivity.class);
                        // The edit screen gets the real images without the placeholder. Because
                        // the placeholder is last, the tapped position is also the image's index
                        // in this list; for example, tapping cell 1 of [a, b, add] selects b.
                        ArrayList<HotelUploadImageEntity> imageData = new ArrayList();

                        for (typeId1 = 0; typeId1 < mData.size(); ++typeId1) {
                            HotelUploadImageEntity imageEntity = mData.get(typeId1);
                            if (!imageEntity.getTypeId().equals("-2")) {
                                imageData.add(imageEntity);
                            }
                        }

                        ((Intent) entity).putExtra("images", imageData);
                        ((Intent) entity).putExtra("imagetypes", mTypes);
                        ((Intent) entity).putExtra("selectDefault", position);
                        startActivityForResult((Intent) entity, REQUEST_IMAGEEDIT);
                    }
                    NBSActionInstrumentation.onItemClickExit();
                }
            }
        });
        mTip = (TextView) findViewById(R.id.tip);
        // The tip is rendered from HTML as two coloured runs, a grey prefix and the blue terms
        // title; tapping it opens the terms page.
        mTip.setText(Html.fromHtml("<font color='#B2B2B2'>我同意接受</font><font color='#4499FF'>《知识产权条款》</font>"));
        mTip.setOnClickListener(this);
        mChecktv = (CheckedTextView) findViewById(R.id.checktv);
        mChecktv.setOnClickListener(this);
        mUploadProgress = (TextView) findViewById(R.id.uploadprogress);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8681, new Class[]{View.class}, Void.TYPE).isSupported) {
            // While the window is locked, the click is dropped but the instrumentation is still
            // closed.
            if (isWindowLocked()) {
                NBSActionInstrumentation.onClickEventExit();
            } else {
                // The header back button works even during an upload, because clickHeaderBack
                // handles the running task.
                if (R.id.common_head_back == v.getId()) {
                    clickHeaderBack();
                } else if (R.id.tip == v.getId()) {
                    if (isUploading()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    HotelJumpUtils.openPopupWeb(this, DISCLAIMER_URL, false, false);
                } else if (R.id.checktv == v.getId()) {
                    if (isUploading()) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }

                    // The checkbox is toggled by hand on each tap, and its state gates the upload
                    // button.
                    mChecktv.setChecked(!mChecktv.isChecked());
                } else if (R.id.upload == v.getId()) {
                    // Uploading needs the terms box checked; otherwise an info dialog with the
                    // acceptance hint is shown and nothing starts.
                    if (mChecktv.isChecked()) {
                        // The upload begins only when NetUtils reports a connection; otherwise the
                        // network-unavailable dialog appears.
                        boolean mobileAvailable = NetUtils.isMobileConnected(this);
                        if (!mobileAvailable) {
                            DialogUtils.showNetworkUnavailableDialog(this);
                        } else {
                            this.upLoadImages();
                        }
                    } else {
                        DialogUtils.showInfoDialogWithButton(this, null, getString(R.string.ih_confirm_uploadimage_accepttip), getString(R.string.ih_confirm_uploadimage_accept), false, false, null);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        } else {
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Returns true as soon as a real image (index 0 to size() - 2, skipping the trailing
     * placeholder) has a numeric typeId other than 10. It returns false when all of them are 10 or
     * when only the placeholder exists. For example, typeIds "10","3","-2" return true at index 1,
     * while "10","-2" return false. parseInt throws NumberFormatException on a non-numeric or null
     * typeId.
     */
    public boolean isSelectedSort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8682, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            for (int i = 0; i < this.mData.size() - 1; ++i) {
                if (mData != null) {
                    if (mData.get(i) != null) {
                        int typeId = Integer.parseInt(mData.get(i).getTypeId());
                        if (typeId != 10) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 8683, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<HotelUploadImageEntity> imgEntites = null;
        ArrayList ImageNames;
        HotelUploadImageEntity addImage;
        // -1 is Activity.RESULT_OK; any other result code changes nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case REQUEST_IMAGE:  //选择图片后返回
                    // 获取返回的图片列表
                    ImageNames = data.getStringArrayListExtra("select_result");
                    // An empty or missing selection leaves the grid as it was.
                    if (ImageNames != null && ImageNames.size() > 0) {
                        imgEntites = new ArrayList<>();

                        for (int i = 0; i < ImageNames.size(); i++) {
                            HotelUploadImageEntity currentResult = new HotelUploadImageEntity();
                            currentResult.setUrl("file://" + ImageNames.get(i));
                            // 与之前选中的信息合并
                            for (int j = 0; j < mData.size(); j++) {
                                String url = mData.get(j).getUrl();
                                String typeName = mData.get(j).getTypeName();
                                String typeId = mData.get(j).getTypeId();
                                String menuIndex = mData.get(j).getMenuIndex();
                                String roomIds = mData.get(j).getRoomIds();
                                if (currentResult.getUrl().equals(url)) {
                                    currentResult.setTypeName(typeName);
                                    currentResult.setTypeId(typeId);
                                    currentResult.setMenuIndex(menuIndex);
                                    currentResult.setRoomIds(roomIds);
                                }
                            }

                            // The selection's order becomes the new grid order, and images dropped
                            // in the selector disappear from it.
                            imgEntites.add(currentResult);
                        }

                        // The placeholder is appended again so the add cell stays last in the
                        // refreshed list.
                        addImage = new HotelUploadImageEntity();
                        addImage.setTypeId("-2");
                        imgEntites.add(addImage);
                        mAdapter.refreshData(imgEntites);
                    }
                    break;
                case REQUEST_IMAGEEDIT:  //编辑图片后返回
                    // The edit screen returns its full edited list under IMAGES.
                    ImageNames = (ArrayList<HotelUploadImageEntity>) data.getSerializableExtra(IMAGES);
                    if (ImageNames != null && ImageNames.size() > 0) {
                        addImage = new HotelUploadImageEntity();
                        addImage.setTypeId("-2");
                        ImageNames.add(addImage);
                        mAdapter.refreshData((ArrayList<HotelUploadImageEntity>) ImageNames);
                    } else {
                        // An empty or missing list means every image was removed, so the screen is
                        // left via back() instead of showing only the add cell.
                        back();
                    }
                    break;
            }
        }
    }

    /**
     * Creates the task with the current images and the progress view, then executes it once with
     * the shared post params plus HotelId and HotelName; the listener below drives the upload
     * button and the overlay.
     */
    private void upLoadImages() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8684, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTask = new UpLoadImageAsyncTask(this, this.mData, this.mUploadProgress, new UpLoadImageAsyncTask.UpLoadStateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void uploadStart() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8690, new Class[0], Void.TYPE).isSupported) {
                    // isAlive keeps the listener from touching views after the activity has
                    // finished. Disabling the upload button stops a second task from starting, and
                    // the overlay is shown empty on a translucent blue (alpha BB).
                    if (HotelUploadImageActivity.this.isAlive() && mUploadProgress != null) {
                        mUpload.setEnabled(false);
                        mUploadProgress.setText("");
                        mUploadProgress.setBackgroundColor(Color.parseColor("#BB4499ff"));
                        mUploadProgress.setVisibility(View.VISIBLE);
                    }

                }
            }

            public void uploadOneImageFinish(JSONObject uploadResult, String imagePath) {
                if (PatchProxy.proxy(new Object[]{uploadResult, imagePath}, this, changeQuickRedirect, false, 8692, new Class[]{JSONObject.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HotelUploadImageActivity.this.isAlive();
            }

            public void uploadFinish(JSONObject uploadResult) {
                if (PatchProxy.proxy(new Object[]{uploadResult}, this, changeQuickRedirect, false, 8691, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (HotelUploadImageActivity.this.isAlive() && mUploadProgress != null) {
                    // The "isSuccess" value is unboxed directly, so the result must carry a
                    // Boolean under that key.
                    if (((Boolean) uploadResult.get("isSuccess"))) {
                        // On success the overlay shows the completion text and the screen closes.
                        mUploadProgress.setText("上传完成");
                        HotelUploadImageActivity.this.back();
                    } else {
                        // On failure the overlay turns translucent red and the button is
                        // re-enabled with the continue-upload text, so tapping it again builds a
                        // new task from mData.
                        mUploadProgress.setText("上传失败");
                        mUploadProgress.setBackgroundColor(Color.parseColor("#BBff5555"));
                        mUpload.setText(R.string.ih_goonupload);
                        mUpload.setEnabled(true);
                        String reason = (String) uploadResult.get("ReasonDes");
                        // Only this exact reason string from the task brings up the network
                        // dialog; other reasons show only the overlay text.
                        if (!TextUtils.isEmpty(reason) && reason.equals("上传中的IO异常")) {
                            DialogUtils.showNetworkUnavailableDialog(HotelUploadImageActivity.this);
                        }
                        // The failed task is stopped and cleared so isUploading returns false and
                        // the grid, tip and checkbox respond again.
                        mTask.setStopRequested(true);
                        mTask.cancel(true);
                        mTask = null;
                    }
                }
            }
        });
        // Shared request parameters from JSONInterfaceManager, extended with the hotel fields read
        // in onCreate.
        JSONObject postParams = JSONInterfaceManager.getPostParams();
        postParams.put("HotelId", this.hotelId);
        postParams.put("HotelName", this.hotelName);
        mTask.execute(new JSONObject[]{postParams});
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8685, new Class[0], Void.TYPE).isSupported) {
            // A running task is stopped and cancelled before super.onDestroy, so it does not keep
            // uploading for a destroyed screen.
            if (this.mTask != null) {
                this.mTask.setStopRequested(true);
                this.mTask.cancel(true);
                this.mTask = null;
            }

            super.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 8686, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The back key is consumed and routed through clickHeaderBack, so it always asks for
            // confirmation instead of closing at once; other keys go to the base class.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this.clickHeaderBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }
}
