/*
 * Hosts a PageView2 pager as a NativeViewBase in the virtual-view framework. The constructor
 * registers a page-change callback and stores the pager in K0. h1 and k1 route attribute keys into
 * pager settings or indicatorId, and v1 passes data to the pager before linking an optional
 * PageIndicator. Each page selection is mapped through Utils.computeLoopPosition to a data index.
 * When that index changes and C0 holds, an EventData carrying the index goes to the exposure
 * listener set by t2. Measure, layout, pause and resume are forwarded to the pager.
 */
package com.qualerel.andorid.virtualview.view.page2;

import androidx.viewpager2.widget.ViewPager2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.core.NativeViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.view.page.PageExposureListener;
import com.qualerel.andorid.virtualview.view.page.PageIndicator;
import com.qualerel.utils.LogCat;

import org.json.JSONObject;

public class Page2 extends NativeViewBase {


    public static ChangeQuickRedirect changeQuickRedirect;
    private PageIndicator indicator;
    private PageView2 pageView;
    /**
     * Set through h1 and used by the next bindIndicator; 0 means no indicator is bound.
     */
    private int indicatorId = 0;
    /**
     * The latest raw pager position from onPageSelected, read when scrolling settles to decide on
     * a loop jump.
     */
    private int currentPosition = 1;
    /**
     * The mapped data index of the previous selection. Starting at -1 makes the first selection of
     * any non-negative index count as a change.
     */
    private int lastIndex = -1;
    private PageExposureListener exposureListener;//曝光监听器
    private static final int NO_POSITION = -1;


