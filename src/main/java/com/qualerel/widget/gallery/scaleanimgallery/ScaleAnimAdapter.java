/*
 * Adapter base for ScaleAnimGallery. Subclasses supply the item view through getCoverFlowItem, and
 * the final getView places that view inside a ScaleAnimGalleryItemWrapper, copying the gallery's
 * reflection settings onto the wrapper. Recycling works at two levels: the old wrapper is emptied
 * and reused, and its former child is passed to getCoverFlowItem as the view to reuse.
 */
package com.qualerel.widget.gallery.scaleanimgallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class ScaleAnimAdapter extends BaseAdapter {
	public abstract View getCoverFlowItem(int position, View reuseableView, ViewGroup parent);

	/**
	 * Final so every child the gallery receives is a wrapper, which the cast in
	 * ScaleAnimGallery.getChildStaticTransformation relies on.
	 */
	public final View getView(int position, View reusableContainerView, ViewGroup parent) {
		View coverFlowItemToRecycle = null;
		ScaleAnimGalleryItemWrapper containerToReuse = null;
		// The cast holds only when this adapter serves a ScaleAnimGallery; any other parent throws
		// ClassCastException here.
		final ScaleAnimGallery coverFlow = (ScaleAnimGallery) parent;

		if (reusableContainerView != null) {
			//retrieve the container view to reuse
			containerToReuse = (ScaleAnimGalleryItemWrapper) reusableContainerView;
			//retrieve the view to recycle, which is inside the container view
			coverFlowItemToRecycle = containerToReuse.getChildAt(0);
			// The wrapper is emptied before the new item is added, so a recycled child returned by
			// getCoverFlowItem has no parent when addView runs.
			containerToReuse.removeAllViews();
		} else {
			containerToReuse = new ScaleAnimGalleryItemWrapper(parent.getContext());
		}
		//retrieve the CoverFlowItem
		View coverFlowItem = getCoverFlowItem(position, coverFlowItemToRecycle, parent);

		if (coverFlowItem == null) {
			throw new NullPointerException("getCoverFlowItem() was expected to return a view, but null was returned.");
		}
		//set the CoverFlowItem inside the container
		boolean reflectionEnabled = coverFlow.isReflectionEnabled();
		containerToReuse.setReflectionEnabled(reflectionEnabled);

		// Gap and ratio are copied only when reflection is on, so a reused wrapper keeps its
		// earlier gap and ratio while reflection is off.
		if (reflectionEnabled) {
			containerToReuse.setReflectionGap(coverFlow.getReflectionGap());
			containerToReuse.setReflectionRatio(coverFlow.getReflectionRatio());
		}
		containerToReuse.addView(coverFlowItem);
		// The wrapper takes the item's own layout params, so the gallery sizes the wrapper as the
		// item asked.
		containerToReuse.setLayoutParams(coverFlowItem.getLayoutParams());

		return containerToReuse;
	}


}
