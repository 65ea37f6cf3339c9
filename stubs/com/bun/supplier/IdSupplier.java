package com.bun.supplier;

/** Stand-in for the MSA OAID SDK's id supplier (SDK not served). */
public interface IdSupplier {
    String getOAID();
}
