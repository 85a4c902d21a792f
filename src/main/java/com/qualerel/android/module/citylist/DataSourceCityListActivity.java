/*
 * Hosts a city picker whose data comes from the caller. The caller builds rows with the three item
 * factories (one row per city, one row per city wrapped in a one-element list, or rows of up to
 * three cities) and hands them to setCityListItems. It feeds the search box and side index through
 * setCityMatchPY and setIndexLetters, which work only after onCreate has run initView. Touching
 * the index bar scrolls the list and shows a letter overlay that a shared Handler hides 500 ms
 * after release. Scrolling or going back hides the keyboard, and typed spaces are stripped; most
 * methods first offer the call to PatchProxy and return early when it reports isSupported.
 */
package com.qualerel.android.module.citylist;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.citylist.adapter.CityAdapterMatchPYShort;
import com.qualerel.android.module.citylist.adapter.CityListBaseAdapter;
import com.qualerel.android.module.citylist.model.CurrentItem;
import com.qualerel.android.module.citylist.model.GridLineItem;
import com.qualerel.android.module.citylist.model.Item;
import com.qualerel.android.module.citylist.model.LinerItem;
import com.qualerel.android.module.citylist.view.IndexBar;
import com.qualerel.android.widget.load.error.LoadErrLayout;
import com.qualerel.android.widget.tab.TabLayout;
import com.qualerel.android.widget.tab.TabOnClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 城市选择公用列表
 *
 */
@NBSInstrumented
public class DataSourceCityListActivity extends BaseActionBarActivity implements AbsListView.OnScrollListener, View.OnClickListener {
    /**
     * Hot-patch hook shared by all instances; each guarded method passes it to PatchProxy.proxy
     * and skips its own body when the returned result isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 用于获取状态: TAB选中 */
    public final int TAB_LEFT = 0;
    public final int TAB_RIGHT = 1;

    /** 城市右侧索引栏 */
    public IndexBar mIndexBarView;

    /** 搜索提示下拉列表 */
    public ListView lv_keywords_complete;
    /**
     * Suggestion adapter built from the strings, pys and pinyins arrays; setCityMatchPY replaces
     * it whole and copies filterType into it at that moment.
     */
    private CityAdapterMatchPYShort<String> mCityAdapterMatchPYShort;

    /** 主体城市列表 */
    public ListView lv_city;

    /** 加载失败页面 */
    public LoadErrLayout errLayout;

    public RelativeLayout rl_city;
    public RelativeLayout rl_search_container;
    /**
     * Clicking this icon routes to onClick, which empties the search field.
     */
    public ImageView img_search_clear;

    // 当搜索到城市时，自动填充文本显示
    public AutoCompleteTextView mAutoCompleteTextView;

    /**
     * Registered with onClick in initView; onClick's only branch matches the clear icon's id, so a
     * tap here passes straight through the instrumentation hooks.
     */
    public TextView tv_confirm;

    /**
     * Fetched in onCreate and null-checked before every keyboard hide, on scroll and on back.
     */
    public InputMethodManager imm;

    // 显示选中的字母
    private TextView mLetterView;

    // 城市列表适配器
    private CityListBaseAdapter dataSourceCityListAdapter;

    private String selecCityName;

    /** 当前选中的索引字母 */
    private String prefixType;

    // 维护 Tab
    private LinearLayout ll_tab;

    // 维护TabLayout对象
    private TabLayout tabLayout;

    /**
     * The layout must be inflated before initView, because its findViewById calls find views only
     * once the content view is set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20924, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_city_select);
        setActionBarTitle(getString(R.string.city_select_title));
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        initView();
    }

    /**
     * Created with the activity on the thread constructing it; used only to schedule and cancel
     * mDimissOverlayRunnable.
     */
    private Handler mHandler = new Handler();

