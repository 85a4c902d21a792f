package com.qualerel.map;

public final class R {
    private R() {}
}
