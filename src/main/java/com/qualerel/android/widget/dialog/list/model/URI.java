/*
 * Holds an int type code alongside an Object value; Scheme lists codes 0, 1 and 2, and the
 * no-argument constructor leaves type 0 (TYPE_NONE) and value null.
 */
package com.qualerel.android.widget.dialog.list.model;

public class URI {

    public static class Scheme {
        public static final int TYPE_NONE = 0;
        public static final int TYPE_ACTIVITY = 1;
        public static final int TYPE_WEB = 2;
    }

    public int type;
    public Object value;

    public URI() {
    }

    public URI(int type, Object value) {
        this.type = type;
        this.value = value;
    }

}
