/*
 * Carries the suspended state of RackspaceService.getAuthTokenAsync: on resume, invokeSuspend
 * keeps the delivered value in result and calls that method again with this object as its
 * continuation.
 */
package com.talderix.gooutdoors.services;

/**
 * Continuation state for RackspaceService.getAuthTokenAsync.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talderix.gooutdoors.services.RackspaceService", f = "RackspaceService.kt", l = 50, m = "getAuthTokenAsync")
public final class GetAuthTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RackspaceService cachedService;
    /**
     * Step number in the low bits; the sign bit flags a resumption.
     */
    public int label;
    public Object result;
    public final RackspaceService rackspaceService;

    public GetAuthTokenContinuation(RackspaceService rackspaceService, kotlin.coroutines.Continuation<? super GetAuthTokenContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.rackspaceService = rackspaceService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets getAuthTokenAsync recognise this object on reentry.
        this.label |= Integer.MIN_VALUE;
        return RackspaceService.getAuthTokenAsync(this.rackspaceService, this);
    }
}
