/*
 * Suspend block that sets the owning fragment's view-model loading flag to false and then finishes
 * with Unit. invoke creates a fresh instance with create and runs it at once. The body calls no
 * suspending function, so one invokeSuspend call completes it. Its effect is the same as the other
 * blocks in this package that set the flag to false.
 */
package app.attachment;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.SyteNixFragment$setupOfflineMap$2$3$1", f = "SyteNixFragment.kt", l = {}, m = "invokeSuspend")
public final class SetupOfflineMapResultLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SyteNixFragment fragment;

    public SetupOfflineMapResultLambda(SyteNixFragment syteNixFragment, Continuation<? super SetupOfflineMapResultLambda> continuation) {
        // Arity 2 matches invoke's two arguments: the scope and the continuation.
        super(2, (Continuation) continuation);
        this.fragment = syteNixFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets a new instance holding only the fragment; the scope argument is not
        // stored.
        return (Continuation<Unit>) (Continuation) new SetupOfflineMapResultLambda(this.fragment, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Passes Unit.INSTANCE as a successful first result, so the failure check passes.
        return ((SetupOfflineMapResultLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        // Rethrows the exception if the coroutine was resumed with a failure, leaving the flag
        // unchanged.
        ResultKt.throwOnFailure(obj);
        this.fragment.getViewModel().getLoading().setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
