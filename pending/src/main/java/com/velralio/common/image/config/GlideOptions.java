/*
 * Glide request options typed as GlideOptions, so that chained setters keep returning this
 * subclass. Static factories start a fresh GlideOptions and apply one setter. The shared* methods
 * build one instance with a setter followed by b(), keep it in a static field, and return that
 * same object on later calls. Each instance override calls the RequestOptions method of the same
 * name and casts the result back to GlideOptions. Apart from G0, every method first offers its
 * arguments to PatchProxy.proxy; if the result reports isSupported, its value is returned in place
 * of the method body.
 */
package com.velralio.common.image.config;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Declared Cloneable so that the clone() override near the end can call super.clone(); like every
 * other override, clone() narrows its return type to GlideOptions.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Handed to every PatchProxy.proxy call in this class. It is public, static and non-final, and
     * nothing in this class assigns it, so its value is set from outside this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the shared instance on the first call from s() then b(), and returns that same cached
     * object on each later call, so all callers share one instance rather than getting copies. The
     * patch check runs before the cache is read, so a supported redirect result bypasses the cache
     * and never fills it.
     */
    @NonNull
    @CheckResult
    public static GlideOptions sharedDefaultOptions() {
        // Static methods pass null as the receiver and true as the static flag. Here the argument
        // and type arrays are empty because there are no parameters, and GlideOptions.class names
        // the return type. When isSupported is set, result.result is cast and returned, and the
        // lazy build below never runs.
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5485,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        // The null test marks first use. After the first assignment the field stays set, because
        // nothing in this class clears it, so later calls skip the build and return the stored
        // object.
        if (defaultOptions == null)
            defaultOptions = new GlideOptions().s().b();
        return defaultOptions;
    }
    /**
     * The field is declared below the method that reads it, which Java allows because a static
     * field is visible to every method of its class regardless of declaration order.
     */
    private static GlideOptions defaultOptions;

    /**
     * Not cached: each call allocates a new GlideOptions and applies A0 with the given
     * transformation. The value then passes through a second patch check inside the A0 override
     * before it reaches the superclass.
     */
    @NonNull
    @CheckResult
    public static GlideOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{transformation},null,changeQuickRedirect,true,5489,new Class[]{Transformation.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().A0(transformation);
    }
    /**
     * Follows the same build-once pattern as sharedDefaultOptions, but builds from k() then b()
     * and stores the result in its own field. Each shared* method therefore owns a separate cached
     * instance, and each runs its own null check.
     */
    @NonNull
    @CheckResult
    public static GlideOptions sharedOptionsK() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5490,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        if (variantKOptions == null)
            variantKOptions = new GlideOptions().k().b();
        return variantKOptions;
    }
    /**
     * Holds the instance that sharedOptionsK caches; it stays null until the first call without a
     * supported redirect.
     */
    private static GlideOptions variantKOptions;

    /**
     * Generic over the option's value type, so the compiler ties value to option. Inside the proxy
     * call both travel as plain Objects, and Object.class stands for the erased T in the type
     * array.
     */
    @CheckResult
    @NonNull
    public static <T> GlideOptions withOption(@NonNull Option<T> option, @NonNull T value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{option,value},null,changeQuickRedirect,true,5491,new Class[]{Option.class,Object.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().u0(option, value);
    }

    /**
     * Builds a fresh instance with t(format). The format goes unchanged to the t override, which
     * runs its own patch check.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withDecodeFormat(@NonNull DecodeFormat format) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{format},null,changeQuickRedirect,true,5493,new Class[]{DecodeFormat.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().t(format);
    }

    /**
     * Builds a fresh instance with i(strategy). Like the other with* factories, each call returns
     * a new object rather than a shared one.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{strategy},null,changeQuickRedirect,true,5475,new Class[]{DiskCacheStrategy.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().i(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withFallbackDrawable(@Nullable Drawable drawable) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{drawable},null,changeQuickRedirect,true,5477,new Class[]{Drawable.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().o0(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withSizeMultiplier(
            @FloatRange(from = 0f, to = 1f) float multiplier) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{multiplier},null,changeQuickRedirect,true,5474,new Class[]{float.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().w0(multiplier);
    }

    /**
     * Builds a fresh instance with m(format). m is also the name of a one-argument instance
     * override, and the CompressFormat parameter type selects that overload.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withCompressFormat(@NonNull Bitmap.CompressFormat format) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{format},null,changeQuickRedirect,true,5498,new Class[]{Bitmap.CompressFormat.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().m(format);
    }

    /**
     * The 0 to 100 range is again only an annotation. An out-of-range quality such as 150 reaches
     * n unchanged and is checked, if at all, by the superclass.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withCompressQuality(@IntRange(from = 0, to = 100) int quality) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{quality},null,changeQuickRedirect,true,5497,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().n(quality);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withPriority(@NonNull Priority priority) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{priority},null,changeQuickRedirect,true,5476,new Class[]{Priority.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().p0(priority);
    }

    /**
     * Example: withOverrideSize(200, 100) sends the boxed Integers 200 and 100 with types
     * {int.class, int.class}. If unsupported, it runs new GlideOptions().m0(200, 100), which runs
     * a second patch check inside the m0 override before super.m0(200, 100). No bounds are checked
     * here.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withOverrideSize(int width, int height) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{width,height},null,changeQuickRedirect,true,5482,new Class[]{int.class,int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().m0(width,height);
    }

    /**
     * The wildcard Class<?> is listed as Class.class in the proxy type array, and the class object
     * itself is passed through to g.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withResourceClass(@NonNull Class<?> resourceClass) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceClass},null,changeQuickRedirect,true,5492,new Class[]{Class.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().g(resourceClass);
    }

    /**
     * Builds a fresh instance with v0(key), passing the Key object through unchanged.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withKey(@NonNull Key key) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{key},null,changeQuickRedirect,true,5484,new Class[]{Key.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().v0(key);
    }

    /**
     * Build-once like the other shared* methods, using e() then b(). The result is cached in
     * variantEOptions, separately from the other shared instances.
     */
    @CheckResult
    @NonNull
    public static GlideOptions sharedOptionsE() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5488,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        if (variantEOptions == null)
            variantEOptions = new GlideOptions().e().b();
        return variantEOptions;
    }
    /**
     * Holds the instance that sharedOptionsE caches; nothing else in this class reads or writes
     * it.
     */
    private static GlideOptions variantEOptions;

    /**
     * The from = 0 bound is not enforced here. A negative value is boxed for the proxy and handed
     * to z0 as is.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withMinIntValue(@IntRange(from = 0) int value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},null,changeQuickRedirect,true,5496,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().z0(value);
    }

    /**
     * Unlike withMinIntValue, this parameter carries no range annotation, so lint accepts any int,
     * including negatives, before it reaches l0.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withIntValue(int value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},null,changeQuickRedirect,true,5483,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().l0(value);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withPlaceholderResId(@DrawableRes int resId) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resId},null,changeQuickRedirect,true,5480,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().o(resId);
    }

    /**
     * Build-once like the other shared* methods, using j() then b(). The result is cached in
     * variantJOptions, which the next line declares.
     */
    @CheckResult
    @NonNull
    public static GlideOptions sharedOptionsJ() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5499,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        if (variantJOptions == null)
            variantJOptions = new GlideOptions().j().b();
        return variantJOptions;
    }
    private static GlideOptions variantJOptions;
    /**
     * The resource-id counterpart of withFallbackDrawable. The int goes through n0 rather than o0,
     * which takes the drawable.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withFallbackResId(@DrawableRes int resId) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resId},null,changeQuickRedirect,true,5478,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().n0(resId);
    }

    /**
     * Builds a fresh instance with l(strategy), the first instance override below, so the strategy
     * passes through two patch checks.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withDownsampleStrategy(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{strategy},null,changeQuickRedirect,true,5495,new Class[]{DownsampleStrategy.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().l(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideOptions withLongValue(@IntRange(from = 0) long value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},null,changeQuickRedirect,true,5494,new Class[]{long.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().u(value);
    }


    /**
     * Build-once like the other shared* methods, using d() then b(). The result is stored in
     * variantDOptions.
     */
    @CheckResult
    @NonNull
    public static GlideOptions sharedOptionsD() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5486,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        if (variantDOptions == null)
            variantDOptions = new GlideOptions().d().b();
        return variantDOptions;
    }
    private static GlideOptions variantDOptions;

    /**
     * Build-once like the other shared* methods, using c() then b(). The result is stored in
     * variantCOptions.
     */
    @CheckResult
    @NonNull
    public static GlideOptions sharedOptionsC() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,5487,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        if(variantCOptions ==null)
            variantCOptions = new GlideOptions().c().b();
        return variantCOptions;
    }
    private static GlideOptions variantCOptions;

    @NonNull
    @CheckResult
    public static GlideOptions withPlaceholderDrawable(@Nullable Drawable drawable) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{drawable},null,changeQuickRedirect,true,5479,new Class[]{Drawable.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().p(drawable);
    }

    /**
     * If no redirect applies, x0 receives the original boolean flag, not the wrapped byte. Only
     * the proxy call sees the byte form.
     */
    @CheckResult
    @NonNull
    public static GlideOptions withFlag(boolean flag) {
        // booleans are handed to the patch proxy as bytes
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)},null,changeQuickRedirect,true,5481,new Class[]{boolean.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return new GlideOptions().x0(flag);
    }

    /**
     * Instance overrides pass this as the receiver and false as the static flag, then call super
     * and cast the result. The cast holds only if the superclass returns a GlideOptions; otherwise
     * it throws ClassCastException.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions l(@NonNull DownsampleStrategy strategy) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{strategy},this,changeQuickRedirect,false,5525,new Class[]{DownsampleStrategy.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.l(strategy);
    }


    @Override
    @Deprecated
    @NonNull
    @SafeVarargs
    @CheckResult
    public final GlideOptions G0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.G0(transformations);
    }

    /**
     * The whole varargs array is placed as a single element of the Object[] and listed as
     * Transformation[].class, so the proxy receives it as one argument, not spread out.
     */
    @Override
    @NonNull
    @SafeVarargs
    @CheckResult
    public final GlideOptions F0(@NonNull Transformation<Bitmap>... transformations) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{transformations},this,changeQuickRedirect,false,5536,new Class[]{Transformation[].class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.F0(transformations);
    }

    /**
     * The boolean is wrapped as a Byte of 1 or 0 for the proxy, while the type array still lists
     * boolean.class. super.H0 receives the original boolean.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions H0(boolean isRequired) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Byte(isRequired ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5502,new Class[]{boolean.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.H0(isRequired);
    }

    /**
     * The override of m that withCompressFormat uses. It delegates to super.m and casts the result
     * back to GlideOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions m(@NonNull Bitmap.CompressFormat compressFormat) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{compressFormat},this,changeQuickRedirect,false,5520,new Class[]{Bitmap.CompressFormat.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.m(compressFormat);
    }

    /**
     * The same byte-for-boolean wrapping as H0. The original boolean is passed to super.I0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions I0(boolean useUnlimitedSourceGeneratorsPool) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Byte(useUnlimitedSourceGeneratorsPool ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5501,new Class[]{boolean.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.I0(useUnlimitedSourceGeneratorsPool);
    }
    /**
     * The int is boxed for the proxy and passed unchanged to super.n. The 0 to 100 annotation is
     * not checked at runtime.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions n(@IntRange(from = 0, to = 100) int value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,5521,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.n(value);
    }

    /**
     * Reached from withPlaceholderResId. It delegates to super.o with the same resource id.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions o(@DrawableRes int resourceId) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceId},this,changeQuickRedirect,false,5511,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.o(resourceId);
    }

    /**
     * Reached from withPlaceholderDrawable. A null drawable is forwarded to super.p unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions p(@Nullable Drawable drawable) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,5510,new Class[]{Drawable.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.p(drawable);
    }

    /**
     * It has the same int-resource shape as o but calls super.q. Nothing in this class calls it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions q(@DrawableRes int resourceId) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceId},this,changeQuickRedirect,false,5509,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.q(resourceId);
    }

    /**
     * A nullable drawable is forwarded to super.r. No static factory in this class uses it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions r(@Nullable Drawable drawable) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,5508,new Class[]{Drawable.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.r(drawable);
    }

    /**
     * It has no parameters, so the proxy gets empty arrays. sharedDefaultOptions calls it first,
     * before b().
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions s() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5530,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.s();
    }

    /**
     * Reached from withDecodeFormat. It delegates to super.t.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions t(@NonNull DecodeFormat decodeFormat) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{decodeFormat},this,changeQuickRedirect,false,5523,new Class[]{DecodeFormat.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.t(decodeFormat);
    }

    /**
     * Reached from withLongValue. The long is boxed for the proxy and then passed to super.u.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions u(@IntRange(from = 0L) long value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,5522,new Class[]{long.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.u(value);
    }

    @Override
    @NonNull
    public GlideOptions b0() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5543,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.b0();
    }

    /**
     * The boolean is wrapped as a Byte for the proxy, as in H0, and the original value is passed
     * to super.c0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions c0(boolean value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5503,new Class[]{boolean.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.c0(value);
    }

    /**
     * A no-argument override; it delegates to super.d0 and casts the result.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions d0() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5527,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.d0();
    }

    /**
     * A no-argument override; it delegates to super.e0 and casts the result.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions e0() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5531,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.e0();
    }

    /**
     * A no-argument override; it delegates to super.f0 and casts the result.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions f0() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5533,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.f0();
    }

    /**
     * A no-argument override; it delegates to super.g0 and casts the result.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions g0() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5529,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.g0();
    }

    /**
     * A single Bitmap transformation is passed through to super.i0. No factory here calls it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions i0(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{transformation},this,changeQuickRedirect,false,5537,new Class[]{Transformation.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.i0(transformation);
    }

    /**
     * The two arguments travel as Class.class and Transformation.class. The generic link between
     * resourceType and transformation is kept only at compile time.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideOptions k0(@NonNull Class<Y> resourceType, @NonNull Transformation<Y> transformation) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceType,transformation},this,changeQuickRedirect,false,5538,new Class[]{Class.class,Transformation.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.k0(resourceType, transformation);
    }

    /**
     * Reached from withIntValue. The int is passed to super.l0 unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions l0(int value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,5515,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.l0(value);
    }

    /**
     * The second hop in the withOverrideSize trace. The width and height go to super.m0 in the
     * same order.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions m0(int width, int height) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{width,height},this,changeQuickRedirect,false,5514,new Class[]{int.class,int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.m0(width, height);
    }

    /**
     * Reached from withFallbackResId. It delegates to super.n0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions n0(@DrawableRes int resourceId) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceId},this,changeQuickRedirect,false,5507,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.n0(resourceId);
    }

    /**
     * Reached from withFallbackDrawable. A null drawable is passed on unchanged.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions o0(@Nullable Drawable drawable) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{drawable},this,changeQuickRedirect,false,5506,new Class[]{Drawable.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.o0(drawable);
    }

    /**
     * Takes any BaseRequestOptions, not only a GlideOptions, and passes it to super.a. The result
     * is still cast back to GlideOptions.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions a(@NonNull BaseRequestOptions<?> o) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{o},this,changeQuickRedirect,false,5542,new Class[]{BaseRequestOptions.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.a(o);
    }

    @Override
    @NonNull
    public GlideOptions b() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5544,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.b();
    }

    /**
     * Reached from withPriority. It delegates to super.p0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions p0(@NonNull Priority priority) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{priority},this,changeQuickRedirect,false,5505,new Class[]{Priority.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.p0(priority);
    }

    /**
     * The first step of sharedOptionsC. It delegates to super.c.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions c() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5528,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.c();
    }

    /**
     * Reached from withOption. The value is passed to the proxy as an Object, then passed with the
     * typed option to super.u0.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideOptions u0(@NonNull Option<Y> option, @NonNull Y value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{option,value},this,changeQuickRedirect,false,5518,new Class[]{Option.class,Object.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.u0(option, value);
    }

    /**
     * The first step of sharedOptionsD. It delegates to super.d.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions d() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5532,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.d();
    }

    /**
     * Reached from withKey. It delegates to super.v0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions v0(@NonNull Key key) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{key},this,changeQuickRedirect,false,5516,new Class[]{Key.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.v0(key);
    }

    /**
     * The first step of sharedOptionsE. It delegates to super.e.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions e() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5534,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.e();
    }

    /**
     * Reached from withSizeMultiplier. The float is boxed for the proxy and then passed to
     * super.w0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions w0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{sizeMultiplier},this,changeQuickRedirect,false,5500,new Class[]{float.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.w0(sizeMultiplier);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5517,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.clone();
    }

    /**
     * Reached from withFlag. The same byte-for-boolean wrapping applies, and super.x0 gets the
     * original flag.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions x0(boolean onlyRetrieveFromCache) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{new Byte(onlyRetrieveFromCache ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5513,new Class[]{boolean.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.x0(onlyRetrieveFromCache);
    }

    /**
     * Reached from withResourceClass. It delegates to super.g.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions g(@NonNull Class<?> resourceClass) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceClass},this,changeQuickRedirect,false,5519,new Class[]{Class.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.g(resourceClass);
    }

    /**
     * A nullable Theme is passed to the proxy and then to super.y0. Nothing in this class calls
     * it.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions y0(@Nullable Resources.Theme theme) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{theme},this,changeQuickRedirect,false,5512,new Class[]{Resources.Theme.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.y0(theme);
    }

    /**
     * A no-argument override; it delegates to super.h and casts the result.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions h() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5524,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.h();
    }

    /**
     * Reached from withMinIntValue. The from = 0 bound is not enforced here.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions z0(@IntRange(from = 0L) int value) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,5526,new Class[]{int.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.z0(value);
    }

    /**
     * Reached from withDiskCacheStrategy. It delegates to super.i.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions i(@NonNull DiskCacheStrategy strategy) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{strategy},this,changeQuickRedirect,false,5504,new Class[]{DiskCacheStrategy.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.i(strategy);
    }

    /**
     * Reached from withTransformation. It delegates to super.A0.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions A0(@NonNull Transformation<Bitmap> transformation) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{transformation},this,changeQuickRedirect,false,5535,new Class[]{Transformation.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.A0(transformation);
    }

    /**
     * The first step of sharedOptionsJ. It delegates to super.j.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions j() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5541,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.j();
    }

    /**
     * It has the same generic pair of parameters as k0, but delegates to super.D0.
     */
    @Override
    @NonNull
    @CheckResult
    public <Y> GlideOptions D0(@NonNull Class<Y> resourceType, @NonNull Transformation<Y> transformation) {
        PatchProxyResult result=PatchProxy.proxy(new Object[]{resourceType,transformation},this,changeQuickRedirect,false,5539,new Class[]{Class.class,Transformation.class},GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.D0(resourceType, transformation);
    }

    /**
     * The first step of sharedOptionsK. It delegates to super.k.
     */
    @Override
    @NonNull
    @CheckResult
    public GlideOptions k() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5540,new Class[0],GlideOptions.class); if(result.isSupported) { return (GlideOptions)result.result; }
        return (GlideOptions) super.k();
    }

}
