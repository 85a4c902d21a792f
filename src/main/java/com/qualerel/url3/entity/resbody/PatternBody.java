package com.qualerel.url3.entity.resbody;

import com.qualerel.url3.entity.obj.RedirectPattern;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The URL mapping: its version and its rules in the order they are tried.
 */
public class PatternBody implements Serializable {
    public String dataVersion;
    public ArrayList<RedirectPattern> redirectUrl = new ArrayList<>();
}
