/*
 * Mutable description of one tracked view or page, which UploadDataFactory reads when it builds an
 * upload. Identifier and title go into the event, pageName and prePageName go into the page, and
 * the whole node is attached as the upload's saviorExtension. Parent ids and positions grow
 * through add calls rather than setters.
 */
package com.velralio.android.tracelessdot.entity.data;

import java.util.ArrayList;
import java.util.List;

/**
 * One tracked node: a view (or page) with its page, place on screen, path and hashed identifier.
 */
public class NodeSavior {

    private String identifier;
    /**
     * Taken as the upload's page name whenever the node is not null, even when this field is null.
     */
    private String pageName;
    /**
     * When this is null, UploadDataFactory uses PageData.orgPageName as the upload's previous page
     * instead.
     */
    private String prePageName;
    private String fragment;
    private String viewId;
    private String viewPath;
    private String title;
    private double x;
    private double y;
    private double width;
    private double height;
    /**
     * Both lists stay null until the first add call, so a reader must handle null. The getters
     * return the live list, not a copy.
     */
    private List<String> parentIds;
    private List<Integer> positions;
    private Object customData;
    private String saviortraceid;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPrePageName() {
        return prePageName;
    }

    public void setPrePageName(String prePageName) {
        this.prePageName = prePageName;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewPath() {
        return viewPath;
    }

    public void setViewPath(String viewPath) {
        this.viewPath = viewPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public List<String> getParentIds() {
        return parentIds;
    }

    /**
     * Creates the list on first use and appends in call order; duplicates and null ids are kept.
     */
    public void addParentId(String parentId) {
        if (parentIds == null) {
            parentIds = new ArrayList<>();
        }
        parentIds.add(parentId);
    }

    public List<Integer> getPositions() {
        return positions;
    }

    /**
     * Uses the same lazy creation as addParentId; each int is boxed into the list in the order
     * given.
     */
    public void addPosition(int position) {
        if (positions == null) {
            positions = new ArrayList<>();
        }
        positions.add(position);
    }

    public Object getCustomData() {
        return customData;
    }

    public void setCustomData(Object customData) {
        this.customData = customData;
    }

    public String getSaviortraceid() {
        return saviortraceid;
    }

    public void setSaviortraceid(String saviortraceid) {
        this.saviortraceid = saviortraceid;
    }
}
