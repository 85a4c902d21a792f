/*
 * Request body for a log upload, an id plus a list of UploadData entries, which
 * NetUtils.uploadLogs turns into JSON before encrypting it.
 */
package com.velralio.android.tracelessdot.net;

import com.velralio.android.tracelessdot.entity.data.UploadData;
import com.velralio.base.http.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class LogsReq extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    private long id;

    private List<UploadData> logs;

    public long getId() {
        return id;
    }

    public List<UploadData> getLogs() {
        return logs;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogs(List<UploadData> logs) {
        // Stores the caller's list reference as given, with no copy made.
        this.logs = logs;
    }
}
