package com.qualerel.android.module.comment.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.comment.R;
import com.qualerel.android.module.comment.entity.obj.ShareEntity;
import com.qualerel.share.ShareAPIEntry;
import com.qualerel.share.ShareAPIEntry.ToastPlatformActionCallback;
import com.qualerel.share.model.WechatShareData;
import com.qualerel.share.utils.ShareHelper;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.ViewHolder;
import com.qualerel.widget.gridview.NoScrollGridView;
import com.qualerel.widget.helper.FullScreenWindow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Share sheet that shows the WeChat friend and moments channels in a grid. Call loadChannels to
 * fill the grid and setShareEntity before taps do anything. The context is used for inflating,
 * sharing and tracking, and it is cast to Activity on a completed share, so it must be an
 * Activity.
 */
public class CommentShareWindow {

    public static final String WECHAT_FRIEND_CHANNEL = "wx_friend";
    public static final String WECHAT_CIRCLE_CHANNEL = "wx_circle_friend";
    public static ChangeQuickRedirect changeQuickRedirect;

    private FullScreenWindow fullScreenWindow;
    private Context context;
    private int numColumns;
    private ShareEntity shareEntity;
    private IShareClick shareClickListener;
    private ArrayList<ShareChannel> channels = new ArrayList<>();
    private ShareGridAdapter shareGridAdapter;
    private ToastPlatformActionCallback toastCallback;

