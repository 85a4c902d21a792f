/*
 * A banner image switcher that shows advertisement objects, taking each one's image URL, title and
 * subtitle from its imageUrl, title and description fields. onTouchEvent stores where the finger
 * went down and where it lifted. performItemClick later passes both points, together with the ad's
 * redirect URL and dspCode, to ADRequestHelper to build the link it opens. If an event id was set
 * through setEventId, each click the base class leaves unhandled is also tracked with that id.
 * Both constructors set the same display ratio, and setAdvertisementRate can replace it.
 */
package com.qualerel.android.widget.imageswitcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.ADRequestHelper;
import com.qualerel.android.global.entity.AdEntity;
import com.qualerel.android.widget.imageswitcher.entity.AdvertisementObject;
import com.qualerel.track.TraceTag;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;

public class AdvertisementView extends BaseImageSwitcher<AdvertisementObject> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These hold the last recorded down and up positions in view-local coordinates and are reused
     * across gestures; they stay at (0,0) until the first touch.
     */
    private Point mPointDown = new Point();
    private Point mPointUp = new Point();
    /**
     * The level passed to TraceTag along with the ad's tag; it is 0 unless the two-argument
     * constructor is used.
     */
    private int tagLevel = 0;

    public AdvertisementView(Context context) {
        super(context);
        setScreenRate(72, 13);
    }

    public AdvertisementView(Context context, int tagLevel) {
        super(context);
        this.tagLevel = tagLevel;
        setScreenRate(72, 13);
    }

    /**
     * Null until setEventId is called; while the id is empty, click tracking is skipped.
     */
    private String mEventId;
    private String mParam;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 32375, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // Only DOWN and UP are recorded, truncated to int. After a cancelled gesture, the up point
        // still holds the previous gesture's value.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mPointDown.x = (int) event.getX();
                mPointDown.y = (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:

                mPointUp.x = (int) event.getX();
                mPointUp.y = (int) event.getY();

                break;

        }
        // The event is always passed to the base class and its result returned, so recording the
        // points never consumes it.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performItemClick(AdapterView<?> parent, View view, int position, long id, int true_position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id), new Integer(true_position)}, this, changeQuickRedirect, false, 32376, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (patchResult.isSupported) {
            return (Boolean) patchResult.result;
        }
        // This view acts on the click only when the base class returns false.
        boolean result = super.performItemClick(parent, view, position, id, true_position);
        if (!result) {
            if (!TextUtils.isEmpty(mEventId)) {
                // mContext is cast to Activity here and below, so the view must be created with an
                // Activity context.
                Track.getInstance(mContext).trackActivity((Activity) mContext, mEventId, mParam);
            }
            // The ad is looked up by true_position rather than position.
            AdvertisementObject advertisement = mDatas.get(true_position);
            // Ads without a redirect URL are not tagged, tracked or opened.
            if (advertisement != null && !TextUtils.isEmpty(advertisement.redirectUrl)) {
                String adTag = advertisement.tag;
                // The tag is recorded at tagLevel before the click event is tracked and the link
                // opened.
                TraceTag.setTag(tagLevel, adTag);
                Track.getInstance(mContext).trackActivityEvent((Activity) mContext, "34", "4", "ad",adTag);

                // The stored down and up points go into the redirect URL, so the opened link
                // reflects this click's touch positions.
                URLBridge.createOuterRouter(ADRequestHelper.buildRedirectUrl(new AdEntity(advertisement.redirectUrl,
                        advertisement.dspCode), mPointDown, mPointUp))
                        .navigate(mContext);

            }
        }
        // Returns false on every path, including after a redirect.
        return false;
    }

    public void setAdvertisementData(ArrayList<AdvertisementObject> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 32372, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        setData(list);
    }

    /**
     * 设置广告的显示比例
     *
     * @param displayWidthPercent 宽度比例
     * @param displayHeightRate   高度比例
     */
    public void setAdvertisementRate(int displayWidthPercent, int displayHeightRate) {
        if (PatchProxy.proxy(new Object[]{new Integer(displayWidthPercent), new Integer(displayHeightRate)}, this, changeQuickRedirect, false, 32373, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Overrides the ratio set in the constructor.
        setScreenRate(displayWidthPercent, displayHeightRate);
    }

    /**
     * The param is stored unchanged and passed with the event id on each tracked click.
     */
    public void setEventId(String eventId, String param) {
        mEventId = eventId;
        mParam = param;
    }

    @Override
    public void setShowTitle(boolean isShowTitle) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowTitle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 32374, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setShowTitle(isShowTitle);
    }

    @Override
    public String getSubTitle(AdvertisementObject object) {
        // The subtitle comes from the ad's description field.
        return object.description;
    }

    @Override
    public String getTitle(AdvertisementObject object) {
        return object.title;
    }

    @Override
    public String getUrlString(AdvertisementObject object) {
        return object.imageUrl;
    }
}
