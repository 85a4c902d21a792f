/*
 * Runs a photo pick-and-upload screen that other activities start for a result. It reads its
 * limits and mode from intent extras, and hands back uploaded image URLs, the chosen local paths
 * or a status code. onCreate reads the extras, then either shows the photo grid at once or first
 * asks whether to shoot or pick from the album. The uploadType string ("0" to "3") decides whether
 * the grid is built, whether picking starts at once and what happens when a pick returns.
 * Uploading runs through the overridden base-class hooks: beforeUpload shows progress,
 * buildRequester makes one Base64 request per path, onUploadSuccess collects URLs into
 * successImgUrl, and notifyUploadPhoto finishes on an empty path.
 */
package com.qualerel.android.module.webapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.image.photoup.PhotoUpDialogWrapper;
import com.qualerel.android.module.image.photoup.PhotoUpHelper;
import com.qualerel.android.module.media.BaseMediaUploadActivity;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.dialog.MediaTypeChooseDialog;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.webapp.entity.http.reqbody.ImageUploadReqBody;
import com.qualerel.android.module.webapp.entity.http.resbody.ImageUploadResponse;
import com.qualerel.android.module.webapp.entity.http.resbody.UploadImage;
import com.qualerel.android.module.webapp.entity.http.resbody.UploadImageInfo;
import com.qualerel.android.module.webapp.entity.utils.params.UploadPhotoTypeThreeParamsObject;
import com.qualerel.android.module.webapp.entity.webservice.WebappParameter;
import com.qualerel.android.serv.R;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.LogCat;

import java.io.File;
import java.util.ArrayList;

/**
 * Screen for choosing photos and uploading them, driven by the hooks of BaseMediaUploadActivity.
 * Nearly every method first asks PatchProxy.proxy whether a patch takes the call. If isSupported
 * is true, the method returns at once, or returns the patch's result, and its own body is skipped.
 */
@NBSInstrumented
public class WeishequPhotoUploadActivity extends BaseMediaUploadActivity {

    /**
     * Shared by every PatchProxy.proxy call in this class and passed to each one. When no patch is
     * installed, the methods run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    private String projectTag;
    /**
     * Maximum number of photos, read from EXTRA_MAX_PHOTO_UP_NUM with a default of 9. It limits
     * media selection and decides whether the grid shows an extra "add" cell.
     */
    private int num;
    /**
     * Mode string from the caller. "0" builds the grid and waits. "1" and "3" upload as soon as a
     * pick returns, and "2" returns the picked paths without uploading. "3" together with
     * typeThreeReqBody also changes the request built per photo.
     */
    private String uploadType;
    /**
     * Request body supplied by the caller for mode "3". buildRequester overwrites its
     * picUploadList on every call, so the same object is sent with one image at a time.
     */
    private UploadPhotoTypeThreeParamsObject typeThreeReqBody;
    private ImageUploadReqBody req;
    private ArrayList<String> successImgUrl = new ArrayList<String>();// 上传成功返回图片访问地址
    /**
     * Local image paths passed in by the caller. When non-empty, the grid is shown straight away
     * and these photos are preselected instead of opening the picker.
     */
    private ArrayList<String> imgList;
    private String upToServer = "";//上传的域名
    private boolean closeCamera = false;//是否关闭拍照功能, 默认为false

    public static final String EXTRA_PHOTO_UPLOAD_TYPE = "uploadType";//上传类型
    public static final String EXTRA_PHOTO_UPLOAD_SERVER = "uploadphotoServer";//上传服务器
    public static final String EXTRA_PHOTO_REQBODY = "uploadPhotoReqbody";//如果是项目 要传reqobody进来
    public static final String EXTRA_MAX_PHOTO_UP_NUM = "nums";// 可选图片数量 默认9
    public static final String EXTRA_PHOTO_UP_PROJECTTAG = "projectTag";// 上传项目标识
    public static final String EXTRA_PHOTO_IMG_LIST = "imgList";//指定要上传图片的路径
    public final static String EXTRA_PHOTO_SELECT_PICLIST = "selectPicList";//选择的图片结果
    public final static String EXTRA_PHOTO_UPLOADED = "successImgUrl";//上传好后的网络地址
    public static final String EXTRA_PHOTO_SINGLECAMERA = "singleCamera";//是否是拍一张照片就直接返回
    public final static String EXTRA_PHOTO_STATUS = "status";// 返回的状态
    public final static String EXTRA_PHOTO_CLOSE_CAMERA = "closeCamera";//是否关闭拍照, 默认为false,即带有拍照
    public static final String EXTRA_PHOTO_COUNT_ALL="count";

