package com.qualerel.android.module.comment.entity.obj;

import java.io.Serializable;

/**
 * An impression label given to a travel consultant.
 */
public class ConsultantImpression implements Serializable {
    public String impressionName;
}
