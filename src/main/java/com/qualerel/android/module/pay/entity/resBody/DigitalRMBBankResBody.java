/*
 * Response wrapping a list of DigitalRMBBank entries that starts empty rather than null.
 */
package com.qualerel.android.module.pay.entity.resBody;

import com.qualerel.android.module.pay.entity.DigitalRMBBank;

import java.util.ArrayList;
import java.util.List;

public class DigitalRMBBankResBody {

    public List<DigitalRMBBank> data = new ArrayList<>();

}
