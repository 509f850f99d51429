package com.talderix.gooutdoors.services;

/**
 * Continuation state for RackspaceService.getAuthTokenAsync.
 */
@yc.e(c = "com.talderix.gooutdoors.services.RackspaceService", f = "RackspaceService.kt", l = 50, m = "getAuthTokenAsync")
public final class GetAuthTokenContinuation extends yc.c_2 {
    public RackspaceService cachedService;
    public int label;
    public Object result;
    public final RackspaceService rackspaceService;

    public GetAuthTokenContinuation(RackspaceService rackspaceService, wc.d_2<? super GetAuthTokenContinuation> continuation) {
        super(continuation);
        this.rackspaceService = rackspaceService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption and keeps the state: label 1 becomes 0x80000001, i.e.
        // -2147483647.
        this.label |= Integer.MIN_VALUE;
        // Only the service and this continuation are passed on resumption.
        return RackspaceService.getAuthTokenAsync(this.rackspaceService, this);
    }
}
