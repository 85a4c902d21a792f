/*
 * Hosts a HotelCityHistoryFragment as a child and passes on to it the arguments and global flag it
 * receives. onAttach saves getArguments. onCreateView then inflates a layout, builds a new child
 * that gets those saved arguments, and puts it in the container. setGlobal reaches the child only
 * once one exists, so a call made before onCreateView is dropped, not stored. The other lifecycle
 * overrides wrap the superclass calls in tracing calls.
 */
package com.fenvadex.module.hotel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.tchotel.homepage.fragment.HotelCityHistoryFragment;

@NBSInstrumented
public class CityHistorySugFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first onCreateView, and replaced by a new child on every later onCreateView.
     */
    private HotelCityHistoryFragment cityHistoryFragment;
    /**
     * Set in onAttach, which runs before onCreateView, so the child gets the arguments. It is null
     * when no arguments were supplied.
     */
    public Bundle fragmentArguments;

    public void setGlobal(boolean isGlobal) {
        // The boolean is boxed as a Byte for the proxy argument array; when a patch is supported,
        // nothing below runs.
        if (PatchProxy.proxy(new Object[]{new Byte(isGlobal ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12384, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The flag is only forwarded; this fragment keeps no copy, so a child created later does
        // not receive it.
        HotelCityHistoryFragment hotelCityHistoryFragment = this.cityHistoryFragment;
        if (hotelCityHistoryFragment != null) {
            hotelCityHistoryFragment.setGlobal(isGlobal);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Unless patched, this only defers to Fragment's own handling and adds nothing.
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 12383, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 12381, new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        // getArguments is read after super.onAttach. This overload receives an Activity rather
        // than a Context.
        super.onAttach(activity);
        this.fragmentArguments = getArguments();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Every return path must pair this Begin with fragmentOnCreateViewEnd, the patched path
        // included.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment", viewGroup);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 12382, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment");
            return view;
        }
        // Inflated with a null root, so the view is not attached here and root layout_ attributes
        // are not resolved against a parent. The framework attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.ih_hotel_city_sug_focus_frag, (ViewGroup) null);
        this.cityHistoryFragment = HotelCityHistoryFragment.newInstance();
        // The child receives the same Bundle instance this fragment saved, not a copy built here.
        this.cityHistoryFragment.setArguments(this.fragmentArguments);
        // This goes through this fragment's child fragment manager. commit() is asynchronous, so the
        // container id is looked up in this fragment's view once it has been returned. Each
        // onCreateView replaces the previous child with a fresh one.
        getChildFragmentManager().beginTransaction().replace(R.id.hotel_city_sug_focus_layout, this.cityHistoryFragment).commit();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment");
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and is marked ended after it, so the superclass
        // work falls inside the traced span.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // As in the other lifecycle overrides below, the tracing calls bracket the super call and
        // do not change the fragment's behaviour.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.CityHistorySugFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
