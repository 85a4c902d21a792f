/*
 * Reads a TravelerConfig from the intent, picks a data source, and fills a RecyclerView adapter
 * plus a header with add, personal and search parts. Loading goes through loadTravelers into
 * setTravelers, which keeps the full list in mAllTravelers; showTravelers then filters it by the
 * header's search text and hands the result to the adapter. Checkbox changes come back through
 * onTravelerSelected, which enforces the count limit or returns at once in direct-return mode,
 * while the menu button returns the whole selection. Adding or editing opens an editor for result
 * and reloads the list when it reports RESULT_OK.
 */
package com.qualerel.android.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.android.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.datasource.local.TravelerLocalDataSource;
import com.qualerel.android.module.traveler.datasource.remote.CommonTravelerRemoteDataSource;
import com.qualerel.android.module.traveler.entity.TravelerConfig;
import com.qualerel.android.module.traveler.entity.obj.SelectTraveler;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.resbody.GetTravelersResBody;
import com.qualerel.android.module.traveler.sp.TravelerSharedPrefsUtils;
import com.qualerel.android.module.traveler.utils.TravelerInfoChecker;
import com.qualerel.android.module.traveler.utils.TravelerSearchUtils;
import com.qualerel.android.module.traveler.view.TravelerListHeaderLayout;
import com.qualerel.android.module.traveler.view.TravelerListHeaderView;
import com.qualerel.android.module.traveler.view.adapter.TravelerListAdapter;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.utils.ReflectUtils;
import com.qualerel.utils.ui.UiKit;

import java.util.ArrayList;

/**
 * 选择常用旅客列表：按 travelerConfig 展示会员（或本机）的旅客，添加、编辑旅客，选择旅客及其证件或手机号，
 * 以 selectTravelers 返回给打开者。
 */
public class TravelerListActivity extends BaseSingleMenuItemActivity {

    /**
     * Request code shared by editTraveler and onActivityResult; only a RESULT_OK under this code
     * triggers a reload.
     */
    public static final int REQUEST_EDIT_TRAVELER = 1101;

    public TravelerConfig mConfig;
    public ITravelerDataSource mDataSource;
    public TravelerListAdapter mAdapter;
    public TravelerListHeaderLayout mHeaderLayout;
    public TextView mEmptyView;
    /**
     * Unfiltered result of the last load; setTravelers never leaves it null, and every search
     * filters it.
     */
    public ArrayList<Traveler> mAllTravelers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing config falls back to a default TravelerConfig, so mConfig is non-null before
        // super.onCreate and before the menu getters, which dereference it, can run.
        mConfig = (TravelerConfig) intent.getSerializableExtra("travelerConfig");
        if (mConfig == null) {
            mConfig = new TravelerConfig();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ord_traveler_list);
        setActionBarTitle(mConfig.pageTitle);
        mDataSource = initDataSource();

        TravelerInfoChecker checker = new TravelerInfoChecker();
        checker.setNeedCheckMobile(mConfig.needCheckMobile);
        checker.setNeedChangeLanguage(mConfig.isShowEnglishName);
        mAdapter = new TravelerListAdapter(this, mConfig);
        mAdapter.setInfoChecker(checker);
        // Travelers the caller already chose are handed to the adapter before the first load, so
        // showTravelers can carry them over.
        @SuppressWarnings("unchecked")
        ArrayList<SelectTraveler> selected = (ArrayList<SelectTraveler>) intent.getSerializableExtra("listSelectTravelers");
        mAdapter.addSelectedTravelers(selected);
        // Checkbox changes go to onTravelerSelected, and a row tap opens the editor for that row's
        // traveler.
        mAdapter.setSelectedChangeListener((view, isChecked, traveler) -> onTravelerSelected(traveler, isChecked));
        mAdapter.setItemClickListener(traveler -> editTraveler(traveler.travelerInfo));

        RecyclerView recyclerView = findViewById(R.id.rv_travelers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mEmptyView = findViewById(R.id.tv_traveler_empty);
        mEmptyView.setText(mConfig.travelerEmptyTip);
        // The header must exist before loadTravelers, because the load callbacks write to
        // mHeaderLayout.
        initHeader();
        loadTravelers();
    }

