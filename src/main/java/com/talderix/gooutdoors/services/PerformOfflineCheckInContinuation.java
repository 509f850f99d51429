/*
 * Carries the suspended state of WMAService.performOfflineCheckIn: on resume, invokeSuspend stores
 * the delivered value and calls that method again, with this object as the continuation.
 */
package com.talderix.gooutdoors.services;

import java.util.List;

import app.model2.SaveWMAEventRequest;

/**
 * Continuation state for WMAService.performOfflineCheckIn.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talderix.gooutdoors.services.WMAService", f = "WMAService.kt", l = 183, m = "performOfflineCheckIn")
public final class PerformOfflineCheckInContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * The checkIn, points and records fields are public and mutable, and this class never writes
     * them.
     */
    public SaveWMAEventRequest checkIn;
    public List points;
    public List records;
    public Object result;
    /**
     * Low bits hold the step; the sign bit marks a resume.
     */
    public int label;
    public final WMAService wmaService;

    public PerformOfflineCheckInContinuation(WMAService wmaService, kotlin.coroutines.Continuation<? super PerformOfflineCheckInContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.wmaService = wmaService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets performOfflineCheckIn tell a resumption from a new call.
        this.label |= Integer.MIN_VALUE;
        return WMAService.performOfflineCheckIn(this.wmaService, null, null, null, this);
    }
}
