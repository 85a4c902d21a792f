package com.qualerel.batchloader.batch;

/**
 * One batch of a download: the byte range startPosition..endPosition (both inclusive) of the file
 * at url, and how many of its bytes are finished. Stored in tb_batch_info under key and id.
 */
public class BatchInfo {
    private final String key;
    private final int id;
    private final String url;
    private final long startPosition;
    private final long endPosition;
    private long finishedLength;

    /**
     * A batch without a known range, for a download that is not resumable.
     */
    public BatchInfo(String key, int id, String url, long finishedLength) {
        this(key, id, url, 0, 0, finishedLength);
    }

    public BatchInfo(String key, int id, String url, long startPosition, long endPosition, long finishedLength) {
        this.key = key;
        this.id = id;
        this.url = url;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.finishedLength = finishedLength;
    }

    public String getKey() {
        return key;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getStartPosition() {
        return startPosition;
    }

    public long getEndPosition() {
        return endPosition;
    }

    public long getFinishedLength() {
        return finishedLength;
    }

    public void setFinishedLength(long finishedLength) {
        this.finishedLength = finishedLength;
    }
}
