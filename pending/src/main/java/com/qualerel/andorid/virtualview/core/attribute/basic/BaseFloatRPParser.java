/*
 * Applies one RP float attribute to a ViewBase with the same switch and the same targets as the
 * plain float parser, but converts with Utils.l instead of Utils.a. It covers fewer ids: 92909918,
 * 1438248735, 1438248736 and 1999032065 reach the default branch here and return false. Only
 * setRPAttribute with a float does any work; every other overload returns false.
 */
package com.qualerel.andorid.virtualview.core.attribute.basic;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.core.attribute.IAttributeParser;

public class BaseFloatRPParser implements IAttributeParser {
    /**
     * Static patch slot checked before the switch; when it is empty the proxy reports isSupported
     * false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public boolean setRPAttribute(int attrId, float attrValue, ViewBase viewBase, ViewCache viewCache) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16928,
                new Class[]{int.class, float.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		// Cleared only by the default branch, so every listed case reports handled.
		boolean ret = true;
		// attribute ids are hashes of the attribute names
		switch (attrId) {
		// Fills t, u, v and w from s only where they are zero or negative. Example: u = 6 and the
		// rest 0 with size 3 leaves u at 6 and sets t, v and w to 3.
		case 1349188574:
			int size = Utils.l(attrValue);
			viewBase.s = size;
			if(viewBase.t <= 0){
				viewBase.t = size;
			}

			if(viewBase.u <= 0){
				viewBase.u = size;
			}

			if(viewBase.v <= 0){
				viewBase.v = size;
			}

			if(viewBase.w <= 0){
				viewBase.w = size;
			}
			break;
		case 741115130:
			viewBase.q = Utils.l(attrValue);
			break;
        case -1228066334:
            viewBase.t = Utils.l(attrValue);
            break;
        case 333432965:
            viewBase.u = Utils.l(attrValue);
            break;
        case 581268560:
            viewBase.v = Utils.l(attrValue);
            break;
        case 588239831:
            viewBase.w = Utils.l(attrValue);
            break;
		// Values above -1 go through Utils.l; -1 and below are cast to int unconverted, so -3.9f
		// is stored as -3.
		case 2003872956:
            if (attrValue > -1)
			viewBase.j0.a = Utils.l(attrValue);
			else
                viewBase.j0.a = (int) attrValue;
			break;
		case 1557524721:
            if (attrValue > -1)
			viewBase.j0.b = Utils.l(attrValue);
			else
                viewBase.j0.b = (int) attrValue;
			break;
		// A side whose own id already set its flag (e, g, i or k) keeps its value; the other sides
		// copy c, so the explicit value wins in either order.
		case 1697244536:
			viewBase.j0.c = Utils.l(attrValue);
			if(!viewBase.j0.e){
				viewBase.j0.d = viewBase.j0.c;
			}

			if(!viewBase.j0.g){
				viewBase.j0.f = viewBase.j0.c;
			}

			if(!viewBase.j0.i){
				viewBase.j0.h = viewBase.j0.c;
			}

			if(!viewBase.j0.k){
				viewBase.j0.j = viewBase.j0.c;
			}
			break;
		// The flag set here stops a later 1697244536 from overwriting d.
		case 1248755103:
			viewBase.j0.d = Utils.l(attrValue);
			viewBase.j0.e = true;
			break;
		case 62363524:
			viewBase.j0.f = Utils.l(attrValue);
			viewBase.j0.g = true;
			break;
		case -2037919555:
			viewBase.j0.h = Utils.l(attrValue);
			viewBase.j0.i = true;
			break;
		case 1481142723:
			viewBase.j0.j = Utils.l(attrValue);
			viewBase.j0.k = true;
			break;
        case -1501175880:
            viewBase.H1(Utils.l(attrValue));
            break;
        case -806339567:
            viewBase.F1(Utils.l(attrValue));
            break;
        case -133587431:
            viewBase.B1(Utils.l(attrValue));
            break;
        case -1375815020:
            viewBase.C1(Utils.l(attrValue));
            break;
        case 202355100:
            viewBase.G1(Utils.l(attrValue));
            break;
        case 713848971:
            viewBase.I1(Utils.l(attrValue));
            break;
        case 90130308:
            viewBase.J1(Utils.l(attrValue));
            break;
		// Also reached by ids the plain float parser takes, such as 92909918, so they return false
		// on the RP path.
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * Only the RP float form is handled, so these overloads always answer false and let the
	 * container move on.
	 */
	@Override
	public boolean setAttribute(int attrId, int attrValue, ViewBase v, ViewCache vc) {
		return false;
	}

	@Override
	public boolean setAttribute(int attrId, String attrValue, ViewBase v, ViewCache vc) {
		return false;
	}

	@Override
	public boolean setAttribute(int attrId, float attrValue, ViewBase v, ViewCache vc) {
		return false;
	}

	@Override
	public boolean setRPAttribute(int attrId, int attrValue, ViewBase v, ViewCache vc) {
		return false;
	}

	@Override
	public boolean setAttribute(int attrId, Object attrValue, ViewBase v,
			ViewCache vc) {
		return false;
	}
}
