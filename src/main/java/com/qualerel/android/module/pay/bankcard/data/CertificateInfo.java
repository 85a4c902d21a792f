package com.qualerel.android.module.pay.bankcard.data;

import java.io.Serializable;

/**
 * The card holder's certificate as the card pages take it: name, number and type, and for a
 * foreign card the family and first names, nationality and email.
 */
public class CertificateInfo implements Serializable {
    public String holder;
    public String no;
    public String type;
    public String familyName;
    public String firstName;
    public String nationality;
    public String email;
}
