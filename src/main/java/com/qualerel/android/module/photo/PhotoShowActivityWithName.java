/*
 * Shows a swipeable set of PhotoBean images with a bottom strip that holds each photo's name and
 * creation time. The base class handles paging and taps, while this subclass supplies the list
 * type, a save operator and each bean's url. initView must run first to add the strip,
 * onPageSelected copies the current bean's name and time into it, and onItemClick toggles the top
 * bar and the strip together. The isShow flag keeps the user's choice across page changes. Each
 * patchable method consults PatchProxy first and returns the patched result early when it is
 * supported.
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
 * 命名体Activity
 */
@NBSInstrumented
public class PhotoShowActivityWithName extends AbstractPhotoShowActivity<PhotoBean> {
    /**
     * Read by every PatchProxy.proxy call in this class; a supported result replaces the method's
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    /**
     * Created in initView, so the click and page handlers depend on initView having run before
     * them.
     */
    private View mBottomLayout;
    private TextView mPhotoNameText, mPhotoTimeText;
    /**
     * True at start so the strip is shown; only onItemClick changes it.
     */
    private boolean isShow = true;

    /**
     * 获取数据类型
     *
     * @return type
     */
    @Override
    public Type getDataType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26849,
                new Class[0], Type.class);
        if (result.isSupported) {
            return (Type) result.result;
        }
        // The anonymous TypeToken subclass captures List<PhotoBean> so element type information
        // survives erasure.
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
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26850,
                new Class[0], IPhotoOperator.class);
        if (result.isSupported) {
            return (IPhotoOperator) result.result;
        }
        // Each call returns a fresh operator bound to this activity.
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
        // The url is passed through unchanged, so null or empty values reach the caller; a null
        // bean throws NullPointerException.
        return photoBean.url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        // Tracing has already started above, so the patched path still calls activityCreateEndIns
        // to close it before returning.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 26846,
                new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 初始化viewpager布局
     * <p/>
     * 添加底部信息显示区
     *
     */
    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26847,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        FrameLayout container = (FrameLayout) findViewById(R.id.photo_show_content);
        // Inflating with attachToRoot false yields FrameLayout.LayoutParams from the frame without
        // attaching the view, so the cast below holds and addView can attach it with bottom
        // gravity.
        mBottomLayout = LayoutInflater.from(this).inflate(R.layout.item_photo_show_bottom_layout,
                container, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBottomLayout
                .getLayoutParams();
        layoutParams.gravity = Gravity.BOTTOM;
        // INVISIBLE at start keeps the strip's layout space, unlike the GONE used when a tap hides
        // it.
        mBottomLayout.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
        container.addView(mBottomLayout, layoutParams);
        // Both text views are found through the activity only after addView has put the strip into
        // the window.
        mPhotoNameText = (TextView) findViewById(R.id.photo_show_name);
        mPhotoTimeText = (TextView) findViewById(R.id.photo_show_time);
    }

    @Override
    public void onItemClick(View v, float x, float y) {
        if (PatchProxy.proxy(new Object[]{v, new Float(x), new Float(y)}, this,
                changeQuickRedirect, false, 26851, new Class[]{View.class, Float.TYPE,
                        Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onItemClick(v, x, y);
        // Each tap flips isShow; the hide branch drops the strip with GONE and the show branch
        // restores the top bar first.
        if (isShow) {
            hideTop();
            mBottomLayout.setVisibility(View.GONE);
            isShow = false;
        } else {
            isShow = true;
            showTop();
            // Uses the texts onPageSelected last wrote: an empty name with a non-empty time still
            // counts as info and shows the strip.
            boolean hasInfo = !TextUtils.isEmpty(mPhotoNameText.getText())
                    || !TextUtils.isEmpty(mPhotoTimeText.getText());
            mBottomLayout.setVisibility(hasInfo ? View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageSelected(int position) {
        // Enter and exit calls must match, so the early return below also exits.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this,
                changeQuickRedirect, false, 26848, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        super.onPageSelected(position);
        // Position must be within the adapter's count, or the list lookup throws.
        PhotoBean photoBean = getPagerAdapter().getPhoto(position);
        // Visible when either field has text; with both empty, or with isShow false, the strip is
        // INVISIBLE.
        boolean isVisible = !TextUtils.isEmpty(photoBean.name) || !TextUtils.isEmpty(photoBean.createTime);
        mBottomLayout.setVisibility(isShow && isVisible ? View.VISIBLE : View.INVISIBLE);
        String name = photoBean.name;
        // Both texts are always rewritten, so a bean with empty fields clears what the previous
        // page showed.
        mPhotoNameText.setText(name);
        mPhotoTimeText.setText(photoBean.createTime);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below only wrap their super calls with NBS begin and end
        // markers.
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
        // Paired with the started report in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    @Override
    public int getPhotoOperateResId() {
        // Same drawable as the description variant.
        return R.drawable.icon_navi_preservation_rest;
    }
}
