/*
 * Shows a city list with a side letter index, an optional search box with suggestions and optional
 * tabs, while the caller supplies all the data. onCreateView inflates the layout and initView
 * binds the views. The caller then turns names into rows with buildGridItems or buildLinerItems,
 * hands them to setCityAdapter, and passes the index letters plus a letter-to-row map to
 * setIndexData. Touching a letter scrolls the list to its mapped row and briefly shows that letter
 * in alphaText, while initSearchListeners reveals the search bar and setMatchAdapter or
 * setMatchAdapterArrays feed its suggestions. Most methods first offer the call to PatchProxy and
 * skip their own body when it reports isSupported, and lifecycle methods are bracketed by NBS
 * tracing calls.
 */
package com.qualerel.android.module.citylist;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.module.citylist.adapter.CityAdapterMatchPYShort;
import com.qualerel.android.module.citylist.adapter.CityListBaseAdapter;
import com.qualerel.android.module.citylist.model.GridLineItem;
import com.qualerel.android.module.citylist.model.Item;
import com.qualerel.android.module.citylist.model.LinerItem;
import com.qualerel.android.module.citylist.view.IndexBar;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.android.widget.tab.TabLayout;
import com.qualerel.android.widget.tab.TabOnClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every view field stays null until onCreateView runs initView, so methods that touch views must
 * only be called after the view has been created.
 */
