/*
 * Resumes one byte range of a file across runs. The Range header and the file's write position
 * both start at startPosition plus finishedLength. updateRecord writes the finished length back to
 * the DownloadDB, so a later run rebuilds the same offset from it. insertRecord saves a batch only
 * when no record exists yet for its key and id.
 */
package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.download.DownloaderInfo;
import com.qualerel.batchloader.storage.DownloadDB;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Resumable batch: asks for the rest of its range and keeps its finished length in the database,
 * so a later run continues where this one stopped.
 */
public class MultiLoadTaskImpl extends AbsLoadTask {
    private final DownloadDB database;

    public MultiLoadTaskImpl(DownloaderInfo downloaderInfo, BatchInfo batchInfo, DownloadDB database, BatchLoadListener listener) {
        super(downloaderInfo, batchInfo, listener);
        this.database = database;
    }

    @Override
    protected void insertRecord() {
        // This check keeps a resumed batch from being saved a second time under the same key and
        // id.
        if (!database.contains(batchInfo.getKey(), batchInfo.getId())) {
            database.saveBatch(batchInfo);
        }
    }

    @Override
    protected void updateRecord() {
        database.updateFinished(batchInfo.getKey(), batchInfo.getId(), batchInfo.getFinishedLength());
    }

    @Override
    protected boolean isFinished() {
        // The end position is inclusive. For a batch of 0..99, 100 finished bytes give 0 + 100 >
        // 99, so the batch is done; with 99 finished, 99 > 99 is false and one byte remains.
        return batchInfo.getStartPosition() + batchInfo.getFinishedLength() > batchInfo.getEndPosition();
    }

    @Override
    protected void setRange(HttpURLConnection connection) {
        long start = batchInfo.getStartPosition() + batchInfo.getFinishedLength();
        // Asks only for the unfinished tail, end inclusive: start 1000, finished 200 and end 1999
        // send bytes=1200-1999.
        connection.setRequestProperty("Range", "bytes=" + start + "-" + batchInfo.getEndPosition());
    }

    @Override
    protected int expectedCode() {
        // A ranged request answers 206 Partial Content, not 200.
        return HttpURLConnection.HTTP_PARTIAL;
    }

    @Override
    protected RandomAccessFile openFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // The seek matches the Range start, so received bytes land at their own offset in the
        // shared file rather than at offset zero.
        raf.seek(batchInfo.getStartPosition() + batchInfo.getFinishedLength());
        return raf;
    }
}
