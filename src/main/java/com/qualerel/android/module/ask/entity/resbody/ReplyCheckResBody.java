/*
 * Response to a reply check, carrying its result only as the state string.
 */
package com.qualerel.android.module.ask.entity.resbody;

public class ReplyCheckResBody {

    public String state;
}