@NBSInstrumented
public class DataSourceCityListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Passed to each PatchProxy.proxy call together with that method's own number; the returned
     * isSupported flag decides whether the method body runs or is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit _nbs_trace;
    private View rootView;
    public AutoCompleteTextView searchTextView;
    public ImageView searchClearImage;
    public IndexBar indexBar;
    private TextView alphaText;
    public ListView keywordsListView;
    public ListView cityListView;
    public RelativeLayout searchContainer;
    public TextView confirmText;
    public LoadErrLayout errorLayout;
    private LinearLayout tabLayoutContainer;
    private TabLayout tabLayout;
    private CityListBaseAdapter cityAdapter;
    private CityAdapterMatchPYShort<String> matchAdapter;
    public RelativeLayout alphaLayout;
    private String currentLetter;
    private String pendingKeyword;
    private View tabContainer;

    /**
     * Tab indexes 0 and 1, suitable as the defaultTab argument of setTabs, which passes it to
     * setSelectedIndex.
     */
    public final int initialTab = 0;
    public final int secondaryTab = 1;

    /**
     * Bound to the Looper of the thread that constructs the fragment; in this class it only
     * schedules and cancels hideAlphaTask.
     */
    private Handler handler = new Handler();
    // Hides the floating letter after the index bar is released
    private Runnable hideAlphaTask = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20958, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            DataSourceCityListFragment.this.alphaText.setVisibility(View.GONE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace is started before super.onCreate and closed after it, so the measured span
        // covers the base class work.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment");
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Each return path closes the create-view trace opened above; when the proxy handles the call,
     * its view is returned and nothing is inflated or bound, so the view fields stay null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment", container);

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 20943, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);

        if (proxyResult.isSupported) {
            View result = (View) proxyResult.result;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment");
            return result;
        } else {
            // attachToRoot is false because the fragment machinery attaches the returned view to
            // the container itself.
            rootView = inflater.inflate(R.layout.activity_common_city_select, container, false);
            initView();
            View view = this.rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataSourceCityListFragment");
            return view;
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20944, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        alphaText = rootView.findViewById(R.id.tv_city_alpha);
        indexBar = rootView.findViewById(R.id.index_bar);
        // The bar reports press state and letter changes separately; together they keep the
        // floating letter visible while dragging and hide it shortly after release.
        indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Pressing cancels any queued hide, so the letter stays visible while the finger is
            // down; releasing removes the old hide before posting a new one, so at most one is
            // ever pending. Example: release, press again 200 ms later, release again, and the
            // letter hides 500 ms after the second release.
            public void onLetterPressedStateChanged(boolean isPressed) {
                if (PatchProxy.proxy(new Object[]{isPressed ? Byte.valueOf((byte) 1) : Byte.valueOf((byte) 0)}, this, changeQuickRedirect, false, 20960, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (isPressed) {
                    handler.removeCallbacks(hideAlphaTask);
                } else {
                    handler.removeCallbacks(hideAlphaTask);
                    handler.postDelayed(hideAlphaTask, 500L);
                }
            }

            public void onTouchingLetterChanged(String letter) {
                if (PatchProxy.proxy(new Object[]{letter}, this, changeQuickRedirect, false, 20959, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Looks up the touched letter in the map installed by setIndexData; a letter
                // without an entry does nothing, and any exception while scrolling or updating
                // alphaText is swallowed so touch handling continues.
                Map<String, Integer> letterPositonMap = indexBar.getLetterPositonMap();
                if (letterPositonMap.get(letter) != null) {
                    try {
                        cityListView.setSelection(letterPositonMap.get(letter).intValue());
                        setCurrentLetter(letter);
                        alphaText.setText(letter);
                        alphaText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            }
        });
        keywordsListView = rootView.findViewById(R.id.lv_keywords_complete);
        errorLayout = rootView.findViewById(R.id.rl_err);
        alphaLayout = rootView.findViewById(R.id.rl_city);
        confirmText = rootView.findViewById(R.id.tv_confirm);
        searchContainer = rootView.findViewById(R.id.rl_search_container);
        // The search bar stays hidden until initSearchListeners is called.
        searchContainer.setVisibility(View.GONE);
        searchClearImage = rootView.findViewById(R.id.img_search_clear);
        tabLayoutContainer = rootView.findViewById(R.id.ll_tab);
        searchTextView = rootView.findViewById(R.id.autoTextView);
        cityListView = rootView.findViewById(R.id.lv_city);
        cityListView.setFocusable(true);
        tabContainer = rootView.findViewById(R.id.v_tab_container);
    }

    public void hideTabContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20950, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabContainer.setVisibility(View.GONE);
    }

    public void showTabContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tabContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the search bar and wires it up: confirm and clear clicks go to onClick, suggestions
     * open after one typed character, and every text change passes through removeSpaces.
     */
    public void initSearchListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        searchContainer.setVisibility(View.VISIBLE);
        confirmText.setOnClickListener(this);
        searchClearImage.setOnClickListener(this);
        searchTextView.setThreshold(1);
        searchTextView.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 20961, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Works on the live text after each edit, so spaces from typing or pasting are
                // removed immediately.
                removeSpaces(s.toString(), searchTextView);
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Strips every space character from originStr and writes the result back into auto, with the
     * cursor placed at the end.
     */
    public void removeSpaces(String originStr, AutoCompleteTextView auto) {
        if (PatchProxy.proxy(new Object[]{originStr, auto}, this, changeQuickRedirect, false, 20947, new Class[]{String.class, AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        String newStr = originStr.replaceAll(" ", "");
        // Writing back only when a space was removed matters, because setText fires onTextChanged
        // again; the second pass finds equal lengths and stops. Example: "San Ya" (6 chars)
        // becomes "SanYa" (5), so the text is replaced and the cursor moves to 5.
        if (newStr.length() != originStr.length()) {
            auto.setText(newStr);
            auto.setSelection(newStr.length());
        }
    }

    /**
     * The instrumentation enter call is matched by an exit on both branches; apart from that, only
     * the clear icon has an action here, emptying the search text.
     */
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20948, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
        } else {
            if (R.id.img_search_clear == v.getId()) {
                searchTextView.getText().clear();
            }

            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Shows the tab strip and builds a new TabLayout inside tabLayoutContainer from tabArr,
     * selecting defaultTab; tab clicks are delivered to the caller's listener.
     */
    public void setTabs(String[] tabArr, int defaultTab, TabOnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{tabArr, Integer.valueOf(defaultTab), listener}, this, changeQuickRedirect, false, 20949, new Class[]{String[].class, Integer.TYPE, TabOnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        tabContainer.setVisibility(View.VISIBLE);
        tabLayout = new TabLayout(getActivity(), tabLayoutContainer, tabArr, listener);
        tabLayout.setSelectedIndex(defaultTab);
    }

    // Groups the names into rows of three
    public List<Item> buildGridItems(List<String> cityNameList, String letter, OnLetterItemClickedListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityNameList, letter, listener}, this, changeQuickRedirect, false, 20956, new Class[]{List.class, String.class, OnLetterItemClickedListener.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            ArrayList<Item> items = new ArrayList();
            int itemCount = 3;
            ArrayList<String> gridItems = null;
            int cityCount = cityNameList.size();

            // A new row starts at each index divisible by three and is emitted at the third name
            // or at the last name, so a short final row is kept. Example: 7 names give rows at
            // indexes 0–2, 3–5 and 6, which is three GridLineItems all tagged with letter. An
            // empty list gives an empty result.
            for (int i = 0; i < cityCount; ++i) {
                if (i % itemCount == 0) {
                    gridItems = new ArrayList();
                }

                gridItems.add(cityNameList.get(i));
                if (i % itemCount == itemCount - 1 || i == cityCount - 1) {
                    items.add(new GridLineItem(gridItems, letter, listener));
                }
            }

            return items;
        }
    }

    /**
     * Produces one LinerItem per name, all sharing letter and listener; a null list yields an
     * empty list instead of an error.
     */
    public List<Item> buildLinerItems(List<String> cityNameList, String letter, OnLetterItemClickedListener listener) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityNameList, letter, listener}, this, changeQuickRedirect, false, 20957, new Class[]{List.class, String.class, OnLetterItemClickedListener.class}, List.class);

        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            ArrayList<Item> items = new ArrayList();
            if (cityNameList != null) {
                Iterator<String> iterator = cityNameList.iterator();

                while (iterator.hasNext()) {
                    String cityName = iterator.next();
                    items.add(new LinerItem(cityName, letter, listener));
                }
            }

            return items;
        }
    }

    /**
     * Replaces the list adapter on every call. The row positions given to setIndexData index into
     * these items, so both should be built from the same data.
     */
    public void setCityAdapter(List<Item> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 20952, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        cityAdapter = new CityListBaseAdapter(getActivity(), items);
        cityListView.setAdapter(cityAdapter);
    }

    /**
     * Clears any typed text first so stale input is not matched against the new data, then
     * installs a fresh CityAdapterMatchPYShort over cityNameList, cityPYList and cityPYFirstList;
     * the adapter performs the matching.
     */
    public void setMatchAdapter(List<String> cityNameList, List<String> cityPYList, List<String> cityPYFirstList) {
        if (PatchProxy.proxy(new Object[]{cityNameList, cityPYList, cityPYFirstList}, this, changeQuickRedirect, false, 20954, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        searchTextView.getText().clear();
        matchAdapter = null;
        matchAdapter = new CityAdapterMatchPYShort<>(getActivity(), R.layout.autocompletetextview_item, cityNameList, cityPYList, cityPYFirstList);
        searchTextView.setAdapter(matchAdapter);
    }

    /**
     * Array form of setMatchAdapter, with the same clearing and adapter replacement.
     */
    public void setMatchAdapterArrays(String[] cityNameList, String[] cityPYList, String[] cityPYFirstList) {
        if (PatchProxy.proxy(new Object[]{cityNameList, cityPYList, cityPYFirstList}, this, changeQuickRedirect, false, 20953, new Class[]{String[].class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        searchTextView.getText().clear();
        matchAdapter = null;
        matchAdapter = new CityAdapterMatchPYShort<>(getActivity(), R.layout.autocompletetextview_item, cityNameList, cityPYList, cityPYFirstList);
        searchTextView.setAdapter(matchAdapter);
    }

    /**
     * pyIndex sets the letters drawn on the bar, and map gives the list row for each letter;
     * onTouchingLetterChanged reads this map back, so a letter in pyIndex that is missing from map
     * cannot scroll the list.
     */
    public void setIndexData(String[] pyIndex, Map<String, Integer> map) {
        if (PatchProxy.proxy(new Object[]{pyIndex, map}, this, changeQuickRedirect, false, 20955, new Class[]{String[].class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        indexBar.setIndexLetters(pyIndex);
        indexBar.setmLetterPositionMap(map);
    }

    /**
     * Holds the last letter that scrolled the list through the index bar, or null before any
     * touch; setCurrentLetter can also set it directly.
     */
    public String getCurrentLetter() {
        return currentLetter;
    }

    public void setCurrentLetter(String currentLetter) {
        this.currentLetter = currentLetter;
    }

    public void setPendingKeyword(String pendingKeyword) {
        this.pendingKeyword = pendingKeyword;
    }

}
