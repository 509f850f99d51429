/*
 * Carries the suspended state of RackspaceService.getRackspaceConfigAsync: invokeSuspend records
 * the resume value and calls that method again with null for its two other arguments and this
 * object as the continuation.
 */
package com.talderix.gooutdoors.services;

/**
 * Continuation state for RackspaceService.getRackspaceConfigAsync.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talderix.gooutdoors.services.RackspaceService", f = "RackspaceService.kt", l = 65, m = "getRackspaceConfigAsync")
public final class GetRackspaceConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public RackspaceService cachedService;
    /**
     * Low bits give the step; the sign bit marks a resume.
     */
    public int label;
    public Object result;
    public final RackspaceService rackspaceService;

    public GetRackspaceConfigContinuation(RackspaceService rackspaceService, kotlin.coroutines.Continuation<? super GetRackspaceConfigContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.rackspaceService = rackspaceService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets the called method tell a resumption from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return RackspaceService.getRackspaceConfigAsync(this.rackspaceService, null, null, this);
    }
}
