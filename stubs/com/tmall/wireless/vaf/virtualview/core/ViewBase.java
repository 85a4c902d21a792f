// Stand-in for ViewBase of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.core;

import android.graphics.Color;
import android.view.View;

import com.libra.TextUtils;
import com.qualerel.andorid.virtualview.core.action.ActionDispatcher;
import com.qualerel.andorid.virtualview.core.action.ActionTransmitter;
import com.qualerel.andorid.virtualview.core.action.IActionDispatcher;
import com.qualerel.andorid.virtualview.core.action.IActionHandler;
import com.qualerel.andorid.virtualview.core.action.handler.FoldContentHandler;
import com.qualerel.andorid.virtualview.core.action.handler.HideTempHandler;
import com.qualerel.andorid.virtualview.core.action.handler.RefreshContentHandler;
import com.qualerel.andorid.virtualview.core.attribute.AttributeParserContainer;
import com.qualerel.andorid.virtualview.core.uievent.ActionEnum;
import com.qualerel.andorid.virtualview.core.track.TrackHolder;
import com.tmall.wireless.vaf.framework.VafContext;
import com.tmall.wireless.vaf.virtualview.event.EventData;
import com.tmall.wireless.vaf.virtualview.event.EventManager;


/**
 * One node of a rendered template: it takes the template's attributes (plain values, or
 * expressions kept in the ViewCache and resolved when data is bound) and shows them through the
 * Android view returned by i0(). Attribute keys are the hash codes of the attribute names.
 */
public abstract class ViewBase implements IActionDispatcher {
    public static final int VISIBLE = 1;
    public static final int INVISIBLE = 0;
    public static final int GONE = 2;

    /** flag: the node handles clicks on its view itself */
    public static final int FLAG_CLICKABLE = 32;

    public static final int KEY_ID = "id".hashCode();
    public static final int KEY_LAYOUT_WIDTH = "layoutWidth".hashCode();
    public static final int KEY_LAYOUT_HEIGHT = "layoutHeight".hashCode();
    public static final int KEY_LAYOUT_MARGIN_LEFT = "layoutMarginLeft".hashCode();
    public static final int KEY_VISIBILITY = "visibility".hashCode();
    public static final int KEY_BACKGROUND = "background".hashCode();
    public static final int KEY_ACTION = "action".hashCode();
    public static final int KEY_TAG = "tag".hashCode();
    public static final int KEY_CLICKABLE = "clickable".hashCode();
    public static final int KEY_DATA = "data".hashCode();
    public static final int KEY_MODULE_TYPE = "moduleType".hashCode();
    public static final int KEY_REQUEST_CLICK = "requestClick".hashCode();
    public static final int KEY_TRACK_CATEGORY = "trackCategory".hashCode();
    public static final int KEY_TRACK_ACTION = "trackAction".hashCode();
    public static final int KEY_TRACK_LABEL = "trackLabel".hashCode();
    public static final int KEY_TRACK_EXTRA = "trackExtra".hashCode();
    public static final int KEY_NAME = "name".hashCode();
    public static final int KEY_AUTO_DIM_DIRECTION = "autoDimDirection".hashCode();
    public static final int KEY_AUTO_DIM_X = "autoDimX".hashCode();
    public static final int KEY_AUTO_DIM_Y = "autoDimY".hashCode();

    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    /**
     * Told when a bound value of the view changes.
     */
    public static class DataMonitor {
    }

    /** the engine context */
    public VafContext g0;
    /** the expression cache of the template tree */
    public ViewCache d;
    /** the tag text, e.g. "dialogShow_..." */
    public String W;

