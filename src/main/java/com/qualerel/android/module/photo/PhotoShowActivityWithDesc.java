/*
 * Shows a swipeable set of PhotoBean images with a description strip pinned over the bottom of the
 * content frame. The base class drives paging and taps, and this subclass supplies the list type,
 * a save operator and each bean's url. initView must run first because it creates the strip,
 * onPageSelected then fills it from the current bean's desc, and onItemClick toggles the top bar
 * and the strip together. The isShow flag records the user's choice, so a page change never brings
 * back a strip the user hid. Each patchable method first asks PatchProxy for a replacement result
 * and returns that result early when it is supported.
 */
package com.qualerel.android.module.photo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.qualerel.android.module.photo.entity.PhotoBean;
import com.qualerel.android.module.photo.operator.IPhotoOperator;
import com.qualerel.android.module.photo.operator.SavePhotoOperator;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述体Activity
 */
@NBSInstrumented
public class PhotoShowActivityWithDesc extends AbstractPhotoShowActivity<PhotoBean> {
    /**
     * Hook read by every PatchProxy.proxy call here; when a call's result reports isSupported, the
     * method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;

    /**
     * Null until initView inflates it, so onItemClick and onPageSelected rely on initView having
     * run.
     */
    private View mBottomLayout;
    private TextView mPhotoShowDesc;
    /**
     * Starts true, so the strip begins visible; only onItemClick flips it.
     */
    private boolean isShow = true;

    /**
     * 获取数据类型
     *
     * @return type
     */
    @Override
    public Type getDataType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26843,
                new Class[0], Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // The anonymous subclass keeps the generic argument, so the Type is List<PhotoBean> rather
        // than a raw List.
        return new TypeToken<List<PhotoBean>>() {
        }.getType();
    }

    /**
     * 获取图片操作器
     *
     * @return 图片操作器
     */
    @Override
    public IPhotoOperator<PhotoBean> getPhotoOperator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26844,
                new Class[0], IPhotoOperator.class);
        if (result.isSupported) {
            return (IPhotoOperator) result.result;
        }
        // Each call builds a new operator bound to this activity.
        return new SavePhotoOperator<>(this);
    }

    /**
     * 获取图片url
     *
     * @param photoBean 带有url信息的实体
     * @return 从实体中取得的url
     */
    @Override
    public String getPhotoUrl(PhotoBean photoBean) {
        // Returns the stored url as is, whether null or empty; a null bean throws
        // NullPointerException.
        return photoBean.url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the base setup falls inside the traced span that
        // activityCreateEndIns closes.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化viewpager布局
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26841,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();

        FrameLayout container = (FrameLayout) findViewById(R.id.photo_show_content);
        // Passing the frame as parent with attachToRoot false gives the strip
        // FrameLayout.LayoutParams without attaching it, which makes the cast below valid; addView
        // attaches it later.
        mBottomLayout = LayoutInflater.from(this).inflate(R.layout.item_photo_show_desc_layout,
                container, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBottomLayout
                .getLayoutParams();
        // INVISIBLE rather than GONE keeps the strip's space while it is hidden at start.
        mBottomLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        layoutParams.gravity = Gravity.BOTTOM;
        container.addView(mBottomLayout, layoutParams);

        // Looked up through the activity only after addView, because the inflated strip is not in
        // the window's hierarchy before that.
        mPhotoShowDesc = (TextView) findViewById(R.id.tv_photo_show_desc);
    }

    @Override
    public void onItemClick(View v, float x, float y) {
        if (PatchProxy.proxy(new Object[]{v, new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 26845, new Class[]{View.class, Float.TYPE,
                        Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onItemClick(v, x, y);
        // With overlays on, a tap hides the top bar and removes the strip with GONE; the next tap
        // restores the top bar and reuses the text that onPageSelected already set.
        if (isShow) {
            hideTop();
            mBottomLayout.setVisibility(View.GONE);
            isShow = false;
        } else {
            isShow = true;
            showTop();
            // The strip returns only when the current photo has a description.
            mBottomLayout.setVisibility(TextUtils.isEmpty(mPhotoShowDesc.getText())
                    ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageSelected(int position) {
        // Enter and exit must pair, so the patched path below also calls onPageSelectedExit before
        // returning.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 26842, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        super.onPageSelected(position);
        // Position comes from the pager and must lie within the adapter's count.
        PhotoBean photoBean = getPagerAdapter().getPhoto(position);
        boolean isVisible = !TextUtils.isEmpty(photoBean.desc);
        // Example: with isShow true and an empty desc the strip is INVISIBLE; with isShow false it
        // stays INVISIBLE even when text exists.
        mBottomLayout.setVisibility(isShow && isVisible ? View.VISIBLE : View.INVISIBLE);
        // This text is what onItemClick later checks when the strip is shown again.
        mPhotoShowDesc.setText(photoBean.desc);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onRestart() {
        // These lifecycle overrides only bracket the super call with NBS begin and end markers.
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
        // Paired with the started report in onStart so the monitor sees each visible period.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public int getPhotoOperateResId() {
        // Same drawable as the name variant.
        return R.drawable.icon_navi_preservation_rest;
    }
}
