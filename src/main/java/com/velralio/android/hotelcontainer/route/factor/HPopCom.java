/*
 * Finishes the current screen and reports a result to its caller. A non-empty response becomes
 * JSON under "result" with RESULT_OK. A null or empty response gives RESULT_CANCELED. The context
 * must be an Activity.
 */
package com.velralio.android.hotelcontainer.route.factor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.velralio.android.hotelcontainer.route.factor.inter.IHPop;

import java.util.Map;

public class HPopCom implements IHPop {
    @Override
    public void pop(Context mActivity, Map response) {
        if (response != null && response.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("result", JSON.toJSONString(response));
            ((Activity) mActivity).setResult(Activity.RESULT_OK, intent);
        } else {
            ((Activity) mActivity).setResult(Activity.RESULT_CANCELED);
        }
        ((Activity) mActivity).finish();
    }
}