    protected Layout parent;
    protected int id;
    protected int visibility = VISIBLE;
    /** the background colour */
    protected int m = Color.TRANSPARENT;
    protected String action;
    protected boolean clickable;
    protected int flags = FLAG_CLICKABLE;
    /** the data last bound to the node */
    public Object D;
    protected String moduleType;
    /**
     * the side that sets the other by the ratio J:K (width:height): 0 none, 1 the width sets the
     * height, 2 the height sets the width
     */
    public int I;
    public float J = 1f;
    public float K = 1f;
    /** the name the template gives the node ("name"), found by t() */
    protected String name;
    /** the layout size and margin of the node */
    public Layout.Params j0 = new Layout.Params();
    /** the key under which the node's value sits in a bound JSON object */
    public String F;
    /** the click the page is asked to handle, e.g. "clickHistory" */
    public String requestClick;
    /** the page track of the node: its category, its action and label per event type (JSON), and extra values (JSON) */
    public String D0;
    public String E0;
    public String F0;
    public String G0;
    /** whether the node sends exposure events */
    public boolean B0;

    /** the track type and data of the node, given by its track attributes */
    protected final TrackHolder trackHolder = new TrackHolder();
    /** attributes that are not the node's own go to these parsers */
    protected final AttributeParserContainer attributeParsers;

    /** the actions the node emits and accepts; the actions it accepts run on the node (see accept) */
    public final ActionDispatcher r0 = new ActionDispatcher(this);
    /** hands the node's emitted actions to the nodes added as its acceptors; made by x1 */
    public ActionTransmitter s0;

    public ViewBase(VafContext context, ViewCache viewCache) {
        this.g0 = context;
        this.d = viewCache;
        this.attributeParsers = new AttributeParserContainer(this, viewCache);
        this.attributeParsers.addParser(trackHolder);
    }

    public TrackHolder getTrackHolder() {
        return trackHolder;
    }

    /** Sets the actions the node emits ("a|b") and makes its transmitter. */
    public void x1(String emitActions) {
        r0.setEmitActions(emitActions);
        s0 = new ActionTransmitter(r0);
    }

    /** Whether the node accepts actions from others. */
    public boolean I0() {
        return r0.acceptContainer != null && !r0.acceptContainer.getActions().isEmpty();
    }

    @Override
    public boolean emit(String action) {
        return s0 != null && s0.emit(action);
    }

    /** An accepted action runs its handler on this node. */
    @Override
    public void accept(String action) {
        IActionHandler handler = null;
        if (ActionEnum.HIDE.name.equals(action)) {
            handler = new HideTempHandler();
        } else if (ActionEnum.REFRESH_CONTENT.name.equals(action)) {
            handler = new RefreshContentHandler();
        } else if (ActionEnum.FOLD_CONTENT.name.equals(action)) {
            handler = new FoldContentHandler();
        }
        if (handler != null) {
            handler.handle(this);
        }
    }

    /** The height the template gives the node in pixels, 0 when it gives none (wrap or match). */
    public int f0() {
        return Math.max(j0.b, 0);
    }

    /** The Android view that shows this node. */
    public abstract View i0();

    public int getId() {
        return id;
    }

    public Layout getParent() {
        return parent;
    }

    public void setParent(Layout parent) {
        this.parent = parent;
    }

    public Layout.Params getComLayoutParams() {
        return j0;
    }

    /** The parent node, or null for the root. */
    public ViewBase j0() {
        return parent;
    }

    /** The expression cache of the node's template tree. */
    public ViewCache q0() {
        return d;
    }

    /** Whether the node sends exposure events. */
    public boolean C0() {
        return B0;
    }

    /** True for a node that measures and lays out the content of its own native view. */
    public boolean B0() {
        return false;
    }

    /** The layout size and margin of the node. */
    public Layout.Params J() {
        return j0;
    }

    /** The visibility: VISIBLE (1), INVISIBLE (0) or GONE (2). */
    public int t0() {
        return visibility;
    }

    /** Hides the node, taking no room. */
    public void v0() {
        setVisibility(GONE);
    }

    /** Shows the node. */
    public void e2() {
        setVisibility(VISIBLE);
    }

