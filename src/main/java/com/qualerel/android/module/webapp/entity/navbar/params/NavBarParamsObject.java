package com.qualerel.android.module.webapp.entity.navbar.params;

import java.util.ArrayList;

/**
 * The title bar a page asks for: the left item, the title item, the right items, and whether the
 * bar (or the bottom toolbar) is hidden.
 */
public class NavBarParamsObject {
    public NavbarLeftObject left;
    public NavbarTagObject center;
    public ArrayList<NavbarTagObject> right;
    public boolean isNavbarHidden;
    public boolean isToolbarHidden;
}
