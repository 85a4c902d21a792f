/*
 * Callback contract for sharing. The SHARE_TYPE_ constants, 0 to 5, name the channel requested
 * through getShareContent, and three callbacks report success, failure or cancel.
 */
package com.velralio.sharelibrary;

public interface ShareContentListener {

    public static final int SHARE_TYPE_WEIXIN_FRIDEND = 0;

    public static final int SHARE_TYPE_WEIXIN_FRIDENDCIRCLE = 1;

    public static final int SHARE_TYPE_SMS = 2;

    public static final int SHARE_TYPE_QQ = 3;

    public static final int SHARE_TYPE_COPY = 4;

    public static final int SHARE_TYPE_QZONE = 5;

    public ShareBody getShareContent(int type);

    public void ShareSuccess();

    public void ShareFailure();

    public void ShareCancel();

}
