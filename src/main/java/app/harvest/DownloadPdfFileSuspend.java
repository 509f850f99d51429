/*
 * Coroutine body that downloads a file from baseUrl through FileDownloadApi and yields the
 * response body. invoke calls create to make a fresh copy carrying the same api and URL, then runs
 * invokeSuspend with Unit. invokeSuspend returns the body on success and null on an unsuccessful
 * response or any exception, which it logs first.
 */
package app.harvest;

import com.talderix.gooutdoors.services.FileDownloadApi;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.HashUtils;

@DebugMetadata(c = "com.talderix.gooutdoors.viewmodels.HuntingRegulationsViewModel$downloadPdfFile$1", f = "HuntingRegulationsViewModel.kt", l = {}, m = "invokeSuspend")
public final class DownloadPdfFileSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String baseUrl;
    public final FileDownloadApi monitor;
    // super(2, ...) gives the lambda an arity of two, for the scope and the continuation.
    public DownloadPdfFileSuspend(FileDownloadApi monitor, String baseUrl, Continuation<? super DownloadPdfFileSuspend> continuation) {
        super(2, (Continuation) continuation);
        this.monitor = monitor;
        this.baseUrl = baseUrl;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DownloadPdfFileSuspend(this.monitor, this.baseUrl, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DownloadPdfFileSuspend) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        // Rethrows when the coroutine was resumed with a failure, before any request is made.
        ResultKt.throwOnFailure(obj);
        try {
            // execute() runs the call synchronously and blocks the thread the coroutine runs on.
            Response response = monitor.downloadFile(this.baseUrl).execute();
            if (response.isSuccessful()) {
                result = response.body();
            } else {
                result = null;
            }
            return result;
        } catch (Exception e) {
            HashUtils.logException("Exception Caught On getHardCardReport(): ", e,
                    "LicenseService");
            return null;
        }
    }
}
