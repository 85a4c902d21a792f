/*
 * Generic RecyclerView adapter that shows media rows whose data supplies a path, a video flag and
 * a close flag through AdapterData. onCreateViewHolder inflates layoutId and gives the three view
 * ids to ViewHolder. onBindViewHolder sets the video-tip and close visibility, wires row and close
 * taps to optional listeners, and loads the picture: video paths go through MyVideoThumbLoader,
 * and other paths go through ImageLoader as a File. The list is kept as given, and setDataList
 * swaps it without notifying, so callers must trigger a refresh themselves.
 */
package com.qualerel.android.module.media.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.module.media.utils.MyVideoThumbLoader;
import com.qualerel.imageloader.ImageLoader;

import java.io.File;
import java.util.List;

public class DataAdapter<T extends DataAdapter.AdapterData> extends RecyclerView.Adapter<ViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private int closeId;
    private OnClickListener<T> closeClickListener;
    private List<T> dataList;
    private int layoutId;
    private OnClickListener<T> itemClickListener;
    private int mediaId;
    private Resources resources;
    /**
     * A single thumbnail loader is shared by every row this adapter binds.
     */
    private MyVideoThumbLoader thumbLoader = new MyVideoThumbLoader();
    private int videoTipsId;

    /**
     * The three answers drive binding: the path picks the file, isVideo picks the loader and the
     * tip icon, and isCanShowClose picks the close icon.
     */
    public interface AdapterData {
        String getMediaPath();

        boolean isCanShowClose();

        boolean isVideo();
    }

    public interface OnClickListener<T> {
        void onClick(T t);
    }

    /**
     * dataList must not be null, because getItemCount calls size on it.
     */
    public DataAdapter(List<T> dataList, int layoutId, int mediaId, int closeId, int videoTipsId, int placeHolderImageId, Resources resources) {
        this.dataList = dataList;
        this.layoutId = layoutId;
        this.mediaId = mediaId;
        this.closeId = closeId;
        this.videoTipsId = videoTipsId;
        this.resources = resources;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        if (!PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, changeQuickRedirect, false, 22823, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // The item is captured for both click handlers. Those handlers read the listener
            // fields only at tap time, so a listener set after binding still receives taps, and
            // with no listener set a tap is ignored.
            final T adapterData = this.dataList.get(position);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22825, new Class[]{View.class}, Void.TYPE).isSupported && DataAdapter.this.itemClickListener != null) {
                        DataAdapter.this.itemClickListener.onClick(adapterData);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Both visibilities are set to VISIBLE or GONE on every bind, because a recycled
            // holder would otherwise keep the icons of the item it showed before.
            viewHolder.getVideoTipsImage().setVisibility(adapterData.isVideo() ? View.VISIBLE : View.GONE);
            viewHolder.getCloseImage().setVisibility(adapterData.isCanShowClose() ? View.VISIBLE : View.GONE);
            viewHolder.getCloseImage().setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22826, new Class[]{View.class}, Void.TYPE).isSupported && DataAdapter.this.closeClickListener != null) {
                        DataAdapter.this.closeClickListener.onClick(adapterData);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // Example: a video item's path goes to loadThumbnail, and an image item's path is
            // wrapped in a File and passed to ImageLoader. Both draw into the same media view.
            if (adapterData.isVideo()) {
                this.thumbLoader.loadThumbnail(adapterData.getMediaPath(), viewHolder.getMediaImage());
            } else {
                ImageLoader.getInstance().displayImage(new File(adapterData.getMediaPath()), viewHolder.getMediaImage());
            }
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 22822, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // The view is inflated with attachToRoot false, because RecyclerView attaches the item
        // view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false), this.mediaId, this.closeId, this.videoTipsId);
    }

    /**
     * A null list is ignored and the old list stays in place. A non-null list replaces it without
     * a notify call.
     */
    public void setDataList(List<T> list) {
        if (list != null) {
            this.dataList = list;
        }
    }

    public void setItemClickListener(OnClickListener<T> onClickListener) {
        this.itemClickListener = onClickListener;
    }

    public void setCloseClickListener(OnClickListener<T> listener) {
        this.closeClickListener = listener;
    }

    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22824, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.dataList.size();
    }
}