    /** Sets the visibility: VISIBLE (1), INVISIBLE (0) or GONE (2); other values hide the node but keep its room. */
    public void b2(int visibility) {
        setVisibility(visibility);
    }

    /** The context the node's views are built with (the activity where there is one). */
    public android.content.Context Q() {
        return g0.c();
    }

    /** The key under which a state of this node named by the text is stored: scoped by the node's template. */
    public String k0(String name) {
        String template = d.getTemplateName();
        return TextUtils.isEmpty(template) ? name : template + "_" + name;
    }

    /** The module type the template gives this node ("moduleType"), or null. */
    public String g0() {
        return moduleType;
    }

    /** The view type of the node: the name of the template it was built from. */
    public String r0() {
        return d.getTemplateName();
    }

    /** The measured width of the node's view, 0 before it is measured. */
    public int u0() {
        View view = i0();
        return view != null ? view.getMeasuredWidth() : 0;
    }

    /** The measured height of the node's view, 0 before it is measured. */
    public int b0() {
        View view = i0();
        return view != null ? view.getMeasuredHeight() : 0;
    }

    /** Tells the listener each time the node's view tree is laid out. */
    public void d(android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        View view = i0();
        if (view != null) view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /** Stops telling the listener about layouts. */
    public void b1(android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        View view = i0();
        if (view != null) view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /** Refreshes the content: resolves the kept expressions of the tree again against the data bound last. */
    public void c() {
        Object bound = d.getRoot() != null ? d.getRoot().D : D;
        if (bound == null) return;
        d.bindData(bound);
        d.afterBind();
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
        View view = i0();
        if (view != null) {
            view.setVisibility(visibility == VISIBLE ? View.VISIBLE : visibility == GONE ? View.GONE : View.INVISIBLE);
        }
    }

    /** The URL opened on a click, or null. */
    public String w() {
        return action;
    }

    /** The data last bound to this node. */
    public Object s0() {
        return D;
    }

    /** The data of the node (its "data" attribute), e.g. the buttons of a "more" button. */
    public Object d0() {
        return D;
    }

    /** The expression cache of the node's template tree. */
    public ViewCache getViewCache() {
        return d;
    }

    /** The node with this id in this tree, or null. */
    public ViewBase s(int id) {
        return findViewBaseById(id);
    }

    /** The child at this index; a node that is no layout has none. */
    public ViewBase H(int index) {
        return null;
    }

    /** Sets the flags under the mask to the value's bits, e.g. y1(0, FLAG_CLICKABLE) leaves clicks to the holder. */
    public void y1(int value, int mask) {
        flags = (flags & ~mask) | (value & mask);
        applyClickable();
    }

    /** Clears the flags of the mask. */
    public void j(int mask) {
        y1(0, mask);
    }

    /** Data is bound: lays the node's view out anew. */
    public void X0() {
        View view = i0();
        if (view != null) view.requestLayout();
    }

    /** Finds the node with this name in this tree. */
    public ViewBase t(String name) {
        return name != null && name.equals(this.name) ? this : null;
    }

    /** Finds the node with this id in this tree. */
    public ViewBase findViewBaseById(int id) {
        return this.id == id ? this : null;
    }

    /** Sets the background colour given as a number. */
    public void n1(int color) {
        m = color;
    }

    /** Sets the background colour given as text ("#rrggbb"). */
    public void o1(int color) {
        m = color;
    }

    /**
     * Measures the node's view; the engine's own layouts call it on each child. It passes the specs
     * to onComMeasure.
     */
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        onComMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Measures the content of the node: its view. */
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = i0();
        if (view != null) view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Places the node at these bounds and lets it lay its content out. */
    public void comLayout(int l, int t, int r, int b) {
        onComLayout(true, l, t, r, b);
    }

    /** Lays the content of the node out at these bounds: its view. */
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        View view = i0();
        if (view != null) view.layout(l, t, r, b);
    }

    public int getComMeasuredWidth() {
        return u0();
    }

    public int getComMeasuredHeight() {
        return b0();
    }

    /** Integer attribute; false when the key is not one of this node's. */
    public boolean h1(int key, int value) {
        if (key == KEY_VISIBILITY) {
            setVisibility(value);
        } else if (key == KEY_BACKGROUND) {
            n1(value);
        } else if (key == KEY_LAYOUT_WIDTH) {
            j0.a = value;
        } else if (key == KEY_LAYOUT_HEIGHT) {
            j0.b = value;
        } else if (key == KEY_LAYOUT_MARGIN_LEFT) {
            j0.d = value;
        } else if (key == KEY_ID) {
            id = value;
        } else if (key == KEY_CLICKABLE) {
            clickable = value != 0;
        } else if (key == KEY_AUTO_DIM_DIRECTION) {
            I = value;
        } else if (key == KEY_AUTO_DIM_X && value > 0) {
            J = value;
        } else if (key == KEY_AUTO_DIM_Y && value > 0) {
            K = value;
        } else {
            return attributeParsers.setIntAttribute(key, value);
        }
        return true;
    }

    /** Float attribute. */
    public boolean g1(int key, float value) {
        if (key == KEY_AUTO_DIM_X || key == KEY_AUTO_DIM_Y) {
            if (value > 0) {
                if (key == KEY_AUTO_DIM_X) J = value; else K = value;
            }
            return true;
        }
        if (key == KEY_LAYOUT_WIDTH || key == KEY_LAYOUT_HEIGHT || key == KEY_LAYOUT_MARGIN_LEFT
                || key == KEY_BACKGROUND) {
            return h1(key, (int) value);
        }
        return attributeParsers.setFloatAttribute(key, value);
    }

    /** Float attribute given in responsive pixels (750 across the screen). */
    public boolean L1(int key, float value) {
        if (key == KEY_LAYOUT_WIDTH || key == KEY_LAYOUT_HEIGHT || key == KEY_LAYOUT_MARGIN_LEFT) {
            return h1(key, Math.round(rpToPx(value)));
        }
        return attributeParsers.setRPFloatAttribute(key, value);
    }

    protected float rpToPx(float value) {
        int screenWidth = g0.c().getResources().getDisplayMetrics().widthPixels;
        return value * screenWidth / 750f;
    }

    /**
     * String attribute. An expression is kept in the ViewCache and resolved when data is bound.
     */
    public boolean k1(int key, String value) {
        boolean own = key == KEY_ACTION || key == KEY_TAG || key == KEY_BACKGROUND || key == KEY_VISIBILITY
                || key == KEY_DATA || key == KEY_MODULE_TYPE || key == KEY_REQUEST_CLICK || key == KEY_TRACK_CATEGORY
                || key == KEY_TRACK_ACTION || key == KEY_TRACK_LABEL || key == KEY_TRACK_EXTRA || key == KEY_NAME;
        if (!own && attributeParsers.setStringAttribute(key, value)) {
            return true;
        }
        if (ViewCache.isExpression(value)) {
            d.g(this, key, value, typeOf(key));
            return true;
        }
        if (key == KEY_ACTION) {
            action = value;
        } else if (key == KEY_TAG) {
            W = value;
        } else if (key == KEY_MODULE_TYPE) {
            moduleType = value;
        } else if (key == KEY_NAME) {
            name = value;
        } else if (key == KEY_REQUEST_CLICK) {
            requestClick = value;
        } else if (key == KEY_TRACK_CATEGORY) {
            D0 = value;
        } else if (key == KEY_TRACK_ACTION) {
            E0 = value;
        } else if (key == KEY_TRACK_LABEL) {
            F0 = value;
        } else if (key == KEY_TRACK_EXTRA) {
            G0 = value;
        } else if (key == KEY_BACKGROUND) {
            try {
                o1(Color.parseColor(value));
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else if (key == KEY_VISIBILITY) {
            setVisibility(parseVisibility(value));
        } else {
            return false;
        }
        return true;
    }

    /** Object attribute (a bound JSON value). */
    public boolean j1(int key, Object value) {
        if (key == KEY_DATA) {
            v1(value);
            return true;
        }
        if (attributeParsers.setObjectAttribute(key, value)) {
            return true;
        }
        return k1(key, String.valueOf(value));
    }

    /** The type that an expression of this key resolves to. */
    protected int typeOf(int key) {
        if (key == KEY_DATA) {
            return ViewCache.TYPE_OBJECT;
        }
        if (key == KEY_VISIBILITY) {
            return ViewCache.TYPE_VISIBILITY;
        }
        if (key == KEY_BACKGROUND) {
            return ViewCache.TYPE_COLOR;
        }
        return ViewCache.TYPE_STRING;
    }

    /** Sets a value resolved from a kept expression, converted to the type the key takes. */
    void applyCachedValue(int key, Object value, int type) {
        switch (type) {
            case ViewCache.TYPE_INT:
                h1(key, toInt(value));
                break;
            case ViewCache.TYPE_FLOAT:
                g1(key, toFloat(value));
                break;
            case ViewCache.TYPE_COLOR:
                try {
                    h1(key, Color.parseColor(String.valueOf(value)));
                } catch (IllegalArgumentException e) {
                    // not a colour: the attribute keeps its value
                }
                break;
            case ViewCache.TYPE_BOOLEAN:
                h1(key, Boolean.parseBoolean(String.valueOf(value)) ? 1 : 0);
                break;
            case ViewCache.TYPE_VISIBILITY:
                h1(key, parseVisibility(String.valueOf(value)));
                break;
            case ViewCache.TYPE_OBJECT:
                j1(key, value);
                break;
            default:
                k1(key, String.valueOf(value));
                break;
        }
    }

    private static int toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return (int) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static float toFloat(Object value) {
        if (value instanceof Number) return ((Number) value).floatValue();
        try {
            return Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    protected static int parseVisibility(String value) {
        if ("gone".equalsIgnoreCase(value)) return GONE;
        if ("invisible".equalsIgnoreCase(value)) return INVISIBLE;
        return VISIBLE;
    }

    /**
     * Called once the attributes are set (after parsing, and again after each data bind): brings
     * them to the Android view.
     */
    public void U0() {
        View view = i0();
        if (view == null) return;
        view.setBackgroundColor(m);
        setVisibility(visibility);
        applyClickable();
    }

    private void applyClickable() {
        View view = i0();
        if (view == null) return;
        if ((flags & FLAG_CLICKABLE) == 0) {
            view.setOnClickListener(null);
            view.setClickable(false);
        } else if (clickable || !TextUtils.isEmpty(action) || !TextUtils.isEmpty(W)) {
            view.setOnClickListener(v -> b());
        }
    }

    /** Sets the data a list-like node shows (the resolved "data" attribute). */
    public void v1(Object data) {
        this.D = data;
    }

    /**
     * Binds data to the whole template tree: resolves every kept expression against it and sends
     * the bind event (7).
     */
    public void U1(Object data) {
        this.D = data;
        d.bindData(data);
        d.afterBind();
        g0.m().a(EventManager.TYPE_BIND, EventData.obtain(g0, this));
    }

    /** The screen showing this node was resumed. */
    public void onResume() {
    }

    /** The screen showing this node was paused. */
    public void onPause() {
    }

    /** The screen showing this node is gone. */
    public void onDestroy() {
    }

    /** A click on this node: sends the click event (0). */
    public void b() {
        g0.m().a(EventManager.TYPE_CLICK, EventData.obtain(g0, this));
    }

    /** Sends an event of this node with an explicit track type. */
    public boolean j2(int type, String eventType) {
        EventData data = EventData.obtain(g0, this);
        data.l = eventType;
        return g0.m().a(type, data);
    }
}
