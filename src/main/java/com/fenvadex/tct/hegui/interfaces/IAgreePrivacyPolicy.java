package com.fenvadex.tct.hegui.interfaces;

/**
 * The app's side of the privacy consent: it is told each consent state, and may supply its own
 * dialog in place of the built-in one.
 */
public interface IAgreePrivacyPolicy {

    IOuterPrivacyDialog getOuterPrivacyDialog();

    void onAgree(boolean agree);
}
