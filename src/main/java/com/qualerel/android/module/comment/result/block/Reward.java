/*
 * Shows the bonus list from the submit result's share info in a SimulateListView through a
 * CommentRewardAdapter, which also receives the double-bonus flag and the projectTag. initViews
 * must run before bindData, and bindData makes the block visible only when the bonus list is
 * non-empty.
 */
package com.qualerel.android.module.comment.result.block;

import android.view.View;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.adapter.CommentRewardAdapter;
import com.qualerel.android.module.comment.entity.reqbody.CommentShareObject;
import com.qualerel.android.module.comment.result.SubmitResultInfo;
import com.qualerel.widget.listview.SimulateListView;

public class Reward extends BaseBlock {

    private SimulateListView listView;

    public Reward(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_result_block_reward;
    }

    @Override
    public void initViews() {
        listView = (SimulateListView) rootView.findViewById(R.id.lv_reward);
    }

    public void bindData(SubmitResultInfo submitResultInfo) {
        // A missing info, resBody or share info, or an empty bonusList, returns before any view is
        // touched, so the block's visibility is left as it was.
        if (submitResultInfo == null || submitResultInfo.resBody == null) {
            return;
        }

        CommentShareObject dpShareInfo = submitResultInfo.resBody.dpShareInfo;
        if (dpShareInfo == null || dpShareInfo.bonusList.isEmpty()) {
            return;
        }
        CommentRewardAdapter adapter = new CommentRewardAdapter(activity, submitResultInfo.resBody.dpShareInfo.bonusList);
        adapter.setHasDoubleBonus(submitResultInfo.hasDouble);
        adapter.setProjectTag(submitResultInfo.projectTag);
        listView.setAdapter(adapter);
        rootView.setVisibility(View.VISIBLE);
    }

}
