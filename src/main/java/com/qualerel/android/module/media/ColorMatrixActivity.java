/*
 * Lets the user choose a color-matrix filter for each selected picture, previews it on the current
 * ViewPager page, and on "next" writes the filtered pictures as JPEG files on a worker thread
 * before returning the updated media list. The shared state is mapChooseColorMatrix (page position
 * to filter index), selectedPosition and mediaData, whose media paths are rewritten in place. The
 * worker thread reports to mHandler through PROGRESS and FINISH messages, which drive the loading
 * dialog and end the activity with a result. onCreate must run initData before initViews and
 * initAdapter, and initAdapter before changePosition, because each later step reads what the
 * earlier one set.
 */
package com.qualerel.android.module.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.android.component.activity.BaseActionBarActivity;
import com.qualerel.android.module.image.photoup.PhotoUpHelper;
import com.qualerel.android.module.media.adapter.MatrixFilterAdapter;
import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;
import com.qualerel.android.module.media.matrix.ColorFilter;
import com.qualerel.android.module.media.matrix.GPageTransformer;
import com.qualerel.android.module.media.matrix.MatrixFilterObject;
import com.qualerel.android.module.media.matrix.SpaceItemDecoration;
import com.qualerel.android.module.photo.R;
import com.qualerel.android.widget.dialog.LoadingDialog;
import com.qualerel.imageloader.ImageLoader;
import com.qualerel.immersion.ImmersionBar;
import com.qualerel.immersion.ImmersionUtil;
import com.qualerel.lib.picasso.Picasso;
import com.qualerel.photo.utils.PhotoUtils;
import com.qualerel.track.Track;
import com.qualerel.utils.ui.BitmapUtils;
import com.qualerel.utils.ui.DimenUtils;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.utils.ui.WindowUtils;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
@Deprecated
public class ColorMatrixActivity extends BaseActionBarActivity {

