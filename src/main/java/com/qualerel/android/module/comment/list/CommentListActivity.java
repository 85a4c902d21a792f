package com.qualerel.android.module.comment.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.CommentListAdapter;
import com.qualerel.android.module.comment.entity.obj.SingleResourceObject;
import com.qualerel.android.module.comment.entity.obj.TripAdviserEnum;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.list.controller.CommentListTabController;
import com.qualerel.android.module.comment.list.controller.ReplyViewController;
import com.qualerel.android.module.comment.listener.ReplyViewControllerListener;
import com.qualerel.android.widget.tcactionbar.TCActionbarSelectedView;
import com.qualerel.urlroute.URLBridge;

import java.util.ArrayList;

/**
 * The comment list of a product: a tab per kind of comment over the list fragment, and the reply
 * box that the list's replies open. Its extras (projectTag, productId, productType ...) are the
 * list fragment's arguments.
 */
public class CommentListActivity extends BaseActionBarActivity implements CommentListAdapter.INotLoginListener, ReplyViewControllerListener {

    public TCActionbarSelectedView actionbarView;
    public ArrayList<SingleResourceObject> mSingleResourceList = new ArrayList<>();
    public ArrayList<SingleResourceObject> mHotelList = new ArrayList<>();
    public ArrayList<SingleResourceObject> mSceneryList = new ArrayList<>();
    public ArrayList<Fragment> mFragmentList = new ArrayList<>();
    public int mSelectorTab;

    private ReplyViewController replyViewController;
    private boolean hasTCComment;
    private boolean hasThirdComment;
    private String rulesProjectTag;
    private CommentListResBody rulesResBody;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmt3_comment_list_activity);
        actionbarView = new TCActionbarSelectedView(this);
        actionbarView.setTitle(getString(R.string.cmt3_comment_list_title));
        View root = findViewById(R.id.cmt3_comment_list_root);
        // The reply box is its own layer over the list; the controller shows and hides it.
        replyViewController = new ReplyViewController(this, findViewById(R.id.cmt3_comment_list_reply));
        new CommentListTabController(this, root);
        if (getSupportFragmentManager().findFragmentById(R.id.cmt3_comment_list_content) == null) {
            showCommentList(getSupportFragmentManager(), mSelectorTab);
        }
    }

    /**
     * The product whose comments are listed, from the extras.
     */
    public SingleResourceObject getMainProject() {
        SingleResourceObject project = new SingleResourceObject();
        project.projectTag = getIntent().getStringExtra("projectTag");
        project.rId = getIntent().getStringExtra("productId");
        project.projectType = getIntent().getStringExtra("productType");
        return project;
    }

    /**
     * The trip adviser whose comments have a tab of their own, named by the extra tripAdviser.
     */
    public TripAdviserEnum getTripEnum() {
        String name = getIntent().getStringExtra("tripAdviser");
        for (TripAdviserEnum value : TripAdviserEnum.values()) {
            if (value.name().equals(name)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Shows the list of the tab at position, with the page's extras as its arguments.
     */
    public void showCommentList(FragmentManager fragmentManager, int position) {
        mSelectorTab = position;
        Fragment fragment = position < mFragmentList.size() ? mFragmentList.get(position) : null;
        if (fragment == null) {
            fragment = new CommentListFragment();
            Bundle arguments = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            fragment.setArguments(arguments);
        }
        fragmentManager.beginTransaction().replace(R.id.cmt3_comment_list_content, fragment).commitAllowingStateLoss();
    }

    /**
     * Keeps the coin rules that the list's answer carries for the product.
     */
    public void showCommentSwimCoinsRules(String projectTag, CommentListResBody resBody) {
        this.rulesProjectTag = projectTag;
        this.rulesResBody = resBody;
    }

    public void hasTCComment(boolean has) {
        this.hasTCComment = has;
    }

    public void hasThirdComment(boolean has) {
        this.hasThirdComment = has;
    }

    /**
     * The list offers to write a comment when the extra isShowWriteComment is "1".
     */
    public boolean isShowWriteComment() {
        return "1".equals(getIntent().getStringExtra("isShowWriteComment"));
    }

    public boolean showResourceInfo() {
        return !"0".equals(getIntent().getStringExtra("showResourceInfo"));
    }

    public boolean showThumbUp() {
        return !"0".equals(getIntent().getStringExtra("showThumbUp"));
    }

    @Override
    public ReplyViewController getReplyViewController() {
        return replyViewController;
    }

    /**
     * The login that a reply asked for comes back here; the reply box replays the tap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        replyViewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void notLogin(Context context) {
        URLBridge.createInnerRouter("account", "login").open(context);
    }
}
