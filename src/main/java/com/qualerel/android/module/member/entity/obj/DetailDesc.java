/*
 * Serializable description text paired with a list of DetailDescColor entries.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

public class DetailDesc implements Serializable {
    public String desc;
    public ArrayList<DetailDescColor> detailDescColor;
}
