/*
 * Contract for a push channel: initialize it, then open or close push.
 */
package com.velralio.push.interfaces;

import android.content.Context;

public interface Strategy {
    void initPush(Context context);

    void openPush(Context context);

    void closePush(Context context);
}
