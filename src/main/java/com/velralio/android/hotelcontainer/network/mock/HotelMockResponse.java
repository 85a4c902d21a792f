/*
 * Holds a mock lookup result as a Serializable bean: a group id, a total size and a list of items.
 * Each item names a page, a request, a row key and a trace id. HotelMockUtil scans the items'
 * request names to find one for a live request, then uses that item's row key to fetch its stored
 * response.
 */
package com.velralio.android.hotelcontainer.network.mock;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class HotelMockResponse implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String groupId;
    /**
     * May be null; HotelMockUtil checks for null before iterating and then finds no match.
     */
    private List<AppUserTrackMockResultItem> mockResultList;
    private long totalSize;

    public String getGroupId() {
        return groupId;
    }

    public List<AppUserTrackMockResultItem> getMockResultList() {
        return mockResultList;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMockResultList(List<AppUserTrackMockResultItem> mockResultList) {
        this.mockResultList = mockResultList;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }


    public static class AppUserTrackMockResultItem implements Serializable{

        public static ChangeQuickRedirect changeQuickRedirect;
        private String pageName;
        /**
         * Read as underscore-separated segments: the matcher drops the last segment and joins the
         * rest, so a name with no underscore never matches.
         */
        private String reqName;
        /**
         * Sent as the rowkey parameter when fetching this item's recorded response.
         */
        private String rowKey;
        private String traceId;

        public String getPageName() {
            return pageName;
        }

        public String getReqName() {
            return reqName;
        }

        public String getRowKey() {
            return rowKey;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setPageName(String pageName) {
            this.pageName = pageName;
        }

        public void setReqName(String reqName) {
            this.reqName = reqName;
        }

        public void setRowKey(String rowKey) {
            this.rowKey = rowKey;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }
    }
}
