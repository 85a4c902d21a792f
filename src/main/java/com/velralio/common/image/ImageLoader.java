/*
 * Loads images into views by choosing an engine from the path's suffix: ".json" paths play as
 * Lottie animations on a LottieAnimationView, ".gif" paths go through Glide, and any other
 * non-empty path goes to the com.qualerel ImageLoader with RGB_565 bitmaps. The public display
 * methods fill in default placeholder and error values and pass them to applyImageWithIntError or
 * applyImageWithDrawableError, which do the routing. The transformed, bitmap and Glide-view
 * methods call Glide directly, and both cache-clearing methods act on the universal image loader
 * singleton. Results go to an optional ImageLoadingCallBack. Most methods first hand their
 * arguments to PatchProxy.proxy with changeQuickRedirect and skip their own body when the result
 * reports isSupported.
 */
package com.velralio.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.velralio.common.image.interfaces.ImageLoadingCallBack;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.imageloader.ImageCallback;
import com.qualerel.imageloader.ImageLoadTarget;
import com.qualerel.lib.picasso.Picasso;

/**
 * Holds no instance state. Everything is static, and callers reach the loaders only through these
 * static methods.
 */
public class ImageLoader {
    /**
     * Log tag for the debug lines that the two apply methods write before routing a path.
     */
    private static final String TAG = "ImageLoader";
    /**
     * Passed as the redirect to PatchProxy.proxy in the outer methods. The anonymous classes below
     * declare their own field of the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Clears only the universal image loader's memory cache. Glide's caches and the com.qualerel
     * loader's caches are not touched here.
     */
    public static void clearMemoryCache(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, null, changeQuickRedirect, true, 5439, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearMemoryCache();
    }

    public static void preloadImage(Context context, String url, int targetWidth, int targetHeight, final ImageLoadingCallBack callback) {
    }

