/*
 * Base for dialog fragments that slide a subclass-built content view in from one screen edge, or
 * fade it in, and play the reverse animation before the fragment is removed. The caller first sets
 * the host context, gravity and direction through attachContext, setDirection or configure, then
 * calls showInActivity. onCreateView wraps the result of createContentView in a full-screen
 * LinearLayout next to a weighted filler view and builds the show and hide animators. onStart
 * positions the window, hooks the back key and plays the show animator. dismiss plays the hide
 * animator and removes the fragment only when that animation ends, then calls the finish listener.
 */
package com.velralio.android.hotelproxy.imageselectors;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.velralio.android.hotelcontainer.R;
import com.velralio.base.utils.BaseAppInfoUtil;
import com.velralio.base.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
abstract public class ElongBaseDialog extends DialogFragment {
    /**
     * Static hook passed to every PatchProxy.proxy call below; when a call reports isSupported,
     * the method returns the patch result, or just returns, instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Called from onStart just before the show animator starts, so it fires on every start of the
     * fragment and not only the first.
     */
    public interface OnStartListener {
        void onStart();
    }

    /**
     * Fires only after dismissAllowingStateLoss has succeeded at the end of the hide animation; a
     * dismiss call that is ignored never reaches it.
     */
    public interface OnFinishListener {
        /**
         * 当dialog结束时回调
         */
        void onFinish();
    }

    /**
     * Full-screen root returned by onCreateView; it is built again each time the view is created.
     */
    private LinearLayout mContainer;
    /**
     * Used to find the FragmentActivity in showInActivity and to size mContainer, so it must be
     * set before either of them runs.
     */
    private Context mHostContext;
    /**
     * mGravity places the window in onStart and mDirection picks the slide branch in
     * wrapContentView; both default to 0, which matches no edge and so gives the fade animation.
     */
    private int mGravity, mDirection;
    private OnStartListener mStartListener;
    private OnFinishListener mFinishListener;
    /**
     * Both are built in wrapContentView and stay null until the content view exists, which is why
     * dismiss and the duration setters check for null.
     */
    private ObjectAnimator mShowAnimator, mHideAnimator;

    /**
     * When true, a tap on the filler view beside the content dismisses the dialog.
     */
    public boolean mDismissOnClick = true;

