/*
 * Coroutine body that fetches a page for token through PageApi and returns the response body.
 * invoke passes through create, which builds a fresh copy with the same api and token, and then
 * runs invokeSuspend. An unsuccessful response or any exception yields null, and exceptions are
 * logged first.
 */
package app.harvest;

import com.talderix.gooutdoors.services.PageApi;

import retrofit2.Response;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import util.HashUtils;

@DebugMetadata(c = "com.talderix.gooutdoors.viewmodels.TidesPageViewModel$callApi$1", f = "TidesPageViewModel.kt", l = {}, m = "invokeSuspend")
public final class TidesApiSuspend extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String token;

    public final PageApi monitor;

    // The continuation is handed to SuspendLambda with arity 2, for the scope and continuation
    // arguments.
    public TidesApiSuspend(PageApi monitor, String token, Continuation<? super TidesApiSuspend> continuation ){
        super(2, (Continuation) continuation);
        this.monitor = monitor;
        this.token = token;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TidesApiSuspend(this.monitor, this.token, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object one, Object two) {
        return ((TidesApiSuspend) (Object) create((CoroutineScope) one, (Continuation) two)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        // Rethrows a failure passed in on resumption before the request is attempted.
        ResultKt.throwOnFailure(obj);
        try {
            // execute() is synchronous, so the coroutine's thread is blocked until the response
            // arrives.
            Response response = monitor.fetchPage(this.token).execute();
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
