package com.qualerel.netprobe;

public final class R {
    private R() {
    }
}