    /**
     * Sets only the host context and leaves gravity and direction unchanged.
     */
    public void attachContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3164, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mHostContext = context;
    }

    /**
     * 设置内容显示的方向
     */
    public void setDirection(Context context, int direction) {
        if (PatchProxy.proxy(new Object[]{context, direction}, this, changeQuickRedirect, false, 3165, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses one value for both window gravity and slide direction, e.g. Gravity.BOTTOM docks
        // the window at the bottom and slides the content up from below.
        configure(context, direction, direction);
    }


    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3174, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is removed only when the hide animation ends. Until onCreateView has built
        // mHideAnimator, or while the hide animation is running, this call does nothing.
        if (mHideAnimator != null && !mHideAnimator.isStarted()) {
            // The end callback is registered just before start() on each hide, so it is in place
            // for this run.
            mHideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3177, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        // Removes the fragment without passing through the overridden dismiss; the
                        // state-loss variant does not throw when the activity has already saved
                        // its state.
                        ElongBaseDialog.super.dismissAllowingStateLoss();
                        if (mFinishListener != null) {
                            mFinishListener.onFinish();
                        }
                    } catch (Exception e) {
                        // A failure here is only printed, and the finish listener is skipped if
                        // the removal throws.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            mHideAnimator.start();
        }
    }


    /**
     * 配置Dialog显示方式参数
     *
     * @param context   上下文
     * @param gravity   窗口显示在屏幕具体位置
     * @param direction 视图从窗口的哪个方向移入到屏幕
     */
    public void configure(Context context, int gravity, int direction) {
        // Takes effect only if set before onCreateView and onStart read these fields; a dialog
        // that is already shown keeps its layout until those methods run again.
        mGravity = gravity;
        mDirection = direction;
        mHostContext = context;
    }


    /**
     * 关闭视图
     */
    public void close() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3170, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Goes through the animated dismiss, so close also does nothing before the view exists or
        // while a hide is running.
        dismiss();
    }


    /**
     * 设置点击对话框后是否取消对话框
     */
    public void setDismissOnClick(boolean flag) {
        // Read at tap time, so a change while the dialog is shown applies to the next tap.
        mDismissOnClick = flag;
    }


    /**
     * 设置隐藏动画时间
     */
    public void setHideDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect, false, 3172, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before onCreateView are dropped, and each rebuild of the view resets the
        // slide duration to 200 ms.
        if (mHideAnimator != null) {
            mHideAnimator.setDuration(duration);
        }
    }

    /**
     * 取消dialog监听
     */
    public void setOnFinishListener(OnFinishListener listener) {
        mFinishListener = listener;
    }

    /**
     * 开始显示监听
     */
    public void setOnStartListener(OnStartListener listener) {
        mStartListener = listener;
    }

    /**
     * 设置显示动画时间
     */
    public void setShowDuration(long duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, changeQuickRedirect, false, 3171, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same limit as setHideDuration: the animator must already exist, or the call has no
        // effect.
        if (mShowAnimator != null) {
            mShowAnimator.setDuration(duration);
        }
    }

    /**
     * 在activity中显示
     */
    public void showInActivity() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3173, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Resolves the activity from mHostContext; when it is not a FragmentActivity the
            // dialog is not shown and nothing is reported.
            Activity uiContext = BaseAppInfoUtil.getActivityFromContext(mHostContext);
            if (uiContext instanceof FragmentActivity) {
                // The instance's toString is used as the fragment tag instead of a fixed string.
                show(((FragmentActivity) uiContext).getSupportFragmentManager(), this.toString());
            }
        } catch (Exception e) {
            // Exceptions from show, such as committing after the activity saved its state, are
            // printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3166, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
            return;
        }
        super.onCreate(savedInstanceState);
        // Frameless style with the dialog theme, so no dialog frame is drawn around mContainer.
        setStyle(STYLE_NO_FRAME, R.style.proxy_elong_base_dialog);

        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog", container);
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 3167, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patch.isSupported) {
            View inflate = (View) patch.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog");
            return inflate;
        }
        // createContentView receives the fragment's own context, not mHostContext; its view's
        // layout params are adjusted before wrapping.
        View result = wrapContentView(createContentView(getContext()), mGravity, mDirection);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog");
        return result;
    }

    /**
     * 将窗口包裹在层级布局中
     */
    private View wrapContentView(final View view, int gravity, int direction) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{view, new Integer(gravity), new Integer(direction)}, this, changeQuickRedirect, false, 3169, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, View.class);
        if (patch.isSupported) {
            return (View) patch.result;
        }
        //重新适应窗口大小
        if (view != null) {
            // MATCH_PARENT in either dimension is replaced by the screen size in pixels, giving
            // the content a fixed size inside the LinearLayout; a view without layout params gets
            // the container's defaults when added.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.width = DensityUtil.getScreenWidth(getContext());
                }
                if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    layoutParams.height = DensityUtil.getScreenHeight(getContext());
                }
                view.setLayoutParams(layoutParams);
            }
        }

        // The filler takes all the space the content does not use, and taps on it can dismiss the
        // dialog.
        View leftView;

        mContainer = new LinearLayout(getContext());
        // The root is sized to the full screen from mHostContext, so the filler covers everything
        // outside the content.
        LinearLayout.LayoutParams hostParams = new LinearLayout.LayoutParams(DensityUtil.getScreenWidth(mHostContext), DensityUtil.getScreenHeight(mHostContext));
        mContainer.setLayoutParams(hostParams);

        leftView = new View(getContext());// 填充左边

        // Measures the content against a very large AT_MOST bound to learn its own size before
        // layout; the measured width or height sets the slide distance.
        int widthSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);

        // Only Gravity.LEFT, BOTTOM, RIGHT and TOP slide; any other value, including 0 or
        // Gravity.START, falls through to the fade branch.
        if (Gravity.LEFT == direction) {
            mContainer.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.weight = 1;
            leftView.setLayoutParams(layoutParams);

            // Content first and filler after, so the content sits at the left edge; it starts
            // shifted left by getLeft() plus its measured width, e.g. 0 + 400 puts it 400 px off
            // screen, and the hide moves it the same distance back.
            mContainer.addView(view);
            mContainer.addView(leftView);

            // 动画初始化
            mShowAnimator = ObjectAnimator.ofFloat(view, "translationX", -(view.getLeft() + view.getMeasuredWidth()), 0);
            mShowAnimator.setDuration(200L);
            mHideAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, -(view.getLeft() + view.getMeasuredWidth()));
            mHideAnimator.setDuration(200L);

        } else if (Gravity.BOTTOM == direction) {
            mContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            leftView.setLayoutParams(layoutParams);

            // Filler above and content below; for a measured height of 600 the show animates
            // translationY from 600 to 0 and the hide from 0 to 600.
            mContainer.addView(leftView);
            mContainer.addView(view);

            // 动画初始化
            mShowAnimator = ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0);
            mShowAnimator.setDuration(200L);
            mHideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, view.getMeasuredHeight());
            mHideAnimator.setDuration(200L);

        } else if (Gravity.RIGHT == direction) {
            mContainer.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            leftView.setLayoutParams(layoutParams);

            // Filler first and content at the right; the offset adds the gap between the view's
            // right edge and the screen width to its measured width, e.g. 1080 - 1000 + 300 = 380
            // px.
            mContainer.addView(leftView);
            mContainer.addView(view);

            // 动画初始化
            int left = DensityUtil.getScreenWidth(getContext()) - view.getRight();
            mShowAnimator = ObjectAnimator.ofFloat(view, "translationX", left + view.getMeasuredWidth(), 0);
            mShowAnimator.setDuration(200L);
            mHideAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, left + view.getMeasuredWidth());
            mHideAnimator.setDuration(200L);

        } else if (Gravity.TOP == direction) {
            mContainer.setOrientation(LinearLayout.VERTICAL);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            leftView.setLayoutParams(layoutParams);

            // Content above and filler below, so the view slides down from minus its measured
            // height to 0.
            mContainer.addView(view);
            mContainer.addView(leftView);

            // 动画初始化
            mShowAnimator = ObjectAnimator.ofFloat(view, "translationY", -view.getMeasuredHeight(),0);
            mShowAnimator.setDuration(200L);
            mHideAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getMeasuredHeight());
            mHideAnimator.setDuration(200L);

        } else {
            // The filler is never added here, so there is nothing to tap for dismissal; the
            // content fades between alpha 0 and 1 with the animator's default duration.
            mContainer.addView(view);

            // 动画初始化
            mShowAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
            mHideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        }

        // Set after the branches so the fade animators get linear timing too.
        mShowAnimator.setInterpolator(new LinearInterpolator());
        mHideAnimator.setInterpolator(new LinearInterpolator());

        // The listener goes on the filler only, so taps on the content itself never dismiss.
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3176, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (mDismissOnClick) {
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return mContainer;
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog", this);
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3168, new Class[]{}, Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog");
            return;
        }
        super.onStart();
        // The window position comes from mGravity, separately from the slide direction held in
        // mDirection.
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(mGravity);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setAttributes(lp);
        // The window-level animation style applies in addition to the view animators started
        // below.
        dialogWindow.setWindowAnimations(R.style.proxy_elong_dialog_animstyle);   //添加动画

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 3175, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (patch.isSupported) {
                    return (Boolean) patch.result;
                }
                // Back is always consumed: a cancelable dialog starts the animated close, and a
                // non-cancelable one ignores it rather than letting the default handler cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {//监听返回键
                    if (isCancelable()) {
                        close();
                    }
                    return true;
                } else {
                    return false;//默认返回 false
                }
            }
        });
        // Outside touches are turned off; tap dismissal goes through the filler's listener and
        // mDismissOnClick instead.
        getDialog().setCanceledOnTouchOutside(false);

        // onStart runs each time the fragment starts, so the listener fires and the slide-in
        // replays again when the host comes back to the foreground.
        if (mShowAnimator != null) {
            if (mStartListener != null) {
                mStartListener.onStart();
            }
            mShowAnimator.start();
        }
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog");
    }

    /**
     * 创建内容窗口（必须）
     */
    abstract public View createContentView(Context context);

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velralio.android.hotelproxy.imageselectors.ElongBaseDialog");
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        NBSFragmentSession.setUserVisibleHint(z, getClass().getName());
        super.setUserVisibleHint(z);
    }

    public NBSTraceUnit traceUnit;
}
