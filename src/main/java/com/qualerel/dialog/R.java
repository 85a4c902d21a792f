package com.qualerel.dialog;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int lb_dialog_bottom_enter = 2130772078;
        public static final int lb_dialog_bottom_exit = 2130772079;

        private anim() {
        }
    }

    public static final class id {
        public static final int dialog_container = 2131362529;

        private id() {
        }
    }

    public static final class layout {
        public static final int lb_dialog_container = 2131559178;

        private layout() {
        }
    }

    public static final class style {
        public static final int LIB_Dialog = 2131951928;
        public static final int LIB_bottomAnimDialog = 2131951929;

        private style() {
        }
    }
}
