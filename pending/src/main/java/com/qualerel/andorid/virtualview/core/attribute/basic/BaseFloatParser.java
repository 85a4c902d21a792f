/*
 * Applies one float attribute to a ViewBase by matching its id in a switch. Most values are
 * converted with Utils.a and written to fields or setters of the view or of its j0 member. Listed
 * ids return true and unknown ids return false, so the container keeps searching. Two ids act as
 * shared defaults whose effect depends on whether the side-specific ids came before or after them.
 * Every other overload returns false.
 */
package com.qualerel.andorid.virtualview.core.attribute.basic;

import com.libra.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;
import com.qualerel.andorid.virtualview.core.attribute.IAttributeParser;

public class BaseFloatParser implements IAttributeParser {
    public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public boolean setAttribute(int attrId, float attrValue, ViewBase viewBase, ViewCache viewCache) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrId, attrValue, viewBase, viewCache}, this,
                changeQuickRedirect, false, 16927,
                new Class[]{int.class, float.class, ViewBase.class, ViewCache.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
		// Starts true and is cleared only by the default branch, so every listed case counts as
		// handled.
		boolean ret = true;
		// attribute ids are hashes of the attribute names
		switch (attrId) {
		// Sets s, then fills t, u, v and w only where they are still zero or negative, so values
		// set earlier survive and later ones replace the fill. Example: with t = 8 and the others
		// 0, a size of 4 leaves t at 8 and gives u, v and w 4.
		case 1349188574:
			int size = Utils.a(attrValue);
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
			viewBase.q = Utils.a(attrValue);
			break;
        case -1228066334:
            viewBase.t = Utils.a(attrValue);
            break;
        case 333432965:
            viewBase.u = Utils.a(attrValue);
            break;
        case 581268560:
            viewBase.v = Utils.a(attrValue);
            break;
        case 588239831:
            viewBase.w = Utils.a(attrValue);
            break;
		case 2003872956:
            // Values above -1 are converted; -1 and below are stored by int cast without
            // conversion, so -2.7f becomes -2 while -0.5f is still converted.
            if (attrValue > -1)
			viewBase.j0.a = Utils.a(attrValue);
			else
                viewBase.j0.a = (int) attrValue;
			break;
		case 1557524721:
            if (attrValue > -1)
			viewBase.j0.b = Utils.a(attrValue);
			else
                viewBase.j0.b = (int) attrValue;
			break;
		// Unlike the s case, the copies are skipped by flags rather than by value, and each side's
		// own id sets its flag, so the side-specific value wins whichever order the two arrive in.
		case 1697244536:
			viewBase.j0.c = Utils.a(attrValue);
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
		// Setting e marks d as explicit, so a later 1697244536 no longer replaces it.
		case 1248755103:
			viewBase.j0.d = Utils.a(attrValue);
			viewBase.j0.e = true;
			break;
		case 62363524:
			viewBase.j0.f = Utils.a(attrValue);
			viewBase.j0.g = true;
			break;
		case -2037919555:
			viewBase.j0.h = Utils.a(attrValue);
			viewBase.j0.i = true;
			break;
		case 1481142723:
			viewBase.j0.j = Utils.a(attrValue);
			viewBase.j0.k = true;
			break;
        case -1501175880:
            viewBase.H1(Utils.a(attrValue));
            break;
        case -806339567:
            viewBase.F1(Utils.a(attrValue));
            break;
        case -133587431:
            viewBase.B1(Utils.a(attrValue));
            break;
        case -1375815020:
            viewBase.C1(Utils.a(attrValue));
            break;
        // This id, the next two and 1999032065 pass the raw float with no Utils.a conversion.
        case 92909918:
            viewBase.f1(attrValue);
            break;
        case 1438248735:
            viewBase.l1(attrValue);
            break;
        case 1438248736:
            viewBase.m1(attrValue);
            break;
        case 1999032065:
            // The id itself is passed on along with the value.
            viewBase.j0.a(1999032065, attrValue);
            break;
        case 202355100:
            viewBase.G1(Utils.a(attrValue));
            break;
        case 713848971:
            viewBase.I1(Utils.a(attrValue));
            break;
        case 90130308:
            viewBase.J1(Utils.a(attrValue));
            break;
		default:
			ret = false;
			break;
		}
		return ret;
	}

	/**
	 * Only the plain float form is handled; every other kind returns false so the container tries
	 * later parsers.
	 */
	@Override
	public boolean setAttribute(int attrId, int attrValue, ViewBase viewBase,
			ViewCache viewCache) {
		return false;
	}

	@Override
	public boolean setAttribute(int attrId, Object attrValue, ViewBase viewBase,
			ViewCache viewCache) {
		return false;
	}

	@Override
	public boolean setAttribute(int attrId, String attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}


	@Override
	public boolean setRPAttribute(int attrId, int attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}

	@Override
	public boolean setRPAttribute(int attrId, float attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}
}
