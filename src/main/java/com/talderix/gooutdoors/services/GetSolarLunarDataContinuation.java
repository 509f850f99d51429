/*
 * Carries the suspended state of SolarLunarService.getSolarLunarDataAsync: on resume,
 * invokeSuspend stores the value and calls that method on the held service, with null for its five
 * other arguments and this object last.
 */
package com.talderix.gooutdoors.services;

/**
 * Continuation state for SolarLunarService.getSolarLunarDataAsync.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.talderix.gooutdoors.services.SolarLunarService", f = "SolarLunarService.kt", l = 30, m = "getSolarLunarDataAsync")
public final class GetSolarLunarDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Step number in the low bits; the sign bit is a resume flag.
     */
    public int label;
    public Object result;
    public final SolarLunarService solarLunarService;

    public GetSolarLunarDataContinuation(SolarLunarService solarLunarService, kotlin.coroutines.Continuation<? super GetSolarLunarDataContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.solarLunarService = solarLunarService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets the called method recognise a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.solarLunarService.getSolarLunarDataAsync(null, null, null, null, null, this);
    }
}
