/*
 * Wraps a TagFlowImplTest as a native virtual view that stores integer-keyed attributes on that
 * impl and shows JSON array data one page at a time. The constructor creates the impl and stores
 * it in K0. k1, g1 and h1 send each attribute key to d.g, to an impl field or to the superclass.
 * U0 restarts at page 0 and refreshes the impl, c moves to the next page and records a Track
 * event, and measure and layout calls are forwarded to the impl. Most methods first call
 * PatchProxy.proxy, and when it reports isSupported they return its result and skip their own
 * body.
 */
package com.qualerel.andorid.virtualview.view.tagsview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.track.Track;

import org.json.JSONArray;

public class TagFlow extends NativeViewBase {
    /**
     * Passed as the redirect argument to every PatchProxy.proxy call in the outer class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String implTag = "TagFlowImpl";
    /**
     * Position of the page taken from D that the impl shows; U0 resets it to 0 and c advances it
     * modulo the array length.
     */
    private int currentIndex = 0;
    /**
     * Created once in the constructor and held in K0 as well. It receives attribute values, page
     * data and measure/layout calls, so all of these reach one instance.
     */
    private TagFlowImplTest flowImpl;

    public TagFlow(VafContext vafContext, ViewCache viewCache) {
        super(vafContext, viewCache);
        flowImpl = new TagFlowImplTest(vafContext, this);

        this.K0 = flowImpl;
    }

    /**
     * Factory that creates a TagFlow for a context and cache, unless a supported proxy result
     * supplies the instance.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17245, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (proxy.isSupported) {
                return (ViewBase) proxy.result;
            }
            return new TagFlow(context, viewCache);
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    /**
     * String attributes. Eight known keys are passed to d.g with this view, the same key and a
     * trailing 1 or 0. The 1 goes with exactly the three keys that g1 also accepts as floats. Key
     * -559954521 goes straight to flowImpl.setExpandType, and any other key returns whatever
     * super.k1 answers.
     */
    @Override
    public boolean k1(int key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 17239, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean handled = true;
        if (key == 196203191) {
            d.g(this,196203191,value,1);
        } else if (key == 249253391) {
            d.g(this,249253391,value,1);
        } else if (key == 390232059) {
            d.g(this,390232059,value,0);
        } else if (key == 540120820) {
            d.g(this,540120820,value,0);
        } else if (key == 2129234981) {
            d.g(this,2129234981,value,1);
        } else if (key == -1347256139){
            d.g(this,-1347256139,value,0);
        } else if (key == -1954945911){
            d.g(this,-1954945911,value,0);
        } else if (key == -1024731175){
            d.g(this,-1024731175,value,0);
        } else if(key == -559954521){
            flowImpl.setExpandType(value);
        } else {
            handled = super.k1(key, value);
        }
        return handled;
    }

    @Override
    public boolean B0() {
        return true;
    }

    /**
     * Float attributes. The superclass gets the first chance, and only if it declines are the
     * three size keys stored on flowImpl as Utils.a(value).
     */
    @Override
    public boolean g1(int key, float value) {
        boolean handled;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Float(value)}, this, changeQuickRedirect, false, 17237, new Class[]{Integer.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        boolean superHandled = super.g1(key, value);
        if (superHandled) {
            handled = superHandled;
        } else {
            handled = true;
            if (key == 196203191) {
                flowImpl.mDividerV = Utils.a(value);
            } else if (key == 249253391) {
                flowImpl.mItemScaleWidth = Utils.a(value);
            } else if (key == 2129234981) {
                flowImpl.mDividerH = Utils.a(value);
            } else {
                // superHandled is false on this path, so an unrecognised key reports false.
                handled = superHandled;
            }
        }
        return handled;
    }

    /**
     * Integer attributes, also offered to super.h1 first. The three size keys go through Utils.a
     * as in g1, while both line counts are stored raw. The three flag keys become true only for
     * values above 0, so 0 or any negative value turns them off.
     */
    @Override
    public boolean h1(int key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 17238, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        boolean handled = true;
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }

