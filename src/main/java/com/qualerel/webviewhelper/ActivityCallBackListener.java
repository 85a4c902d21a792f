package com.qualerel.webviewhelper;

import android.content.Intent;
import android.os.Bundle;

/**
 * The host activity's life cycle, handed on to WebSetHand.
 */
public interface ActivityCallBackListener {

    void onCreate(Bundle bundle);

    void onResume();

    void onPause();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle bundle);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onDestroy();
}
