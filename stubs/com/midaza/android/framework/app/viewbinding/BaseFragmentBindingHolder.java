// Stands in for BaseFragmentBindingHolder of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.app.viewbinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.midaza.android.framework.app.page.AppPageOwner;
import com.midaza.android.framework.rxlifecycle2.LifecycleTransformer;

/**
 * Holds the binding and the view model of a fragment's view.
 * <p>
 * The binding and the view are made in the constructor; the fragment then calls, in this order,
 * {@link #initialize()} (view model), {@link #onRestoreInstanceState(Bundle)} (binds the views through
 * {@link #bindView(Bundle)} and {@link #setUp()}) and {@link #loadData()}.
 *
 * @param <VB> the binding type
 * @param <VM> the view model type
 */
public abstract class BaseFragmentBindingHolder<VB, VM extends BaseViewModel> {

    /** The page (fragment) that shows this holder's view. */
    public final AppPageOwner mPageOwner;

    /** The context of the inflater the view was made with. */
    protected final Context context;

    public final VB mBinding;

    /** The view that the fragment shows. */
    public final View mView;

    /** Set by {@link #initialize()}. */
    public VM mViewModel;

    public BaseFragmentBindingHolder(@NonNull AppPageOwner owner, @NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        mPageOwner = owner;
        context = inflater.getContext();
        mBinding = inflateBinding(inflater, container);
        mView = createView(mBinding);
    }

    @NonNull
    public AppPageOwner getPageOwner() {
        return mPageOwner;
    }

    /** The fragment that owns this holder. */
    @NonNull
    public AppPageOwner getFragment() {
        return mPageOwner;
    }

    protected abstract VB inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent);

    protected abstract View createView(VB binding);

    protected abstract Class<VM> getViewModelClass();

    protected abstract ViewModelProvider.Factory createViewModelFactory();

    /** Makes (or takes back from the page) the view model. */
    public void initialize() {
        mViewModel = new ViewModelProvider(mPageOwner, createViewModelFactory()).get(getViewModelClass());
    }

    /** Binds the views with the state saved before (null on a first start). */
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        bindView(savedInstanceState);
    }

    protected void bindView(@Nullable Bundle savedInstanceState) {
        setUp();
    }

    protected void setUp() {
    }

    public void loadData() {
    }

    public void onNewIntent(@Nullable Intent intent) {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        onSaveInstanceState2(outState);
    }

    protected void onSaveInstanceState2(@Nullable Bundle outState) {
    }

    @NonNull
    public <M> LifecycleTransformer<M> bindUntilOnTargetInvalid() {
        return mPageOwner.bindUntilOnTargetInvalid();
    }
}