    public final static String TAG = WeishequPhotoUploadActivity.class.getSimpleName();


    /**
     * @param nums               最多照片数
     * @param projectTag         标识上传图片的功能模块
     * @param uploadType         0,1上传完成后返回,2返回图片 status已选  3一键上传
     * @param uploadphotoServer  域名选择
     * @param uploadPhotoReqbody 多张图片的网咯请求体
     * @param singleCamera       是否直接启动拍照,"1"表示直接拍照
     * @param closeCamera        是否关闭拍照，true表示只从手机里选择，false表示拍照或者从手机里选择
     */
    public static void runActivityForResult(Activity from, int nums, String projectTag, int requestCode, ArrayList<String> imgList, String uploadType, String uploadphotoServer, UploadPhotoTypeThreeParamsObject uploadPhotoReqbody, String singleCamera, boolean closeCamera) {
        // The patch check gets closeCamera boxed as a Byte of 1 or 0, not as a Boolean, and its
        // class array lists Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{from, new Integer(nums), projectTag, new Integer(requestCode), imgList, uploadType, uploadphotoServer, uploadPhotoReqbody, singleCamera, new Byte(closeCamera ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 30030, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, ArrayList.class, String.class, String.class, UploadPhotoTypeThreeParamsObject.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every extra is put even when null. initFromIntent then falls back to its defaults: 9 for
        // nums and false for closeCamera. A null or empty singleCamera leaves the media data's own
        // value untouched.
        Intent intent = new Intent(from, WeishequPhotoUploadActivity.class);
        intent.putExtra(EXTRA_MAX_PHOTO_UP_NUM, nums);
        intent.putExtra(EXTRA_PHOTO_UP_PROJECTTAG, projectTag);
        intent.putExtra(EXTRA_PHOTO_IMG_LIST, imgList);
        intent.putExtra(EXTRA_PHOTO_UPLOAD_TYPE, uploadType);
        intent.putExtra(EXTRA_PHOTO_REQBODY, uploadPhotoReqbody);
        intent.putExtra(EXTRA_PHOTO_UPLOAD_SERVER, uploadphotoServer);
        intent.putExtra(EXTRA_PHOTO_CLOSE_CAMERA, closeCamera);
        intent.putExtra(EXTRA_PHOTO_SINGLECAMERA, singleCamera);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * @param nums               最多照片数
     * @param projectTag         标识上传图片的功能模块
     * @param uploadType         0,1上传完成后返回,2返回图片 status已选  3一键上传
     * @param uploadphotoServer  域名选择
     * @param uploadPhotoReqbody 多张图片的网咯请求体
     * @param singleCamera       是否直接启动拍照,"1"表示直接拍照
     */
    public static void runActivityForResult(Activity from, int nums, String projectTag, int requestCode, ArrayList<String> imgList, String uploadType, String uploadphotoServer, UploadPhotoTypeThreeParamsObject uploadPhotoReqbody, String singleCamera) {
        if (PatchProxy.proxy(new Object[]{from, new Integer(nums), projectTag, new Integer(requestCode), imgList, uploadType, uploadphotoServer, uploadPhotoReqbody, singleCamera}, null, changeQuickRedirect, true, 30031, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, ArrayList.class, String.class, String.class, UploadPhotoTypeThreeParamsObject.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same launch with closeCamera false, so the user can take a photo or pick one.
        runActivityForResult(from, nums, projectTag, requestCode, imgList, uploadType, uploadphotoServer, uploadPhotoReqbody, singleCamera, false);
    }


    /**
     * @param fromActivity       调用的页面
     * @param nums               最多选择的图片数
     * @param projectTag         项目标识
     * @param requestCode        请求码
     * @param imgList            已经选择的图片
     * @param uploadPhotoReqbody 多张图片的网咯请求体 只有上传类型为3 时需要
     */
    public static void runActivityForResult(Activity fromActivity, int nums, String projectTag, int requestCode, ArrayList<String> imgList, String uploadType, String uploadphotoServer, UploadPhotoTypeThreeParamsObject uploadPhotoReqbody) {
        if (PatchProxy.proxy(new Object[]{fromActivity, new Integer(nums), projectTag, new Integer(requestCode), imgList, uploadType, uploadphotoServer, uploadPhotoReqbody}, null, changeQuickRedirect, true, 30029, new Class[]{Activity.class, Integer.TYPE, String.class, Integer.TYPE, ArrayList.class, String.class, String.class, UploadPhotoTypeThreeParamsObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same launch with singleCamera null, so the activity does not go straight to the camera
        // unless the user chooses it.
        runActivityForResult(fromActivity, nums, projectTag, requestCode, imgList, uploadType, uploadphotoServer, uploadPhotoReqbody, null);
    }

    /**
     * 提取参数
     */
    private void initFromIntent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads all launch options into fields. This must happen before displayView or
        // buildRequester use uploadType, imgList or the upload settings.
        num = getIntent().getIntExtra(EXTRA_MAX_PHOTO_UP_NUM, 9);
        projectTag = getIntent().getStringExtra(EXTRA_PHOTO_UP_PROJECTTAG);
        uploadType = getIntent().getStringExtra(EXTRA_PHOTO_UPLOAD_TYPE);
        typeThreeReqBody = (UploadPhotoTypeThreeParamsObject) getIntent().getSerializableExtra(EXTRA_PHOTO_REQBODY);
        upToServer = getIntent().getStringExtra(EXTRA_PHOTO_UPLOAD_SERVER);
        closeCamera = getIntent().getBooleanExtra(EXTRA_PHOTO_CLOSE_CAMERA, false);

        String singleCamera = getIntent().getStringExtra(EXTRA_PHOTO_SINGLECAMERA);// 拍照功能开关
        // singleCamera overrides the media data only when non-empty. With a null or empty extra,
        // the value already in getMediaData() stays.
        if (!TextUtils.isEmpty(singleCamera)) {
            getMediaData().singleCamera = singleCamera;
        }
        imgList = getIntent().getStringArrayListExtra(EXTRA_PHOTO_IMG_LIST);

        // Called last, after the extras are read, so the media data is set up with the final
        // maximum count.
        initMediaData(num);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check. Every return path below calls
        // activityCreateEndIns, so each started trace is ended.
        NBSTraceEngine.startTracing(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30023, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        // The status bar is set to fit before any layout is built. displayView later pads the
        // custom action bar by the status-bar height when immersion is supported.
        ImmersionBar.with(this)
                .setFitStatusBar(true)
                .reset();
        initFromIntent();
        // 直接拍照或者已经指定了图片时不弹出浮层，直接显示
        if (TextUtils.equals("1", getMediaData().singleCamera) || !ListUtils.isEmpty(imgList)) {
            displayView();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // 如果不需要浮层弹出拍照或者选择手机，那么直接打开相册选项
        if (closeCamera) {
            // Album-only mode. The flag is set before displayView so the later picking step does
            // not offer the camera.
            getMediaData().isCloseCameraFunction = true;
            displayView();
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        // 显示拍照或者从手机选择Dialog
        new MediaTypeChooseDialog(mActivity, new MediaTypeChooseDialog.OnChooseCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItem(int itemIndex) {
                if (PatchProxy.proxy(new Object[]{new Integer(itemIndex)}, this, changeQuickRedirect, false, 30042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Index 1 means pick from the album and turns the camera off. Any other index is
                // treated as taking a photo, by setting singleCamera to "1".
                if (itemIndex == 1) {
                    getMediaData().isCloseCameraFunction = true;
                } else {
                    getMediaData().singleCamera = "1";
                }
                displayView();
            }

            @Override
            public void onCancel() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30043, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Dismissing the choice dialog backs out of the whole activity, because nothing
                // has been shown behind it yet.
                WeishequPhotoUploadActivity.this.onBackPressed();
            }
        }).show();
        NBSAppInstrumentation.activityCreateEndIns();
    }


    /**
     * 显示主界面内容
     */
    private void displayView() {
        // Builds the screen for the current mode and then, if needed, starts picking. With a
        // preselected list the grid is always built. Without one it is built only in mode "0".
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化父View和GridView
        if (!ListUtils.isEmpty(imgList)) {
            // initBaseView has to run before the findViewById calls below, because ll_actionbar
            // comes from the layout it sets up.
            initBaseView();
            if (ImmersionUtil.isImmersionSupported()) {
                // The custom action bar is wired only on devices that support immersion. Its top
                // padding equals the status-bar height, so the buttons sit below the status bar.
                LinearLayout llActionbar = (LinearLayout) findViewById(R.id.ll_actionbar);
                llActionbar.setPadding(0, ImmersionUtil.getStatusBarHeight(mActivity), 0, 0);

                ImageView ivBack = (ImageView) llActionbar.findViewById(R.id.iv_actionbar_back);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30044, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                ImageView ivUpload = (ImageView) llActionbar.findViewById(R.id.iv_actionbar_upload);
                ivUpload.setImageResource(R.drawable.selector_icon_navi_upload);
                ivUpload.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30045, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Starts the upload of the photos selected so far, through the base class.
                        uploadBtnClicked();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        } else {
            // isDefaultHandle is true only for mode "0", the only mode here in which an empty list
            // leads to a visible grid.
            if (isDefaultHandle()) {
                initBaseView();
            }
            if (isDefaultHandle() && ImmersionUtil.isImmersionSupported()) {
                LinearLayout llActionbar = (LinearLayout) findViewById(R.id.ll_actionbar);
                llActionbar.setPadding(0, ImmersionUtil.getStatusBarHeight(mActivity), 0, 0);

                ImageView ivBack = (ImageView) llActionbar.findViewById(R.id.iv_actionbar_back);
                ivBack.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30046, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        onBackPressed();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

                ImageView ivUpload = (ImageView) llActionbar.findViewById(R.id.iv_actionbar_upload);
                ivUpload.setImageResource(R.drawable.selector_icon_navi_upload);
                ivUpload.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30047, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        uploadBtnClicked();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
        }
        // 初始化图片选择
        if (!isDefaultHandle()) {
            checkImgList();
        }
    }

    /**
     * True only when uploadType is exactly "0". A null or any other value gives false.
     */
    private boolean isDefaultHandle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30025, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return "0".equals(uploadType);
    }

    private void checkImgList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a preselected list, the photos are added, the grid is refreshed and
        // uploadBtnClicked(false) starts the upload. With an empty or null list, the picker opens
        // instead.
        if (imgList != null && imgList.size() > 0) {
            initSelectedPhoto(imgList);
            photoControllerChanged();
            uploadBtnClicked(false);
        } else {
            getPicture();
        }
    }

    private void initSelectedPhoto(ArrayList<String> imgList) {
        if (PatchProxy.proxy(new Object[]{imgList}, this, changeQuickRedirect, false, 30028, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        if (ListUtils.isEmpty(imgList)) {
            return;
        }
        // Each path is added to the selection as an image Media, and the same list is also handed
        // to the upload controller. Both have to hold the paths: the grid reads selectMedias and
        // the upload reads the controller.
        for (String img : imgList) {
            getMediaData().setSelectMedias(Media.createImage(img));
        }

        getMediaUpLoadController().addPhotos(imgList);
    }

    private void doFinish(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 30036, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // msg is only logged. The caller gets successImgUrl, not the message. Appending "" keeps a
        // null message from breaking the log call.
        LogCat.e("successImgUrl", msg + "");
        runTypeOneResult();
    }

    private void runTypeOneResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Returns the URLs collected so far with RESULT_OK, even when some photos failed or the
        // upload was stopped. The caller can compare the count with what it sent.
        intent.putExtra(EXTRA_PHOTO_UPLOADED, successImgUrl);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void runTypeTwoResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent();
        // Mode "2" result: the selected local paths from the base class, with no upload done.
        intent.putExtra(EXTRA_PHOTO_SELECT_PICLIST, getSelectedPhotoList());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public Requester buildRequester(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 30034, new Class[]{String.class}, Requester.class);
        if (result.isSupported) {
            return (Requester) result.result;
        }
        // Mode "3" with a caller body: the photo is Base64-encoded into a one-item list, set on
        // the shared typeThreeReqBody, and sent to the service named by that body.
        if ("3".equals(uploadType) && typeThreeReqBody != null) {
            ArrayList<UploadImageInfo> picUploadList = new ArrayList<UploadImageInfo>();
            UploadImageInfo imageInfo = new UploadImageInfo();
            imageInfo.imgStream = PhotoUpHelper.encodeImageFileToBase64(path);
            picUploadList.add(imageInfo);
            typeThreeReqBody.picUploadList = picUploadList;
            return RequesterFactory.create(typeThreeReqBody.getWebIService(), typeThreeReqBody);
        } else {
            // Default request, used for every other mode and for mode "3" without a body. A new
            // body is made per photo, with uploadType fixed to "1" whatever the activity's mode,
            // the cached member id, projectTag and upToServer, and it is sent to IMAGE_UPLOAD.
            String imageBase64 = PhotoUpHelper.encodeImageFileToBase64(path);
            ImageUploadReqBody body = new ImageUploadReqBody();
            body.memberId = MemoryCache.Instance.getMemberId();
            body.uploadType = "1";
            body.projectTag = projectTag;
            body.upToServer = upToServer;
            UploadImageInfo imageInfo = new UploadImageInfo();
            imageInfo.imgStream = imageBase64;
            ArrayList<UploadImageInfo> picUploadList = new ArrayList<UploadImageInfo>();
            picUploadList.add(imageInfo);
            body.picUploadList = picUploadList;
            return RequesterFactory.create(new WebService(WebappParameter.IMAGE_UPLOAD), body);
        }
    }

    @Override
    public boolean onUploadSuccess(JsonResponse json, RequestInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json, info}, this, changeQuickRedirect, false, 30035, new Class[]{JsonResponse.class, RequestInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Counts as a success only when the response parses, has at least one image, and the first
        // image's imgUrl is non-empty and starts with "http". Only that first URL is added. A null
        // body, an empty list or a relative URL returns false and adds nothing.
        ImageUploadResponse res = json.getResponseBody(ImageUploadResponse.class);
        if (res != null) {
            ArrayList<UploadImage> imageList = res.uploadImageList;
            if (imageList != null && imageList.size() > 0 && !TextUtils.isEmpty(imageList.get(0).imgUrl) && imageList.get(0).imgUrl.startsWith("http")) {
                successImgUrl.add(imageList.get(0).imgUrl);
                return true;
            }
        }
        return false;
    }

    @Override
    public void notifyUploadPhoto(String nextPath) {
        if (PatchProxy.proxy(new Object[]{nextPath}, this, changeQuickRedirect, false, 30033, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty nextPath is taken as the end of the queue. The dialog comes from beforeUpload,
        // which must have run first.
        if (TextUtils.isEmpty(nextPath)) {
            mUploadDialogWrapper.dismissDialog();
            // Failures are counted as photos in the controller minus collected URLs. With 5 photos
            // and 3 URLs, failCount is 2 and the message reads "上传完成,有2张图片未上传成功". With failCount 0
            // the message is just "上传完成".
            int failCount = getMediaUpLoadController().getPhotoCount() - successImgUrl.size();
            String failMessage = "";
            if (failCount > 0) {
                failMessage = "上传完成,有" + failCount + "张图片未上传成功";
            } else {
                failMessage = "上传完成";
            }
            doFinish(failMessage);
        } else {
            // The index is zero-based, so the path at index 0 shows as "正在上传第1张照片".
            mUploadDialogWrapper.setProgressText("正在上传第" + (getMediaUpLoadController().getPhotoIndex(nextPath) + 1) + "张照片");
        }

    }

    private PhotoUpDialogWrapper mUploadDialogWrapper;
    /**
     * Stop button of the progress dialog. It cancels the upload, closes the dialog and finishes
     * with whatever URLs had already succeeded, as RESULT_OK.
     */
    public View.OnClickListener cancelUploadingListener = new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30048, new Class[]{View.class}, Void.TYPE).isSupported) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            cancelUpload();
            mUploadDialogWrapper.dismissDialog();
            runTypeOneResult();
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    @Override
    public void beforeUpload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog wrapper is created once and reused for later uploads. Its stop listener is
        // attached only at creation.
        if (mUploadDialogWrapper == null) {
            mUploadDialogWrapper = new PhotoUpDialogWrapper(this.mActivity);
            mUploadDialogWrapper.setStopClickListener(cancelUploadingListener);
        }
        mUploadDialogWrapper.setProgressText("正在上传");
        mUploadDialogWrapper.showDialog();
    }

    /**
     * Grid adapter built on getMediaData().selectMedias. It adds one trailing "add" cell while the
     * selection is below num. It inflates a new item view on every call and does not reuse
     * convertView.
     */
    public class ImageAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30049, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            int size = getMediaData().selectMedias.size();
            // With num 9, 4 selected photos give 5 cells, the last one being "add". With 9
            // selected there are 9 cells and no add cell.
            return size < num ? size + 1 : size;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 30050, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // The "add" cell is the position just past the last photo. It exists only while fewer
            // than num photos are selected, which matches the extra count in getCount.
            if (position == getMediaData().selectMedias.size()
                    && getMediaData().selectMedias.size() < num) {
                View view_add = LayoutInflater.from(WeishequPhotoUploadActivity.this).inflate(
                        R.layout.webapp_item_upload_image_summary, null);
                // Cell height equals getGridItemWidth(), so every cell is square, the add cell
                // included.
                view_add.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGridItemWidth()));
                ImageView image_item = (ImageView) view_add.findViewById(R.id.image_item);
                TextView textUpState = (TextView) view_add.findViewById(R.id.upload_state);
                textUpState.setVisibility(View.GONE);
                image_item.setScaleType(ImageView.ScaleType.FIT_XY);
                image_item.setImageResource(R.drawable.btn_scenery_addpic);
                image_item.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30051, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // Tapping the add cell opens the picker again. Its result comes back
                        // through onActivityResult with request code 102.
                        getPicture();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                return view_add;
            } else {
                // position is below selectMedias.size() here, because the add-cell case took
                // position == size. The path is loaded from the local file.
                String path = getMediaData().selectMedias.get(position).path;
                View convert = LayoutInflater.from(WeishequPhotoUploadActivity.this).inflate(
                        R.layout.webapp_item_upload_image_summary, null);
                convert.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGridItemWidth()));
                ImageView image_item = (ImageView) convert.findViewById(R.id.image_item);
                TextView textUpState = (TextView) convert.findViewById(R.id.upload_state);
                String showStateStr = null;
                if (TextUtils.isEmpty(showStateStr)) {
                    textUpState.setVisibility(View.INVISIBLE);
                } else {
                    textUpState.setVisibility(View.VISIBLE);
                    textUpState.setText(showStateStr);
                }
                imageLoader.displayImage(new File(path), image_item);
                return convert;
            }
        }

    }


    @Override
    public BaseAdapter createAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30041, new Class[0], BaseAdapter.class);
        if (result.isSupported) {
            return (BaseAdapter) result.result;
        }
        return new ImageAdapter();
    }

