/*
 * Four overloads let a caller get a component's Fragment, with optional typed data and an optional
 * listener.
 */
package com.velralio.comp_service.service;

import android.app.Fragment;

import com.velralio.comp_service.interfaces.IFragmentServiceListenr;

/**
 * 组件提供的 Fragment 服务
 */
public interface IFragmentService<T> {

    Fragment getFragment();

    Fragment getFragment(IFragmentServiceListenr listenr);

    Fragment getFragment(T data);

    Fragment getFragment(T data, IFragmentServiceListenr listenr);
}
