// Stand-in for ViewCache of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.core;

import com.libra.Utils;
import com.tmall.wireless.vaf.virtualview.core.parser.Parser;
import com.tmall.wireless.vaf.virtualview.core.parser.ParserUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the expression attributes of one template tree and applies them to their views each time
 * data is bound.
 */
public class ViewCache {
    public static final int TYPE_INT = 0;
    public static final int TYPE_FLOAT = 1;
    public static final int TYPE_STRING = 2;
    public static final int TYPE_COLOR = 3;
    public static final int TYPE_BOOLEAN = 4;
    public static final int TYPE_VISIBILITY = 5;
    public static final int TYPE_OBJECT = 7;

    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String expression;
        public final int type;
        private final Parser parser;

        Item(ViewBase view, int key, String expression, int type) {
            this.view = view;
            this.key = key;
            this.expression = expression;
            this.type = type;
            this.parser = ParserUtil.create(expression);
            this.parser.compile(expression);
        }

        void bind(Object data) {
            Object value = parser.getValueFromEL(data);
            if (value == null || value == JSONObject.NULL) {
                return;
            }
            view.applyCachedValue(key, value, type);
        }
    }

    private final List<Item> items = new ArrayList<>();
    private ViewBase root;
    private String templateName;
    /** the data last bound to the tree */
    private Object componentData;

    /** The data last bound to the tree. */
    public Object getComponentData() {
        return componentData;
    }

    /** The data last bound to the tree. */
    public Object d() {
        return componentData;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /** The name of the template this tree was built from. */
    public String getTemplateName() {
        return templateName;
    }

    public void setRoot(ViewBase root) {
        this.root = root;
    }

    public ViewBase getRoot() {
        return root;
    }

    /**
     * Keeps an attribute whose value is an expression, to be resolved against each bound data.
     */
    public void g(ViewBase view, int key, String expression, int type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            Item item = items.get(i);
            if (item.view == view && item.key == key) {
                items.remove(i);
            }
        }
        items.add(new Item(view, key, expression, type));
    }

    public static boolean isExpression(String value) {
        return Utils.d(value);
    }

    /**
     * Resolves every kept expression of the tree against the data and sets the results.
     */
    public void bindData(Object data) {
        componentData = data;
        for (Item item : items) {
            item.bind(data);
        }
    }

    /**
     * Lets every view that took a resolved value bring it to its Android view.
     */
    public void afterBind() {
        java.util.LinkedHashSet<ViewBase> views = new java.util.LinkedHashSet<>();
        for (Item item : items) {
            views.add(item.view);
        }
        for (ViewBase view : views) {
            view.U0();
        }
    }

    /** Every node of the tree, the root first. */
    public List<ViewBase> c() {
        List<ViewBase> nodes = new ArrayList<>();
        if (root != null) collect(root, nodes);
        return nodes;
    }

    private static void collect(ViewBase node, List<ViewBase> nodes) {
        nodes.add(node);
        if (node instanceof Layout) {
            for (ViewBase child : ((Layout) node).o2()) collect(child, nodes);
        }
    }

    public List<Item> getItems() {
        return items;
    }
}
