/*
 * Holds the paused state of the fragment's setupOfflineMap coroutine across its four suspension
 * points. The method keeps the fragment, a MobileMapPackage and two untyped values in L$0 to L$3.
 * On resume, invokeSuspend records the result and calls the static method again with this object
 * to continue from label.
 */
package app.attachment;

import com.sytenix.mapping.MobileMapPackage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Four source lines are listed, one per suspension point.
 */
@DebugMetadata(c = "com.talderix.gooutdoors.maps.fragment.SyteNixFragment", f = "SyteNixFragment.kt", l = {187, 188, 189, 195}, m = "setupOfflineMap")
public final class SetupOfflineMapContinuation extends ContinuationImpl {
    // Saved local slots; L$2 and L$3 are typed Object, so code reading them must cast back to the
    // stored type.
    public SyteNixFragment L$0;
    public MobileMapPackage L$1;
    public Object L$2;
    public Object L$3;
    public Object result;
    public int label;
    public final SyteNixFragment owner;

    public SetupOfflineMapContinuation(SyteNixFragment syteNixFragment, Continuation<? super SetupOfflineMapContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = syteNixFragment;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return SyteNixFragment.setupOfflineMap(this.owner, this);
    }
}