    /**
     * Returns a new Page2 for each build call unless the patch redirect supplies the result.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, viewCache}, this, changeQuickRedirect, false, 17082, new Class[]{VafContext.class, ViewCache.class}, ViewBase.class);
            if (proxy.isSupported) {
                return (ViewBase) proxy.result;
            }
            return new Page2(context, viewCache);
        }
    }

    public Page2(VafContext context, ViewCache cache) {
        super(context, cache);
        pageView = new PageView2(context);
        pageView.getViewPager().registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Every path out of this method calls onPageSelectedExit, including the early
                // return, so each enter call is matched by an exit.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17080, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onPageSelectedExit();
                    return;
                }
                currentPosition = position;
                PageView2Adapter adapter = (PageView2Adapter) pageView.getViewPager().getAdapter();
                // Raw pager positions differ from data indexes in loop mode, so the exposure index
                // is the mapped value, not position.
                int pos = Utils.computeLoopPosition(pageView.isLoop(), position, adapter.getDataCount());
                // Exposure fires only when the mapped index changes, so landing again on the same
                // data page sends nothing.
                if (lastIndex != pos) {
                    if (C0()) {
                        EventData data1 = new EventData(g0, Page2.this);
                        data1.g("index", String.valueOf(pos));
                        if (exposureListener != null) {
                            exposureListener.onExposure(data1);
                        }
                    }
                }
                // Updated even when no event is sent, so a later change is still measured from the
                // page last shown.
                lastIndex = pos;
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 17081, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // State 0 is ViewPager2's idle state, so the loop jump happens only after a scroll
                // has fully settled.
                if (state == 0 && currentPosition != NO_POSITION) {//停止滑动
                    if (pageView.isLoop()) {
                        PageView2Adapter adapter = (PageView2Adapter) pageView.getViewPager().getAdapter();
                        // Both jumps are unanimated: from 0 to getDataCount() and from the last
                        // position to 1. For example, with a real count of 3, position 0 goes to
                        // 3.
                        if (currentPosition == 0) {
                            pageView.getViewPager().setCurrentItem(adapter.getDataCount(), false);
                        } else if (currentPosition == adapter.getItemCount() - 1) {
                            pageView.getViewPager().setCurrentItem(1, false);
                        }
                    }
                }
            }
        });
        K0 = pageView;
    }

    private void bindIndicator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The id is looked up first through s on this view and then through j0()'s s. The field is
        // assigned only if the result is a PageIndicator; otherwise any earlier indicator stays.
        if (indicatorId != 0) {
            ViewBase vb = s(indicatorId);
            if (vb == null && j0() != null) {
                vb = j0().s(indicatorId);
            }
            if (vb instanceof PageIndicator) {
                indicator = (PageIndicator) vb;
                PageView2Adapter adapter = (PageView2Adapter) pageView.getViewPager().getAdapter();
                // v1 calls this after setData, so the indicator is bound to the pager with its new
                // data and current loop flag.
                indicator.bindViewPager(pageView, pageView.isLoop());
            }
        }
    }


    @Override
    public void comLayout(int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17077, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.comLayout(l, t, r, b);
        // The framework's own layout runs first, then the pager receives the same bounds.
        pageView.comLayout(l, t, r, b);
    }

    @Override
    public boolean h1(int key, int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), new Integer(value)}, this, changeQuickRedirect, false, 17073, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Keys handled by the superclass never reach the switch. Unknown keys fall to default and
        // return false.
        boolean ret = super.h1(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case -1439500848:
                    // Only a value of 1 turns this option on; any other value turns it off.
                    pageView.setOrientation(1 == value);
                    break;
                case 1322318022:
                    pageView.setStayTime(value);
                    break;
                case 1347692116:
                    pageView.setAnimatorTimeInterval(value);
                    break;
                case 78802736:
                    pageView.setAutoSwitchTimeInterval(value);
                    break;
                case 207632732:
                    pageView.setContainerId(value);
                    break;
                case -137744447:
                    // Like the loop and auto-switch flags below, this is on only for positive
                    // values, so 0 and negatives turn it off.
                    pageView.setSlide(value > 0);
                    break;
                case 1271451196:
                    pageView.setLoop(value > 0);
                    break;
                case -484746275:
                    // Stored only; the indicator is looked up on the next v1.
                    indicatorId = value;
                    break;
                case -380157501:
                    pageView.setAutoSwitch(value > 0);
                    break;
                case 1942742086:
                    // Inverted compared with the other flags: true only when the value is exactly
                    // 0.
                    pageView.setLayoutOrientation(value == 0);
                    break;
                case -1171801334:
                    pageView.setAnimationStyle(value);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public boolean k1(int key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(key), value}, this, changeQuickRedirect, false, 17074, new Class[]{Integer.TYPE, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = super.k1(key, value);
        if (!ret) {
            ret = true;
            switch (key) {
                case 1322318022:
                    // String values are accepted only for these keys, and each is passed to d.g
                    // with its own key. The loop key passes 4 as the last argument and the rest
                    // pass 0. Other keys return false here.
                    d.g(this, 1322318022, value, 0);
                    break;
                case 1347692116:
                    d.g(this, 1347692116, value, 0);
                    break;
                case 78802736:
                    d.g(this, 78802736, value, 0);
                    break;
                case -137744447:
                    d.g(this, -137744447, value, 0);
                    break;
                case 1271451196:
                    d.g(this, 1271451196, value, 4);
                    break;
                case -380157501:
                    d.g(this, -380157501, value, 0);
                    break;
                default:
                    ret = false;
                    break;
            }
        }
        return ret;
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 17076, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the pager gets the layout call, with no super call.
        pageView.onComLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 17075, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        pageView.onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17079, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogCat.i("Lunbo", "Page2 - onPause");
        // Pausing stops the pager and resuming starts it again.
        pageView.stop();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogCat.i("Lunbo", "Page2 - onResume");
        pageView.start();
    }

    /**
     * A non-null listener also turns on exposureEnabled in the adapter. Passing null clears the
     * listener but leaves that flag as it was.
     */
    public void t2(PageExposureListener listener) {
        this.exposureListener = listener;
        if (listener != null) {
            this.pageView.mPageView2Adapter.exposureEnabled = true;
        }
    }

    @Override
    public void v1(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17071, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.v1(data);
        if (data instanceof JSONObject) {
            // optJSONArray gives null when key F is missing, so the pager then receives null.
            // Values that are not a JSONObject are passed through unchanged.
            data = ((JSONObject) data).optJSONArray(F);
        }
        pageView.setData(data);
        // The indicator is bound after setData so it sees the new page count.
        bindIndicator();
    }

    @Override // com.tmall.wireless.vaf.virtualview.core.ViewBase
    public boolean B0() {
        return true;
    }

}
