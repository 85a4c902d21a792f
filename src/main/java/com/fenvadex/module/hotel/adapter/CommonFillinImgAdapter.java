/*
 * Backs a grid of picked media for a form: a chosen video and images, followed by placeholder
 * cells for adding a video (type 1) or an image (type 0). mediaList holds the cells in display
 * order. hasVideoEntry and hasImgEntry record whether each placeholder is present, which getView
 * needs in order to count real media. setData rebuilds the list and both flags from the current
 * selection and the limits. Each getView creates a CommonFillinImgViewHolder and passes it the
 * item, the list size, the content resource and the click listener.
 */
package com.fenvadex.module.hotel.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.CommonMediaInfo;
import com.fenvadex.module.hotel.entity.HotelCommentVideoInfo;

import java.util.ArrayList;
import java.util.List;

public class CommonFillinImgAdapter extends BaseAdapter {
	/**
	 * Callbacks the cell views call to delete, pick or preview media.
	 */
	public static interface ItemClickListener {
		void deleteItem(CommonMediaInfo mediaInfo, int position);

		void selectImage();

		void selectVideo();

		void showBigImage(int position);

		void showVideo(HotelCommentVideoInfo videoInfo);
	}

	public static ChangeQuickRedirect changeQuickRedirect;
	private final Context mContext;
	private int mItemSize;
	/**
	 * Replaced by maxImgCount in the constructor; setData uses it as the media cap.
	 */
	private int totalAmount = 10;
	private ItemClickListener itemClickListener;
	private final List<CommonMediaInfo> mediaList;
	private AbsListView.LayoutParams mItemLayoutParams;
	private boolean hasVideoEntry = false;
	private boolean hasImgEntry = false;
	private String contentResource;

	public CommonFillinImgAdapter(final Context c, int maxImgCount) {
		this.mContext = c;
		this.totalAmount = maxImgCount;
		mediaList = new ArrayList<CommonMediaInfo>();
		mItemLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.MATCH_PARENT);
		// 初始化是添加 选视频入口和选图片入口
		// 选视频入口为第一个元素
		CommonMediaInfo video = new CommonMediaInfo();
		// Before any setData there is a video placeholder at index 0 and an image placeholder at
		// index 1, neither with an image, and both flags are true.
		video.type = 1;
		mediaList.add(video);
		hasVideoEntry = true;
		// 选择图片入口
		CommonMediaInfo img = new CommonMediaInfo();
		img.type = 0;
		mediaList.add(img);
		hasImgEntry = true;
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10886, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return mediaList.size();
	}

	@Override
	public CommonMediaInfo getItem(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10887, new Class[]{Integer.TYPE}, CommonMediaInfo.class);
		if (result.isSupported) {
			return (CommonMediaInfo) result.result;
		}
		return mediaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 10888, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		CommonMediaInfo mediaInfo = mediaList.get(position);
		// A new holder is built on every call and convertView is ignored, so cells are never
		// recycled.
		CommonFillinImgViewHolder holder = new CommonFillinImgViewHolder(mContext);
		int imgSize = mediaList.size();
		// realImgSize counts real media by subtracting the placeholders. Example: a chosen video,
		// 2 images and an image placeholder give 4 - 1 = 3. The two placeholders alone give 0, so
		// an empty content resource is passed.
		int realImgSize = imgSize;
		if(hasVideoEntry) // 包含选视频入口，所以选择图片入口判断条件减一
			--realImgSize;
		if(hasImgEntry) // 包含选择图片入口，所以图片张数减一
			--realImgSize;
		// mItemSize is 0 until setItemSize is called.
		holder.setImgHeight(mItemSize);
		holder.setContentResource(realImgSize>0?contentResource:"");
		holder.setImgSize(imgSize);
		holder.setDataToView(mediaInfo, position, hasVideoEntry, itemClickListener);
		return holder;
	}

	public void setContentResource(String contentResource) {
		if (PatchProxy.proxy(new Object[]{contentResource}, this, changeQuickRedirect, false, 10883, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.contentResource = contentResource;
		notifyDataSetChanged();
	}

	/**
	 * 图片 适配器更新数据
	 */
	public void setData(List<String> imgs, HotelCommentVideoInfo videoInfo, boolean hasCustomVideo) {
		if (PatchProxy.proxy(new Object[]{imgs, videoInfo, new Byte(hasCustomVideo ?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 10884, new Class[]{List.class, HotelCommentVideoInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		mediaList.clear();
		if (videoInfo != null) {
			CommonMediaInfo video = new CommonMediaInfo();
			video.type = 1;
			video.imgForShow = videoInfo.imageUrl;
			video.videoInfo = videoInfo;
			mediaList.add(video);
		}
		if (imgs != null && imgs.size() > 0) {
			for (String img : imgs) {
				CommonMediaInfo imgMedia = new CommonMediaInfo();
				imgMedia.type = 0;
				imgMedia.imgForShow = "file://" + img;
				mediaList.add(imgMedia);
			}
		}

		// A video placeholder is added only when custom video is allowed, no video is chosen, and
		// the image count is below totalAmount; a null image list counts as zero.
		if (hasCustomVideo && videoInfo == null
				&& (imgs == null || imgs.size() < totalAmount)) {
			// 选视频入口
			CommonMediaInfo video = new CommonMediaInfo();
			video.type = 1;
			mediaList.add(video);
			hasVideoEntry = true;
		} else {
			hasVideoEntry = false;
		}

		// 选择图片入口
		int imgAmount = totalAmount;
		if (videoInfo != null) {
			// 已经选择了视频，图片最多只能有totalAmount-1
			imgAmount = totalAmount - 1;
		}
		if (imgs != null && imgs.size() >= imgAmount) {
			hasImgEntry = false;
		} else {
			CommonMediaInfo img = new CommonMediaInfo();
			img.type = 0;
			mediaList.add(img);
			hasImgEntry = true;
		}
		notifyDataSetChanged();
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		// No redraw is triggered here; the listener reaches cells the next time getView runs.
		this.itemClickListener = itemClickListener;
	}

	public void setItemSize(int columnWidth) {
		if (PatchProxy.proxy(new Object[]{new Integer(columnWidth)}, this, changeQuickRedirect, false, 10885, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// An unchanged width returns early and skips a needless redraw. The new size reaches cells
		// through setImgHeight in getView.
		if (mItemSize == columnWidth) {
			return;
		}
		mItemSize = columnWidth;
		mItemLayoutParams = new AbsListView.LayoutParams(mItemSize, mItemSize);
		notifyDataSetChanged();
	}

}
