/*
 * Builds a letter-indexed city list from a database cursor that a subclass supplies, with optional
 * header sections and an optional search popup. Once the view exists, onActivityCreated checks the
 * subclass Arguments and starts InitLetterTask. That task builds header items and city items
 * grouped by initial, records each title's list position in letterPositionMap and each index label
 * in indexLetters, then binds the items to the ListView and passes both collections to the
 * IndexBar. Touching the IndexBar scrolls to a title and briefly shows a letter hint. After
 * setupQueryPopup, each edit re-runs a cursor loader whose matches fill a popup, and every click
 * ends in the abstract onCitySelected.
 */
package com.qualerel.android.module.citylist;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.qualerel.android.component.fragment.BaseFragment;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.citylist.adapter.CityListBaseAdapter;
import com.qualerel.android.module.citylist.adapter.QueryCursorAdapter;
import com.qualerel.android.module.citylist.async.SQLiteCursorLoader;
import com.qualerel.android.module.citylist.model.Arguments;
import com.qualerel.android.module.citylist.model.CurrentItem;
import com.qualerel.android.module.citylist.model.GridLineItem;
import com.qualerel.android.module.citylist.model.Item;
import com.qualerel.android.module.citylist.model.LinerItem;
import com.qualerel.android.module.citylist.model.TitleItem;
import com.qualerel.android.module.citylist.view.IndexBar;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.string.HanziToPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 获取城市信息，显示.并处理根据拼音搜索显示
 */
@NBSInstrumented
public abstract class DataBaseCityListFragment extends BaseFragment {

	/**
	 * Passed to every PatchProxy.proxy call in this class; whenever the returned result reports
	 * isSupported, the method returns that result (or nothing) and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Labels shown on the index bar, in display order: header labels ("当前", "历史", "热门") added by
	 * createHeaderItems come first, then the sorted initials appended by loadCityIndex. Cleared in
	 * onPreExecute and kept across saved instance state.
	 */
	private ArrayList<String> indexLetters = new ArrayList<String>();

	/**
	 * Maps each title label to its position in the ListView, so the index bar can jump with
	 * setSelection; filled by createTitleItem and createNamedTitleItem.
	 */
	private HashMap<String, Integer> letterPositionMap = new HashMap<String, Integer>();

	private CityListBaseAdapter adapter;// 适配器
	/**
	 * Running count of list items created, reset to 0 in onPreExecute. Each create method adds one
	 * per item, so after an increment itemCount - 1 is the index of the item just made, as long as
	 * items reach the list in creation order. Example: title "当前" at 0, the current item at 1,
	 * title "历史" at 2.
	 */
	public int itemCount = 0;
	/**
	 * Last data value added by loadCityIndex; compared with the next row to drop a city name
	 * repeated in consecutive rows.
	 */
	private String lastCity;

	/**
	 * Passed as the extras string to header, grid and linear items; set from outside through
	 * setCurrentCity.
	 */
	private String currentCity;

	/**
	 * Recorded when a grid or linear item is clicked, after onCitySelected has run.
	 */
	private String selectedCity;

	/**
	 * Set in onActivityCreated from provideArguments after validation, or restored from the saved
	 * bundle in onCreate; read by the load task and by setupQueryPopup.
	 */
	private Arguments arguments;

	private ProgressBar progressBar;
	public ListView listView;
	public IndexBar indexBar;
	public TextView letterHintView;

	/**
	 * Cached so onCreateView inflates and wires the layout only once, then returns the same view
	 * on later calls.
	 */
	private View rootView;

	// 以下为数据库查询功能字段
	public ListPopupWindow queryPopupWindow;
	public EditText searchEditText;
	private QueryCursorAdapter queryAdapter;
	private LinearLayout queryContainer;
	/**
	 * Id under which the activity's loader manager holds the search loader; set by
	 * setupQueryPopup.
	 */
	public int loaderId;
	private InitLetterTask initLetterTask;
	public NBSTraceUnit _nbs_trace;
	/**
	 * True while InitLetterTask is running, so onActivityCreated does not start a second task; set
	 * in onPreExecute and doInBackground, cleared in onPostExecute.
	 */
	private boolean loading = false;

