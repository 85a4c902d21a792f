/*
 * A serializable holder for an error flag, an error code and a message.
 */
package com.velralio.android.flutter.plugins.signinbean;

import java.io.Serializable;

public class BaseSignin implements Serializable {
    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;
}
