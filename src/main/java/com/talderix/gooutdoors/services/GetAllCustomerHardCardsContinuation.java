/*
 * Carries the suspended state of LicenseService.getAllCustomerHardCards: invokeSuspend stores the
 * value it is resumed with and calls that method again, passing this object as the continuation.
 */
package com.talderix.gooutdoors.services;

/**
 * Continuation state for LicenseService.getAllCustomerHardCards.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talderix.gooutdoors.services.LicenseService", f = "LicenseService.kt", l = 193, m = "getAllCustomerHardCards")
public final class GetAllCustomerHardCardsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Step number in the low bits; the sign bit is a resume flag.
     */
    public int label;
    public Object result;
    public final LicenseService licenseService;

    public GetAllCustomerHardCardsContinuation(LicenseService licenseService, kotlin.coroutines.Continuation<? super GetAllCustomerHardCardsContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.licenseService = licenseService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets the called method tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return LicenseService.getAllCustomerHardCards(this.licenseService, null, this);
    }
}
