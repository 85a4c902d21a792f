package com.qualerel.andorid.virtualview.view.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.android.virtualview.processor.VVCommon;

/**
 * 视频播放控件
 *
 */
public class NativeVideo extends ViewBase {
    /**
     * Every method here first offers its call to PatchProxy with this field; when the returned
     * result has isSupported set, that result or an early return takes the place of the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in the constructor and never replaced; every measure, layout and lifecycle call
     * below is forwarded to it.
     */
    @VVCommon(name = "NVVideo")
    private NativeVideoImpl videoImpl;

    @VVCommon(name = "url")
    private String videoUrl;
    @VVCommon(name = "firstFrame")
    private String firstFrame;
    /**
     * Drawable resource id for the placeholder image; 0 means none, and it stays 0 when the name
     * is empty or no drawable of that name exists.
     */
    private int defaultImageId = 0;

    /**
     * 构建者的构造器
     */
    public static class Builder implements IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17305, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (proxyResult.isSupported) {
                return (ViewBase) proxyResult.result;
            }
            // Each build call returns a new, separate NativeVideo with its own impl.
            return new NativeVideo(context, viewCache);
        }
    }

    public NativeVideo(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        videoImpl = new NativeVideoImpl(context);
        // The impl keeps this back reference because load passes it to the image loader when
        // fetching the first frame.
        videoImpl.setVirtualView(this);
        context.x(this);
    }

    /**
     * 解析drawable
     */
    private int resolveDrawableId(Context context, String drawableString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, drawableString}, this, changeQuickRedirect, false, 17303, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Looks the name up among this package's drawable resources; getIdentifier returns 0 for
        // an unknown name, so a misspelled name gives 0 and later no placeholder bitmap.
        return context.getResources().getIdentifier(drawableString, "drawable", context.getPackageName());
    }

    @Override
    public void U0() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17304, new Class[0], Void.TYPE).isSupported) return;
        super.U0();
        // setData reads the three fields as they are at this moment and starts a load at once, so
        // attribute values set after this call reach the impl only when U0 runs again.
        videoImpl.setData(defaultImageId, firstFrame, videoUrl);
    }

    /**
     * 布局
     */
    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        if(PatchProxy.proxy(new Object[]{new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, false, 17296, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // The base layout runs first, then the impl's FrameLayout is laid out at the same bounds.
        super.comLayout(left, top, right, bottom);
        videoImpl.comLayout(left, top, right, bottom);
    }

    /**
     * 获取高度
     */
    @Override
    public int getComMeasuredHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17298, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // The size reported comes from the impl's own measure pass, not from the base class.
        return videoImpl.getComMeasuredHeight();
    }

    /**
     * 获取宽度
     */
    @Override
    public int getComMeasuredWidth() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17299, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        return videoImpl.getComMeasuredWidth();
    }

    /**
     * 获取子View
     */
    @Override
    public View i0() {
        // The impl is the Android view that is actually placed on screen for this node.
        return videoImpl;
    }

    /**
     * 设置字符串属性
     */
    @Override
    public boolean k1(int attrId, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(attrId), value}, this, changeQuickRedirect, false, 17302, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Attributes the base class accepts are not handled again here; only ids it rejects reach
        // the switch, and an id not listed leaves the result false.
        boolean parseSuccess = super.k1(attrId, value);
        if (!parseSuccess) {
            parseSuccess = true;
            // 属性名的哈希值
            switch (attrId) {
                case 116079:
                    // When Utils.d accepts the value, it is passed on to d.g with the attribute id
                    // and 2 instead of being stored, and the field keeps its previous value.
                    if (Utils.d(value)) {
                        d.g(this, 116079, value, 2);
                    } else {
                        videoUrl = value;
                    }
                    break;

                case -183954275:
                    if (Utils.d(value)) {
                        d.g(this, -183954275, value, 2);
                    } else {
                        firstFrame = value;
                    }
                    break;

                case -1699604016:
                    if (Utils.d(value)) {
                        d.g(this, -1699604016, value, 2);
                    } else {
                        // Reset first so that an empty value clears a placeholder chosen earlier
                        // instead of keeping it.
                        defaultImageId = 0;
                        if (!TextUtils.isEmpty(value)) {
                            defaultImageId = resolveDrawableId(Q(), value);
                        }
                    }
                    break;

                default:
                    parseSuccess = false;
                    break;
            }
        }
        return parseSuccess;
    }

    /**
     * 测量
     */
    @Override
    public void measureComponent(int widthSpec, int heightSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthSpec), new Integer(heightSpec)}, this, changeQuickRedirect, false, 17294, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        if (I > 0) {
            switch (I) {
                case 1:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(widthSpec)) {
                        int w = View.MeasureSpec.getSize(widthSpec);
                        // Example: width 300 with K 9 and J 16 gives (int)(2700 / 16) = 168, sent
                        // on as an EXACTLY height.
                        heightSpec = View.MeasureSpec.makeMeasureSpec((int) (w * K / J), View.MeasureSpec.EXACTLY);
                    }
                    break;
                case 2:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(heightSpec)) {
                        int h = View.MeasureSpec.getSize(heightSpec);
                        widthSpec = View.MeasureSpec.makeMeasureSpec((int) (h * J / K), View.MeasureSpec.EXACTLY);
                    }
                    break;
            }
        }
        // The impl runs the full View.measure with the possibly rewritten specs.
        videoImpl.measureComponent(widthSpec, heightSpec);
    }

    /**
     * 布局
     */
    @Override
    public void onComLayout(boolean isModified, int l, int t, int r, int b) {
        if(PatchProxy.proxy(new Object[]{new Byte(isModified ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17297, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // Forwards straight to the impl's onLayout without calling the base class.
        videoImpl.onComLayout(isModified, l, t, r, b);
    }

    /**
     * 测量
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17295, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) return;
        // Same spec rewriting as measureComponent, but the result goes to the impl's onComMeasure,
        // which calls onMeasure directly instead of measure.
        if (I > 0) {
            switch (I) {
                case 1:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(widthMeasureSpec)) {
                        int w = View.MeasureSpec.getSize(widthMeasureSpec);
                        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (w * K / J), View.MeasureSpec.EXACTLY);
                    }
                    break;
                case 2:
                    if (View.MeasureSpec.EXACTLY == View.MeasureSpec.getMode(heightMeasureSpec)) {
                        int h = View.MeasureSpec.getSize(heightMeasureSpec);
                        widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (h * J / K), View.MeasureSpec.EXACTLY);
                    }
                    break;
            }
        }
        videoImpl.onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * onPause
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    @Override
    public void onPause() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17301, new Class[0], Void.TYPE).isSupported) return;
        // Clears the impl's resumed flag and pauses a video that has already been delivered.
        videoImpl.onPause();
    }

    /**
     * onResume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    @Override
    public void onResume() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17300, new Class[0], Void.TYPE).isSupported) return;
        // Sets the impl's resumed flag and either restarts the delivered video or retries the
        // whole load.
        videoImpl.onResume();
    }
}
