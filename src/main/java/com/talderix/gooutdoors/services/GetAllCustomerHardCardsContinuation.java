package com.talderix.gooutdoors.services;

/**
 * Continuation state for LicenseService.getAllCustomerHardCards.
 */
@yc.e(c = "com.talderix.gooutdoors.services.LicenseService", f = "LicenseService.kt", l = 193, m = "getAllCustomerHardCards")
public final class GetAllCustomerHardCardsContinuation extends yc.c_2 {
    public int label;
    public Object result;
    public final LicenseService licenseService;

    public GetAllCustomerHardCardsContinuation(LicenseService licenseService, wc.d_2<? super GetAllCustomerHardCardsContinuation> continuation) {
        super(continuation);
        this.licenseService = licenseService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption and keeps the state: label 1 becomes 0x80000001, i.e.
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        // Passes null; the resumed call reads its state from this object.
        return LicenseService.getAllCustomerHardCards(this.licenseService, null, this);
    }
}
