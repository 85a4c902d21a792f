/*
 * Hosts a Flutter view inside an AndroidX fragment. onCreate takes the page route from the "route"
 * argument, and onCreateView, which the fragment lifecycle runs after onCreate, passes that route,
 * the host activity and this fragment's lifecycle to Flutter.createFlutterView. Each overridden
 * method first offers the call to PatchProxy with the shared changeQuickRedirect. When the proxy
 * result is marked supported, that result or an early return takes the place of the body.
 */
package com.velralio.android.flutter.facade;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.flutter.view.FlutterView;

public class FlutterFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as "/" and keeps that value when the fragment has no arguments.
     */
    private String route = "/";


    @Override
    public FlutterView onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState},
                this, changeQuickRedirect, false, 138,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class},
                FlutterView.class);
        if (proxyResult.isSupported) {
            return (FlutterView) proxyResult.result;
        }
        return Flutter.createFlutterView(getActivity(), getLifecycle(), route);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 136, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // If arguments exist but have no "route" key, Bundle.getString yields null, and that
            // null replaces "/".
            route = getArguments().getString("route");
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{context, attrs, savedInstanceState}, this, changeQuickRedirect, false, 137, new Class[]{Context.class, AttributeSet.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onInflate(context, attrs, savedInstanceState);
    }
}
