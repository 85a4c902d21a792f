/*
 * A base implementation of IFragmentService that does nothing: each of the four getFragment
 * overloads, with or without data and a listener, returns null, so a subclass overrides only the
 * overloads it needs.
 */
package com.velralio.comp_service.serviceadapter;

import android.app.Fragment;

import com.velralio.comp_service.interfaces.IFragmentServiceListenr;
import com.velralio.comp_service.service.IFragmentService;
import com.meituan.robust.ChangeQuickRedirect;

public class FragmentServiceAdapter<T> implements IFragmentService<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Fragment getFragment(IFragmentServiceListenr listenr) {
        return null;
    }

    @Override
    public Fragment getFragment(T data) {
        return null;
    }

    @Override
    public Fragment getFragment(T data, IFragmentServiceListenr listenr) {
        return null;
    }
}
