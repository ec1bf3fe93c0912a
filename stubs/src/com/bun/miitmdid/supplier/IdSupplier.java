/*
 * Stand-in for the MSA device-id SDK's id holder (com.bun.miitmdid, not served): the id MdidSdkHelper read.
 */
package com.bun.miitmdid.supplier;

/**
 * A class in this stub; the SDK's IdSupplier is an interface.
 */
public class IdSupplier {
    private final String oaid;

    public IdSupplier(String oaid) {
        this.oaid = oaid;
    }

    public String getOAID() {
        return oaid;
    }
}
