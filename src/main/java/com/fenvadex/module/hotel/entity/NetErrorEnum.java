package com.fenvadex.module.hotel.entity;

/**
 * The pages whose net error view has its own texts and parts: each constant names the page class
 * (clz) and what its view shows. No page is listed, so each page's view takes its own answers and
 * the defaults.
 */
public enum NetErrorEnum {
    ;

    public final Class<?> clz;
    public final String actionS;
    public final String msgS;
    public final boolean imageShow;
    public final boolean msgShow;
    public final boolean actionShow;

    NetErrorEnum(Class<?> clz, String actionS, String msgS, boolean imageShow, boolean msgShow, boolean actionShow) {
        this.clz = clz;
        this.actionS = actionS;
        this.msgS = msgS;
        this.imageShow = imageShow;
        this.msgShow = msgShow;
        this.actionShow = actionShow;
    }
}
