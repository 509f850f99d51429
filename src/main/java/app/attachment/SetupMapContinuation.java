/*
 * Holds the paused state of the fragment's setupMap coroutine, which has three suspension points.
 * The fragment and a PortalItem are kept in L$0 and L$1 between them. On resume, invokeSuspend
 * stores the incoming value and calls the static setupMap again with this object, so the method
 * continues from the point recorded in label.
 */
package app.attachment;

import com.sytenix.mapping.PortalItem;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Three source lines are listed, one per suspension point in setupMap.
 */
@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.SyteNixFragment", f = "SyteNixFragment.kt", l = {270, 271, 280}, m = "setupMap")
public final class SetupMapContinuation extends ContinuationImpl {
    // Saved local slots; without them, values computed before a suspension would be lost when the
    // method returns to suspend.
    public SyteNixFragment L$0;
    public PortalItem L$1;
    public Object result;
    public int label;
    public final SyteNixFragment owner;

    public SetupMapContinuation(SyteNixFragment syteNixFragment, Continuation<? super SetupMapContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = syteNixFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Reports whatever the call returned: suspension or the finished result.
        return SyteNixFragment.setupMap(this.owner, this);
    }
}
