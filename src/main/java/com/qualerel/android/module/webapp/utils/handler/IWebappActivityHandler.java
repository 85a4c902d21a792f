package com.qualerel.android.module.webapp.utils.handler;

/**
 * An activity that holds web pages hands out the one that a call (its JSON data, or null) belongs to.
 */
public interface IWebappActivityHandler {
    IWebapp getIWebapp(String jsonData);
}