    /**
     * The int placeholder and error are resource ids, with -1 used by callers to mean none. They
     * reach only the Lottie and com.qualerel branches, not the GIF branch. Exceptions thrown while
     * a load is being started are caught and printed, so in that case the callback is never told
     * about a failure.
     */
    private static void applyImageWithIntError(final String path, int placeholder, int error, ImageView imageView, final ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(placeholder), new Integer(error), imageView, callback}, null, changeQuickRedirect, true, 5434, new Class[]{String.class, Integer.TYPE, Integer.TYPE, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // Written for every request, including null or empty paths, before any check.
        Log.d(TAG, "融合imageLoader->applyImageWithIntError------->path = " + path);
        try {
            // For a null or empty path nothing is loaded and no callback fires, so the view keeps
            // whatever it showed before.
            if (!TextUtils.isEmpty(path)) {
                // Suffix tests are case-sensitive and look at the whole string. For example,
                // "a.JSON" or "b.gif?w=10" fail both tests and fall through to the last branch.
                if (path.endsWith(".json")) {
                    // A .json path on an ordinary ImageView is dropped without loading anything
                    // and without a callback.
                    if (imageView instanceof LottieAnimationView) {
                        loadLottieWithIntError(path, (LottieAnimationView) imageView, placeholder, error, callback);
                    }
                } else if (path.endsWith(".gif")) {
                    // Placeholder and error are not applied on this branch. Glide ties the request
                    // to the view's context and loads straight into the view.
                    Glide.with(imageView.getContext()).load(path).listener(new RequestListener<Drawable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target<Drawable> target, boolean isFirstResource) {
                            // The boolean is packed as a Byte (1 for true, 0 for false) in the
                            // argument array. A handled redirect returns its own result in place
                            // of this method's.
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{e, obj, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5452, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            if (callback != null) {
                                callback.onLoadingFailed(path);
                            }
                            // Returning false lets Glide carry on with its normal failure handling
                            // on the view target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5453, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            // Completion is reported only when Glide decodes a GifDrawable. If a
                            // .gif URL decodes to another Drawable type, it is still shown because
                            // false is returned, but no completion callback fires.
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(0);
                                if (callback != null) {
                                    // Two overloads are called in turn: first with the path, then
                                    // with the decoded drawable.
                                    callback.onLoadingComplete(path);
                                    callback.onLoadingComplete(resource);
                                }
                            }
                            return false;
                        }
                    }).into(imageView);
                } else {
                    // Error comes before placeholder in this call. RGB_565 stores 2 bytes per
                    // pixel and drops alpha. For example, a 1080×1920 image takes 4,147,200 bytes
                    // instead of the 8,294,400 bytes it needs as ARGB_8888, and transparent areas
                    // are not kept.
                    com.qualerel.imageloader.ImageLoader.getInstance().displayImage(path, imageView, error, placeholder, new ImageCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        // Failure reports the path. Success below also reports only the path,
                        // because this branch hands no drawable or bitmap to the callback, unlike
                        // the GIF branch.
                        @Override
                        public void onError() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5455, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onLoadingFailed(path);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5454, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onLoadingComplete(path);
                            }
                        }
                    }, Bitmap.Config.RGB_565);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes by suffix the same way as applyImageWithIntError, but placeholder and error are
     * Drawables, with null meaning none. The Lottie branch puts them on the view with
     * setImageDrawable.
     */
    private static void applyImageWithDrawableError(final String path, Drawable placeholder, Drawable error, ImageView imageView, final ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, placeholder, error, imageView, callback}, null, changeQuickRedirect, true, 5435, new Class[]{String.class, Drawable.class, Drawable.class, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d(TAG, "融合imageLoader->applyImageWithDrawableError------->path = " + path);
        try {
            if (!TextUtils.isEmpty(path)) {
                if (path.endsWith(".json")) {
                    if (imageView instanceof LottieAnimationView) {
                        loadLottieWithDrawableError(path, (LottieAnimationView) imageView, placeholder, error, callback);
                    }
                } else if (path.endsWith(".gif")) {
                    // Same GIF handling as the int variant. The Drawable placeholder and error are
                    // not applied to this Glide request.
                    Glide.with(imageView.getContext()).load(path).listener(new RequestListener<Drawable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object obj, Target<Drawable> target, boolean isFirstResource) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{e, obj, target, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5456, new Class[]{GlideException.class, Object.class, Target.class, Boolean.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            if (callback != null) {
                                callback.onLoadingFailed(path);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            PatchProxyResult result = PatchProxy.proxy(new Object[]{resource, model, target, dataSource, new Byte(isFirstResource ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5457, new Class[]{Drawable.class, Object.class, Target.class, DataSource.class, Boolean.TYPE}, Boolean.TYPE);
                            if (result.isSupported) {
                                return (Boolean) result.result;
                            }
                            if (resource instanceof GifDrawable) {
                                ((GifDrawable) resource).setLoopCount(0);
                                if (callback != null) {
                                    callback.onLoadingComplete(path);
                                    callback.onLoadingComplete(resource);
                                }
                            }
                            return false;
                        }
                    }).into(imageView);
                } else {
                    // Error comes before placeholder here too. These drawables go to
                    // the Drawable overload of displayImage rather than to the id-based one.
                    com.qualerel.imageloader.ImageLoader.getInstance().displayImage(path, imageView, error, placeholder, new ImageCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5459, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onLoadingFailed(path);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5458, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            if (callback != null) {
                                callback.onLoadingComplete(path);
                            }
                        }
                    }, Bitmap.Config.RGB_565);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the universal image loader's disk cache.
     */
    public static void clearDiskCache() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().clearDiskCache();
    }

    /**
     * Delivers a Bitmap through the com.qualerel loadTarget path. Because onPrepareLoad is empty,
     * onLoadingStarted is never called on this path. The outcome is either
     * onLoadingComplete(bitmap) or onLoadingFailed(path).
     */
    public static void loadBitmap(Context context, final String path, final ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{context, path, callback}, null, changeQuickRedirect, true, 5419, new Class[]{Context.class, String.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        com.qualerel.imageloader.ImageLoader.getInstance().loadTarget(path, new ImageLoadTarget() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5448, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoadingFailed(path);
                }
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                if (PatchProxy.proxy(new Object[]{bitmap, from}, this, changeQuickRedirect, false, 5447, new Class[]{Bitmap.class, Picasso.LoadedFrom.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // The bitmap overload of onLoadingComplete is used here, with no path-based
                    // call before it.
                    callback.onLoadingComplete(bitmap);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    /**
     * Glide binds the request to the given context's lifecycle. The no-argument CustomTarget asks
     * for Target.SIZE_ORIGINAL, so the bitmap is decoded at full source size. The callback sees
     * onLoadingStarted(path), then either onLoadingComplete(bitmap) or onLoadingFailed(path).
     */
    public static void loadBitmapWithGlide(Context context, final String path, final ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{context, path, callback}, null, changeQuickRedirect, true, 5418, new Class[]{Context.class, String.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(context).asBitmap().load(path).into(new CustomTarget<Bitmap>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable placeholder) {
                if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5446, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoadingFailed(path);
                }
            }

            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5445, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoadingStarted(path);
                }
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 5444, new Class[]{Bitmap.class, Transition.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onLoadingComplete(resource);
                }
            }
        });
    }

    /**
     * Passes -1 for both placeholder and error and gives no callback.
     */
    public static void display(String path, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, imageView}, null, changeQuickRedirect, true, 5420, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithIntError(path, -1, -1, imageView, null);
    }

    /**
     * Same as display, but reports the outcome to the callback.
     */
    public static void displayWithCallback(String path, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, imageView, callback}, null, changeQuickRedirect, true, 5421, new Class[]{String.class, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithIntError(path, -1, -1, imageView, callback);
    }

    /**
     * When isLocalResource is true, the path goes through suffix routing with no placeholder or
     * error. Otherwise it is sent to Glide whatever its suffix, so a .json path is not played by
     * Lottie here.
     */
    public static void displayImage(String path, ImageView imageView, boolean isLocalResource) {
        if (PatchProxy.proxy(new Object[]{path, imageView, new Byte(isLocalResource ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 5422, new Class[]{String.class, ImageView.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isLocalResource) {
            applyImageWithIntError(path, -1, -1, imageView, null);
        } else {
            // Each override below checks the redirect and then calls super, so without a redirect
            // this behaves like Glide's default drawable target. No placeholder or error is set on
            // this request.
            Glide.with(imageView.getContext()).load(path).into(new DrawableImageViewTarget(imageView) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 5450, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLoadFailed(errorDrawable);
                }

                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 5451, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onLoadStarted(placeholder);
                }

                @Override
                public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 5449, new Class[]{Drawable.class, Transition.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onResourceReady(resource, transition);
                }
            });
        }
    }

    /**
     * The resource id is loaded through Glide. Once bitmapTransform sets a transformation, Glide
     * no longer adds the fitCenter or centerCrop it would pick from the ImageView's scaleType.
     */
    public static void displayResourceTransformed(ImageView imageView, int drawableResId, Transformation<Bitmap> transformation) {
        if (PatchProxy.proxy(new Object[]{imageView, new Integer(drawableResId), transformation}, null, changeQuickRedirect, true, 5440, new Class[]{ImageView.class, Integer.TYPE, Transformation.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(imageView.getContext()).load(Integer.valueOf(drawableResId)).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
    }

    /**
     * Glide's load(Bitmap) skips disk caching for the given bitmap. The transformation then runs
     * on it just as it does for resource ids and URLs.
     */
    public static void displayBitmapTransformed(ImageView imageView, Bitmap bitmap, Transformation<Bitmap> transformation) {
        if (PatchProxy.proxy(new Object[]{imageView, bitmap, transformation}, null, changeQuickRedirect, true, 5441, new Class[]{ImageView.class, Bitmap.class, Transformation.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(imageView.getContext()).load(bitmap).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
    }

    /**
     * The URL is fetched by Glide, bypassing the suffix routing, so GIF loop settings and Lottie
     * handling do not apply.
     */
    public static void displayUrlTransformed(ImageView imageView, String url, Transformation<Bitmap> transformation) {
        if (PatchProxy.proxy(new Object[]{imageView, url, transformation}, null, changeQuickRedirect, true, 5442, new Class[]{ImageView.class, String.class, Transformation.class}, Void.TYPE).isSupported) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.bitmapTransform(transformation)).into(imageView);
    }

    /**
     * Placeholder shows while the URL loads. defaultImage shows when the load fails and also when
     * url is null. For example, a null url shows defaultImage at once without a request, while an
     * unreachable url shows placeholder first and then defaultImage.
     */
    public static void displayUrlTransformedWithPlaceholder(ImageView imageView, String url, Transformation<Bitmap> transformation, int placeholder, int defaultImage) {
        if (PatchProxy.proxy(new Object[]{imageView, url, transformation, new Integer(placeholder), new Integer(defaultImage)}, null, changeQuickRedirect, true, 5443, new Class[]{ImageView.class, String.class, Transformation.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // defaultImage is passed to two of the chained setters and placeholder to one.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.bitmapTransform(transformation).placeholder(placeholder).error(defaultImage).fallback(defaultImage)).into(imageView);
    }

    /**
     * Passes -1 as the error id and gives no callback.
     */
    public static void displayWithPlaceholder(String path, int placeholder, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(placeholder), imageView}, null, changeQuickRedirect, true, 5427, new Class[]{String.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithIntError(path, placeholder, -1, imageView, null);
    }

    /**
     * Passes -1 as the error id and reports the outcome to the callback.
     */
    public static void displayWithPlaceholderAndCallback(String path, int placeholder, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(placeholder), imageView, callback}, null, changeQuickRedirect, true, 5428, new Class[]{String.class, Integer.TYPE, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithIntError(path, placeholder, -1, imageView, callback);
    }

    /**
     * Passes a null error drawable and no callback.
     */
    private static void displayWithDrawable(String path, Drawable placeholder, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, placeholder, imageView}, null, changeQuickRedirect, true, 5429, new Class[]{String.class, Drawable.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithDrawableError(path, placeholder, null, imageView, null);
    }

    /**
     * Passes a null error drawable and reports the outcome to the callback.
     */
    private static void displayWithDrawableAndCallback(String path, Drawable placeholder, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, placeholder, imageView, callback}, null, changeQuickRedirect, true, 5430, new Class[]{String.class, Drawable.class, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithDrawableError(path, placeholder, null, imageView, callback);
    }

    /**
     * Delegates with a null callback.
     */
    public static void displaySized(String path, int width, int height, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(width), new Integer(height), imageView}, null, changeQuickRedirect, true, 5431, new Class[]{String.class, Integer.TYPE, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        displaySizedWithCallback(path, width, height, imageView, null);
    }

    /**
     * A null imageView is ignored here before any routing. display, by contrast, relies on the
     * apply method's instanceof check or catch block.
     */
    public static void displaySizedWithCallback(String path, int width, int height, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(width), new Integer(height), imageView, callback}, null, changeQuickRedirect, true, 5432, new Class[]{String.class, Integer.TYPE, Integer.TYPE, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView != null) {
            applyImageWithIntError(path, width, height, imageView, callback);
        }
    }

    /**
     * A null imageView is ignored, and both drawables go to the Drawable-based routing.
     */
    public static void displaySizedWithDrawables(String path, Drawable placeholder, Drawable errorDrawable, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, placeholder, errorDrawable, imageView, callback}, null, changeQuickRedirect, true, 5433, new Class[]{String.class, Drawable.class, Drawable.class, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imageView != null) {
            applyImageWithDrawableError(path, placeholder, errorDrawable, imageView, callback);
        }
    }

    /**
     * Passes 0 as the placeholder, where the callback variant below passes -1. On the Lottie
     * branch both give the same fallback: placeholder 0 stays 0, and -1 maps to 0.
     */
    public static void displayWithErrorResource(String path, int errorResId, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(errorResId), imageView}, null, changeQuickRedirect, true, 5423, new Class[]{String.class, Integer.TYPE, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithIntError(path, 0, errorResId, imageView, null);
    }

    /**
     * Passes -1 as the placeholder along with the caller's error id.
     */
    public static void displayWithErrorResourceAndCallback(String path, int errorResId, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, new Integer(errorResId), imageView, callback}, null, changeQuickRedirect, true, 5424, new Class[]{String.class, Integer.TYPE, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithIntError(path, -1, errorResId, imageView, callback);
    }

    /**
     * Passes a null placeholder drawable and no callback.
     */
    private static void displayWithErrorDrawable(String path, Drawable errorDrawable, ImageView imageView) {
        if (PatchProxy.proxy(new Object[]{path, errorDrawable, imageView}, null, changeQuickRedirect, true, 5425, new Class[]{String.class, Drawable.class, ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithDrawableError(path, null, errorDrawable, imageView, null);
    }

    /**
     * Passes a null placeholder drawable and reports the outcome to the callback.
     */
    private static void displayWithErrorDrawableAndCallback(String path, Drawable errorDrawable, ImageView imageView, ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, errorDrawable, imageView, callback}, null, changeQuickRedirect, true, 5426, new Class[]{String.class, Drawable.class, ImageView.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        applyImageWithDrawableError(path, null, errorDrawable, imageView, callback);
    }

    /**
     * Steps run in a set order. The static image is set first, then old composition listeners are
     * removed, then the failure listener is installed, then the URL load starts, and finally the
     * composition listener is attached. The failure listener has to be in place before
     * setAnimationFromUrl so that a failed load reaches it.
     */
    private static void loadLottieWithIntError(String path, final LottieAnimationView lottieView, int placeholder, int error, final ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, lottieView, new Integer(placeholder), new Integer(error), callback}, null, changeQuickRedirect, true, 5436, new Class[]{String.class, LottieAnimationView.class, Integer.TYPE, Integer.TYPE, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        // The only caller already casts after an instanceof check, which excludes null, but direct
        // calls still return here with no callback.
        if (lottieView == null) {
            return;
        }
        // -1 means "no resource"; the placeholder is shown again when the animation cannot be loaded
        final int fallbackRes = placeholder == -1 ? 0 : placeholder;
        // The view shows the error id while the animation loads. An error of -1 becomes 0, which
        // leaves the ImageView with no drawable.
        lottieView.setImageResource(error == -1 ? 0 : error);
        // Clears composition listeners added by earlier calls on the same view, so a reused view
        // does not fire an old callback with an old path.
        lottieView.removeAllLottieOnCompositionLoadedListener();
        // A failed load shows the placeholder and reports failure instead of throwing.
        lottieView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable e) {
                lottieView.setImageResource(fallbackRes);
                if (callback != null) {
                    callback.onLoadingFailed(path);
                }
            }
        });
        // Starts loading the animation from the URL in the background, so the listeners below fire
        // later on.
        lottieView.setAnimationFromUrl(path);
        lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 5460, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // The listener's work runs only once a composition arrives. The path is loaded
                    // into the view above and is used in callbacks here.
                    if (composition != null) {
                        // The loaded composition is set on the view explicitly and then played,
                        // after which completion is reported with the path only.
                        lottieView.setComposition(composition);
                        lottieView.playAnimation();
                        if (callback != null) {
                            callback.onLoadingComplete(path);
                        }
                    } else {
                        // A null composition counts as a failure: fallbackRes is shown and the
                        // path is reported as failed.
                        lottieView.setImageResource(fallbackRes);
                        if (callback != null) {
                            callback.onLoadingFailed(path);
                        }
                    }
                } catch (Exception e) {
                    lottieView.setImageResource(fallbackRes);
                    if (callback != null) {
                        callback.onLoadingFailed(path);
                    }
                }
            }
        });
    }

    /**
     * Mirrors loadLottieWithIntError with Drawables. The error drawable is shown first and the
     * placeholder on failure, and a null drawable leaves the view without an image.
     */
    private static void loadLottieWithDrawableError(String path, final LottieAnimationView lottieView, final Drawable placeholder, final Drawable error, final ImageLoadingCallBack callback) {
        if (PatchProxy.proxy(new Object[]{path, lottieView, placeholder, error, callback}, null, changeQuickRedirect, true, 5437, new Class[]{String.class, LottieAnimationView.class, Drawable.class, Drawable.class, ImageLoadingCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (lottieView == null) {
            return;
        }
        // Set before the new load starts, as in the int variant.
        lottieView.setImageDrawable(error);
        // Stops listeners from earlier calls on a reused view from reporting for this path.
        lottieView.removeAllLottieOnCompositionLoadedListener();
        lottieView.setFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable e) {
                // The placeholder replaces the error drawable shown while loading, and the failure
                // is reported with this call's path.
                lottieView.setImageDrawable(placeholder);
                if (callback != null) {
                    callback.onLoadingFailed(path);
                }
            }
        });
        lottieView.setAnimationFromUrl(path);
        lottieView.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                if (PatchProxy.proxy(new Object[]{composition}, this, changeQuickRedirect, false, 5461, new Class[]{LottieComposition.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    if (composition != null) {
                        // Sets and plays the composition, then reports completion with the path
                        // only.
                        lottieView.setComposition(composition);
                        lottieView.playAnimation();
                        if (callback != null) {
                            callback.onLoadingComplete(path);
                        }
                    } else {
                        // A null composition is handled as a failed load.
                        lottieView.setImageDrawable(placeholder);
                        if (callback != null) {
                            callback.onLoadingFailed(path);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while setting or playing fall back to the placeholder and report
                    // failure.
                    lottieView.setImageDrawable(placeholder);
                    if (callback != null) {
                        callback.onLoadingFailed(path);
                    }
                }
            }
        });
    }
}
