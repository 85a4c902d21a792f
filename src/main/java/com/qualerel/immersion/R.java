package com.qualerel.immersion;

public final class R {

    private R() {}

    public static final class color {

        private color() {}

        public static final int immersion_black_50 = 2131100365;

        public static final int immersion_white = 2131100366;
    }
}
