/*
 * Holds the paused state of PopUpFragment.getAttachmentsListFromLayer so that coroutine can pick
 * up where it stopped. When the coroutine resumes, invokeSuspend stores the incoming value and
 * calls that static method again, passing this object.
 */
package app.attachment;

import com.talderix.gooutdoors.maps.fragment.PopUpFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * The annotation records the source method and its one suspension line, which coroutine stack
 * traces and debuggers show.
 */
@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.PopUpFragment", f = "PopUpFragment.kt", l = {314}, m = "getAttachmentsListFromLayer")
public final class AttachmentsListFromLayerContinuation extends ContinuationImpl {
    public Object result;
    // label tells the resumed method which suspension point to continue from.
    public int label;
    public final PopUpFragment owner;

    public AttachmentsListFromLayerContinuation(PopUpFragment popUpFragment, Continuation<? super AttachmentsListFromLayerContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = popUpFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return PopUpFragment.getAttachmentsListFromLayer(this.owner, this);
    }
}
