package com.qualerel.android.module.comment.callback;

import android.content.Intent;

/**
 * 用于{@link ActivityResultManager#registerCallback(IActivityResult)} <br>
 * 用法和{@link android.app.Activity#onActivityResult(int, int, Intent)}一致
 */
public interface IActivityResult {

    /**
     * Receives the same three values the activity got, once matched to a registered code.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
