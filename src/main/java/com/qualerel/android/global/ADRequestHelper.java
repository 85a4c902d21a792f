package com.qualerel.android.global;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The events of an advertisement and the third-party addresses they are reported to.
 */
public class ADRequestHelper {

    private ADRequestHelper() {
    }

    /**
     * One event of an advertisement: the position as label, the action ("1" for a show) and the
     * category.
     */
    public static class ADEventEntity implements Serializable {
        public String label;
        public String eventAction;
        public String category;
        public ADEntity adEntity;
    }

    /**
     * The advertisement's mark, its source and the addresses that count the event.
     */
    public static class ADEntity implements Serializable {
        public String action;
        public String type;
        public ArrayList<String> urls;
    }
}
