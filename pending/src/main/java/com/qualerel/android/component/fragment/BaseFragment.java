package com.qualerel.android.component.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.qualerel.android.module.network.HttpService;
import com.qualerel.netframe.IRequestListener;
import com.qualerel.netframe.Requester;

/**
 * Base of the app's fragments: sends requests for the fragment as BaseActivity does for a page,
 * and cancels them when the fragment's view goes.
 */
public class BaseFragment extends Fragment {

    private HttpService mHttpService;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mHttpService == null) {
            mHttpService = new HttpService(context);
        }
    }

    /**
     * Returns the key of the request. No loading dialog is shown.
     */
    public String sendRequestWithNoDialog(Requester requester, IRequestListener listener) {
        return mHttpService.sendRequest(requester, null, listener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHttpService != null) {
            mHttpService.cancelAllRequests();
        }
    }
}
