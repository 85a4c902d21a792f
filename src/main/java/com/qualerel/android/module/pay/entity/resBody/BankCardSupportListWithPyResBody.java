package com.qualerel.android.module.pay.entity.resBody;

import com.qualerel.android.module.pay.entity.BankCardSupportListWithPyGroup;

import java.util.ArrayList;

/**
 * The supported banks, grouped by the pinyin initial of their names, in the server's order.
 */
public class BankCardSupportListWithPyResBody {
    public ArrayList<BankCardSupportListWithPyGroup> supportBankList;
}