	/**
	 * Read from the "mediaData" intent extra; the worker thread changes its media paths and the
	 * same object is sent back in setOKResult.
	 */
	private MediaData mediaData;
	private LoadingDialog loadingDialog;
	private ViewPager photo_viewer_pager;
	private RecyclerView rv_filter;
	private MatrixFilterAdapter filterAdapter;
	private MediaPagerAdapter pagerAdapter;
	private TextView tv_index;
	/**
	 * Index of the page on screen; it keys the filter map and decides which page setPrimaryItem
	 * records as the preview target.
	 */
	private int selectedPosition = 0;
	/** 记录滤镜的选择，key是position，value是滤镜的index */
	private HashMap<Integer, Integer> mapChooseColorMatrix = new HashMap<>();
	/**
	 * Message codes for mHandler; on FINISH, a nonzero arg1 means at least one picture could not
	 * be filtered.
	 */
	private final int FINISH = 1;
	private final int PROGRESS = 3;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case FINISH:
					// loadingDialog is not null here, because setColorMatrix creates it before
					// starting the thread that sends these messages.
					if (loadingDialog.isShowing()) {
						loadingDialog.cancel();
					}
					if (msg.arg1 != 0) {
						UiKit.showLongToast("部分图片处理失败，已保留原图", mActivity);
					}
					setOKResult();
					break;
				case PROGRESS:
					loadingDialog.setLoadingText((String) msg.obj);
					loadingDialog.show();
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_color_matrix);
		ImmersionBar.with(this).setFitStatusBar(true).reset();
		initData();
		initViews();
		initAdapter();
		// Fills the page counter and filter list for page 0 before any swipe happens.
		changePosition();
	}

	private void initData() {
		mediaData = (MediaData) getIntent().getSerializableExtra("mediaData");
	}

	private void initViews() {
		int immersionStatusBarHeight = 0;
		if (ImmersionUtil.isImmersionSupported()) {
			LinearLayout ll_photo_bar = findViewById(R.id.ll_photo_bar);
			immersionStatusBarHeight = ImmersionUtil.getStatusBarHeight(mActivity);
			ll_photo_bar.setPadding(0, immersionStatusBarHeight, 0, 0);
		}
		photo_viewer_pager = findViewById(R.id.photo_viewer_pager);
		// 图片区域的宽和高 = 整屏幕的0.872
		int imageSize = (int) (WindowUtils.getScreenWidth(mActivity) * 0.872);
		photo_viewer_pager.getLayoutParams().width = imageSize;
		photo_viewer_pager.getLayoutParams().height = imageSize;
		// 图片顶部的边距
		int topMargin = Math.max(0, Math.min((WindowUtils.getScreenHeight(mActivity) - DimenUtils.dpToPx(mActivity, 250.0F) - immersionStatusBarHeight - imageSize) / 3, DimenUtils.dpToPx(mActivity, 60.0F)));
		((ViewGroup.MarginLayoutParams) photo_viewer_pager.getLayoutParams()).setMargins(0, topMargin, 0, 0);
		rv_filter = findViewById(R.id.rv_filter);
		tv_index = findViewById(R.id.tv_index);
		findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setColorMatrix();
			}
		});
		findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	private void initAdapter() {
		// 数据填充
		pagerAdapter = new MediaPagerAdapter(mediaData.selectMedias);
		photo_viewer_pager.setPageTransformer(true, new GPageTransformer());
		photo_viewer_pager.setOffscreenPageLimit(2);
		photo_viewer_pager.setAdapter(pagerAdapter);
		photo_viewer_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Re-selecting the same page does nothing.
				if (selectedPosition != position) {
					selectedPosition = position;
					changePosition();
					// A page with no entry uses filter 0, matching the click listener, which
					// removes the entry when filter 0 is chosen.
					int filterIndex = 0;
					// 滤镜选择
					if (mapChooseColorMatrix.containsKey(position))
						filterIndex = mapChooseColorMatrix.get(position);
					filterAdapter.setSelectedPosition(filterIndex);
					filterAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		filterAdapter = new MatrixFilterAdapter(null);
		ArrayList<MatrixFilterObject> arrayList = ColorFilter.filters;
		filterAdapter.setFilterList(arrayList);
		filterAdapter.setItemClickListener(new MatrixFilterAdapter.OnItemClickListener() {
			@Override
			public void onClick(int pos, MatrixFilterObject data) {
				// Items without a color matrix are ignored: no preview, no tracking, no map
				// change.
				if (data.colorMatrix != null) {
					// Only the on-screen view is tinted; the file is not touched until
					// setColorMatrix.
					ColorFilter.applyToImageView(pagerAdapter.getPrimaryImageView(), data.colorMatrix);
					Track.getInstance(mActivity).trackActivity(mActivity, "dp_1003", "^dp^sylj^" + data.name + "^");
					// Removing the entry for 0 keeps the map to pages with a real filter, so its
					// size drives the back dialog and the shortcut in setColorMatrix.
					if (pos == 0) {
						mapChooseColorMatrix.remove(selectedPosition);
					} else {
						mapChooseColorMatrix.put(selectedPosition, pos);
					}
				}
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
		linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
		rv_filter.setLayoutManager(linearLayoutManager);
		rv_filter.addItemDecoration(new SpaceItemDecoration(
				arrayList.size(), DimenUtils.dpToPx(mActivity, 20.0F)));
		rv_filter.setAdapter(filterAdapter);
	}

	private void changePosition() {
		// For example, the first of five pictures shows "1/5".
		tv_index.setText(String.format("%d/%d", selectedPosition + 1, mediaData.selectMedias.size()));
		// Gives the filter adapter the current picture's path and redraws the list.
		filterAdapter.filterText = mediaData.selectMedias.get(selectedPosition).path;
		filterAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		// Unsaved filter choices exist, so the user is asked before leaving.
		if (mapChooseColorMatrix.size() > 0) {
			final CommonDialogFactory.CommonDialog commonDialog = CommonDialogFactory.createDialogWithButtons(mActivity,
					"返回将放弃所有编辑，是否继续返回？", "继续编辑", "返回");
			commonDialog.left(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
				}
			}).right(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					commonDialog.dismiss();
					// Calls the superclass directly; calling onBackPressed would show this dialog
					// again.
					ColorMatrixActivity.super.onBackPressed();
				}
			});
			commonDialog.show();
		} else {
			super.onBackPressed();
		}
	}

	private void initLoadingDialog() {
		// Created once and reused on later taps.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(mActivity);
			loadingDialog.setLoadingText("正在处理图片");
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
	}

	private void setColorMatrix() {
		// With no filter chosen, the media data is returned unchanged and no thread is started.
		if (mapChooseColorMatrix.size() == 0) {
			setOKResult();
			return;
		}
		initLoadingDialog();
		loadingDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				int num = 0;
				boolean failed = false;
				// Goes in HashMap key order, not page order; num counts pictures handled so far,
				// for the progress text.
				for (Integer position : mapChooseColorMatrix.keySet()) {
					++num;
					// 当前需要设置滤镜的图片
					Media media = mediaData.selectMedias.get(position);
					// Decodes the file with its stored rotation, passing 1000 x 1000 as the target
					// size.
					Bitmap srcBitmap = BitmapUtils.decodeFileScaledRotated(media.path,
							BitmapUtils.readRotationDegrees(media.path), 1000, 1000);
					try {
						// Any failure for one picture is recorded: its path stays the original
						// and the loop moves on. FINISH is still sent and reports it.
						Bitmap bitmap = ColorFilter.applyToBitmap(srcBitmap,
								ColorFilter.filters.get(mapChooseColorMatrix.get(position)).colorMatrix, true);
						File image = PhotoUpHelper.createImageFile();
						BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, image);
						// Points this Media at the new file, so the returned mediaData carries the
						// filtered picture.
						mediaData.selectMedias.get(position).path = image.getPath();
						// Tells the media scanner about the new file.
						PhotoUtils.sendMediaScanBroadcast(mActivity, image);
						Message message = mHandler.obtainMessage();
						message.what = PROGRESS;
						// Integer percent: with three entries the text reads 33%, 66% and 100%.
						message.obj = "已处理" + num * 100 / mapChooseColorMatrix.size() + "%";
						mHandler.sendMessage(message);
					} catch (Exception e) {
						failed = true;
					}
				}
				Message message = mHandler.obtainMessage();
				message.what = FINISH;
				// arg1 of 1 makes the handler show the partial-failure toast before returning.
				message.arg1 = failed ? 1 : 0;
				mHandler.sendMessage(message);
			}
		}).start();
	}

	private void setOKResult() {
		Intent intent = new Intent();
		intent.putExtra("mediaData", mediaData);
		// Returns the possibly changed mediaData under "mediaData" with result code 104.
		setResult(104, intent);
		finish();
	}

	/**
	 * Each page is inflated fresh and loads its picture; the adapter keeps the ImageView of the
	 * selected page so filter clicks can preview on it.
	 */
	public class MediaPagerAdapter extends PagerAdapter {
		public ArrayList<Media> medias;
		public ImageView primaryImageView;

		public MediaPagerAdapter(ArrayList<Media> mData) {
			medias = mData;
		}

		public ImageView getPrimaryImageView() {
			return primaryImageView;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return medias.size();
		}

		@NonNull
		@Override
		public View instantiateItem(@NonNull ViewGroup container, int position) {
			ViewGroup itemView = (ViewGroup) getLayoutInflater().inflate(R.layout.image_matrix_show, container, false);
			container.addView(itemView);
			ImageView imageView = itemView.findViewById(R.id.photoView);
			Media pagePojo = medias.get(position);
			// A positive id loads the picture from its content URI, scaled to fit and
			// center-cropped; otherwise it is loaded from the file path.
			if (pagePojo.id > 0) {
				Picasso.with(mActivity).load(pagePojo.getUri()).fit()
						.centerCrop().into(imageView);
			} else {
				ImageLoader.getInstance().newLoader(new File(pagePojo.path)).into(imageView);
			}
			return itemView;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			container.removeView((View) object);
		}

		@Override
		public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			super.setPrimaryItem(container, position, object);
			// Only records the view when the page matches selectedPosition, so until
			// onPageSelected updates that index the earlier view stays the target.
			if (position == selectedPosition) {
				primaryImageView = ((ViewGroup) object).findViewById(R.id.photoView);
			}
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Makes the pager recreate every page whenever the adapter is told its data changed.
			return POSITION_NONE;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
