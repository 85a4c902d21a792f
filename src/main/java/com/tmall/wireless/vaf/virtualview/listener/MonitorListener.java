package com.tmall.wireless.vaf.virtualview.listener;

/**
 * Told which node classes the templates of a VafContext use and which templates were asked for
 * but not loaded.
 */
public interface MonitorListener {
    void monitorUsage(String className);

    void onTemplateNotFound(String templateName);
}
