/*
 * Subclasses Glide's RequestManager so that request-building calls return this module's
 * GlideRequest and GlideRequests types instead of the base types, which keeps chained calls on
 * these types. Each override except load(URL) first offers the call to PatchProxy with the static
 * changeQuickRedirect hook. If the proxy result reports isSupported, the method returns that
 * result; otherwise it delegates to the superclass and casts what comes back. GlideRequest
 * instances are built directly in c, and the casts in the other overrides hold only when the
 * superclass hands back such instances. Options reaching G are always passed to the superclass as
 * GlideOptions.
 */
package com.velralio.common.image.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

/**
 * {@link com.bumptech.glide.RequestManager} whose request methods return
 * {@link GlideRequest} and which wraps plain {@link RequestOptions} in
 * {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
    /**
     * Static hook shared by every instance and passed to each PatchProxy.proxy call below; a
     * method returns early only when the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands all four collaborators straight to RequestManager; this class keeps no per-instance
     * state of its own.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                  @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void G(@NonNull RequestOptions options) {
        // G returns void, so only isSupported matters here and any proxy.result is discarded.
        if (PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, 5622,
                new Class[]{RequestOptions.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instanceof check avoids rewrapping: a GlideOptions goes to super unchanged, while
        // any other RequestOptions is first fed to a fresh GlideOptions through its a method, so
        // super.G only ever receives a GlideOptions from this path.
        if (options instanceof GlideOptions) {
            super.G(options);
        } else {
            super.G(new GlideOptions().a(options));
        }
    }

    @Override
    @NonNull
    public GlideRequests a(RequestListener<Object> requestListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false, 5607, new Class[]{RequestListener.class}, GlideRequests.class);
        if (proxy.isSupported) {
            return (GlideRequests) proxy.result;
        }
        // The cast to GlideRequests holds only if super.a returns this manager or another
        // GlideRequests.
        return (GlideRequests) super.a(requestListener);
    }

    @Override
    @NonNull
    public synchronized GlideRequests b(@NonNull RequestOptions toAdd) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{toAdd}, this, changeQuickRedirect, false, 5605, new Class[]{RequestOptions.class}, GlideRequests.class);
        if (proxy.isSupported) {
            return (GlideRequests) proxy.result;
        }
        return (GlideRequests) super.b(toAdd);
    }

    @Override
    @CheckResult
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> c(@NonNull Class<ResourceType> resourceClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, 5604, new Class[]{Class.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        // Builds the request directly instead of calling super, passing the inherited fields d and
        // e together with this manager and the requested class; the typed getters below cast their
        // super results to GlideRequest and depend on requests of this type.
        return new GlideRequest<>(d, this, resourceClass, e);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Bitmap> d() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5608, new Class[]{}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        // d, e, f, g and k differ only in the resource type in their signature and in the
        // arguments to PatchProxy; each cast is checked against the raw GlideRequest class at
        // runtime and throws ClassCastException if super returns any other builder type.
        return (GlideRequest) super.d();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> e() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5610, new Class[]{}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.e();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> f() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5621, new Class[]{}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.f();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<GifDrawable> g() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5609, new Class[]{}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.g();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> j(@Nullable Object model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5620, new Class[]{Object.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        // The model, null included, is forwarded to super unchanged, and the result is typed as a
        // File request like k's.
        return (GlideRequest) super.j(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<File> k() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5619, new Class[]{}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.k();
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        // Each load overload puts its single argument in the proxy array and names its exact
        // parameter type in the Class array, so overloads with the same argument count still reach
        // PatchProxy with distinct signatures.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5611, new Class[]{Bitmap.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 5612, new Class[]{Drawable.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Uri uri) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 5614, new Class[]{Uri.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5615, new Class[]{File.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(file);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // The boxed Integer may be null and is passed through as is; the annotations accept either
        // a drawable or a raw resource id.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 5616, new Class[]{Integer.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable Object model) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5618, new Class[]{Object.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        // Object-typed overload: it runs only when the static type of the argument matches no
        // narrower overload here.
        return (GlideRequest) super.load(model);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable String string) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 5613, new Class[]{String.class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(string);
    }

    @Override
    @Deprecated
    @CheckResult
    public GlideRequest<Drawable> load(@Nullable URL url) {
        // Unlike the other overrides, this one goes straight to super with no PatchProxy check;
        // the generic cast is unchecked, so only the raw GlideRequest class is verified at
        // runtime.
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<Drawable> load(@Nullable byte[] model) {
        // The byte array is stored as one element of the argument array rather than spread, and
        // byte[].class records its type.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 5617, new Class[]{byte[].class}, GlideRequest.class);
        if (proxy.isSupported) {
            return (GlideRequest) proxy.result;
        }
        return (GlideRequest) super.load(model);
    }

    @Override
    @NonNull
    public synchronized GlideRequests E(@NonNull RequestOptions requestOptions) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, 5606, new Class[]{RequestOptions.class}, GlideRequests.class);
        if (proxy.isSupported) {
            return (GlideRequests) proxy.result;
        }
        // Synchronized like b, and its cast likewise relies on super returning a GlideRequests.
        return (GlideRequests) super.E(requestOptions);
    }

}
