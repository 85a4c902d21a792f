package com.qualerel.batchloader.batch;

import com.qualerel.batchloader.download.DownloaderInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Whole-file download for a server that serves no ranges: the file is written from the start and
 * nothing is stored, so a stopped run starts over.
 */
public class SingleLoadTaskImpl extends AbsLoadTask {

    public SingleLoadTaskImpl(DownloaderInfo downloaderInfo, BatchInfo batchInfo, BatchLoadListener listener) {
        super(downloaderInfo, batchInfo, listener);
    }

    @Override
    protected void insertRecord() {
    }

    @Override
    protected void updateRecord() {
    }

    @Override
    protected boolean isFinished() {
        return false;
    }

    @Override
    protected void setRange(HttpURLConnection connection) {
    }

    @Override
    protected int expectedCode() {
        return HttpURLConnection.HTTP_OK;
    }

    @Override
    protected RandomAccessFile openFile(File file) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        raf.setLength(0);
        return raf;
    }
}
