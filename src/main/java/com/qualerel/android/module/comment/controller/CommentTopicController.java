/*
 * Shows a topic picker strip above the comment input when the project tag is "jingqu", and hides
 * parentView for every other tag. A row of chips is built from preloadingTopicIds, and tapping a
 * chip toggles its id in selectedTopics. An add button opens a shared
 * CommentTopicDialogController. A topic picked there is put at the front of the row and selected.
 * Ids passed to the constructor seed the selection before the row is first drawn. Every change is
 * reported by passing the same selectedTopics object through TopicCallback, so a holder of that
 * reference sees later edits.
 */
package com.qualerel.android.module.comment.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * 点评输入框上面的话题选择
 */
public class CommentTopicController {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private ViewGroup parentView;
    private String projectTag;

    //话题回调
    private TopicCallback callback;
    //已选中的话题
    public ArrayList<String> selectedTopics = new ArrayList<>();
    //初始已选中的话题
    private ArrayList<String> initialTopicIds;
    //预加载话题
    private ArrayList<String> preloadingTopicIds = new ArrayList<>(Arrays.asList("7", "2", "4", "14"));
    //话题ID与话题名称对应
    private HashMap<String, String> topicNames = new HashMap<>();

    /**
     * Created on the first tap of the add button and reused for every later tap.
     */
    private CommentTopicDialogController topicDialogController;

    public CommentTopicController(Activity mActivity, ViewGroup _parentView, String _projectTag, ArrayList<String> topicIds, TopicCallback _inputCallback) {

        activity = mActivity;
        parentView = _parentView;
        projectTag = _projectTag;
        callback = _inputCallback;
        // Kept as given. A null value is treated by initTopicBlock as no initial selection.
        initialTopicIds = topicIds;
        if ("jingqu".equals(projectTag)) {
            initTopicBlock();
            parentView.setVisibility(View.VISIBLE);
        } else {
            parentView.setVisibility(View.GONE);
        }
    }

    public interface TopicCallback {
        void callback(ArrayList<String> selectedTopics);
    }

    private void initTopicBlock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(activity).inflate(R.layout.comment_topic_block_layout, parentView);
        LinearLayout addTopicLayout = (LinearLayout) parentView.findViewById(R.id.ll_add_topic);
        addTopicLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21212, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (topicDialogController == null) {
                    topicDialogController = new CommentTopicDialogController(activity);
                }
                // Each show installs this listener, replacing the one from an earlier tap.
                topicDialogController.show(new CommentTopicDialogController.OnItemClick() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(CommentTopicDialogController.TopicItem item) {
                        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 21213, new Class[]{CommentTopicDialogController.TopicItem.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        String topicId = item.topicId;

                        // A pick that is not yet in the strip is put at the front and selected.
                        // For example, picking "19" turns the strip into 19,7,2,4,14 with 19
                        // highlighted. A pick already in the strip is added only if it is not yet
                        // selected, so this path never adds a duplicate.
                        if (!preloadingTopicIds.contains(topicId)) {
                            preloadingTopicIds.add(0, topicId);//放在最前
                            selectedTopics.add(topicId);
                            refreshPreloadingTopics();
                        } else {
                            if (!selectedTopics.contains(topicId)) {
                                selectedTopics.add(topicId);
                                refreshPreloadingTopics();
                            }
                        }
                        // Fires even when the picked topic was already selected and nothing
                        // changed.
                        callback.callback(selectedTopics);
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Names come from the dialog's two static lists. Initial ids missing from this map are
        // skipped below.
        topicNames = CommentTopicDialogController.buildTopicNameMap();
        if (initialTopicIds != null) {
            // Each known id is put at index 0 in turn, so the last one ends up first. For example,
            // initial ids 19,20 give a strip of 20,19,7,2,4,14 and a selection of 19,20.
            for (String topicId : initialTopicIds) {
                if (topicNames.containsKey(topicId)) {
                    selectedTopics.add(topicId);
                    if (!preloadingTopicIds.contains(topicId)) {
                        preloadingTopicIds.add(0, topicId);//放在最前
                    }
                }
            }
        }
        // Reports the seeded selection once, even when it is empty, before the strip is drawn.
        callback.callback(selectedTopics);
        refreshPreloadingTopics();
    }

    private void refreshPreloadingTopics() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21211, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LinearLayout preloadView = (LinearLayout) parentView.findViewById(R.id.ll_preloading_topics);
        // The whole strip is rebuilt on each call, and each chip's listener captures its own
        // topicId.
        preloadView.removeAllViews();
        for (int i = 0; i < preloadingTopicIds.size(); i++) {
            final String topicId = preloadingTopicIds.get(i);
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.comment_topic_preloading_item, null);
            final TextView nameView = (TextView) itemView.findViewById(R.id.tv_topic_name);
            // Every id in the strip is a key of topicNames. The defaults appear in the dialog's
            // lists, dialog picks come from those lists, and initial ids are filtered by
            // containsKey.
            nameView.setText(topicNames.get(topicId));
            if (selectedTopics.contains(topicId)) {
                nameView.setSelected(true);
            }
            nameView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21214, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (selectedTopics.contains(topicId)) {
                        // topicId is a String, so this calls remove(Object) and drops the id
                        // instead of treating it as an index.
                        selectedTopics.remove(topicId);
                    } else {
                        selectedTopics.add(topicId);
                    }
                    // Flips the chip's selected state to match the list change. The chip's state
                    // and the membership check both started from selectedTopics when the chip was
                    // built.
                    nameView.setSelected(!nameView.isSelected());
                    callback.callback(selectedTopics);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            preloadView.addView(itemView);
        }
    }
}
