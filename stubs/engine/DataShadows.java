// Stand-in for the native map engine (libruntimecore): portals, portal items, layers, feature tables,
// mobile map packages, identify results and the offline tasks, as Robolectric shadows of the SDK's JNI
// classes. What the engine would fetch over the network or read from files fails to load with an error
// (code COMMONIO) that the SDK turns into an exception for the app; what is made locally loads.
package engine;

import com.sytenix.internal.jni.CoreElementType;

public final class DataShadows {
    private DataShadows() {}

    /** Identify: the stand-in draws nothing, so nothing is under a screen point; a finished task with no results. */
    static long identifyLayers(long view, double[] screen) {
        return CollectionShadows.task(CollectionShadows.element(CoreElementType.VECTOR,
                Engine.vector(CoreElementType.IDENTIFYLAYERRESULT.getValue())));
    }
}
