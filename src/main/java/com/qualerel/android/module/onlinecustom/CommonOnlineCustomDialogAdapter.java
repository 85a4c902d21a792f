/*
 * List adapter for a dialog of customer-service entries. getView binds each ServiceSwitchListObj
 * to a row: title from tips, description from desc, an icon picked by its numeric type, and a
 * recommendation badge when isRec is true. act handles a tap by passing the row's item to
 * handleAction. handleAction opens the item's content as a link for types 0 and 2, or in the phone
 * dialer for type 1, then records a tracking event. Links get the parameters collected through
 * setParams merged in by UrlUtils.buildUrl.
 */
package com.qualerel.android.module.onlinecustom;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.setting.entity.obj.ServiceSwitchListObj;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.string.StringBoolean;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.dialog.list.BaseListDialogAdapter;
import com.qualerel.widget.helper.GradientTextViewBuilder;

import java.util.HashMap;

public class CommonOnlineCustomDialogAdapter extends BaseListDialogAdapter<ServiceSwitchListObj> {
    private static final int DAIL = 1;
    private static final int IM = 2;
    private static final int URL = 0;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra query parameters merged into every link handleUrl opens; setParams only adds or
     * overwrites entries and never clears them.
     */
    private HashMap<String, String> mParamsMap = new HashMap();
    /**
     * Row views hold the row most recently bound in getView and are rebound on every call, so they
     * do not belong to one fixed position.
     */
    private ImageView iv_img;
    private LinearLayout ll_online_custom_rec;
    private String pageTag;
    private String projectTag;
    private TextView tv_online_custom_desc;
    private TextView tv_online_custom_title;

    /**
     * projectTag and pageTag end up as parts of the tracking label built in handleAction.
     */
    public CommonOnlineCustomDialogAdapter(Activity activity, String projectTag, String pageTag) {
        super(activity);
        this.projectTag = projectTag;
        this.pageTag = pageTag;
    }

    /**
     * An empty number returns silently. ACTION_DIAL only opens the dialer with the number filled
     * in and places no call; if no activity can handle it, an error toast is shown instead.
     */
    private void callPhone(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 23398, new Class[]{String.class}, Void.TYPE).isSupported
                || TextUtils.isEmpty(phone)) {
            return;
        }
        try {
            getContext().startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
        } catch (Exception e) {
            UiKit.showShortToast(getContext().getString(R.string.err_phone_tip), getContext());
        }
    }


    /**
     * A null item or an empty type does nothing and records nothing. The type is parsed with 0 as
     * fallback, which selects the link branch. Example: type "1" dials content with its action
     * label, and type "2" opens content as a link with its own label. A parsed code other than 0,
     * 1 or 2 runs no action but is still tracked, with an empty label.
     */
    private void handleAction(ServiceSwitchListObj obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 23396, new Class[]{ServiceSwitchListObj.class}, Void.TYPE).isSupported) {
            return;
        }
        if (obj != null && !TextUtils.isEmpty(obj.type)) {
            String actionLabel = "";
            int typeCode = StringConversionUtil.parseInt(obj.type, 0);
            if (typeCode != 0) {
                if (typeCode != 1) {
                    if (typeCode == 2) {
                        handleUrl(obj.content);
                        actionLabel = "xiaoxi";
                    }
                } else {
                    handleDial(obj.content);
                    actionLabel = "dianhua";
                }
            } else {
                handleUrl(obj.content);
                actionLabel = "lianjietiaozhuan";
            }
            // The event label joins tips, projectTag, pageTag and the action label with
            // underscores; the cast requires the adapter's context to be an Activity.
            Track.getInstance(getContext()).trackActivity((Activity) getContext(), "a_1099", obj.tips + "_" + this.projectTag + "_" + this.pageTag + "_" + actionLabel);

        }
    }

    private void handleDial(String phone) {
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 23397, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        callPhone(phone);
    }

    private void handleUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 23399, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The link is rebuilt with mParamsMap before it is routed, so parameters set after
        // construction still apply to later taps.
        URLBridge.createOuterRouter(UrlUtils.buildUrl(url, this.mParamsMap)).open(getContext());
    }

    @Override
    public boolean act(int i, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view}, this, changeQuickRedirect, false, 23394, new Class[]{Integer.TYPE, View.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        handleAction(getItem(i));
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 23395, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A recycled row view is reused; a new one is inflated only when none is given.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.unit_online_custom_dialog_item, viewGroup, false);
        }
        this.tv_online_custom_title = (TextView) ViewHolder.getCachedView(view, R.id.tv_online_custom_title);
        this.tv_online_custom_desc = (TextView) ViewHolder.getCachedView(view, R.id.tv_online_custom_desc);
        this.ll_online_custom_rec = (LinearLayout) ViewHolder.getCachedView(view, R.id.ll_online_custom_rec);
        this.iv_img = (ImageView) ViewHolder.getCachedView(view, R.id.iv_img);
        ServiceSwitchListObj item = getItem(i);
        // A null or empty tips or desc becomes an empty string, so a recycled row never keeps the
        // previous item's text.
        this.tv_online_custom_title.setText(TextUtils.isEmpty(item.tips) ? "" : item.tips);
        this.tv_online_custom_desc.setText(!TextUtils.isEmpty(item.desc) ? item.desc : "");
        int typeCode = StringConversionUtil.parseInt(item.type, 0);
        // 0 shows the online icon, 1 the green phone, 2 the IM icon or its hint variant when
        // isShowRedPoint is true. Any other code yields 0 and the icon is hidden.
        int iconResId = typeCode != 0 ? typeCode != 1 ? typeCode != 2 ? 0 : StringBoolean.isTrue(item.isShowRedPoint) ? R.drawable.icon_service_im_hint : R.drawable.icon_service_im : R.drawable.icon_service_greenphone : R.drawable.icon_service_online;
        if (iconResId > 0) {
            this.iv_img.setBackgroundResource(iconResId);
            this.iv_img.setVisibility(View.VISIBLE);
        } else {
            this.iv_img.setVisibility(View.GONE);
        }
        // Badge children are removed before one is added, so a recycled row holds at most one
        // badge and a non-recommended row hides the container.
        if (StringBoolean.isTrue(item.isRec)) {
            this.ll_online_custom_rec.removeAllViews();
            // A new badge view is built on each bind, with the same color string for stroke and
            // text.
            TextView recommendView = new GradientTextViewBuilder(getContext()).setStrokeColorString("ffff5356").setTextColorString("ffff5356").setBackgroundAlpha(128).setBackgroundColorString("00000000").setText("推荐").build();
            recommendView.setIncludeFontPadding(false);
            recommendView.setGravity(Gravity.CENTER);
            this.ll_online_custom_rec.setVisibility(View.VISIBLE);
            this.ll_online_custom_rec.addView(recommendView);
        } else {
            this.ll_online_custom_rec.removeAllViews();
            this.ll_online_custom_rec.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * A null or empty map is ignored; otherwise its entries are added to mParamsMap, and equal
     * keys take the new value.
     */
    public void setParams(HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 23393, new Class[]{HashMap.class}, Void.TYPE).isSupported || params == null || params.isEmpty()) {
            return;
        }
        this.mParamsMap.putAll(params);
    }
}
