// Stands in for AppPageOwner of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.app.page;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.midaza.android.framework.pagevisibility.PageVisibilityOwner;
import com.midaza.android.framework.rxlifecycle2.LifecycleTransformer;

/**
 * A page (a fragment) as seen by the views and holders that it hosts: its lifecycle, its view models,
 * its activity, its visibility and a transformer that ends a stream once the page can no longer show its result.
 */
public interface AppPageOwner extends LifecycleOwner, ViewModelStoreOwner, PageVisibilityOwner {

    @Nullable
    FragmentActivity getActivity();

    @NonNull
    FragmentActivity requireActivity();

    @NonNull
    Context requireContext();

    /** The application context, or null while the page is not attached. */
    @Nullable
    Context getApplicationContext();

    /** Ends the stream when the page's target (its view, or the page itself) becomes invalid. */
    @NonNull
    <T> LifecycleTransformer<T> bindUntilOnTargetInvalid();
}