        boolean superHandled = super.h1(key, value);
        if (!superHandled) {
            switch (key) {
                case 196203191:
                    flowImpl.mDividerV = Utils.a(value);
                    break;
                case 249253391:
                    flowImpl.mItemScaleWidth = Utils.a(value);
                    break;
                case 390232059:
                    flowImpl.mMaxLines = value;
                    break;
                case 540120820:
                    flowImpl.mExpandable = value > 0;
                    break;
                case 2129234981:
                    flowImpl.mDividerH = Utils.a(value);
                    break;
                case -1347256139:
                    flowImpl.mExpandMaxLines = value;
                    break;
                case -1024731175:
                    flowImpl.mLastItemScaleMatchLeftSpace = value > 0;
                    break;
                case -1954945911:
                    flowImpl.clickWholeExpand = value > 0;
                    break;
                default:
                    // superHandled is false here, so unknown keys return false.
                    handled = superHandled;
                    break;
            }
            return handled;
        }
        return superHandled;
    }

    @Override
    public void v1(Object data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17236, new Class[]{Object.class}, Void.TYPE).isSupported) {
            super.v1(data);
        }
    }

    /**
     * Runs super.U0 first, then restarts paging at index 0 and refreshes flowImpl from D. Data
     * that is not a JSONArray leaves the impl as it was.
     */
    @Override
    public void U0() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17240, new Class[0], Void.TYPE).isSupported) {
            super.U0();
            currentIndex = 0;
            Object data = this.D;
            if (data instanceof JSONArray) {
                Object first = null;
                try {
                    // get(0) throws on an empty array. The exception is printed and first stays
                    // null, so an empty array returns without a refresh.
                    first = ((JSONArray) data).get(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (first == null){
                    return;
                }
                // nested arrays are pages; show the first one
                if (first instanceof JSONArray){
                    // For example, D = [[a,b],[c]] shows [a,b], while a flat D = [a,b] is passed
                    // whole.
                    flowImpl.refresh( (JSONArray) first);
                }else {
                    flowImpl.refresh((JSONArray) this.D);
                }
            }
        }
    }

    /**
     * After super.c, moves to the next page when D holds nested arrays, then sends a Track page
     * event. The event is sent for any non-empty JSONArray, flat ones included, where no page
     * change happens.
     */
    @Override
    public void c() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17241, new Class[0], Void.TYPE).isSupported) {
            super.c();
            Object data = this.D;
            if (data instanceof JSONArray) {
                try {
                    Object first = ((JSONArray) data).get(0);
                    // cycle to the next page
                    if (first instanceof JSONArray) {
                        // With 3 pages and currentIndex 2, (2+1)%3 = 0, so paging wraps to the
                        // first page. If the chosen element is not an array, getJSONArray throws
                        // and the catch below skips the event.
                        currentIndex = (currentIndex +1)% ((JSONArray) data).length();
                        flowImpl.refresh( ((JSONArray) data).getJSONArray(currentIndex));
                    }

                    // pageName stays empty unless Q() returns an Activity, in which case it is
                    // that class's simple name.
                    String pageName = "";
                    if (Q() instanceof Activity) {
                        pageName = Q().getClass().getSimpleName();
                    }

                    Track.getInstance(Q()).trackPageEvent(pageName, "323", "13", "/sbox/find/change", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Gives every item the same offset on all four sides, half of the requested space, so two
     * neighbours together are about one full space apart. Integer division drops an odd pixel: 9
     * gives 4 per side and 8 between items.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space / 2;
        }

        public void setSpace(int space) {
            this.space = space / 2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = this.space;
            outRect.right = this.space;
            outRect.bottom = this.space;
            outRect.left = this.space;
        }
    }

    /**
     * The superclass lays out first, then flowImpl receives the same bounds.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[] { new Integer(l), new Integer(t), new Integer(r), new Integer(b) }, this,
                        changeQuickRedirect, false, 17244,
                        new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE }, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.comLayout(l, t, r, b);

        flowImpl.comLayout(l, t, r, b);
    }

    /**
     * Only flowImpl receives this call, and the superclass version is not invoked.
     */
    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[] { new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r),
                        new Integer(b) }, this, changeQuickRedirect, false, 17243,
                        new Class[] { Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE },
                        Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        flowImpl.onComLayout(changed, l, t, r, b);
    }

    /**
     * Measurement is left entirely to flowImpl with the unchanged specs.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) }, this,
                changeQuickRedirect, false, 17242, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }

        flowImpl.onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
