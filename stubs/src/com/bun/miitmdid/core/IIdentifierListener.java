/*
 * Stand-in for the MSA device-id SDK's listener (com.bun.miitmdid, not served): see MdidSdkHelper.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
