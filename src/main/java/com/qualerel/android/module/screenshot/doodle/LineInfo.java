/*
 * Holds one doodle gesture: the tool type chosen when it began and the touch points appended to it
 * in order, each an x and y pair.
 */
package com.qualerel.android.module.screenshot.doodle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class LineInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LineType lineType;
    private List<PointInfo> points;

    public LineInfo(LineType lineType) {
        this.points = new ArrayList<>();
        this.lineType = lineType;
    }

    public void addPoint(PointInfo point) {
        if (PatchProxy.proxy(new Object[]{point}, this, changeQuickRedirect, false, 27549, new Class[]{PointInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        points.add(point);
    }

    public LineType getLineType() {
        return lineType;
    }

    /**
     * Returns the live list rather than a copy, so points added later through addPoint appear in
     * it.
     */
    public List<PointInfo> getPoints() {
        return points;
    }

    public static class PointInfo {
        public float x;
        public float y;

        public PointInfo(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Path lines are drawn as red segments and Mosaic lines as filled cells by DoodleImageView.
     */
    public enum LineType {
        Path,
        Mosaic;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