    private void initHeader() {
        LinearLayout container = findViewById(R.id.ll_traveler_list_header);
        TravelerListHeaderView addView = new TravelerListHeaderView(this);
        addView.setTitle(mConfig.addTravelerButtonTitle);
        // Both add buttons pass null to editTraveler, so the editor gets no "editTraveler" extra.
        addView.setOnClickListener(v -> editTraveler(null));
        container.addView(addView);

        mHeaderLayout = new TravelerListHeaderLayout(this, mConfig.travelerTypeName);
        mHeaderLayout.setOnAddTravelerListener(v -> editTraveler(null));
        mHeaderLayout.setPersonalItemClickListener(this::editTraveler);
        // Each change of the search text refilters mAllTravelers without loading again.
        mHeaderLayout.setSearchTextListener(text -> showTravelers());
        // The selection-limit tip is shown only in multi-select mode; in direct-return mode a
        // single tick ends the page.
        if (mConfig.isSelectable && !mConfig.needDirectReturn()) {
            mHeaderLayout.setTipsData(mConfig.travelerTypeName, mConfig.maxSelectCount);
            mHeaderLayout.setTipsVisibility(View.VISIBLE);
        }
        container.addView(mHeaderLayout);
    }

    public ITravelerDataSource initDataSource() {
        // 与编辑页相同：2 本地，1 远程，其余按登录状态
        if (mConfig.dataSourceType == TravelerConfig.TYPE_LOCAL) {
            return TravelerLocalDataSource.getInstance();
        } else if (mConfig.dataSourceType == TravelerConfig.TYPE_REMOTE || MemoryCache.Instance.isLogin()) {
            return new CommonTravelerRemoteDataSource(this, mConfig.projectTag);
        }
        return TravelerLocalDataSource.getInstance();
    }

