/*
 * Platform Fragment that hosts a FlutterView and serves as its own LifecycleOwner, so the view
 * built by Flutter.createFlutterView follows the fragment. Each fragment callback sends the
 * matching event into mLifecycleRegistry, and that registry drives the observer that runs, starts,
 * pauses, stops and destroys the view. onCreate reads the route from the arguments, and
 * onCreateView wraps the view in a FrameLayout. Activity-result and permission callbacks reach the
 * view's plugin registry through that FrameLayout's first child. Most callbacks check the patch
 * proxy first, and several are wrapped by instrumentation session hooks.
 */
package com.velralio.android.flutter.facade;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.velralio.android.flutter.config.FlutterConstant;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import io.flutter.view.FlutterView;

@NBSInstrumented
public class FlutterAndroidFragment extends Fragment implements LifecycleOwner {

    public NBSTraceUnit _nbs_trace;

    /**
     * Returned by getLifecycle. Its state moves only when the callbacks below call
     * handleLifecycleEvent, and that is what moves the Flutter view.
     */
    public LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);

    /**
     * Starts as "/" and is overwritten in onCreate when arguments are present.
     */
    private String route = "/";

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before the patch check, so both the patched path and the normal path
        // close it with fragmentOnCreateEnd.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 128, new Class[]{Bundle.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
            return;
        }

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            route = getArguments().getString(FlutterConstant.ROUTE_ARG_KEY);
        }

        // ON_CREATE is sent after the route is read. The view's observer is added only later, in
        // onCreateView, and the registry replays the missed ON_CREATE to it then, which starts the
        // Dart bundle.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment", this);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 129, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
            return;
        }

        super.onStart();
        // Start and resume are sent after super, so the view starts only after the fragment has.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 130, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
            return;
        }

        super.onResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 131, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        // Pause, stop and destroy are sent before super, the reverse of start and resume, so the
        // view winds down while the fragment is still in its earlier state.
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 132, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 133, new Class[0], Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }

        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment", container);
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 127, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (patchProxyResult.isSupported) {
            View result = (View) patchProxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
            return result;
        }


        // The returned view is the FrameLayout, and the FlutterView is its first and only child;
        // the result callbacks below depend on this by calling getChildAt(0).
        final FrameLayout result = new FrameLayout(getActivity());

        result.addView(
                Flutter.createFlutterView(
                        getActivity(),
                        this.getLifecycle(),
                        this.route.replace(FlutterConstant.SEPARATOR_SLASH, FlutterConstant.SEPARATOR_UNDERSCORE)));

        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velralio.android.flutter.facade.FlutterAndroidFragment");
        return result;
    }

    /**
     * Patch redirect used by every proxy check in this fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 134, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }


        super.onActivityResult(requestCode, resultCode, data);
        // Once super has handled it, a result that comes when there is no view is dropped.
        if (getView() == null || !(getView() instanceof ViewGroup)) {
            return;
        }
        FlutterView flutterView = (FlutterView) ((ViewGroup) getView()).getChildAt(0);
        // Passing the result on lets plugins registered on the view receive results for the
        // activities they started.
        flutterView.getPluginRegistry().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 135, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (getView() == null || !(getView() instanceof ViewGroup)) {
            return;
        }
        // Same lookup as onActivityResult, with the same FrameLayout-and-first-child layout
        // assumed.
        FlutterView flutterView = (FlutterView) ((ViewGroup) getView()).getChildAt(0);

        flutterView.getPluginRegistry().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint goes to the instrumentation session before the platform handles it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
