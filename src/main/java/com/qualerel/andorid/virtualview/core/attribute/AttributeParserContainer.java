/*
 * Holds one ViewBase and one ViewCache, fixed at construction, and an ordered list of attribute
 * parsers that act on them. Each typed setter offers the id and value to the parsers in insertion
 * order and stops at the first that returns true. A parser added earlier therefore takes
 * precedence for any id that more than one parser handles. Every method except the constructor
 * first consults the Robust patch hook, and each setter returns false when the list is empty or no
 * parser claims the id.
 */
package com.qualerel.andorid.virtualview.core.attribute;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

import java.util.ArrayList;

public class AttributeParserContainer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ViewBase viewBase;
    private ViewCache viewCache;
    /**
     * Public, so entries can be added or reordered directly without passing through addParser;
     * list order is the lookup priority.
     */
    public ArrayList<IAttributeParser> parsers = new ArrayList<IAttributeParser>();

    /**
     * Neither argument is checked; both are handed unchanged to every parser call.
     */
    public AttributeParserContainer(ViewBase v, ViewCache vc) {
        viewBase = v;
        viewCache = vc;
    }

    public void addParser(IAttributeParser parser) {
        // Robust hot-fix hook: a loaded patch may take over this call
        if (PatchProxy.proxy(new Object[]{parser}, this, changeQuickRedirect, false, 16915,
                new Class[]{IAttributeParser.class}, void.class).isSupported) {
            return;
        }
        // There is no check for null or duplicates; a null entry throws NullPointerException when
        // a setter's loop reaches it.
        parsers.add(parser);
    }

    public boolean setFloatAttribute(int attrId, float attrValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue}, this, changeQuickRedirect, false, 16921,
                new Class[]{int.class, float.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Overwritten by each parser, so after the loop it is true only if the loop broke early.
        // Example: with parsers A, B, C where A returns false and B true, only A and B are called
        // and the result is true; if all return false, C's false is returned.
        boolean result = false;
        for (IAttributeParser parser : parsers) {
            // A float argument selects the plain float overload, not setRPAttribute.
            result = parser.setAttribute(attrId, attrValue, viewBase, viewCache);
            if (result) {
                break;
            }
        }
        return result;
    }

	public boolean setIntAttribute(int attrId, int attrValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue}, this, changeQuickRedirect, false, 16917,
                new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		boolean result = false;
		for (IAttributeParser parser : parsers) {
			result = parser.setAttribute(attrId, attrValue, viewBase, viewCache);
            if (result) {
                break;
            }
		}
		return result;
	}

	public boolean setRPIntAttribute(int attrId, int attrValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue}, this, changeQuickRedirect, false, 16918,
                new Class[]{int.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		boolean result = false;
		for (IAttributeParser parser : parsers) {
			// The RP int form; for a BaseAttributeParser entry this reaches its rpIntParser.
			result = parser.setRPAttribute(attrId, attrValue, viewBase, viewCache);
            if (result) {
                break;
            }
		}
		return result;
	}

	public boolean setStringAttribute(int attrId, String attrValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue}, this, changeQuickRedirect, false, 16916,
                new Class[]{int.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		boolean result = false;
		for (IAttributeParser parser : parsers) {
			result = parser.setAttribute(attrId, attrValue, viewBase, viewCache);
            if (result) {
                break;
            }
		}
		return result;
	}

    public boolean setRPFloatAttribute(int attrId, float attrValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue}, this, changeQuickRedirect, false, 16919,
                new Class[]{int.class, float.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        for (IAttributeParser parser : parsers) {
            // A float argument selects the RP float overload, which in BaseAttributeParser reaches
            // BaseFloatRPParser.
            result = parser.setRPAttribute(attrId, attrValue, viewBase, viewCache);
            if (result) {
                break;
            }
        }
        return result;
    }

    public boolean setObjectAttribute(int attrId, Object attrValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue}, this, changeQuickRedirect, false, 16920,
                new Class[]{int.class, Object.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        for (IAttributeParser parser : parsers) {
            // BaseAttributeParser returns false for Object values, so only other parsers in the
            // list can claim them.
            result = parser.setAttribute(attrId, attrValue, viewBase, viewCache);
            if (result) {
                break;
            }
        }
        return result;
    }
}
