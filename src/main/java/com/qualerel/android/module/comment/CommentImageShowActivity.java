/*
 * Shows comment images in a pager built on the base photo viewer and lets the user delete the
 * image in view. The operate button calls DeleteImageOperator.operate, which shows a confirm
 * dialog; confirming calls deleteImage and then deleteImageReq, which posts the delete to the
 * server through sendRequestWithDialog. On success the image is removed from the adapter's list
 * and hasDelete is set, and when the list runs empty the page closes. The back button, the back
 * key and an emptied list all leave through onBackPressedFinish, which hands the remaining images
 * to DeleteImageObservable after any deletion before closing.
 */
package com.qualerel.android.module.comment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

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
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.comment.entity.obj.CommentImageUrl;
import com.qualerel.android.module.comment.entity.reqbody.DeleteDianPingImgReqBody;
import com.qualerel.android.module.comment.entity.webservice.CommentCenterParameter;
import com.qualerel.android.module.comment.observer.DeleteImageObservable;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.photo.AbstractPhotoShowActivity;
import com.qualerel.android.module.photo.operator.IPhotoOperator;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/***
 * 图片浏览页面
 *
 */
@Router(project = "comment", visibility = Visibility.OUTER, module = "showPicList")
@NBSInstrumented
public class CommentImageShowActivity extends AbstractPhotoShowActivity<CommentImageUrl> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on the first successful deletion and never cleared; it decides whether
     * onBackPressedFinish notifies observers of the remaining list.
     */
    private boolean hasDelete = false;

    /**
     * 删除图片 ,包括请求成功后的操作
     *
     * @param imageUrl 要被删除的图片
     */
    private void deleteImage(CommentImageUrl imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 21034, new Class[]{CommentImageUrl.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null image sends no request; deleteImageReq reads the image's fields and so needs a
        // non-null one.
        if (imageUrl != null) {
            deleteImageReq(imageUrl);
        }
    }

    /**
     * 删除图片的请求
     *
     * @param imageUrl 要被删除的图片
     */
    @SuppressWarnings("unchecked")
    private void deleteImageReq(final CommentImageUrl imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 21035, new Class[]{CommentImageUrl.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request carries the image's ids and project tag together with the member id from
        // MemoryCache.
        DeleteDianPingImgReqBody body = new DeleteDianPingImgReqBody();
        body.imgId = imageUrl.imgId;
        body.memberId = MemoryCache.Instance.getMemberId();
        body.productId = imageUrl.productId;
        body.projectTag = imageUrl.projectTag;
        body.imgItemId = imageUrl.imgItemId;

        Requester requester = RequesterFactory.create(new WebService(CommentCenterParameter.DELETE_PICTURE), body);

        sendRequestWithDialog(requester, new DialogConfig.Builder().build(), new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 21041, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // After the default handling, the server's description is shown as a toast and the
                // image stays in the list.
                super.onBizError(response, requestInfo);
                UiKit.showShortToast(response.getRspDesc(), mActivity);
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errInfo, requestInfo}, this, changeQuickRedirect, false, 21042, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Request errors likewise only show a toast with the error description and change
                // nothing.
                super.onError(errInfo, requestInfo);
                UiKit.showShortToast(errInfo.getDesc(), mActivity);
            }

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 21040, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // hasDelete is set before the list changes, so onBackPressedFinish, reached below
                // when the list empties, also notifies observers.
                hasDelete = true;
                List<CommentImageUrl> adapterData = getPagerAdapter().getPhotos();
                // Removes the image from the list returned by getPhotos, then either closes the
                // page or refreshes the adapter; e.g. with three images, deleting one leaves two
                // shown, while deleting the only image closes the page.
                adapterData.remove(imageUrl);
                if (adapterData.isEmpty()) {
                    onBackPressedFinish();
                } else {
                    getPagerAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 提示用户是否删除
     *
     * @param imageUrl 要被删除的图片
     */
    private CommonDialogFactory.CommonDialog deleteVerifyDialog(final CommentImageUrl imageUrl) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 21033, new Class[]{CommentImageUrl.class}, CommonDialogFactory.CommonDialog.class);
        if (patchProxyResult.isSupported) {
            return (CommonDialogFactory.CommonDialog) patchProxyResult.result;
        }
        // A new confirm dialog is built on each call; the first listener only records a tracking
        // event, and the second records another and starts the deletion of this image.
        return CommonDialogFactory.createDialogWithListeners(mActivity, "确定删除这张图片？", "取消", "确定", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Every path out of onClick, including the patched early return, pairs
                // onClickEventEnter with onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v,this);
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21038, new Class[]{View.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1235", "tpxq_sc_0");
                NBSActionInstrumentation.onClickEventExit();
            }
        }, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v,this);
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21039, new Class[]{View.class}, Void.TYPE);
                if (patchProxyResult.isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Track.getInstance(mActivity).trackActivity(mActivity, "a_1235", "tpxq_sc_1");
                // deleteImage is reached only from here, so nothing is sent to the server without
                // this confirm click.
                deleteImage(imageUrl);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    private void onBackPressedFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (hasDelete) { // 有删除图片
            // 把剩余的图片通知给观察者
            DeleteImageObservable.getInstance().notifyDeleteImage((ArrayList<CommentImageUrl>) getPagerAdapter().getPhotos());
        }
        // onBackPressed runs in every case, so observers hear about deletions only when the page
        // is left through this method: the back button, the back key or an emptied list.
        onBackPressed();
    }

    @Override
    public IPhotoOperator<CommentImageUrl> getPhotoOperator() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21032, new Class[0], IPhotoOperator.class);
        if (patchProxyResult.isSupported) {
            return (IPhotoOperator) patchProxyResult.result;
        }
        // A new operator is made on each call; as an inner class it uses this activity's mActivity
        // and deleteVerifyDialog.
        return new DeleteImageOperator();
    }

    @Override
    public Type getDataType() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21031, new Class[0], Type.class);
        if (patchProxyResult.isSupported) {
            return (Type) patchProxyResult.result;
        }
        // The anonymous TypeToken subclass keeps the generic argument, giving
        // List<CommentImageUrl> as a full Type, which List.class alone cannot express.
        return new TypeToken<List<CommentImageUrl>>() {
        }.getType();
    }

    @Override
    public int getPhotoOperateResId() {
        return R.drawable.icon_delete_comment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21036, new Class[]{View.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The header back button is handled here so that it goes through onBackPressedFinish;
        // every other view id falls to the base class.
        if (v.getId() == R.id.photo_show_back) {
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1235", "tpxq_back");
            onBackPressedFinish();
        } else {
            super.onClick(v);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public String getPhotoUrl(CommentImageUrl t) {
        // Maps each item to its imgUrl field, unchanged.
        return t.imgUrl;
    }

    /**
     * 图片浏览按钮操作类
     */
    public final class DeleteImageOperator implements IPhotoOperator<CommentImageUrl> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only this activity can create the operator, and it does so only in
         * getPhotoOperator.
         */
        private DeleteImageOperator() {
        }

        @Override
        public void operate(View v, CommentImageUrl imageUrl) {
            if (PatchProxy.proxy(new Object[]{v, imageUrl}, this, changeQuickRedirect, false, 21043, new Class[]{View.class, CommentImageUrl.class}, Void.TYPE).isSupported) {
                return;
            }
            // Records the delete tap, then asks for confirmation; nothing is deleted until the
            // dialog's second listener runs.
            Track.getInstance(mActivity).trackActivity(mActivity, "a_1235", "tpxq_sc");
            deleteVerifyDialog(imageUrl).show();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed to onBackPressedFinish, which calls onBackPressed
        // itself; returning true keeps the base class from handling the same key again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressedFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public NBSTraceUnit _nbs_trace;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and the end mark comes after it, so the base
        // class's setup falls inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onStart() {
        // In this and the lifecycle methods below, the begin or state call comes before super and
        // any end call after it, so each measured span covers the base-class work.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
