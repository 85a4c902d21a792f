/*
 * Groups lists of country codes under string keys; each CountryCode pairs a code with its country
 * name.
 */
package com.qualerel.android.module.account.entity;

import java.util.List;
import java.util.Map;

public class CountryCodeMap {
    public Map<String,List<CountryCode>> map;

    public static class CountryCode{
        public String countryCode;
        public String countryName;
    }
}
