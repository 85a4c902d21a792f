package com.fenvadex.tct.hegui.provider;

/**
 * Supplies the texts the privacy screens show, e.g. why the location is used.
 */
public interface IHeGuiContentProvider {

    String locationContent();
}
