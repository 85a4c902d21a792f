/*
 * Lets the fragments of one activity pass data through the host activity's intent, which serves as
 * their shared state: setFragmentResult merges extras into it, getTransferIntent returns it, and
 * three subclass hooks read it on attach, on resume and on selection, each only when that intent
 * has extras. The hidden state is also saved and re-applied when the fragment is recreated.
 */
package com.fenvadex.module.hotel.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.velralio.android.hotelproxy.base.BaseFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseTransferFragment extends BaseFragment implements ITransferFragment {
	private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
	/**
	 * Robust patch hook: in each method below, when a loaded patch supports the call, the method
	 * returns the patch's result or returns early, and its own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public Intent getTransferIntent() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11695, new Class[0], Intent.class);
		if (result.isSupported) {
			return (Intent) result.result;
		}
		// The fragment must be attached, because getActivity() is null otherwise.
		return getActivity().getIntent();
	}

	@Override
	public void onAttach(Activity activity) {
		if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11691, new Class[]{Activity.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onAttach(activity);
		if(activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			onAttachGetFragmentBundle(activity.getIntent());
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11689, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		// The bundle is non-null only on recreation. The flag saved in onSaveInstanceState brings
		// the fragment back hidden or shown, and a missing key reads as false, so it is shown.
		if(savedInstanceState != null){
			boolean isHidden = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			if (isHidden) {
				ft.hide(this);
			} else {
				// 通知页面显示
				ft.show(this);
			}
			ft.commit();
		}

	}

	public void onAttachGetFragmentBundle(Intent intent){

	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11692, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		Activity activity = getActivity();
		if(activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			onResumeGetFragmentBundle(activity.getIntent());
		}
	}

	public void onResumeGetFragmentBundle(Intent intent){

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 11690, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
	}

	/**
	 * Meant to be called when this fragment becomes the selected one, so a subclass can re-read
	 * values that another fragment may have put into the activity intent.
	 */
	public void setCurSelected(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11693, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 获取看看是否需要重新赋值
		Activity activity = getActivity();
		if(activity != null && activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			onSelectedGetFragmentBundle(activity.getIntent());
		}
	}

	public void onSelectedGetFragmentBundle(Intent intent){

	}

	@Override
	public void setFragmentResult(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 11694, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		// putExtras copies the given intent's extras into the activity intent and replaces keys of
		// the same name, so later hooks and getTransferIntent calls see them.
		getActivity().getIntent().putExtras(intent);
	}
}
