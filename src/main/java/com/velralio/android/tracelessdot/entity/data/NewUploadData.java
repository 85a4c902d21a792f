package com.velralio.android.tracelessdot.entity.data;

/**
 * An event of the newer reporting path; it is stored and sent in the same form as UploadData.
 */
public class NewUploadData extends UploadData {
}
