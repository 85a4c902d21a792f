/*
 * Embeds the Flutter page at route "hotel_simplelistpage" as a child fragment built with
 * FlutterBoost, and relays data between that page and native code. Route params come from the map
 * constructor or from the "hotelMap" argument. onCreateView reuses a tagged child if one exists,
 * or builds one from those params. setFlutterChannel supplies a MethodChannel and a
 * HotelMethodResult. invokeFlutterMethod sends JSON over the channel, and onActivityResult answers
 * a date-picker return through the result with check-in and check-out seconds, then saves the
 * dates. Permission results are forwarded to the Flutter child.
 */
package com.fenvadex.module.hotel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.jsbridge.flutter.HotelMethodResult;
import com.velralio.android.hotelproxy.view.calendar.HotelDatepickerParam;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.utils.HotelSearchUtils;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class HotelSimpleListFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * onActivityResult matches the literal 30001, which equals this constant; changing one without
     * the other stops date results from being handled.
     */
    public static final int DATE_PICKER_REQUEST_CODE = 30001;
    /**
     * Lets onCreateView find a child that the fragment manager already restored, so a second
     * Flutter fragment is not added after recreation.
     */
    private static final String FLUTTER_FRAGMENT_TAG = "flutter_fragment";
    public NBSTraceUnit _nbs_trace;
    public FragmentManager childFragmentManager;
    public FlutterFragment flutterFragment;
    /**
     * Route params for the Flutter page. They are filled by the map constructor or setArguments;
     * if still null at onCreateView, they become an empty map.
     */
    public Map<String, Object> params;
    public View rootView;
    /**
     * Both fields are set only through setFlutterChannel. methodResult is used without a null
     * check when a date result arrives, so setFlutterChannel must run before the date picker
     * returns.
     */
    public HotelMethodResult methodResult;
    public MethodChannel methodChannel;

    public HotelSimpleListFragment() {
    }

    /**
     * When the system recreates a fragment it uses the no-arg constructor, so a map passed here is
     * not restored then; params must then arrive through setArguments.
     */
    public HotelSimpleListFragment(Map<String, Object> map) {
        this.params = map;
    }

    /**
     * 回调到 flutter
     * @param methodName  方法名
     * @param data 数据
     */
    public void invokeFlutterMethod(String methodName, HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{methodName, data}, this, changeQuickRedirect, false, 12571, new Class[]{String.class, HashMap.class}, void.class).isSupported) {
            return;
        }
        // Without a channel the call is silently skipped. Otherwise the whole map goes to Flutter
        // as one JSON string produced by fastjson.
        MethodChannel methodChannel = this.methodChannel;
        if (methodChannel != null) {
            methodChannel.invokeMethod(methodName, JSON.toJSONString(data));
        }
    }

    /**
     * Only stores the two references; no handler is registered on the channel here.
     */
    public void setFlutterChannel(HotelMethodResult hotelMethodResult, MethodChannel channel) {
        this.methodResult = hotelMethodResult;
        this.methodChannel = channel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 12572, new Class[]{int.class, int.class, Intent.class}, void.class).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        JSONObject dates = new JSONObject();
        // Other request codes, or a null intent, leave methodResult uncalled and save nothing.
        if (30001 == requestCode && intent != null) {
            HotelDatepickerParam hotelDatepickerParam = (HotelDatepickerParam) intent.getSerializableExtra("HotelDatepickerParam");
            // Both dates must be present; if either is missing, Flutter gets no reply.
            if (!(hotelDatepickerParam == null || hotelDatepickerParam.checkInDate == null || hotelDatepickerParam.checkOutDate == null)) {
                // 日期以秒为单位回传给 flutter
                dates.put("checkInDate", Long.valueOf(hotelDatepickerParam.checkInDate.getTimeInMillis() / 1000));
                // Integer division truncates the milliseconds: 12345678 ms becomes 12345 s.
                dates.put("checkOutDate", Long.valueOf(hotelDatepickerParam.checkOutDate.getTimeInMillis() / 1000));
                this.methodResult.success(dates.toJSONString());
                // Runs after Flutter has been answered, so the dates are saved only once the reply
                // has been sent.
                HotelSearchUtils.saveCheckDate(getActivity(), hotelDatepickerParam.checkInDate, hotelDatepickerParam.checkOutDate);
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment", viewGroup);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 12570, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            View view = (View) result.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment");
            return view;
        }
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.rootView = layoutInflater.inflate(R.layout.ih_hotel_simple_list, viewGroup, false);
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        this.childFragmentManager = getChildFragmentManager();
        // A child restored by the fragment manager is reused as it is, so the current params are
        // not applied to it.
        this.flutterFragment = (FlutterFragment) this.childFragmentManager.findFragmentByTag(FLUTTER_FRAGMENT_TAG);
        if (this.flutterFragment == null) {
            // A new child is built only when none was found. It targets the fixed route and takes
            // the params map as URL params.
            this.flutterFragment = new FlutterBoostFragment.CachedEngineFragmentBuilder(FlutterBoostFragment.class).url("hotel_simplelistpage").urlParams(this.params).build();
        }
        // The isAdded check keeps a found child from being added a second time. The commit is
        // asynchronous, so the child is attached after this method returns.
        if (!this.flutterFragment.isAdded()) {
            this.childFragmentManager.beginTransaction().add(R.id.fragment_container, this.flutterFragment, FLUTTER_FRAGMENT_TAG).commit();
        }
        View rootView = this.rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment");
        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 12574, new Class[]{int.class, String[].class, int[].class}, void.class).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the embedded Flutter fragment pass the permission result on to its
        // plugins; if no child exists yet, nothing is forwarded.
        FlutterFragment fragment = this.flutterFragment;
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{view, bundle}, this, changeQuickRedirect, false, 12573, new Class[]{View.class, Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void setArguments(@Nullable Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 12569, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.setArguments(bundle);
        // Requires a non-null bundle holding a HotelSimpleListBundleMap under "hotelMap";
        // otherwise this line throws. Its map replaces any params given to the constructor.
        this.params = ((HotelSimpleListBundleMap) bundle.getSerializable("hotelMap")).getHotelMap();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing brackets the superclass call here and in the lifecycle overrides below;
        // behaviour is otherwise the same as Fragment's.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(bundle);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.fenvadex.module.hotel.fragment.HotelSimpleListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
