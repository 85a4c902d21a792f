/*
 * A Serializable holder for the submit answer: String fields plus three nested objects, any of
 * which is null when the answer omits it.
 */
package com.qualerel.android.module.comment.entity.resbody;

import com.qualerel.android.module.comment.entity.reqbody.CommentShareObject;
import java.io.Serializable;

/**
 * The answer to a submitted comment.
 */
public class CommentSubmitResBody implements Serializable {
    public String dpId;
    public String wmGuid;
    public String uKey;
    public String productId;
    public String productName;
    public String isPrincipal;
    public String warningText;
    public String localResultPoint;
    public CommentShareObject dpShareInfo;
    public TravelCoin travelCoin;
    public CommentLocalReqInfo commentLocalReqInfo;

    /**
     * The travel coins that the comment earned.
     */
    public static class TravelCoin implements Serializable {
        /**
         * The coin count is a String, so a caller must parse it to use it as a number.
         */
        public String sendCoins;
    }
}
