/*
 * Coroutine body that fetches a document for token through FileDownloadApi and returns its body,
 * logging an analytics event when the call succeeds. invoke builds a fresh copy through create
 * with the same api, token and view model, then runs invokeSuspend. A thrown exception is logged
 * and turns into null.
 */
package app.harvest;

import android.content.Context;
import android.util.Pair;

import com.talderix.gooutdoors.services.FileDownloadApi;

import harvest.Analytics;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.HashUtils;

@DebugMetadata(c = "com.talderix.gooutdoors.viewmodels.HuntingRegulationsViewModel$callApi$1", f = "HuntingRegulationsViewModel.kt", l = {}, m = "invokeSuspend")
public final class RegulationSyncSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String token;
    // The view model is held only to reach its context for the analytics event.
    public final HuntingRegulationsViewModel view;
    public final FileDownloadApi monitor;
    public RegulationSyncSuspend(FileDownloadApi monitor, String token, HuntingRegulationsViewModel view, Continuation<? super RegulationSyncSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.monitor = monitor;
        this.token = token;
        this.view = view;

    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RegulationSyncSuspend(this.monitor, this.token, this.view, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RegulationSyncSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        // Rethrows a failure the coroutine was resumed with, so no request is sent in that case.
        ResultKt.throwOnFailure(obj);
        try {
            Response response = monitor.getDocument(token).execute();
            if (response.isSuccessful()) {
                // The view model's context is read at call time; when it is null the sync still
                // returns the body but logs no event.
                Context context = view.context;
                if (context != null) {
                    Analytics.AnalyticsLogger analyticsLogger = Analytics.AnalyticsLogger;
                    Pair[] pairs = {new Pair<>("Success", "Success")};
                    analyticsLogger.getClass();
                    Analytics.AnalyticsLogger.logEvent("regulation_synced", context, pairs);
                }
            }
            // Returned even for an unsuccessful response, where Retrofit's body() is null, so
            // callers get null both for failed responses and for exceptions.
            return response.body();
        } catch (Exception e) {
            HashUtils.logException("Exception Caught On getHardCardReport(): ", e,
                    "LicenseService");
            return null;
        }
    }
}
