/*
 * Runs alpha fades on Android views with the view-animation API. fadeIn makes a view visible and
 * animates it from transparent to opaque. fadeOut animates it to transparent and only then hides
 * it with GONE. crossFade does both at once on two views with one shared duration. The variants
 * without a duration pass 300 milliseconds, and each method and end callback first asks PatchProxy
 * whether to return early.
 */
package com.qualerel.utils.ui;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnimExecutor {

	public static void fadeIn(final View v) {
		if(PatchProxy.proxy(new Object[]{v},null,changeQuickRedirect,true,37263,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}else{
			fadeInDuration(v, 300);
		}
	}

	public static void fadeInDuration(final View v,int durationMillis) {
		if(PatchProxy.proxy(new Object[]{v,new Integer(durationMillis)},null,changeQuickRedirect,true,37264,new Class[]{View.class,Integer.TYPE},Void.TYPE).isSupported){
			return;
		}else{
			// Must happen before the animation starts; a GONE or INVISIBLE view is not drawn, so
			// the fade would not be seen.
			v.setVisibility(View.VISIBLE);
			
			AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(durationMillis);
			// onAnimationStart and onAnimationRepeat stay empty because AnimationListener requires
			// them; only the end of the fade needs handling.
			fadeIn.setAnimationListener(new Animation.AnimationListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,37269,new Class[]{Animation.class},Void.TYPE).isSupported){
						return;
					}
					// Detaches the finished animation; since fill-after is not set, the view then
					// shows at its own alpha, which for a fade-in is the opaque end state.
					v.clearAnimation();
				}
			});
			v.startAnimation(fadeIn);
		}
	}

	public static void fadeOut(final View v) {
		if(PatchProxy.proxy(new Object[]{v},null,changeQuickRedirect,true,37265,new Class[]{View.class},Void.TYPE).isSupported){
			return;
		}else{
			fadeOutDuration(v, 300);
		}
	}

	public static void fadeOutDuration(final View v,int durationMillis) {
		if(PatchProxy.proxy(new Object[]{v,new Integer(durationMillis)},null,changeQuickRedirect,true,37266,new Class[]{View.class,Integer.TYPE},Void.TYPE).isSupported){
			return;
		}else{
			// The view keeps its current visibility while it fades and is hidden only once the
			// animation ends.
			AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
			fadeOut.setDuration(durationMillis);
			fadeOut.setAnimationListener(new Animation.AnimationListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,37270,new Class[]{Animation.class},Void.TYPE).isSupported){
						return;
					}
					// The animation does not keep its end state, so without hiding the view here
					// it would jump back to full opacity when the fade finishes.
					v.setVisibility(View.GONE);
					v.clearAnimation();
				}
			});
			v.startAnimation(fadeOut);
		}
	}
	
	public static void crossFade(final View shown, final View hidden) {
		if(PatchProxy.proxy(new Object[]{shown,hidden},null,changeQuickRedirect,true,37267,new Class[]{View.class,View.class},Void.TYPE).isSupported){
			return;
		}else{
			crossFadeDuration(shown, hidden, 300);
		}
	}
	
	public static void crossFadeDuration(final View shown, final View hidden,int durationMillis) {
		if(PatchProxy.proxy(new Object[]{shown,hidden,new Integer(durationMillis)},null,changeQuickRedirect,true,37268,new Class[]{View.class,View.class,Integer.TYPE},Void.TYPE).isSupported){
			return;
		}else{
			// Made visible first, as in fadeInDuration, so both views are on screen while one
			// fades out and the other fades in.
			shown.setVisibility(View.VISIBLE);
			
			AlphaAnimation fadeToTransparent = new AlphaAnimation(1, 0);
			fadeToTransparent.setDuration(durationMillis);
			fadeToTransparent.setAnimationListener(new Animation.AnimationListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,37271,new Class[]{Animation.class},Void.TYPE).isSupported){
						return;
					}
					hidden.setVisibility(View.GONE);
					hidden.clearAnimation();
				}
			});
			// Both animations start in the same call with the same duration, so they end together;
			// hidden then goes GONE while shown stays VISIBLE.
			hidden.startAnimation(fadeToTransparent);
			
			AlphaAnimation fadeToVisible = new AlphaAnimation(0, 1);
			fadeToVisible.setDuration(durationMillis);
			fadeToVisible.setAnimationListener(new Animation.AnimationListener() {
				public static ChangeQuickRedirect changeQuickRedirect;
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if(PatchProxy.proxy(new Object[]{animation},this,changeQuickRedirect,false,37272,new Class[]{Animation.class},Void.TYPE).isSupported){
						return;
					}
					shown.clearAnimation();
				}
			});
			shown.startAnimation(fadeToVisible);
		}
	}

	/**
	 * Passed to every PatchProxy.proxy call of the static methods; this class never assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
}
