/*
 * Routes each typed attribute call to one sub-parser picked by the kind of value: strings, plain
 * ints, RP ints, plain floats and RP floats each have their own. Each routed method first offers
 * the call to the Robust patch hook. Otherwise it returns the sub-parser's answer unchanged, so
 * false still tells the calling container to try its next parser. Object values are never handled
 * here.
 */
package com.qualerel.andorid.virtualview.core.attribute.basic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.core.attribute.IAttributeParser;

public class BaseAttributeParser implements IAttributeParser {
    /**
     * Static patch slot read by every PatchProxy.proxy call in this class; while no patch is
     * installed the proxy reports isSupported false and the normal path runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each sub-parser is created once per instance and reused for every call routed through it.
     */
    private BaseStringParser stringParser = new BaseStringParser();
    private BaseRPIntParser rpIntParser = new BaseRPIntParser();
    private BaseIntParser intParser = new BaseIntParser();
    private BaseFloatParser floatParser = new BaseFloatParser();
    private BaseFloatRPParser floatRPParser = new BaseFloatRPParser();

    @Override
    public boolean setAttribute(int attrId, String attrValue, ViewBase viewBase, ViewCache viewCache) {
        // A patch that claims this method supplies the result; the argument array and the class
        // array list the parameters in signature order so the patch receives them.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16922,
                new Class[]{int.class, String.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The answer is exactly stringParser's, so an id it does not know yields false.
        return stringParser.setAttribute(attrId, attrValue, viewBase, viewCache);
    }

    @Override
	public boolean setRPAttribute(int attrId, int attrValue, ViewBase viewBase, ViewCache viewCache) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16923,
                new Class[]{int.class, int.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		return rpIntParser.setRPAttribute(attrId, attrValue, viewBase, viewCache);
	}

	@Override
	public boolean setRPAttribute(int attrId, float attrValue, ViewBase viewBase, ViewCache viewCache) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16926,
                new Class[]{int.class, float.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		// Example: setRPAttribute(741115130, 2f, ...) lands in BaseFloatRPParser, which writes
		// Utils.l(2f) to q and returns true; ids missing from that switch return false.
		return floatRPParser.setRPAttribute(attrId, attrValue, viewBase, viewCache);
	}

	@Override
	public boolean setAttribute(int attrId, int attrValue, ViewBase viewBase,
			ViewCache viewCache) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16924,
                new Class[]{int.class, int.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		// The int and RP-int forms go to different sub-parsers, so the same id may behave
		// differently depending on which container setter was called.
		return intParser.setAttribute(attrId, attrValue, viewBase, viewCache);
	}

	@Override
	public boolean setAttribute(int attrId, float attrValue, ViewBase viewBase,
			ViewCache viewCache) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16925,
                new Class[]{int.class, float.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		// Plain floats use BaseFloatParser, which converts with Utils.a rather than Utils.l and
		// also takes four ids the RP float parser lacks.
		return floatParser.setAttribute(attrId, attrValue, viewBase, viewCache);
	}

	@Override
	public boolean setAttribute(int attrId, Object attrValue, ViewBase viewBase,
			ViewCache viewCache) {
		// No sub-parser takes Object values, so false here lets the container move on to a later
		// parser.
		return false;
	}

}
