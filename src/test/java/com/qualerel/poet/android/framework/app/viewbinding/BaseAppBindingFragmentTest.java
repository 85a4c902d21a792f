/*
 * Runs BaseAppBindingFragment with a minimal holder whose binding root is a single TextView. The
 * fragment gets its holder from createBindingHolder; the holder builds the binding and the view
 * model, then runs setUp and loadData, and each of these writes to the text. show adds the
 * fragment to a fresh activity's content frame with commitNow, so all of these steps have run when
 * it returns. The second test detaches the fragment and checks that streams bound to the holder
 * complete and that the holder is dropped.
 */
package com.qualerel.poet.android.framework.app.viewbinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.midaza.android.framework.app.page.AppPageOwner;
import com.midaza.android.framework.app.viewbinding.BaseViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.PublishSubject;

@RunWith(RobolectricTestRunner.class)
public class BaseAppBindingFragmentTest {

    public static class TextBinding extends ViewDataBinding {
        TextBinding(TextView root) {
            // The binding has no DataBindingComponent and no local fields to observe, so every
            // generated-binding hook below is empty.
            super((DataBindingComponent) null, root, 0);
        }

        @Override public boolean setVariable(int variableId, Object value) { return false; }
        @Override public void invalidateAll() { }
        @Override public boolean hasPendingBindings() { return false; }
        @Override protected void executeBindings() { }
        @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    }

    public static class TextViewModel extends BaseViewModel {
    }

    public static class TextHolder extends BaseAppFragmentBindingHolder<TextBinding, TextViewModel> {
        TextHolder(AppPageOwner owner, LayoutInflater inflater, ViewGroup container) {
            super(owner, inflater, container);
        }

        @Override protected TextBinding inflateBinding(LayoutInflater inflater, ViewGroup parent) {
            // No layout resource is inflated; the binding wraps a TextView made with the
            // inflater's context.
            return new TextBinding(new TextView(inflater.getContext()));
        }
        @Override protected View createView(TextBinding binding) { return binding.getRoot(); }
        @Override protected Class<TextViewModel> getViewModelClass() { return TextViewModel.class; }
        /**
         * NewInstanceFactory creates TextViewModel through its public no-argument constructor.
         */
        @Override protected ViewModelProvider.Factory createViewModelFactory() { return new ViewModelProvider.NewInstanceFactory(); }
        /**
         * setText replaces the text and loadData appends to it, so the expected "set up, loaded"
         * proves that setUp ran first.
         */
        @Override protected void setUp() { ((TextView) mBinding.getRoot()).setText("set up"); }
        @Override public void loadData() { ((TextView) mBinding.getRoot()).append(", loaded"); }
    }

    public static class TextFragment extends BaseAppBindingFragment<TextHolder> {
        @Override public TextHolder createBindingHolder(LayoutInflater inflater, ViewGroup container) {
            return new TextHolder(getPageOwner(), inflater, container);
        }
    }

    private static FragmentActivity show(TextFragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void fragmentShowsItsBindingSetUpBeforeLoaded() {
        TextFragment fragment = new TextFragment();
        FragmentActivity activity = show(fragment);

        TextHolder holder = fragment.getBindingHolder();
        // The fragment's view is the binding root that createView returned.
        assertSame(holder.mBinding.getRoot(), fragment.requireView());
        assertSame(fragment.requireView(), ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("set up, loaded", ((TextView) fragment.requireView()).getText().toString());
        assertNotNull(holder.mViewModel);
    }

    @Test
    public void holderStreamsEndAndHolderIsReleasedWithTheView() {
        TextFragment fragment = new TextFragment();
        FragmentActivity activity = show(fragment);
        PublishSubject<Integer> source = PublishSubject.create();
        // compose applies the holder's transformer, and test() subscribes a recording observer.
        TestObserver<Integer> observer = source.compose(fragment.getBindingHolder().<Integer>bindUntilOnTargetInvalid()).test();

        // Detaching destroys the fragment's view but keeps the fragment, so getBindingHolder can
        // still be asked afterwards.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();

        observer.assertComplete();
        // The source has no observers left, so completing also unsubscribed from the subject.
        assertFalse(source.hasObservers());
        assertNull(fragment.getBindingHolder());
    }
}
