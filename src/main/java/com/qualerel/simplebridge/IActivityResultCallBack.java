/*
 * Receives an activity result's request code, result code and Intent.
 */
package com.qualerel.simplebridge;

import android.content.Intent;

public interface IActivityResultCallBack {

    void onReceiveActivityResult(int requestCode, int resultCode, Intent data);
}
