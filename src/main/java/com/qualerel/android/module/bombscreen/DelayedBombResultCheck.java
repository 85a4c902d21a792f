/*
 * Holds a callback and a bomb screen answer so that checking the answer can run as a Runnable.
 */
package com.qualerel.android.module.bombscreen;

import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;

public class DelayedBombResultCheck implements Runnable {
    public final BombScreenResponseCallback callback;
    public final BombScreenResBody resBody;

    public DelayedBombResultCheck(BombScreenResponseCallback callback, final BombScreenResBody resBody) {
        this.callback = callback;
        this.resBody = resBody;
    }

    @Override
    public void run() {
        // The callback's activity, key and doFinish are read when this runs, not when it is built;
        // the check goes first, then the body is traced.
        this.callback.request.checkBombResult(this.callback.activity, this.callback.key, this.resBody, this.callback.doFinish);
        BombTracer.traceResBody(this.resBody);
    }
}
