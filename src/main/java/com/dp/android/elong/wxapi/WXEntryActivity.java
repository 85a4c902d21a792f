/*
 * An empty Activity subclass that adds nothing to Activity.
 */
package com.dp.android.elong.wxapi;

import android.app.Activity;

public class WXEntryActivity extends Activity {
}
