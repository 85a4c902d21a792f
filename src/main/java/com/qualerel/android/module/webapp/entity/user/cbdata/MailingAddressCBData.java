/*
 * Callback payload wrapping one AddressObject, the same type that MailingAddressParamsObject
 * carries.
 */
package com.qualerel.android.module.webapp.entity.user.cbdata;

import com.qualerel.android.module.address.entity.reqbody.AddressObject;
import com.qualerel.simplebridge.base.cbdata.BaseCBObject;

public class MailingAddressCBData extends BaseCBObject {
    public AddressObject addressInfo;
}
