/*
 * Suspend block that shows a short "Nothing Found" toast using the owning fragment's context and
 * then finishes with Unit. invoke creates a fresh instance and runs its body at once. The body
 * calls no suspending function, so it never suspends. Because Toast must be shown from the main
 * thread, the caller has to run this block on it.
 */
package app.attachment;

import android.widget.Toast;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.SyteNixFragment$identifyLayer$4", f = "SyteNixFragment.kt", l = {}, m = "invokeSuspend")
public final class IdentifyLayerNothingFoundLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SyteNixFragment fragment;

    public IdentifyLayerNothingFoundLambda(SyteNixFragment syteNixFragment, Continuation<? super IdentifyLayerNothingFoundLambda> continuation) {
        // Arity 2 matches invoke's scope and continuation arguments.
        super(2, (Continuation) continuation);
        this.fragment = syteNixFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each run gets its own instance holding only the fragment; the scope argument is dropped.
        return (Continuation<Unit>) (Continuation) new IdentifyLayerNothingFoundLambda(this.fragment, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unit.INSTANCE serves as the successful first result, so throwOnFailure lets the body
        // run.
        return ((IdentifyLayerNothingFoundLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // needs a live fragment. The duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.requireContext(), "Nothing Found", 0).show();
        return Unit.INSTANCE;
    }
}
