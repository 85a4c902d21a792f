// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: the result listener.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
