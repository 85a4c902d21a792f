package com.qualerel.android.module.webapp.utils.handler;

import com.qualerel.android.module.webapp.view.navbar.WebappImController;
import com.qualerel.android.module.webapp.view.navbar.WebappNavBarTools;

/**
 * A web host with a title bar that the page can set up.
 */
public interface INavBar {
    WebappNavBarTools getWebappNavBarTools();

    WebappImController getWebappImController();

    String getWebViewTitle();

    void setNavbarFromH5(String title);

    void setNavBarVisible(boolean bShowNavBar);

    void setActionBarType();
}
