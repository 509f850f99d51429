/*
 * Holds the paused state of PopUpFragment's save coroutine, which has one suspension point. L$0
 * keeps the fragment across the suspension. On resume, invokeSuspend stores the incoming value in
 * result and calls the static save again with this object so it can continue from label.
 */
package app.attachment;

import com.talderix.gooutdoors.maps.fragment.PopUpFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Records the one source line where save suspends, for coroutine stack traces.
 */
@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.PopUpFragment", f = "PopUpFragment.kt", l = {298}, m = "save")
public final class SaveContinuation extends ContinuationImpl {
    // Saved local slot, read back after the coroutine resumes.
    public PopUpFragment L$0;
    public Object result;
    public int label;
    public final PopUpFragment owner;

    public SaveContinuation(PopUpFragment popUpFragment, Continuation<? super SaveContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = popUpFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return PopUpFragment.save(this.owner, null, this);
    }
}
