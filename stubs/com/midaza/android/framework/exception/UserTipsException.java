// Stands in for UserTipsException of the com.midaza Android framework library (not in the first commit, not served).
package com.midaza.android.framework.exception;

/** An error whose text can be shown to the user as it is. */
public class UserTipsException extends RuntimeException {

    private final String userTips;

    public UserTipsException(String userTips) {
        super(userTips);
        this.userTips = userTips;
    }

    public String getUserTips() {
        return userTips;
    }
}
