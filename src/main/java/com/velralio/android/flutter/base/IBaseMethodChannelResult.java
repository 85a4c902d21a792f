/*
 * Callback contract that hands a raw HashMap of parameters to its implementer.
 */
package com.velralio.android.flutter.base;

import java.util.HashMap;

public interface IBaseMethodChannelResult {
    void getCallBackParam(HashMap param);
}