    /**
     * Binds every view field and installs the index-bar, text and scroll listeners; the later
     * setters dereference these fields, so this must run first.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20925, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mLetterView = (TextView) findViewById(R.id.tv_city_alpha);
        mIndexBarView = (IndexBar) findViewById(R.id.index_bar);
        mIndexBarView.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 20940, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The map is the one passed to setIndexLetters; a letter without an entry is
                // ignored, leaving the list position and overlay unchanged.
                Map<String, Integer> mLetterPositonMap = mIndexBarView.getLetterPositonMap();

                if (mLetterPositonMap.get(s) != null) {
                    try {
                        // Jumps the list so the letter's first row is on top, e.g. a map entry
                        // "B"=12 makes row 12 the first visible, then records the letter and shows
                        // it in the large overlay.
                        lv_city.setSelection(mLetterPositonMap.get(s));
                        setPrefixType(s);
                        mLetterView.setText(s);
                        mLetterView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onLetterPressedStateChanged(boolean pressedState) {
                if (PatchProxy.proxy(new Object[]{new Byte(pressedState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20941, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // While pressed, any pending hide is cancelled so the overlay stays up; on release
                // the old hide is dropped and a fresh one posted 500 ms out, so quick repeated
                // touches extend the overlay instead of stacking hides.
                if (pressedState) {
                    mHandler.removeCallbacks(mDimissOverlayRunnable);
                } else {
                    mHandler.removeCallbacks(mDimissOverlayRunnable);
                    mHandler.postDelayed(mDimissOverlayRunnable, 500);
                }
            }
        });

        lv_keywords_complete = (ListView) findViewById(R.id.lv_keywords_complete);

        errLayout = (LoadErrLayout) findViewById(R.id.rl_err);

        rl_city = (RelativeLayout) findViewById(R.id.rl_city);

        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        rl_search_container = (RelativeLayout) findViewById(R.id.rl_search_container);
        img_search_clear = (ImageView) findViewById(R.id.img_search_clear);
        img_search_clear.setOnClickListener(this);

        ll_tab = (LinearLayout) findViewById(R.id.ll_tab);

        // 配备自动完成显示框
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoTextView);
        // A threshold of 1 makes suggestions appear after the first typed character.
        mAutoCompleteTextView.setThreshold(1);
        mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 20942, new Class[]{CharSequence.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Strips spaces on each edit; setting the stripped text fires this listener again,
                // but that pass finds no spaces and changes nothing, so it does not recurse
                // further.
                removeCitySelectBlankSpace(s.toString(), mAutoCompleteTextView);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Scrolling this list reaches onScrollStateChanged, which hides the keyboard.
        lv_city = (ListView) findViewById(R.id.lv_city);
        lv_city.setFocusable(true);
        lv_city.setOnScrollListener(this);
    }

    /**
     * Hides the letter overlay; posted after the index bar is released and cancelled when it is
     * pressed again.
     */
    private Runnable mDimissOverlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20939, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            mLetterView.setVisibility(View.GONE);
        }
    };

    //列表以字母分组
    public List<Item> lineViewItems(List<String> lists, String letter, OnLetterItemClickedListener itemClickedListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lists, letter, itemClickedListener}, this, changeQuickRedirect, false, 20937, new Class[]{List.class, String.class, OnLetterItemClickedListener.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // One LinerItem per city, all tagged with the same letter and listener; a null input gives
        // an empty list rather than null, e.g. two cities under "A" give two items.
        List<Item> list = new ArrayList<Item>();
        LinerItem item;
        if (lists != null) {
            for (String city : lists) {
                item = new LinerItem(city, letter, itemClickedListener);
                list.add(item);
            }
        }
        return list;
    }

    //列表分组
    public List<Item> currentViewItems(List<String> citys, String title, OnLetterItemClickedListener itemClickedListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{citys, title, itemClickedListener}, this, changeQuickRedirect, false, 20938, new Class[]{List.class, String.class, OnLetterItemClickedListener.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<Item> list = new ArrayList<Item>();
        Item item;
        if (citys != null) {
            for (String city : citys) {
                // Each city is wrapped in its own one-element list, so n cities give n CurrentItem
                // rows sharing the same title.
                item = new CurrentItem(Arrays.asList(city), title, itemClickedListener);
                list.add(item);
            }
        }
        return list;
    }

    //列表以三个分组
    public List<Item> girdLineViewItems(List<String> citys, String title, OnLetterItemClickedListener itemClickedListener) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{citys, title, itemClickedListener}, this, changeQuickRedirect, false, 20936, new Class[]{List.class, String.class, OnLetterItemClickedListener.class}, List.class);
        if (result.isSupported) {

            return (List) result.result;

        }

        List<Item> list = new ArrayList<Item>();

        List<String> gridTitle = null;

        GridLineItem gridLineItem = null;

        int size = citys.size();

        for (int i = 0; i < size; i++) {

            // Chunks cities into rows of three: a new row starts at indexes 0, 3, 6 and so on, and
            // a row is emitted when it holds three cities or the last city is reached, e.g. five
            // cities give rows of indexes [0,1,2] and [3,4], and an empty list gives no rows.
            if (i % 3 == 0) {

                gridTitle = new ArrayList<>();

            }
            gridTitle.add(citys.get(i));

            if (i % 3 == 2 || i == size - 1) {

                gridLineItem = new GridLineItem(gridTitle, title, itemClickedListener);

                list.add(gridLineItem);

            }

        }

        return list;
    }

    public void setCityListItems(ArrayList<Item> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 20935, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new adapter is built on each call, so the given list replaces whatever rows were shown
        // before.
        dataSourceCityListAdapter = new CityListBaseAdapter(mActivity, itemList);
        lv_city.setAdapter(dataSourceCityListAdapter);
    }


    public void setCityMatchPY(String[] strings, String[] pys, String[] pinyins) {
        if (PatchProxy.proxy(new Object[]{strings, pys, pinyins}, this, changeQuickRedirect, false, 20934, new Class[]{String[].class, String[].class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the typed text first so no old query runs against the new adapter, then installs
        // it with the current filterType; set filterType before calling, because the int is copied
        // and later changes do not reach this adapter.
        mAutoCompleteTextView.getText().clear();
        mCityAdapterMatchPYShort = null;
        mCityAdapterMatchPYShort = new CityAdapterMatchPYShort<String>(this, R.layout.autocompletetextview_item, strings, pys, pinyins);
        mCityAdapterMatchPYShort.filterType = filterType;
        mAutoCompleteTextView.setAdapter(mCityAdapterMatchPYShort);
    }

    /**
     * The index bar draws these letters, and onTouchingLetterChanged reads this map to scroll
     * lv_city, so each position must be a row index of the adapter given to setCityListItems.
     */
    public void setIndexLetters(String[] indexLetters, Map<String, Integer> mLetterPositonMap) {
        if (PatchProxy.proxy(new Object[]{indexLetters, mLetterPositonMap}, this, changeQuickRedirect, false, 20933, new Class[]{String[].class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        mLetterPositonMap.keySet();
        mIndexBarView.setIndexLetters(indexLetters);
        mIndexBarView.setmLetterPositionMap(mLetterPositonMap);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 20932, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);
        }
    }

    public String getPrefixType() {
        return prefixType;
    }

    public void setPrefixType(String prefixType) {
        this.prefixType = prefixType;
    }

    public void setSelecCityName(String selecCityName) {
        this.selecCityName = selecCityName;
    }

    /** 点击事件的开始 */
    @Override
    public void onClick(View v) {
        // The enter and exit hooks bracket every path, including the early return when a patch
        // handles the click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20927, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (R.id.img_search_clear == v.getId()) {
            mAutoCompleteTextView.getText().clear();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the keyboard before the default back handling so it does not stay up as the screen
        // closes.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(mAutoCompleteTextView.getWindowToken(), 0);
        }
        super.onBackPressed();
    }

    public void removeCitySelectBlankSpace(String str, AutoCompleteTextView editText) {
        if (PatchProxy.proxy(new Object[]{str, editText}, this, changeQuickRedirect, false, 20926, new Class[]{String.class, AutoCompleteTextView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes only plain spaces, e.g. "Bei jing" (8 chars) becomes "Beijing" (7); the lengths
        // differ, so the text is replaced and the cursor placed at 7. Text without spaces is left
        // as is, which ends the re-entry from onTextChanged.
        String newString = str.replaceAll(" ", "");
        if (newString.length() != str.length()) {
            editText.setText(newString);
            editText.setSelection(newString.length());
        }
    }

    /** 当前选中搜索条件 */
    public int filterType = 0;

    /**
     * Hides the tab container; the current TabLayout remains and can be shown again with the
     * no-argument showTab.
     */
    public void dismissTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20930, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.v_tab_container).setVisibility(View.GONE);
    }

    /**
     * Builds a new TabLayout in ll_tab on every call, with the given labels and listener, then
     * marks selectedIndex as chosen.
     */
    public void showTab(String[] arrayString, int selectedIndex, TabOnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{arrayString, new Integer(selectedIndex), listener}, this, changeQuickRedirect, false, 20929, new Class[]{String[].class, Integer.TYPE, TabOnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.v_tab_container).setVisibility(View.VISIBLE);
        tabLayout = new TabLayout(mActivity, ll_tab, arrayString, listener);
        tabLayout.setSelectedIndex(selectedIndex);
    }

    /**
     * Only makes the container visible again, reusing tabs built by an earlier showTab call with
     * arguments.
     */
    public void showTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        findViewById(R.id.v_tab_container).setVisibility(View.VISIBLE);
    }
    
}
