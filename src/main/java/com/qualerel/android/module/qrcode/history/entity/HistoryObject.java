/*
 * Holds scan entries newest first, capped at 20: add puts an entry at the front and, once 20 are
 * held, drops the oldest. The public history list may be null; every method then acts as if it
 * were empty, and add recreates it.
 */
package com.qualerel.android.module.qrcode.history.entity;

import java.util.LinkedList;

public class HistoryObject {
    public LinkedList<ScannerInfo> history = new LinkedList<ScannerInfo>();
    private static final int MAX_HISTORY_SIZE = 20;

    public void add(ScannerInfo info) {
        if (history == null) {
            history = new LinkedList<>();
        }
        // Example: with 20 entries, removeLast then addFirst leaves 20, with the new entry at
        // index 0.
        if (history.size() < MAX_HISTORY_SIZE) {
            history.addFirst(info);
        } else {
            history.removeLast();
            history.addFirst(info);
        }
    }

    public void remove(ScannerInfo info) {
        if (history != null) {
            history.remove(info);
        }
    }

    public void remove(int index) {
        if (history != null) {
            history.remove(index);
        }
    }

    public ScannerInfo get(int i) {
        return history == null ? null : history.get(i);
    }

    public int size() {
        return history == null ? 0 : history.size();
    }

    public boolean contains(Object o) {
        return history == null ? false : history.contains(o);
    }

    public static class ScannerInfo {
        /**
         * Equality is identity, so two entries with the same info and date are distinct, and
         * remove and contains find only that exact instance.
         */
        @Override
        public boolean equals(Object o) {
            return this == o;
        }

        public String info;
        public String date;
    }
}
