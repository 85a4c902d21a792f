// Stand-in for MonitorListener of the VirtualView engine (com.tmall.wireless.vaf): the served engine needs the old support libraries and differs from what this app calls; only the members the app's code uses.
package com.tmall.wireless.vaf.virtualview.listener;

/**
 * Told which node classes the templates of a VafContext use and which templates were asked for
 * but not loaded.
 */
public interface MonitorListener {
    void monitorUsage(String className);

    void onTemplateNotFound(String templateName);
}
