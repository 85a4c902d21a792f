/*
 * Data holder for a widget or page reported from Flutter. UploadDataFactory turns it into a
 * NodeSavior and then into an upload, so each field here maps onto a node field or a page field.
 */
package com.velralio.android.tracelessdot.entity;

/**
 * A tracked Flutter widget or page, as the Flutter side reports it.
 */
public class FlutterSavior {

    /**
     * Copied to the node's identifier, and from there to the upload event's identifier.
     */
    private String indentifier;
    private String pageName;
    /**
     * Becomes the node's prePageName, which is the upload's previous page.
     */
    private String orgPageName;
    /**
     * Held as text. UploadDataFactory parses enterTime and leaveTime to long, so an empty or
     * non-numeric value arrives as 0.
     */
    private String enterTime;
    private String leaveTime;
    private String title;
    /**
     * Becomes the node's viewId.
     */
    private String widgetKey;
    /**
     * Position and size are copied into the node as they are, with no unit conversion.
     */
    private double x;
    private double y;
    private double width;
    private double height;

    public String getIndentifier() {
        return indentifier;
    }

    public void setIndentifier(String indentifier) {
        this.indentifier = indentifier;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getOrgPageName() {
        return orgPageName;
    }

    public void setOrgPageName(String orgPageName) {
        this.orgPageName = orgPageName;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWidgetKey() {
        return widgetKey;
    }

    public void setWidgetKey(String widgetKey) {
        this.widgetKey = widgetKey;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }
}
