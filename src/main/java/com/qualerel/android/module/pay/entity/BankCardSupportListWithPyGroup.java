/*
 * Holds one named group of supported-bank entries for a grouped bank list.
 */
package com.qualerel.android.module.pay.entity;

import java.util.ArrayList;

public class BankCardSupportListWithPyGroup {

    public String groupName;
    public ArrayList<BankCardSupportListWithPyObject> bankList;
}
