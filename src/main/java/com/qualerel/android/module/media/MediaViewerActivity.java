/*
 * Opens the shared media viewer on its own list holding the chosen media, started for a result
 * with the media data, a start position and a flag saying whether images may be removed.
 */
package com.qualerel.android.module.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qualerel.android.module.media.data.MediaData;
import com.qualerel.android.module.media.entity.Media;

import java.util.ArrayList;
import java.util.List;

public class MediaViewerActivity extends BaseMediaViewerActivity<Media> implements View.OnClickListener {

	private ArrayList<Media> selectMedias = new ArrayList<>();

	/**
	 * Same as runActivityForResult2 with removal turned off.
	 */
	public static void runActivityForResult(Activity fromContext,
			MediaData mediaData, int position, int requestCode) {
		runActivityForResult2(fromContext, mediaData, position, requestCode, false);
	}

	public static void runActivityForResult2(Activity fromContext,
							  MediaData mediaData, int position, int requestCode, boolean removable) {
		Intent intent = new Intent(fromContext, MediaViewerActivity.class);
		intent.putExtra("mediaData", mediaData);
		intent.putExtra("position", position);
		intent.putExtra("ImageRemovable", removable);
		fromContext.startActivityForResult(intent, requestCode);
	}

	@Override
	public List<Media> getAllMedias() {
		// Returns this activity's own list, filled in initData, so changes to it leave mediaData's
		// list alone.
		return selectMedias;
	}

	@Override
	public void initData() {
		super.initData();
		// When the superclass leaves mediaData null, the list stays empty.
		if (mediaData == null) return;
		selectMedias.addAll(mediaData.selectMedias);
	}
}
