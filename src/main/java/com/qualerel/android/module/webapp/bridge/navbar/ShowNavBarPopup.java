/*
 * Builds a dropdown popup under a nav bar anchor from the page's popupList and reports the tapped
 * item's tagname back through the bridge callback. Each list entry becomes a
 * PopupWindowItemEntity. Entries flagged imMark become message entries fed by the
 * MessageRedDotController instance, whose listener updates their counts while the popup is open.
 * The popup and controller live in fields so the click, dismiss and count listeners can reach
 * them, and dismissing clears both.
 */
package com.qualerel.android.module.webapp.bridge.navbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.message.MessagePopwindowItemEntity;
import com.qualerel.android.module.message.MessageRedDotController;
import com.qualerel.android.module.webapp.entity.navbar.params.NavbarPopupParamsObject;
import com.qualerel.android.module.webapp.entity.navbar.params.PopuplistBean;
import com.qualerel.android.module.webapp.utils.handler.INavBar;
import com.qualerel.android.module.webapp.view.navbar.WebappNavbarIconTools;
import com.qualerel.android.widget.tcactionbar.PopupWindowItemEntity;
import com.qualerel.android.widget.tcactionbar.TCActionBarPopupWindow;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;
import com.qualerel.simplebridge.base.H5CallTObject;
import com.qualerel.utils.ui.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示Navbar Popup
 *
 */
@TcBridge(func = "show_navbar_popup", obj = "_tc_ntv_bar")
public class ShowNavBarPopup extends BaseBridgeFun {
    /**
     * Checked at the top of each method through PatchProxy.proxy; when the result reports
     * isSupported, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set for each popup that is shown and cleared to null on dismiss; the click and red-dot
     * listeners check it before use.
     */
    private TCActionBarPopupWindow mMorePopupWindow;
    /**
     * Fetched lazily, only when an imMark entry is present. It is released and cleared on dismiss,
     * so a later call fetches it again.
     */
    private MessageRedDotController mController;

    @Override
    public void call(final H5CallContentWrapper wrapper, final BridgeCallBack callBack) {
        if (PatchProxy.proxy(new Object[]{wrapper, callBack}, this, changeQuickRedirect, false, 30348, new Class[]{H5CallContentWrapper.class, BridgeCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        INavBar desc = (INavBar) env.getEnvParams().get("INavBar");
        if (null == desc) {
            return;
        }
        final H5CallTObject<NavbarPopupParamsObject> h5CallTObject = wrapper.getH5CallContentObject(NavbarPopupParamsObject.class);
        // A missing or empty list, like a missing INavBar or anchor, ends the call with no popup
        // and no callback.
        if (h5CallTObject == null || h5CallTObject.param == null || h5CallTObject.param.popupList == null || h5CallTObject.param.popupList.size() <= 0) {
            return;
        }

        ArrayList<PopupWindowItemEntity> list = new ArrayList<PopupWindowItemEntity>();
        final List<PopuplistBean> popupList = h5CallTObject.param.popupList;
        String popupLocation = h5CallTObject.param.popupLocation;
        // The anchor is looked up by popupLocation; if nothing matches, no items are built.
        final View desView = desc.getWebappNavBarTools().findPopupAnchor(popupLocation);
        if (desView == null) {
            return;
        }
        for (int i = 0, size = popupList.size(); i < size; i++) {
            PopuplistBean bean = popupList.get(i);
            PopupWindowItemEntity entity;
            // Message entries take their index and counts from create and skip the hotMark check
            // below.
            if ("true".equals(bean.imMark)) {
                if (mController == null) {
                    mController = MessageRedDotController.getInstance();
                }
                entity = MessagePopwindowItemEntity.create(i, mController.getRedCount(), mController.getMessageCount());
                buildPopwindowEntity(entity, bean);
                list.add(entity);
                continue;
            }
            entity = new PopupWindowItemEntity();
            buildPopwindowEntity(entity, bean);
            // index is set to the entry's position in popupList, the same position the click
            // handler uses to look up tagname.
            entity.index = i;
            if ("true".equals(bean.hotMark)) {
                entity.checked = true;
            }
            list.add(entity);
        }
        mMorePopupWindow = new TCActionBarPopupWindow(env.context, list, new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 30350, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // The size check guards the tagname lookup; the popup is dismissed after a tap
                // either way.
                if (popupList.size() > position) {
                    String tagname = popupList.get(position).tagname;
                    // The tagname goes back with the callback plugin and tag names the page
                    // supplied.
                    callBack.onResult(h5CallTObject.CBPluginName, h5CallTObject.CBTagName, tagname, null);
                }
                if (null != mMorePopupWindow) {
                    mMorePopupWindow.dismiss();
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        }, null, false);
        mMorePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30351, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clearing the field stops the red-dot listener from touching a closed popup. The
                // controller is released so that a later call can fetch a new one.
                mMorePopupWindow = null;
                if (mController != null) {
                    mController.release();
                    mController = null;
                }
            }
        });

        // 按内容实际宽度计算x偏移
        int desired = DimenUtils.dpToPx(env.context, 41.0f);
        View contentView = mMorePopupWindow.getContentView();
        // Passing 0 for both specs measures without limits (UNSPECIFIED), so the measured width is
        // the content's natural width before the popup is shown.
        contentView.measure(0, 0);
        int realWidth = mMorePopupWindow.getContentView().getMeasuredWidth();
        int xoffLoc = desired - realWidth;
        mMorePopupWindow.showAsDropDown(desView, xoffLoc, 0);

        // popupWindow显示后再注册回调
        if (mController != null) {
            mController.setListener(new MessageRedDotController.RedDotListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onChanged(int imCount, int pmCount) {
                    if (PatchProxy.proxy(new Object[]{new Integer(imCount), new Integer(pmCount)}, this, changeQuickRedirect, false, 30352, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (null != mMorePopupWindow) {
                        for (PopupWindowItemEntity entity : mMorePopupWindow.getItems()) {
                            if (entity instanceof MessagePopwindowItemEntity) {
                                ((MessagePopwindowItemEntity) entity).updateState(imCount, pmCount);
                            }
                        }
                        // Entities are updated in place, then the same list is handed back through
                        // setItems so the popup picks up the new state.
                        mMorePopupWindow.setItems(mMorePopupWindow.getItems());
                    }
                }
            });
            mController.refresh();
        }
    }

    /**
     * Uses name as the title and maps the icon name to a resource id. It prefers the drawable
     * built from dataImage and falls back to imagePath when that returns null. A null entity or
     * bean leaves everything unchanged.
     */
    private void buildPopwindowEntity(PopupWindowItemEntity entity, PopuplistBean bean) {
        if (PatchProxy.proxy(new Object[]{entity, bean}, this, changeQuickRedirect, false, 30349, new Class[]{PopupWindowItemEntity.class, PopuplistBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entity == null || bean == null) {
            return;
        }
        entity.title = bean.name;
        Drawable image = WebappNavbarIconTools.createDataImageDrawable(env.context, bean.dataImage, 23);
        entity.icon = image == null ? WebappNavbarIconTools.createFileImageDrawable(env.context, bean.imagePath, 23) : image;
        entity.iconResId = WebappNavbarIconTools.getSimpleIconResId(bean.icon);
    }
}
