package com.qualerel.android.module.bombscreen;

import com.qualerel.android.module.bombscreen.entity.resbody.BombScreenResBody;

/**
 * Runs after the 500 ms delay. It validates the response first, then sends it to tracing.
 */
public class BombScreenRequest$3$1 implements Runnable {
    public final BombScreenRequest$3 parent;
    public final BombScreenResBody val$resBody;

    public BombScreenRequest$3$1(BombScreenRequest$3 this$1, final BombScreenResBody resBody) {
        this.parent = this$1;
        this.val$resBody = resBody;
    }

    @Override
    public void run() {
        this.parent.request.checkBombResult(this.parent.activity, this.parent.key, this.val$resBody, this.parent.doFinish);
        BombTracer.traceResBody(this.val$resBody);
    }
}
