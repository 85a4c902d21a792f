/*
 * Holds the hotel's policy texts as free-form strings, each with one getter and setter and no
 * default, so each policy is null until it is set. Nothing here combines or formats them.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;

/**
 * The hotel's policies that the fill-in page shows before booking (extra charges, parking,
 * internet, children, pets, prepay ...).
 */
public class ImportantInfo implements Serializable {
    /**
     * elongPolicy is kept apart from the policy fields below and from otherInformation; each is
     * read and written on its own.
     */
    private String elongPolicy;
    private String policyExtracharges;
    private String policyParking;
    private String otherInformation;
    private String policyInternet;
    private String policyChildren;
    private String policyHotelPets;
    /**
     * policyPrepay is text only; this class does not work out from it whether the stay is prepaid.
     */
    private String policyPrepay;

    public String getElongPolicy() { return elongPolicy; }
    public void setElongPolicy(String elongPolicy) { this.elongPolicy = elongPolicy; }
    public String getPolicyExtracharges() { return policyExtracharges; }
    public void setPolicyExtracharges(String policyExtracharges) { this.policyExtracharges = policyExtracharges; }
    public String getPolicyParking() { return policyParking; }
    public void setPolicyParking(String policyParking) { this.policyParking = policyParking; }
    public String getOtherInformation() { return otherInformation; }
    public void setOtherInformation(String otherInformation) { this.otherInformation = otherInformation; }
    public String getPolicyInternet() { return policyInternet; }
    public void setPolicyInternet(String policyInternet) { this.policyInternet = policyInternet; }
    public String getPolicyChildren() { return policyChildren; }
    public void setPolicyChildren(String policyChildren) { this.policyChildren = policyChildren; }
    public String getPolicyHotelPets() { return policyHotelPets; }
    public void setPolicyHotelPets(String policyHotelPets) { this.policyHotelPets = policyHotelPets; }
    public String getPolicyPrepay() { return policyPrepay; }
    public void setPolicyPrepay(String policyPrepay) { this.policyPrepay = policyPrepay; }
}
