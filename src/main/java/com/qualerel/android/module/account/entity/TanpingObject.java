/*
 * Holds a title, a subtitle and an ArrayList of TanpingContentObject lines, all of which are
 * Serializable.
 */
package com.qualerel.android.module.account.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TanpingObject implements Serializable {

    public String title;

    public String subTitle;

    public ArrayList<TanpingContentObject> content;

}