    /**
     * The window and grid are built right away, so numColumns must be known when the window is
     * created; it is applied only once.
     */
    public CommentShareWindow(Context context, int numColumns) {
        this.context = context;
        this.numColumns = numColumns;
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fullScreenWindow = new FullScreenWindow(context);

        // 设置window背景
        fullScreenWindow.setBackgroundResource(R.drawable.bg_comment_share_bg);

        // 设置点击外部可以收起
        fullScreenWindow.setCanceledOnTouchOutside(true);

        // 设置进入和退出的动画
        fullScreenWindow.setEnterAnimation(R.anim.comment_share_in);
        fullScreenWindow.setExitAnimation(R.anim.comment_share_out);
        fullScreenWindow.setAnimationEnabled(true);

        View contentView =  LayoutInflater.from(context).inflate(R.layout.comment_share_window, null);
        NoScrollGridView gridView = contentView.findViewById(R.id.share_grid_view);
        shareGridAdapter = new ShareGridAdapter();
        gridView.setAdapter(shareGridAdapter);
        // The grid position is used as an index into channels. This works only because the adapter
        // draws channels in list order.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                NBSActionInstrumentation.onItemClickEnter(view, i, this);
                if (PatchProxy.proxy(new Object[] { adapterView, view, new Integer(i), new Long(l) }, this, changeQuickRedirect, false, 21448, new Class[] { AdapterView.class, View.class, Integer.TYPE, Long.TYPE }, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Taps made before setShareEntity are ignored, and the window stays open.
                if (shareEntity == null) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                share(channels.get(i), shareEntity);
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        gridView.setNumColumns(numColumns);
        fullScreenWindow.setContentView(contentView);
    }

    public void setToastCallback(ToastPlatformActionCallback toastCallback) {
        this.toastCallback = toastCallback;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * 分享对象
     */
    private void share(ShareChannel channel, ShareEntity shareEntity) {
        if (PatchProxy.proxy(new Object[]{channel, shareEntity}, this, changeQuickRedirect, false, 21447, new Class[]{ShareChannel.class, ShareEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener hears the channel type before any share starts, whatever the outcome turns
        // out to be.
        if (shareClickListener != null) {
            shareClickListener.onClick(channel.type);
        }
        WechatShareData azShareData = new WechatShareData();
        azShareData.title = shareEntity.title;
        azShareData.text = shareEntity.description;
        azShareData.imageUrl = shareEntity.imgUrl;
        azShareData.jumpUrl = shareEntity.shareUrl;
        // A default image is added only when there is a link but no image. A share with neither
        // link nor image keeps its empty imageUrl.
        if (!TextUtils.isEmpty(azShareData.jumpUrl)
                && TextUtils.isEmpty(azShareData.imageUrl)) {
            azShareData.imageUrl = ShareHelper.getDefaultImagePath(context);
        }
        // A new callback is made for each share. The base class handling runs first, and the
        // caller's toastCallback (which may be null) is told afterwards.
        ToastPlatformActionCallback callback = new ToastPlatformActionCallback(context) {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCancel(Platform platform, int action) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 21451, new Class[]{Platform.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onCancel(platform, action);
                if (toastCallback != null) {
                    toastCallback.onCancel(platform, action);
                }
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), res}, this, changeQuickRedirect, false, 21449, new Class[]{Platform.class, Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onComplete(platform, action, res);
                if (toastCallback != null) {
                    toastCallback.onComplete(platform, action,res);
                }
                // Success tracking casts context to Activity, so a non-Activity context throws
                // ClassCastException here.
                Track.getInstance(context).trackActivity((Activity) context, "a_1224", "dpxq_share_success");
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), throwable}, this, changeQuickRedirect, false, 21450, new Class[]{Platform.class, Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(platform, action, throwable);
                if (toastCallback != null) {
                    toastCallback.onError(platform, action, throwable);
                }
            }
        };
        // Types 1 and 2 come from loadChannels. Any other type shares nothing, even though the
        // click listener was already notified.
        switch (channel.type) {
            case 1:
                ShareAPIEntry.shareWechat(
                        context,
                        azShareData,
                        callback);
                break;
            case 2:
                ShareAPIEntry.shareWechatMoments(
                        context,
                        azShareData,
                        callback);
                break;
        }
    }

    /**
     * 显示分享窗口
     */
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21444, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fullScreenWindow.show();
    }

    /**
     * 隐藏分享窗口
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fullScreenWindow.dismiss();
    }


    public void setShareClickListener(IShareClick click) {
        this.shareClickListener = click;
    }

    public interface IShareClick {
        void onClick(int type);
    }

    /**
     * 加载渠道信息
     */
    public void loadChannels(String[] channelArray) {
        if (PatchProxy.proxy(new Object[]{channelArray}, this, changeQuickRedirect, false, 21446, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        channels.clear();
        for (String key : channelArray) {
            if (WECHAT_FRIEND_CHANNEL.equals(key)) {
                ShareChannel channel = new ShareChannel();
                channel.title = "微信好友";
                channel.iconRes = R.drawable.logo_wechat;
                channel.type = 1;
                channel.key = WECHAT_FRIEND_CHANNEL;
                channels.add(channel);
            } else if (WECHAT_CIRCLE_CHANNEL.equals(key)) {
                ShareChannel channel = new ShareChannel();
                channel.title = "微信朋友圈";
                channel.iconRes = R.drawable.logo_wechatmoments;
                channel.type = 2;
                channel.key = WECHAT_CIRCLE_CHANNEL;
                channels.add(channel);
            }
        }
        shareGridAdapter.notifyDataSetChanged();
    }

    /**
     * 分享渠道信息
     */
    public class ShareChannel {
        public int iconRes; // 图标
        public String title; // 标题
        public String key; // 渠道
        /**
         * The switch in share depends on these exact values.
         */
        public int type; // 我们自己定义的类型 1是微信好友，2是微信朋友圈
    }

    public class ShareGridAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ShareGridAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 21452, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return channels.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem and getItemId carry no data. Clicks read channels by position instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 21453, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (result.isSupported) {
                return (View) result.result;
            }
            // A recycled view is rebound with the current channel's icon and title on every call,
            // so stale content is never shown.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.comment_share_item, null);
            }
            ShareChannel channel = channels.get(i);
            ImageView ivCover = ViewHolder.getCachedView(view, R.id.iv_share_icon);
            TextView tvTitle = ViewHolder.getCachedView(view, R.id.tv_share_name);
            ivCover.setImageResource(channel.iconRes);
            tvTitle.setText(channel.title);
            return view;
        }
    }
}