    public void loadTravelers() {
        mDataSource.getTravelers(new ITravelerDataSource.LoadTravelersCallback() {
            @Override
            public void onLoadError(ErrorInfo errorInfo) {
                // On a load error the page still gets an empty list, so the empty tip and hidden
                // search header apply as for no travelers.
                UiKit.showShortToast(getString(R.string.ord_traveler_load_failed), TravelerListActivity.this);
                setTravelers(new ArrayList<>());
            }

            @Override
            public void onNoTravelers() {
                setTravelers(new ArrayList<>());
            }

            @Override
            public void onTravelersLoaded(ArrayList<Traveler> travelers) {
                setTravelers(travelers);
            }

            @Override
            public void onHeaderLoaded(GetTravelersResBody headerBody) {
                // The personal section is visible only when the config allows it, the stored
                // "is_hide_bind_personal" flag is false and hasPersonal is not "1"; for example
                // hasPersonal "1" hides it whatever the other two are.
                boolean hidden = TravelerSharedPrefsUtils.getTravelerSharedPreferences().getBoolean("is_hide_bind_personal", false);
                mHeaderLayout.setPersonalVisibility(mConfig.isShowPersonal && !hidden
                        && !"1".equals(headerBody.hasPersonal) ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void setTravelers(ArrayList<Traveler> travelers) {
        // A null list becomes empty, so the code after it can call isEmpty and iterate without
        // checks.
        mAllTravelers = travelers == null ? new ArrayList<>() : travelers;
        mHeaderLayout.setPersonalData(mAllTravelers);
        mHeaderLayout.setSearchHeaderVisibility(mAllTravelers.isEmpty() ? View.GONE : View.VISIBLE);
        showTravelers();
    }

    private void showTravelers() {
        String key = mHeaderLayout.getSearchText();
        // With an empty key the full list is shown as is; otherwise TravelerSearchUtils picks the
        // matches.
        ArrayList<Traveler> shown = TextUtils.isEmpty(key) ? mAllTravelers : TravelerSearchUtils.searchTravelers(key, mAllTravelers);
        // setTravelers 以新列表重建已选项，搜索时保留不在当前列表中的已选旅客
        ArrayList<SelectTraveler> kept = new ArrayList<>();
        // Selected travelers whose id is in the shown list are left out of kept, so only those
        // outside it are re-added after setTravelers; with no search the shown list is everything,
        // so kept holds only selections the loaded list lacks.
        for (SelectTraveler selected : mAdapter.getSelectedTravelers()) {
            if (!containsTraveler(shown, selected.getTravelerId())) {
                kept.add(selected);
            }
        }
        mAdapter.setTravelers(shown);
        mAdapter.addSelectedTravelers(kept);
        mAdapter.notifyDataSetChanged();
        // The empty tip follows the full list, not the filtered one, so a search with no hits
        // shows an empty list without the tip.
        mEmptyView.setVisibility(mAllTravelers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean containsTraveler(ArrayList<Traveler> travelers, String id) {
        for (Traveler traveler : travelers) {
            // Matching is by linkerId against getTravelerId; null entries are skipped, and
            // TextUtils.equals counts two null ids as equal.
            if (traveler != null && TextUtils.equals(traveler.linkerId, id)) {
                return true;
            }
        }
        return false;
    }

    private void onTravelerSelected(SelectTraveler traveler, boolean isChecked) {
        if (!isChecked) {
            mAdapter.unselectTraveler(traveler);
            return;
        }
        // In direct-return mode the first checked traveler ends the page as a one-item result,
        // without any count check.
        if (mConfig.needDirectReturn()) {
            ArrayList<SelectTraveler> result = new ArrayList<>();
            result.add(traveler);
            returnTravelers(result);
            return;
        }
        // Re-checking a traveler that is already selected is allowed even at the limit, while a
        // new one is refused once the count reaches maxSelectCount; for example with a limit of 9
        // and 9 selected, a tenth tick shows the toast.
        if (!mAdapter.isTravelerSelected(traveler.getTravelerId())
                && mAdapter.getSelectedCount() >= mConfig.maxSelectCount) {
            // exceedSelectCountToast is formatted with the limit first and the type name second,
            // so its placeholders must take them in that order.
            UiKit.showShortToast(String.format(mConfig.exceedSelectCountToast, mConfig.maxSelectCount, mConfig.travelerTypeName), this);
            // The tick is undone on the traveler and on its selectInfo, then the list is redrawn,
            // since the checkbox already shows as checked.
            traveler.isSelected = false;
            if (traveler.selectInfo != null) {
                traveler.selectInfo.isSelected = false;
                traveler.selectInfo = null;
            }
            mAdapter.notifyDataSetChanged();
            return;
        }
        mAdapter.selectTraveler(traveler);
    }

    @Override
    public String getMenuText() {
        return mConfig.confirmButtonTitle;
    }

    @Override
    public boolean getMenuVisible() {
        return mConfig.needShowActionBarButton();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ArrayList<SelectTraveler> selected = mAdapter.getSelectedTravelers();
        // Below minSelectCount the toast shows and the page stays open; true is returned in both
        // branches, so the click counts as handled either way.
        if (selected.size() < mConfig.minSelectCount) {
            UiKit.showShortToast(getString(R.string.ord_traveler_min_select, mConfig.minSelectCount, mConfig.travelerTypeName), this);
            return true;
        }
        returnTravelers(selected);
        return true;
    }

    private void returnTravelers(ArrayList<SelectTraveler> travelers) {
        Intent data = new Intent();
        data.putExtra("selectTravelers", travelers);
        setResult(RESULT_OK, data);
        finish();
    }

    public void editTraveler(Traveler traveler) {
        // An editor class named in the config is loaded by name; if it cannot be found,
        // TravelerEditorActivity is used instead.
        Class<?> editor = ReflectUtils.findClass(mConfig.editActivityClassName);
        Intent intent = new Intent(this, editor == null ? TravelerEditorActivity.class : editor);
        intent.putExtra("travelerConfig", mConfig);
        if (mConfig.editActivityBundle != null) {
            // Extras from editActivityBundle are added after "travelerConfig", so a key of the
            // same name in the bundle replaces it.
            intent.putExtras(mConfig.editActivityBundle);
        }
        if (traveler != null) {
            intent.putExtra("editTraveler", traveler);
        }
        startActivityForResult(intent, REQUEST_EDIT_TRAVELER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_TRAVELER && resultCode == RESULT_OK) {
            // A canceled editor leaves the list as it is; a saved one triggers a full reload
            // rather than a local update.
            loadTravelers();
        }
    }
}
