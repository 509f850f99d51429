/*
 * Holds the paused state of the fragment's identifyLayer coroutine. L$0 and L$1 carry values the
 * method keeps across suspensions. invokeSuspend stores the resumed value in result and calls the
 * static identifyLayer again with this object, so the method can continue from label.
 */
package app.attachment;

import com.sytenix.mapping.view.DoubleXY;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Six source lines are listed, one per suspension point in identifyLayer.
 */
@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.SyteNixFragment", f = "SyteNixFragment.kt", l = {325, 326, 330, 342, 348, 352}, m = "identifyLayer")
public final class IdentifyLayerContinuation extends ContinuationImpl {
    // L$0 and L$1 keep the fragment and a DoubleXY across suspensions, because Java locals are
    // lost when the method returns to suspend.
    public SyteNixFragment L$0;
    public DoubleXY L$1;
    public Object result;
    public int label;
    public final SyteNixFragment owner;

    public IdentifyLayerContinuation(SyteNixFragment syteNixFragment, Continuation<? super IdentifyLayerContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = syteNixFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return SyteNixFragment.identifyLayer(this.owner, null, this);
    }
}
