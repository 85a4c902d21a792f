package com.qualerel.android.component.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;

/**
 * Base for the activities with a title bar: the bar shows the page title and a back arrow that
 * acts like the back key. The bar can carry a custom view instead (getCustomActionBar).
 */
public abstract class BaseActionBarActivity extends BaseActivity {
    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    /**
     * Sets the title shown on the title bar.
     */
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * The title bar, set to show a custom view in place of its title and back arrow: a page puts
     * its own bar layout with setCustomView.
     */
    public ActionBar getCustomActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        return actionBar;
    }

    /**
     * The view that holds the page's title bar: the bar's custom view when one is set, else the
     * page's content, where a page with its own bar layout keeps it.
     */
    public View getActionBarTitleView() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.getCustomView() != null) {
            return actionBar.getCustomView();
        }
        return findViewById(android.R.id.content);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
