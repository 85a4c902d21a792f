package com.fenvadex.module.hotel.interfaces;

/**
 * Hears that the document type picker closed with another type chosen.
 */
public interface onCertificateWindowDismissListener {
    void onCertificateWindowDismiss();
}
