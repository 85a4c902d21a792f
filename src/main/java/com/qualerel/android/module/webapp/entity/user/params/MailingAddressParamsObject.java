/*
 * Bridge parameters wrapping one AddressObject, the same type that MailingAddressCBData carries.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.simplebridge.base.BaseParamsObject;

public class MailingAddressParamsObject extends BaseParamsObject {
    public AddressObject addressInfo;
}
