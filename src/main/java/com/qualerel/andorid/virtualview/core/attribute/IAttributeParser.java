package com.qualerel.andorid.virtualview.core.attribute;

import com.tmall.wireless.vaf.virtualview.core.ViewBase;
import com.tmall.wireless.vaf.virtualview.core.ViewCache;

/**
 * Each method returns true only when it handled the id. False lets the container offer the value
 * to the next parser; a parser overrides only the kinds of value it takes.
 */
public interface IAttributeParser {
	default boolean setAttribute(int attrId, String attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}

	default boolean setAttribute(int attrId, int attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}

	default boolean setRPAttribute(int attrId, int attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}

	default boolean setRPAttribute(int attrId, float attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}

	default boolean setAttribute(int attrId, float attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}

	default boolean setAttribute(int attrId, Object attrValue, ViewBase viewBase, ViewCache viewCache) {
		return false;
	}
}
