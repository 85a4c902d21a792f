/*
 * Response to saving an authorization, holding only a uuid.
 */
package com.qualerel.android.module.subscribe.entity.resbody;

public class SaveAuthResBody {
    public String uuid;
}
