package com.qualerel.android.module.comment.result.block;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.ask.data.AskDataHandler;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.callback.ActivityResultManager;
import com.qualerel.android.module.comment.callback.IActivityResult;
import com.qualerel.android.module.comment.callback.IActivityResultManager;
import com.qualerel.android.module.comment.entity.obj.CommentObject;
import com.qualerel.android.module.comment.entity.reqbody.CommentListReqBody;
import com.qualerel.android.module.comment.entity.resbody.CommentListResBody;
import com.qualerel.android.module.comment.result.SubmitResultInfo;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.LogCat;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.listview.SimulateListView;
import com.qualerel.widget.roundedimage.RoundedImageView;

import java.util.ArrayList;

/**
 * This block stays hidden until the request returns at least one question.
 */
public class RecommendAskList extends BaseBlock {

    private ArrayList<CommentObject> commentList;
    private AskAdapter adapter;
    private SubmitResultInfo submitResultInfo;
    private ActivityResultManager activityResultManager;

    public RecommendAskList(BaseActivity activity, SubmitResultInfo mSubmitResultInfo) {
        super(activity);
        submitResultInfo = mSubmitResultInfo;

        // Without IActivityResultManager the request code falls back to 0. The answer result then
        // never reaches this block, and the answered question stays in the list.
        if (activity instanceof IActivityResultManager) {
            activityResultManager = ((IActivityResultManager) activity).getActivityResultManager();
        }

        // The request is async, and its success callback uses rootView and adapter, which
        // initViews sets.
        loadRecommendAsks();
    }

    private void loadRecommendAsks() {
        // A request needs projectTag, resBody and a non-empty productId; otherwise the block only
        // logs and stays hidden.
        if ((null != submitResultInfo) && !TextUtils.isEmpty(submitResultInfo.projectTag) && (null != submitResultInfo) &&
                (null != submitResultInfo.resBody) && !TextUtils.isEmpty(submitResultInfo.resBody.productId)) {

            // Only localResultPoint "5" shows recommended questions; any other value logs it and
            // stops.
            if (!"5".equals(submitResultInfo.resBody.localResultPoint)) {
                LogCat.log("wrn comment", "resultPoint:" + submitResultInfo.resBody.localResultPoint);
                return;
            }

            CommentListReqBody reqBody = new CommentListReqBody();
            reqBody.projectTag = submitResultInfo.projectTag;
            reqBody.productId = submitResultInfo.resBody.productId;

            AskDataHandler.getRecommendAskList(activity, reqBody, new IRequestCallback() {
                @Override
                public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {

                    if (jsonResponse != null && jsonResponse.getPreParseResponseBody() != null) {
                        CommentListResBody preParseResponseBody = (CommentListResBody) jsonResponse.getPreParseResponseBody();
                        // The response list replaces commentList, which the adapter reads directly
                        // for count and rows.
                        commentList = preParseResponseBody.dpList;
                        if ((null != commentList) && (commentList.size() > 0)) {

                            Track.getInstance(activity).trackActivity(activity, "a_1079", "dpcg_show_" + submitResultInfo.projectTag);

                            LinearLayout llTop = (LinearLayout) rootView.findViewById(R.id.ll_top);
                            llTop.setVisibility(View.VISIBLE);
                            // The header attaches to ll_top, and the product name comes from the
                            // first question's DPItemName.
                            View view = LayoutInflater.from(activity).inflate(R.layout.comment_result_block_ask_header, llTop, true);
                            TextView tvProductName = (TextView) ViewHolder.getCachedView(view, R.id.tv_product_name);
                            tvProductName.setText(commentList.get(0).DPItemName);

                            rootView.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            });
        } else {
            LogCat.log("wrn comment", "not expected");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.comment_result_block_ask;
    }

    @Override
    public void initViews() {
        SimulateListView lvHotelCommentList = (SimulateListView) rootView.findViewById(R.id.lv_comment_list);
        adapter = new AskAdapter();
        lvHotelCommentList.setAdapter(adapter);
        // Hidden until the request succeeds with data.
        rootView.setVisibility(View.GONE);
    }

    public class AskAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        private AskAdapter() {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {

            // Returns 0 for both a null and an empty list, so getView is never asked for a row
            // then.
            return (commentList != null && commentList.size()
                    > 0) ? (commentList.size()) : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.comment_result_ask_list_item, parent, false);
            }
            final CommentObject item = commentList.get(position);
            // The divider above a row is hidden for the first row only.
            ViewHolder.getCachedView(convertView, R.id.line1).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            RoundedImageView userPortrait = (RoundedImageView) ViewHolder.getCachedView(convertView, R.id.img_head_portrait);
            ImageLoader.getInstance().displayImage(item.memberHeaderImgUrl, userPortrait, R.drawable.icon_head_critique);
            userPortrait.setVisibility(View.VISIBLE);

            ImageView mImgMemberLevel = (ImageView) ViewHolder.getCachedView(convertView, R.id.img_member_level);
            // Rows are recycled, so the level icon is reset to GONE and shown only when this item
            // has a grade URL.
            mImgMemberLevel.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.memberGradeUrl)) {
                ImageLoader.getInstance().displayImage(item.memberGradeUrl, mImgMemberLevel, -1);
                mImgMemberLevel.setVisibility(View.VISIBLE);
            }

            TextView askQuestion = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_ask_question);
            askQuestion.setText(item.dpContent);

            TextView tvResponseCount = (TextView) ViewHolder.getCachedView(convertView, R.id.tv_to_answer_tips);
            tvResponseCount.setText(item.Remark);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("projectTag", submitResultInfo.projectTag);
                    bundle.putString("productId", submitResultInfo.resBody.productId);
                    bundle.putString("wmGuid", item.dpGuid);
                    bundle.putString("dpId", item.dpId);
                    // actionToAnswer is sent only for questions not already answered locally.
                    if (!item.isLocalAnswer) {
                        bundle.putString("actionType", "actionToAnswer");
                    }
                    // 问大家回答按钮点击埋点
                    Track.getInstance(activity).trackActivity(activity, "a_1079", "dpcg_huida_" + submitResultInfo.projectTag);
                    URLBridge.createInnerRouter("ask", "detail")
                            .putExtras(bundle)
                            .setJumpCode(activityResultManager != null ? activityResultManager.registerCallback(new IActivityResult() {
                                @Override
                                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                    if (resultCode == Activity.RESULT_OK) {
                                        item.isLocalAnswer = true;
                                        commentList.remove(item);
                                        if (commentList.size() == 0) {
                                            rootView.setVisibility(View.GONE);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            }) : 0)
                            .open(activity);
                }
            });

            return convertView;
        }
    }
}
