/*
 * Bottom-sheet dialog that lists topics under two tabs and reports the one tapped. The constructor
 * builds the DialogFromBottom and its content view, then initViews wires the tab headers, sizes
 * the list and selects the left tab. switchTab changes which static list the single TopicAdapter
 * shows. show stores the caller's OnItemClick and opens the dialog. Tapping a row sends that
 * TopicItem to the listener and dismisses the dialog. buildTopicNameMap is static and gives an
 * id-to-name lookup over both lists without needing an instance.
 */
package com.qualerel.android.module.comment.controller;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.dialog.DialogFromBottom;
import com.qualerel.utils.ui.WindowUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 点评选择话题弹窗
 */
public class CommentTopicDialogController {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Activity activity;
    private DialogFromBottom dialog;
    private View contentView;
    //左右tab切换
    private RelativeLayout leftTab, rightTab;
    private TextView leftTabText, rightTabText;
    private View leftIndicator, rightIndicator;
    //话题列表
    private ListView topicList;
    private TopicAdapter adapter;

    //左右tab分别的数据源
    private static List<TopicItem> rightTabTopics = Arrays.asList(
            new TopicItem("一个人自在游", "14"),
            new TopicItem("情侣浪漫行", "7"),
            new TopicItem("和萌宠一起撒欢", "15"),
            new TopicItem("家庭出游好地", "3"),
            new TopicItem("和老朋友聚聚", "4"),
            new TopicItem("带着萌娃旅行", "2"),
            new TopicItem("带爸妈看世界", "16"),
            new TopicItem("多人团建好地", "11"));
    private static List<TopicItem> leftTabTopics = Arrays.asList(
            new TopicItem("亲近大自然", "17"),
            new TopicItem("文艺青年打卡地", "18"),
            new TopicItem("这里夜景超美", "19"),
            new TopicItem("穿越回古代", "20"),
            new TopicItem("探寻壮丽山河", "21"),
            new TopicItem("假装在国外", "22"));


    /**
     * Set by show and read by each row's click. It stays null until show is first called.
     */
    private OnItemClick itemClickListener;


    public CommentTopicDialogController(Activity mActivity) {
        activity = mActivity;
        dialog = new DialogFromBottom(mActivity);
        // Inflated without a parent and set as the dialog's whole content. initViews looks up
        // every child view from it.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.comment_topic_dialog_layout, null);
        dialog.setContentView(contentView);
        initViews();
    }

    /**
     * 切换tab
     *
     * @param isLeft 是否选中左边tab
     */
    private void switchTab(boolean isLeft) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy. If PatchProxy reports the call
        // as supported, no tab state changes.
        if (PatchProxy.proxy(new Object[]{new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21217, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLeft) {
            leftTabText.setSelected(true);
            rightTabText.setSelected(false);
            // The hidden indicator is set to INVISIBLE instead of GONE, so it keeps its space and
            // the header does not shift.
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.INVISIBLE);
            adapter.setData(leftTabTopics);

        } else {
            leftTabText.setSelected(false);
            rightTabText.setSelected(true);
            leftIndicator.setVisibility(View.INVISIBLE);
            rightIndicator.setVisibility(View.VISIBLE);
            adapter.setData(rightTabTopics);
        }
        // Resets the scroll so the new tab's list starts at the top, then redraws the rows from
        // the list just set.
        topicList.scrollTo(0, 0);
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        leftTab = (RelativeLayout) contentView.findViewById(R.id.rl_topic_left);
        rightTab = (RelativeLayout) contentView.findViewById(R.id.rl_topic_right);
        leftTabText = (TextView) contentView.findViewById(R.id.tv_topic_left);
        rightTabText = (TextView) contentView.findViewById(R.id.tv_topic_right);
        leftIndicator = contentView.findViewById(R.id.view_topic_left_indicator);
        rightIndicator = contentView.findViewById(R.id.view_topic_right_indicator);
        //左tab点击
        leftTab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21219, new Class[]{View.class}, Void.TYPE)
                        .isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                switchTab(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //右tab点击
        rightTab.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21220, new Class[]{View.class}, Void.TYPE)
                        .isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                switchTab(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //话题列表
        topicList = (ListView) contentView.findViewById(R.id.lv_topics);
        ViewGroup.LayoutParams contentParams = topicList.getLayoutParams();
        // The height is two thirds of the screen height minus 50, worked out in integer steps. For
        // example, 1920 gives 1870, then 3740, then 1246, with the remainder dropped.
        contentParams.height = WindowUtils.getScreenHeight(activity) - 50;
        contentParams.height *= 2;
        contentParams.height /= 3;
        // The adapter must exist before the switchTab(true) call below, because switchTab calls
        // adapter.setData.
        adapter = new TopicAdapter();
        topicList.setAdapter(adapter);

        //默认选中左边
        switchTab(true);

    }

    public void show(OnItemClick topicClick) {
        if (PatchProxy.proxy(new Object[]{topicClick}, this, changeQuickRedirect, false, 21218, new Class[]{OnItemClick.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each show replaces the listener, so only the latest caller receives the pick.
        itemClickListener = topicClick;
        dialog.show();
    }

    /**
     * Merges the right tab's items and then the left tab's into one id-to-name map. Because the
     * ids are distinct, nothing is overwritten and the map has 14 entries. A new map is built on
     * every call.
     */
    public static HashMap<String, String> buildTopicNameMap() {
        Object[] objArr = new Object[0];
        // As a static method it passes null as the target. A supported result is returned in place
        // of the built map.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 21215, new Class[0], HashMap.class);
        if (proxy.isSupported) {
            return (HashMap) proxy.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        for (TopicItem item : rightTabTopics) {
            hashMap.put(item.topicId, item.topicName);
        }
        for (TopicItem item : leftTabTopics) {
            hashMap.put(item.topicId, item.topicName);
        }
        return hashMap;
    }

    public static class TopicItem {
        public String topicName;
        public String topicId;

        public TopicItem(String _topicName, String _topicId) {
            topicName = _topicName;
            topicId = _topicId;
        }
    }

    public interface OnItemClick {
        void onClick(TopicItem item);
    }


    public class TopicAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Points at one of the static tab lists, as set by switchTab. It is null only before the
         * first setData.
         */
        private List<TopicItem> list;


        @Override
        public int getCount() {
            Object[] objArr = new Object[0];
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 21221, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Returns 0 while no list is set, so the ListView shows no rows.
            if (null != list) {
                return list.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            Object[] objArr = {new Integer(position)};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 21222, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // Reached only for positions below getCount, so the list is set by this point.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports an id of 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Object[] objArr = {new Integer(position), convertView, parent};
            PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 21223, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            // Recycled row views are reused. A new row is inflated only when convertView is null,
            // using parent for layout params without attaching to it.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.comment_topic_dialog_item, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(list.get(position).topicName);
            // The listener is replaced on every bind, so a recycled row reports its current
            // position and not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 21224, new Class[]{View.class}, Void.TYPE)
                            .isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (itemClickListener != null) {
                        // Reads the list at click time, so the item comes from whichever tab is
                        // current. The dialog closes whether or not a listener is set.
                        itemClickListener.onClick(list.get(position));
                    }
                    dialog.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            return convertView;
        }

        public void setData(List<TopicItem> list) {
            // Stores the reference as given. The caller must then call notifyDataSetChanged, as
            // switchTab does.
            this.list = list;
        }
    }
}
