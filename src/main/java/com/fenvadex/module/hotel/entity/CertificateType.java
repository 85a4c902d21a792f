package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * A kind of identity document the fill-in page offers for a guest, and whether it is the one
 * chosen.
 */
public class CertificateType implements Serializable {
    public String idCardName;
    public boolean isChecked;
}