	/**
	 * Connects the search loader to queryAdapter and queryPopupWindow; the loader is started by
	 * textWatcher only.
	 */
	private LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			if (PatchProxy.proxy(new Object[]{loader, cursor}, this, redirect, false, 20914,
					new Class[]{Loader.class, Cursor.class}, Void.TYPE).isSupported) {
				return;
			}
			// Gives the matches to the popup adapter. The popup is shown only when there is at
			// least one row, so an empty result never leaves an empty popup open.
			queryAdapter.changeCursor(cursor);
			if (cursor.getCount() > 0) {
				queryPopupWindow.show();
				// The divider is removed after show because ListPopupWindow creates its list view
				// only when it is shown.
				queryPopupWindow.getListView().setDivider(null);
			} else {
				queryPopupWindow.dismiss();
			}
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			Object[] objArr = {new Integer(id), args};
			Class[] clsArr = {Integer.TYPE, Bundle.class};
			PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, redirect, false, 20913, clsArr, Loader.class);
			if (proxyResult.isSupported) {
				return (Loader) proxyResult.result;
			}
			// The query uses the trimmed text present when the loader is created; textWatcher
			// restarts the loader on each edit so this runs again with the new text. The cursor is
			// queried here, on the calling thread, and wrapped in SQLiteCursorLoader.
			String prefix = searchEditText.getText().toString().trim();
			Cursor cursor = queryCities(prefix);
			return new SQLiteCursorLoader(getActivity(), cursor);
		}

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			if (PatchProxy.proxy(new Object[]{loader}, this, redirect, false, 20915,
					new Class[]{Loader.class}, Void.TYPE).isSupported) {
				return;
			}
			// Drops the adapter's cursor when the loader is reset so the popup no longer reads
			// from it.
			queryAdapter.changeCursor(null);
		}
	};

	/**
	 * Only onTextChanged does work; the other two callbacks are empty.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			if (PatchProxy.proxy(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, redirect, false, 20916,
					new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// Empty text closes the popup and starts no query.
			if (TextUtils.isEmpty(s)) {
				if (queryPopupWindow.isShowing()) {
					queryPopupWindow.dismiss();
				}
			} else {
				// If the loader already exists, restartLoader is needed because initLoader would
				// reuse the old loader and its old results; the first edit creates it with
				// initLoader.
				if ((Loader) getActivity().getSupportLoaderManager()
						.getLoader(loaderId) != null) {
					getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
				} else {
					getActivity().getSupportLoaderManager().initLoader(loaderId, null, loaderCallbacks);
				}
				// The popup opens at once, before results arrive; onLoadFinished closes it again
				// if the query returns no rows.
				if (!queryPopupWindow.isShowing()) {
					queryPopupWindow.show();
					queryPopupWindow.getListView().setDivider(null);
				}

			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 提供子类初始化相关参数
	 */
	public abstract Arguments provideArguments();

	/**
	 * 子类需要实现的方法，根据输入的关键字查询相应的数据
	 */
	public abstract Cursor queryCities(String prefix);

	/**
	 * 子类必须实现方法，返回所有数据的源集合
	 */
	public abstract Cursor queryAllCities();

	/**
	 * 城市条目点击事件
	 */
	public abstract void onCitySelected(String city, String extras);

	/**
	 * 在checkArguments中如果发现不合法则直接抛出运行时异常．
	 */
	private void checkArguments(Arguments args) {
		// Throws for a null Arguments or an empty pinyin or py column name, which stops
		// onActivityCreated before the load task starts.
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{args}, this, redirect, false, 20903, new Class[]{Arguments.class}, Void.TYPE)
				.isSupported) {
			return;
		}

		if (args == null) {
			throw new RuntimeException("Arguments was not initialized.");
		} else {
			if (TextUtils.isEmpty(args.getPinyinColumnName())) {
				throw new RuntimeException("Argument initialized error since PinyinColumnName was empty.");
			}

			if (TextUtils.isEmpty(args.getPyColumnName())) {
				throw new RuntimeException("Argument initialized error since PYColumnName was empty.");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracingInFragment(getClass().getName());
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 20900, new Class[]{Bundle.class}, Void.TYPE)
				.isSupported) {
			NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
			return;
		}
		super.onCreate(savedInstanceState);

		// Restores the arguments and index data; a following InitLetterTask clears indexLetters
		// and letterPositionMap in onPreExecute and rebuilds them.
		if (savedInstanceState != null) {
			arguments = (Arguments) savedInstanceState
					.getSerializable("Arguments");
			indexLetters = savedInstanceState.getStringArrayList("Prefix");
			letterPositionMap = (HashMap<String, Integer>) savedInstanceState
					.getSerializable("IndexPrefix");
		}
		NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 20898, new Class[]{Bundle.class}, Void.TYPE)
				.isSupported) {
			return;
		}
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so progressBar, listView and indexBar already exist when the
		// task's onPreExecute and onPostExecute use them.
		Arguments args = provideArguments();
		checkArguments(args);
		arguments = args;
		// 初始化首字母数据
		if (!loading) {
			initLetterTask = new InitLetterTask();
			initLetterTask.execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment", container);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Object[] objArr = {inflater, container, savedInstanceState};
		Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
		PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, redirect, false, 20897, clsArr, View.class);
		if (proxyResult.isSupported) {
			View view = (View) proxyResult.result;
			NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment");
			return view;
		}
		// Views are looked up and listeners attached only on first inflation; later calls return
		// the cached rootView as is.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.activity_index_listview,
					container, false);
			listView = (ListView) rootView.findViewById(R.id.listview);
			progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
			searchEditText = (EditText) rootView.findViewById(R.id.et_query);
			indexBar = (IndexBar) rootView.findViewById(R.id.index_bar);
			indexBar.setOnTouchingLetterChangedListener(new IndexBar.OnTouchingLetterChangedListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onTouchingLetterChanged(String s) {
					ChangeQuickRedirect redirect = changeQuickRedirect;
					if (PatchProxy.proxy(new Object[]{s}, this, redirect, false, 20918, new Class[]{String.class}, Void.TYPE).isSupported) {
						return;
					}
					// Uses the position map the index bar received in updateIndexBar; a touched
					// letter with no entry does nothing.
					Map<String, Integer> map = indexBar.getLetterPositonMap();

					if (map.get(s) != null) {
						listView.setSelection(map.get(s));
						letterHintView.setText(s);
						letterHintView.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onLetterPressedStateChanged(boolean isPressed) {
					ChangeQuickRedirect redirect = changeQuickRedirect;
					if (PatchProxy.proxy(new Object[]{new Byte(isPressed ? (byte) 1 : (byte) 0)}, this, redirect, false, 20919,
							new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					// Pressing cancels any pending hide; releasing removes an earlier hide first
					// and schedules one 500 ms later, so at most one hide is pending.
					if (isPressed) {
						handler.removeCallbacks(hideLetterRunnable);
					} else {
						handler.removeCallbacks(hideLetterRunnable);
						handler.postDelayed(hideLetterRunnable, 500);
					}
				}
			});
			letterHintView = (TextView) rootView.findViewById(R.id.tv_letter);
			queryContainer = (LinearLayout) rootView.findViewById(R.id.ll_query_container);
			// The search bar stays hidden unless a subclass calls setupQueryPopup.
			queryContainer.setVisibility(View.GONE);
		}
		NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment");
		return rootView;

	}

	/**
	 * Used only to post and remove hideLetterRunnable for the letter hint.
	 */
	public Handler handler = new Handler();

	public Runnable hideLetterRunnable = new Runnable() {
		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void run() {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			if (PatchProxy.proxy(new Object[0], this, redirect, false, 20917, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			letterHintView.setVisibility(View.GONE);
		}
	};

	/**
	 * Walks the map keys in TreeMap order and emits, for each initial, a title item followed by
	 * one linear item per city. Example: keys B and S give title B, B's cities, title S, S's
	 * cities, and each title records its position.
	 */
	public List<Item> createCityItems(TreeMap<String, List<String>> cityIndex) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cityIndex}, this, redirect, false, 20888, new Class[]{TreeMap.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		List<Item> result = new ArrayList<>();
		Object[] keys = cityIndex.keySet().toArray();
		for (Object obj : keys) {
			String key = obj.toString();
			result.add(createTitleItem(key));
			result.addAll(createLinerItems(cityIndex.get(key), currentCity));
		}
		return result;
	}

	/**
	 * 扫描城市数据源,并获得首字母集合
	 */
	private TreeMap<String, List<String>> loadCityIndex() {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 20886, new Class[0], TreeMap.class);
		if (proxyResult.isSupported) {
			return (TreeMap) proxyResult.result;
		}
		// Groups the data-column values of every row by the upper-cased initial of the pinyin
		// column; the TreeMap keeps the initials sorted.
		TreeMap<String, List<String>> result = new TreeMap<>();
		List<String> letters = new LinkedList<>();
		Cursor cursor = null;
		try {
			// 查询所有数据
			cursor = queryAllCities();
			// 数据列所在的索引
			final int indexOfData = cursor
					.getColumnIndex(arguments.getDataColumnName());
			// 拼音所在的索引
			final int indexOfPinyin = cursor.getColumnIndex(arguments.getPinyinColumnName());
			// 光标移动到第一条
			if (cursor.moveToFirst()) {
				// Each row has its own try, so a row that throws is logged and skipped while the
				// remaining rows are still read.
				do {
					try {
						String pinyin = cursor.getString(indexOfPinyin);
						String data = cursor.getString(indexOfData);
						// Example: pinyin "beijing" gives initial "b", upper-cased with the
						// default locale to "B".
						String letter = getPinyinInitial(pinyin).toUpperCase(Locale.getDefault());
						// The first time an initial appears it is remembered in letters and given
						// an empty list in result.
						if (!letters.contains(letter)) {
							letters.add(letter);
							result.put(letter, new LinkedList<String>());
						}
						// 剔除连续重复的城市名
						if (!TextUtils.equals(lastCity, data)) {
							result.get(letter).add(data);
							lastCity = data;
						}
					} catch (Exception e) {
						LogCat.error("cursor exception", "" + e.getMessage());
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// If the query or column lookup fails as a whole, the map is emptied and no initials
			// reach indexLetters.
			LogCat.error("DatabaseCitylistFragment---error", "due to findToCursor() may cursor == null " +
					"[throw new SQLiteException(Cannot create cursor object, database or columns may have error...);] so need to try catch");
			result.clear();
			letters.clear();
			return result;
		} finally {
			// The cursor is closed on both the normal and the failing path.
			if (cursor != null) {
				cursor.close();
			}
		}

		// Letters are sorted in natural String order, the same order as the TreeMap keys, so the
		// index bar lists initials in the same order as the list's sections, after any header
		// labels.
		Collections.sort(letters);
		indexLetters.addAll(letters);
		return result;
	}

	/**
	 * 返回拼音的首字母
	 */
	private String getPinyinInitial(String pinyin) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pinyin}, this, redirect, false, 20896, new Class[]{String.class}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Empty input gives "", and a value containing Hanzi is returned whole; otherwise the
		// first character is used. Example: "shanghai" gives "s".
		if (TextUtils.isEmpty(pinyin)) {
			return "";
		}
		if(HanziToPinyin.containsHanzi(pinyin)){
			return pinyin;
		}
		if(pinyin.length()==1){
			return pinyin;
		}
		return pinyin.substring(0, 1);
	}

	private void updateIndexBar() {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 20906, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Passes the labels and title positions gathered by the last load to the index bar so its
		// touches map to list rows.
		indexBar.setIndexLetters(indexLetters.toArray(new String[]{}));
		indexBar.setmLetterPositionMap(letterPositionMap);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{outState}, this, redirect, false, 20899, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		// Stored under the same keys that onCreate reads back.
		outState.putSerializable("Arguments", arguments);
		outState.putStringArrayList("Prefix", indexLetters);
		outState.putSerializable("IndexPrefix", letterPositionMap);
	}

	/**
	 * 首字母列表数据加载
	 */
	public class InitLetterTask extends AsyncTask<Void, Void, ArrayList<Item>> {
		/**
		 * onPreExecute resets counters and shows the progress bar on the main thread,
		 * doInBackground builds every item, and onPostExecute binds them to the list.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		private InitLetterTask() {
		}

		@Override
		public ArrayList<Item> doInBackground(Void... params) {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, redirect, false, 20922, new Class[]{Void[].class}, ArrayList.class);
			if (proxyResult.isSupported) {
				return (ArrayList) proxyResult.result;
			}
			loading = true;
			ArrayList<Item> items = new ArrayList<Item>();
			// Header items are built before city items so itemCount, and therefore the title
			// positions, follow the final list order.
			items.addAll(createHeaderItems(arguments));
			items.addAll(createCityItems(loadCityIndex()));
			return items;
		}

		@Override
		public void onPostExecute(ArrayList<Item> items) {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			if (PatchProxy.proxy(new Object[]{items}, this, redirect, false, 20923, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
				return;
			}
			// Hides the progress bar before binding so the list replaces it.
			progressBar.setVisibility(View.GONE);
			bindItems(items);
			loading = false;
		}

		@Override
		public void onPreExecute() {
			ChangeQuickRedirect redirect = changeQuickRedirect;
			if (PatchProxy.proxy(new Object[0], this, redirect, false, 20921, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			loading = true;
			// Resets the counter and both index collections so positions start from 0 for this
			// run.
			itemCount = 0;
			indexLetters.clear();
			letterPositionMap.clear();
		}
	}

	/**
	 * 返回当前、历史、热门城市的条目集合
	 */
	public List<Item> createHeaderItems(Arguments args) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{args}, this, redirect, false, 20887, new Class[]{Arguments.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		// Each section is added only when its list is non-null and non-empty; its label is added
		// to indexLetters once even if this runs again.
		List<Item> items = new ArrayList<>();
		if (args.getCurrentCityExtras() != null
				&& args.getCurrentCityExtras().size() > 0) {
			items.add(createTitleItem("当前"));

			items.add(createCurrentItem(args.getCurrentCityExtras(),
					currentCity, new OnLetterItemClickedListener() {
						public static ChangeQuickRedirect changeQuickRedirect;

						@Override
						public void onClicked(String data, String extras) {
							ChangeQuickRedirect redirect = changeQuickRedirect;
							if (PatchProxy.proxy(new Object[]{data, extras}, this, redirect, false, 20910, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
								return;
							}
							// The current-city item reports currentCity as extras, not the extras
							// passed to the click.
							onCitySelected(data, currentCity);
						}

					}));
			if (!indexLetters.contains("当前")) {
				indexLetters.add("当前");
			}
		}
		if (args.getHistoryCity() != null && args.getHistoryCity().size() > 0) {
			items.add(createTitleItem("历史"));
			items.addAll(createGridItems(args.getHistoryCity(), currentCity));
			if (!indexLetters.contains("历史")) {
				indexLetters.add("历史");
			}
		}
		if (args.getHotCity() != null && args.getHotCity().size() > 0) {
			items.add(createTitleItem("热门"));
			items.addAll(createGridItems(args.getHotCity(), currentCity));
			if (!indexLetters.contains("热门")) {
				indexLetters.add("热门");
			}
		}
		return items;
	}

	/**
	 * Must run after onCreateView, which sets queryContainer and searchEditText, and after
	 * arguments is set, because the adapter reads the data column name from it.
	 */
	public void setupQueryPopup(int loaderId) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{new Integer(loaderId)}, this, redirect, false, 20907, new Class[]{Integer.TYPE}, Void.TYPE)
				.isSupported) {
			return;
		}
		this.loaderId = loaderId;
		queryContainer.setVisibility(View.VISIBLE);
		searchEditText.addTextChangedListener(textWatcher);
		queryAdapter = new QueryCursorAdapter(getActivity(), arguments.getDataColumnName());
		queryPopupWindow = new ListPopupWindow(getActivity());
		queryPopupWindow.setAdapter(queryAdapter);
		queryPopupWindow.setAnchorView(queryContainer);
		queryPopupWindow
				.setOnItemClickListener(new ListView.OnItemClickListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						NBSActionInstrumentation.onItemClickEnter(view, position, this);
						if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect,
								false, 20920, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
							NBSActionInstrumentation.onItemClickExit();
							return;
						}
						// The chosen city name is read from the row view's text, not from the
						// cursor.
						TextView nameView = (TextView) view
								.findViewById(R.id.list_search_item);
						selectCity(nameView.getText().toString());
						queryPopupWindow.dismiss();
						NBSActionInstrumentation.onItemClickExit();
					}
				});
	}

	/**
	 * 用户选择城市
	 */
	public void selectCity(String cityName) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{cityName}, this, redirect, false, 20905, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// A searched city is reported with empty extras and, unlike list clicks, does not update
		// selectedCity.
		onCitySelected(cityName, "");
	}

	/**
	 * 创建条目为3个的表格行
	 */
	public List<Item> createGridItems(List<String> list, String extras) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, extras}, this, redirect, false, 20889, new Class[]{List.class, String.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		// Splits the list into rows of up to three cities, each row being one GridLineItem.
		// Example: 7 cities give rows of 3, 3 and 1; an empty list gives no rows.
		List<Item> items = new ArrayList<>();
		final int size = list.size();
		List<String> tempList = null;
		for (int i = 0; i < size; i++) {
			// A new row starts at each index that is a multiple of three.
			if (i % 3 == 0) {
				tempList = new ArrayList<>();
			}
			tempList.add(list.get(i));
			// A row is closed when it holds three cities or the last city has been added.
			if (i % 3 == 2 || i == size - 1) {
				items.add(createGridLineItem(tempList, extras));
			}
		}
		return items;
	}

	/**
	 * 创建当前城市项
	 */
	public Item createCurrentItem(List<String> list, String extras,
								  OnLetterItemClickedListener listener) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, extras, listener}, this, redirect, false, 20894,
				new Class[]{List.class, String.class, OnLetterItemClickedListener.class}, Item.class);
		if (proxyResult.isSupported) {
			return (Item) proxyResult.result;
		}
		// The whole current-city block counts as one list item.
		itemCount++;
		return new CurrentItem(list, extras, listener);
	}

	/**
	 * 创建表格行
	 */
	public Item createGridLineItem(List<String> list, String extras) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, extras}, this, redirect, false, 20895, new Class[]{List.class, String.class}, Item.class);
		if (proxyResult.isSupported) {
			return (Item) proxyResult.result;
		}
		// A row of up to three cities counts as one list item, which keeps later title positions
		// correct.
		itemCount++;
		return new GridLineItem(list, extras, new OnLetterItemClickedListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClicked(String data, String extras) {
				ChangeQuickRedirect redirect = changeQuickRedirect;
				if (PatchProxy.proxy(new Object[]{data, extras}, this, redirect, false, 20912,
						new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				onCitySelected(data, extras);
				setSelectedCity(data);
			}
		});
	}

	/**
	 * 添加自定义条目并计数
	 */
	public Item addItem(Item item) {
		// Lets a subclass insert its own item while keeping itemCount, and so the title positions,
		// aligned with the list.
		itemCount++;
		return item;
	}

	/**
	 * 创建普通条目
	 */
	public Item createLinerItem(String data, String extras) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, extras}, this, redirect, false, 20891, new Class[]{String.class, String.class}, Item.class);
		if (proxyResult.isSupported) {
			return (Item) proxyResult.result;
		}
		itemCount++;
		return new LinerItem(data, extras, new OnLetterItemClickedListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClicked(String data, String extras) {
				ChangeQuickRedirect redirect = changeQuickRedirect;
				if (PatchProxy.proxy(new Object[]{data, extras}, this, redirect, false, 20911,
						new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
					return;
				}
				onCitySelected(data, extras);
				setSelectedCity(data);
			}
		});
	}

	/**
	 * 返回城市列表
	 */
	public List<Item> createLinerItems(List<String> list, String extras) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{list, extras}, this, redirect, false, 20890, new Class[]{List.class, String.class}, List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		List<Item> items = new ArrayList<>();
		for (String data : list) {
			items.add(createLinerItem(data, extras));
		}
		return items;
	}

	/**
	 * 创建悬浮标题
	 */
	public Item createTitleItem(String data) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, redirect, false, 20892, new Class[]{String.class}, Item.class);
		if (proxyResult.isSupported) {
			return (Item) proxyResult.result;
		}
		itemCount++;
		// Example: if itemCount was 0, it becomes 1 and the title is stored at position 0.
		letterPositionMap.put(data, itemCount - 1);
		return new TitleItem(data);
	}

	/**
	 * 创建命名的悬浮标题
	 */
	public Item createNamedTitleItem(String index, String name) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index, name}, this, redirect, false, 20893, new Class[]{String.class, String.class},
				Item.class);
		if (proxyResult.isSupported) {
			return (Item) proxyResult.result;
		}
		itemCount++;
		// The map is keyed by name while the displayed title shows index, so the index label name
		// jumps to a title that shows index.
		letterPositionMap.put(name, itemCount - 1);
		return new TitleItem(index);
	}

	/**
	 * 如果查询列表正在显示则关闭并返回false
	 */
	public boolean dismissQueryPopup() {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 20904, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Returns false after closing an open popup and true when none was open, including before
		// setupQueryPopup has created it.
		if (queryPopupWindow != null && queryPopupWindow.isShowing()) {
			queryPopupWindow.dismiss();
			return false;
		}
		return true;
	}

	@Override
	public void onStart() {
		NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment", this);
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 20901, new Class[0], Void.TYPE).isSupported) {
			NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment");
			return;
		}
		super.onStart();
		NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment");
	}

	@Override
	public void onDestroyView() {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[0], this, redirect, false, 20902, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroyView();
		// Closes the search cursor still held by the popup adapter when the view is torn down.
		if (queryAdapter != null && queryAdapter.getCursor() != null) {
			queryAdapter.getCursor().close();
		}
	}

	/**
	 * 获取当前所在的城市名称
	 */
	public String getLocationCityName() {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, 20908, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		// Reads the display name of the place held in MemoryCache.
		return MemoryCache.Instance.getLocationPlace().getShowName();
	}

	/**
	 * 绑定条目(将所有数据加载进listview)
	 */
	public void bindItems(ArrayList<Item> items) {
		ChangeQuickRedirect redirect = changeQuickRedirect;
		if (PatchProxy.proxy(new Object[]{items}, this, redirect, false, 20909, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
			return;
		}
		// The task can finish after the fragment has left its activity; binding is skipped in that
		// case.
		if (getActivity() == null) {
			LogCat.error(">>>>Activity", "activity == null");
			return;
		}
		// A new adapter is created each time, then the index bar receives the labels and positions
		// collected during the same run.
		adapter = new CityListBaseAdapter(getActivity(), items);
		listView.setAdapter(adapter);
		updateIndexBar();
	}

	public abstract int getLayoutResId();

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onPause() {
		NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), this);
		super.onPause();
	}

	@Override
	public void onResume() {
		NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment");
		super.onResume();
		NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.qualerel.android.module.citylist.DataBaseCityListFragment");
	}

	/**
	 * Returns the live list, so changes made by the caller show up on the next updateIndexBar.
	 */
	public List<String> getIndexLetters() {
		return indexLetters;
	}

	public String getSelectedCity() {
		return selectedCity;
	}

	public String getCurrentCity() {
		return currentCity;
	}

	public void setSelectedCity(String selectedCity) {
		this.selectedCity = selectedCity;
	}

	public void setCurrentCity(String currentCity) {
		this.currentCity = currentCity;
	}

}
