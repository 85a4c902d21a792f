package com.qualerel.android.module.webapp.entity.navbar.params;

/**
 * The left (back) item of the title bar that a page sets.
 */
public class NavbarLeftObject extends NavbarTagObject {
}
