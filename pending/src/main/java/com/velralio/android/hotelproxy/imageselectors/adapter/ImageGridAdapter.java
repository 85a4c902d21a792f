/*
 * Adapter for a grid of local image thumbnails, with an optional camera tile at position 0.
 * Callers fill it with setData, may preselect images by path with setDefaultSelected, toggle
 * images with select, and set a square tile size with setItemSize; each of these refreshes the
 * grid through notifyDataSetChanged when something changes. getView maps adapter positions to
 * images, shifting by one when the camera tile is shown, and binds each image tile through the
 * inner holder. The holder reads the adapter's selection list, indicator flag and tile size. Taps
 * on a tile's checkmark reach the OnImageClick listener as raw adapter positions, and the adapter
 * does not change the selection on a tap. Many methods first call PatchProxy.proxy and return its
 * result instead of running their own body when it reports isSupported.
 */
package com.velralio.android.hotelproxy.imageselectors.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velralio.android.hotelcontainer.R;
import com.velralio.android.hotelproxy.imageselectors.bean.Image;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Passed to each PatchProxy.proxy call in the adapter's own methods; the inner classes declare
     * their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图片被选择的监听
     */
    public interface OnImageClick {
        /**
         * The position is the adapter position, so it counts the camera tile when one is shown;
         * callers should map it back with getItem.
         */
        void onImageclick(int position);
    }

    /**
     * CAMERA TYPE
     **/
    private static final int TYPE_CAMERA = 0;

    /**
     * NORMAL TYPE
     **/
    private static final int TYPE_NORMAL = 1;

    public OnImageClick onImageClick;
    private final Context mContext;
    private    final LayoutInflater  mInflater;
    private boolean showCamera       = true;
    /**
     * Read by bindImage on every bind; showSelectIndicator only sets it and does not refresh the
     * grid by itself.
     */
    private boolean showSelectIndicator = true;
    /**
     * 所有的图片
     */
    private List<Image> mImages = new ArrayList<>();
    private final DisplayImageOptions options;

    /**
     * 选中的图片
     */
    private final List<Image> mSelectedImages = new  ArrayList<>();
    /**
     * Edge length of a square tile, set by setItemSize; it is zero until then, while
     * mItemLayoutParams still fills the parent in both directions.
     */
    private int               mItemSize;


    /**
     * Shared params given to any tile whose layout height differs from mItemSize; setItemSize
     * replaces them with a mItemSize by mItemSize square.
     */
    private AbsListView.LayoutParams mItemLayoutParams;

    public ImageGridAdapter(Context context, boolean showCamera) {
        mContext = context;
        options = new DisplayImageOptions.Builder()
                .M(R.drawable.hc_photo_loading)
                .Q(R.drawable.hc_photo_loading)
                .w(true)
                .z(true)
                .B(true)
                .u();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.showCamera = showCamera;
        mItemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
    }

    public void setImageClickListener(final OnImageClick onImageClick) {
        this.onImageClick = onImageClick;
    }

    /**
     * 根据指定的路径 获取图片对象
     *
     * @param path 图片路径
     * @return 图片对象
     */
    private Image getImageByPath(String path) {
        // When the proxy reports isSupported, its result is returned and the lookup below does not
        // run; the other proxied methods use the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { path }, this, changeQuickRedirect, false, 3198, new Class[] { String.class }, Image.class);
        if (proxyResult.isSupported) {
            return (Image) proxyResult.result;
        }
        // Linear scan with a case-insensitive path match: the first match wins, and null means no
        // image has that path, which is also the result for an empty list.
        if (mImages != null && mImages.size() > 0) {
            for (Image image : mImages) {
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3201, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // The camera tile takes one extra slot, e.g. 5 images with the camera shown give a count
        // of 6.
        return showCamera ? mImages.size() + 1 : mImages.size();
    }

    @Override
    public Image getItem(int i) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(i) }, this, changeQuickRedirect, false, 3202, new Class[] { Integer.TYPE }, Image.class);
        if (proxyResult.isSupported) {
            return (Image) proxyResult.result;
        }
        // Position 0 is the camera tile and has no image, so it maps to null; with 5 images and
        // the camera shown, getItem(3) returns mImages.get(2).
        if (showCamera) {
            if (i == 0) {
                return null;
            }
            return mImages.get(i - 1);
        } else {
            return mImages.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids shift by one when the camera tile is toggled.
        return i;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the camera type, and only while showCamera is true; the two types
        // match getViewTypeCount.
        return (showCamera && position == 0) ? TYPE_CAMERA : TYPE_NORMAL;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(position), convertView, parent }, this, changeQuickRedirect, false, 3203, new Class[] { Integer.TYPE, View.class, ViewGroup.class }, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        Log.v("TAG", "position" + position);
        int type = getItemViewType(position);
        if (type == TYPE_CAMERA) {
            // The camera tile is inflated on every call, and its tag is cleared so it is never
            // mistaken for an image tile holding a ViewHolde.
            convertView = mInflater.inflate(R.layout.hc_list_item_camera, parent, false);
            final AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // Applies the shared square params when the inflated height differs from the current
            // tile size.
            if (lp.height != mItemSize) {
                convertView.setLayoutParams(mItemLayoutParams);
            }
            convertView.setTag(null);
        } else if (type == TYPE_NORMAL) {
            ViewHolde holde;
            // A recycled view is kept only if it carries a holder tag; an untagged view, such as a
            // camera tile, is replaced by a new image tile.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.hc_list_item_image, parent, false);
            } else {
                ViewHolde tag = (ViewHolde) convertView.getTag();
                if (tag == null) {
                    convertView = mInflater.inflate(R.layout.hc_list_item_image, parent, false);
                }
            }
            // The listener captures this call's position, so it is set again on every bind to keep
            // reused views reporting the right tile.
            convertView.findViewById(R.id.checkmark).setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[] { v }, this, changeQuickRedirect, false, 3204, new Class[] { View.class }, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    if (onImageClick != null) {
                        onImageClick.onImageclick(position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            // A new holder is built on every bind; its constructor squares the thumbnail to
            // mItemSize and tags the view.
            holde=    new ViewHolde(convertView);
            final AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();

            if (lp.height != mItemSize) {
                convertView.setLayoutParams(mItemLayoutParams);
            }
            // Normal-type positions always map to a real image, so bindImage gets a non-null item
            // here.
            holde.bindImage(getItem(position));
        }

        return convertView;
    }

    /**
     * 设置图片
     */
    public void setData(List<Image> images) {
        if (PatchProxy.proxy(new Object[] { images }, this, changeQuickRedirect, false, 3199, new Class[] { List.class }, Void.TYPE).isSupported) {
            return;
        }
        // Replacing the data drops every selection, since the selected images belonged to the old
        // list.
        mSelectedImages.clear();
        // A non-empty list is stored by reference; a null or empty one clears the current list in
        // place.
        if (images != null && images.size() > 0) {
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 设置默认选择
     */
    public void setDefaultSelected(ArrayList<String> resultList) {
        if (PatchProxy.proxy(new Object[] { resultList }, this, changeQuickRedirect, false, 3197, new Class[] { ArrayList.class }, Void.TYPE).isSupported) {
            return;
        }
        // Adds to the current selection without clearing it first; paths that match no loaded
        // image are skipped, so call this after setData.
        for (String path : resultList) {
            Image image = getImageByPath(path);
            if (image != null) {
                mSelectedImages.add(image);
            }
        }
        // Refreshes only when something is selected after the loop.
        if (mSelectedImages.size() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * 展现选择
     */
    public void showSelectIndicator(boolean b) {
        showSelectIndicator = b;
    }

    public void setShowCamera(boolean b) {
        if (PatchProxy.proxy(new Object[] { new Byte(b ? (byte) 1 : (byte) 0) }, this, changeQuickRedirect, false, 3195, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
            return;
        } else if (showCamera != b) {
            this.showCamera = b;
            notifyDataSetChanged();
        }
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    /**
     * 设置大小
     */
    public void setItemSize(int columnWidth) {
        if (PatchProxy.proxy(new Object[] { new Integer(columnWidth) }, this, changeQuickRedirect, false, 3200, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
            return;
        }
        // An unchanged width returns early, so repeated calls during layout do not refresh the
        // grid.
        if (mItemSize == columnWidth) {
            return;
        }
        this.mItemSize = columnWidth;
        // e.g. a column width of 240 gives 240 by 240 tiles; new params are created, so views
        // holding the old ones keep them until they are rebound.
        mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
        notifyDataSetChanged();
    }

    public class ViewHolde {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView thumbnail;
        public ImageView checkmarkView;
        public View  maskView;

        public ViewHolde(View view) {
            thumbnail = (ImageView) view.findViewById(R.id.image);
            checkmarkView = (ImageView) view.findViewById(R.id.checkmark);
            maskView = view.findViewById(R.id.mask);
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            // The thumbnail is forced square at mItemSize whenever its width differs; the tag set
            // below is what getView uses to recognise reusable image tiles.
            if (layoutParams.width != mItemSize) {
                layoutParams.width = mItemSize;
                layoutParams.height = mItemSize;
                thumbnail.setLayoutParams(layoutParams);
            }
            view.setTag(this);
        }

        public void bindImage(final Image data) {
            if (PatchProxy.proxy(new Object[] { data }, this, changeQuickRedirect, false, 3205, new Class[] { Image.class }, Void.TYPE).isSupported) {
                return;
            }
            // A null item, as at the camera position, leaves the views as they were.
            if (data == null) {
                return;
            }
            if (showSelectIndicator) {
                checkmarkView.setVisibility(View.VISIBLE);
                // Membership relies on Image equality, and the checkmark drawable shows whether
                // the image is in the shared selection list.
                if (mSelectedImages.contains(data)) {
                    checkmarkView.setImageResource(R.drawable.hc_hotel_photo_selsected_big);
                    maskView.setVisibility(View.GONE);
                } else {
                    checkmarkView.setImageResource(R.drawable.hc_hotel_photo_unselsected_big);
                    maskView.setVisibility(View.GONE);
                }
            } else {
                checkmarkView.setVisibility(View.GONE);
            }
            // Thumbnails load from local storage by putting the file scheme in front of the image
            // path.
            ImageLoader.g("file://" + data.path, thumbnail, new ImageLoadingCallBack() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadingComplete(Object o) {
                    if (PatchProxy.proxy(new Object[] { o }, this, changeQuickRedirect, false, 3207, new Class[] { Object.class }, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // Once loaded, the image is cropped to fill the square tile.
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }

                @Override
                public void onLoadingFailed(String s) {
                    if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 3206, new Class[] { String.class }, Void.TYPE).isSupported) {
                        return;
                    } else {
                        // On failure the scale type stays CENTER_INSIDE, as it was set while
                        // loading, so the drawable is shown whole rather than cropped.
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }

                @Override
                public void onLoadingStarted(String s) {
                    if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 3208, new Class[] { String.class }, Void.TYPE).isSupported) {
                        return;
                    } else {
                        thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                }
            });
        }
    }

    public List<Image> getmImages() {
        return mImages;
    }

    public void setmImages(List<Image> mImages) {
        // Replaces the list by reference without clearing the selection or refreshing the grid.
        this.mImages = mImages;
    }

    public void select(Image image) {
        if (PatchProxy.proxy(new Object[] { image }, this, changeQuickRedirect, false, 3196, new Class[] { Image.class }, Void.TYPE).isSupported) {
            return;
        }
        // Toggles membership, so calling this twice with the same image leaves the selection
        // unchanged; every call refreshes the grid.
        if (mSelectedImages.contains(image)) {
            mSelectedImages.remove(image);
        } else {
            mSelectedImages.add(image);
        }
        notifyDataSetChanged();
    }


}
