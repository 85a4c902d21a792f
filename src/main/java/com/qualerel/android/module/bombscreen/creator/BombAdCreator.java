/*
 * Builds a view for a plain image ad from resBody.activityInfo. beforeCreate requires an icon URL
 * and a jump URL, and createView shows the icon and makes it the click target. A tap routes to the
 * jump URL, finishes the hosting activity and then records the click through trackClick.
 */
package com.qualerel.android.module.bombscreen.creator;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.R;
import com.qualerel.android.module.bombscreen.entity.obj.BombScreenAdItem;
import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.urlroute.URLBridge;

/**
 * 普通广告创建器
 **/
public class BombAdCreator extends BaseBombCreator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Taken from resBody in the constructor, so getDirectUrl reads this snapshot while
     * beforeCreate and createView read resBody.activityInfo directly.
     */
    private BombScreenAdItem adItem;

    public BombAdCreator(BombScreenResBody resBody) {
        super(resBody);
        if (resBody != null) {
            adItem = resBody.activityInfo;
        }
    }

    public BombScreenAdItem getAdItem() {
        return adItem;
    }

    @Override
    public boolean beforeCreate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20806, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // resBody must be non-null here; an icon or jump URL that is null or empty makes the ad
        // invalid for form "1".
        return resBody.activityInfo != null && !TextUtils.isEmpty(resBody.activityInfo.iconUrl) && !TextUtils.isEmpty(resBody.activityInfo.jumpUrl);
    }

    @Override
    public View createView(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20807, new Class[]{Context.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with no parent, so the caller must attach the returned view; activityInfo is
        // dereferenced without a check, so beforeCreate must have returned true first.
        View parentView = LayoutInflater.from(context).inflate(R.layout.bomb_screen_ad_layout, null);
        ImageView iv_home_recommend_img = (ImageView) parentView.findViewById(R.id.iv_home_recommend_img);

        // 加载广告图片
        ImageLoader.getInstance().displayImage(resBody.activityInfo.iconUrl, iv_home_recommend_img);
        iv_home_recommend_img.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20808, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Routing starts from the context before the activity is finished, and the click
                // is tracked last; the context must be an Activity for the cast.
                URLBridge.createOuterRouter(resBody.activityInfo.jumpUrl).routeFromContext(context);
                ((Activity) context).finish();
                trackClick(context);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return parentView;
    }

    @Override
    public String getDirectUrl() {
        // Empty when no activityInfo was present, which fails form "3" in isValid.
        return adItem == null ? "" : adItem.jumpUrl;
    }
}
