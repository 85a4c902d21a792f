/*
 * Subclasses supply the page's parts through abstract hooks that onCreate calls in a fixed order.
 * They call addTraveler, updateTraveler or removeTraveler to send the edited traveler to the data
 * source. Each send gets its own ResultCallback, which either closes the page with the result or
 * leaves the user on it after a failure. The delete button's visibility is kept in one flag, which
 * both the setter and getMenuVisible use.
 */
package com.qualerel.android.module.traveler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.qualerel.android.component.activity.BaseSingleMenuItemActivity;
import com.qualerel.android.module.traveler.datasource.ITravelerDataSource;
import com.qualerel.android.module.traveler.entity.obj.Traveler;
import com.qualerel.android.module.traveler.entity.obj.TravelerFailInfo;
import com.qualerel.android.serv.R;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.utils.ui.UiKit;

/**
 * 出行人编辑页基类：页面骨架（标题栏、可滚动的编辑区、标题栏上的删除键），以及经数据源的新增、修改、删除。
 * 保存或删除成功后页面带着出行人关闭（RESULT_OK，"editTraveler" 为该出行人，删除时 "removed" 为 true），
 * 失败时提示数据源给出的原因，页面保留。
 */
public abstract class BaseTravelerEditorActivity extends BaseSingleMenuItemActivity {

    /** 编辑区，各编辑项依次加入 */
    public LinearLayout mContainer;
    public ITravelerDataSource mDataSource;
    private boolean mActionBarButtonVisible;

    public abstract String defineProjectTag();

    public abstract void customActionBar();

    public abstract String getLinkerId();

    public abstract ITravelerDataSource initDataSource();

    public abstract void initEditorViews();

    public abstract void initFromIntent(Intent intent);

    public abstract void loadSaveInstanceState(Bundle savedInstanceState);

    public abstract void onActionBarButtonClicked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The intent and the saved state are read before super.onCreate, so subclass fields are
        // set before the base onCreate runs and before any view is made.
        initFromIntent(getIntent());
        loadSaveInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trav_editor_activity);
        mContainer = findViewById(R.id.trav_editor_container);
        // customActionBar runs after setContentView. The data source is created before
        // initEditorViews, so the editor views can already use it.
        customActionBar();
        mDataSource = initDataSource();
        initEditorViews();
    }

    public void setActionBarButtonVisibility(int visibility) {
        // Only VISIBLE shows the button; INVISIBLE and GONE both hide it.
        mActionBarButtonVisible = visibility == View.VISIBLE;
        setMenuVisible(mActionBarButtonVisible);
    }

    @Override
    public String getMenuText() {
        return "删除";
    }

    @Override
    public boolean getMenuVisible() {
        return mActionBarButtonVisible;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        onActionBarButtonClicked();
        return true;
    }

    public void addTraveler(Traveler traveler) {
        // mDataSource is set in onCreate, so these three methods may be called only after it.
        mDataSource.addTraveler(traveler, new ResultCallback(traveler, false));
    }

    public void updateTraveler(Traveler traveler) {
        mDataSource.updateTraveler(traveler, new ResultCallback(traveler, false));
    }

    public void removeTraveler(Traveler traveler) {
        mDataSource.removeTraveler(traveler, new ResultCallback(traveler, true));
    }

    private class ResultCallback implements ITravelerDataSource.ModifyTravelerCallback {
        private final Traveler traveler;
        private final boolean removed;

        ResultCallback(Traveler traveler, boolean removed) {
            this.traveler = traveler;
            this.removed = removed;
        }

        @Override
        public void onModifySuccess(JsonResponse response) {
            // After an add the traveler has no linkerId yet, so the one in the response body is
            // copied into the same object the caller passed, and the result carries it. Updates of
            // a traveler that has an id, and removals, skip this.
            if (!removed && response != null && TextUtils.isEmpty(traveler.linkerId)) {
                Traveler saved = response.getResponseBody(Traveler.class);
                if (saved != null && !TextUtils.isEmpty(saved.linkerId)) {
                    traveler.linkerId = saved.linkerId;
                }
            }
            Intent data = new Intent();
            data.putExtra("editTraveler", traveler);
            data.putExtra("removed", removed);
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void onModifyFail(TravelerFailInfo errorInfo) {
            // A failure without a message shows nothing, and the page stays open either way.
            if (errorInfo != null && !TextUtils.isEmpty(errorInfo.msg)) {
                UiKit.showShortToast(errorInfo.msg, BaseTravelerEditorActivity.this);
            }
        }
    }
}