    @Override
    public void photoControllerChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refreshes the grid through the base class. Called after the selection changes, so
        // getCount and getView see the new selectMedias.
        adapterViewNotify();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 30039, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Request code 102 carries the picker or camera result. Any other code goes to the base
        // class.
        if (requestCode == 102) {
            String status = "";
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // The picker sends back its whole MediaData under "mediaData". It replaces the
                // current one before the grid is refreshed, so the grid and the upload see the new
                // selection.
                MediaData mMediaData = (MediaData) intent.getSerializableExtra("mediaData");
                updateMediaData(mMediaData);
                // 重新拍照或者选择返回时进行刷新
                photoControllerChanged();
                // What a returned pick leads to depends on the mode. "1" and "3" upload at once
                // and "2" returns the paths. "0" and other values only refresh the grid.
                if ("1".equals(uploadType)) {
                    uploadBtnClicked();
                } else if ("2".equals(uploadType)) {
                    runTypeTwoResult();
                } else if ("3".equals(uploadType)) {
                    uploadBtnClicked();
                }
            } else {
                // In mode "2", any outcome other than an OK result with data still finishes with
                // RESULT_OK. The status comes from the returned EXTRA_PHOTO_STATUS int, defaulting
                // to 3, or is "3" when there is no intent. It is sent as a string.
                if ("2".equals(uploadType)) {
                    if (intent != null) {
                        status = "" + intent.getIntExtra(EXTRA_PHOTO_STATUS, 3);
                    } else {
                        status = "3";
                    }
                    Intent intentToMain = new Intent();
                    intentToMain.putExtra(EXTRA_PHOTO_STATUS, status);
                    setResult(Activity.RESULT_OK, intentToMain);
                    // In the other modes, only RESULT_CANCELED backs out. An OK result without an
                    // intent, or another result code, leaves the screen open.
                    finish();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // 取消拍照或者选择图片
                    onBackPressed();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        // Lifecycle overrides only place the tracing monitor calls around the super calls and add
        // no behaviour of their own.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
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
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
