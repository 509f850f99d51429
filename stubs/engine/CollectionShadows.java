// Stand-in for the native map engine (libruntimecore): its element, vector, dictionary, error and task
// objects, as Robolectric shadows of the SDK's JNI classes. An element holds one typed value (a primitive,
// a string or another object's handle); vectors and dictionaries hold elements and behave as collections;
// a task is done when made and calls its completion callback as soon as one is set.
package engine;

import com.sytenix.internal.jni.CoreDictionary;
import com.sytenix.internal.jni.CoreElement;
import com.sytenix.internal.jni.CoreElementType;
import com.sytenix.internal.jni.CoreError;
import com.sytenix.internal.jni.CoreTask;
import com.sytenix.internal.jni.CoreVector;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class CollectionShadows {
    private CollectionShadows() {}

    private static long el(CoreElementType type, Object value) {
        return Engine.element(type.getValue(), value);
    }

    @Implements(CoreElement.class)
    public static class ShadowElement {
        @Implementation public static long nativeCreate() { return Engine.element(CoreElementType.VARIANT.getValue(), null); }
        @Implementation public static int nativeGetObjectType(long e) {
            return Engine.getI(e, "type", CoreElementType.VARIANT.getValue());
        }
        @Implementation public static long nativeFromString(String v) { return el(CoreElementType.STRING, v); }
        @Implementation public static long nativeFromBool(boolean v) { return el(CoreElementType.BOOL, v); }
        @Implementation public static long nativeFromInt16(short v) { return el(CoreElementType.INT16, v); }
        @Implementation public static long nativeFromInt32(int v) { return el(CoreElementType.INT32, v); }
        @Implementation public static long nativeFromInt64(long v) { return el(CoreElementType.INT64, v); }
        @Implementation public static long nativeFromFloat32(float v) { return el(CoreElementType.FLOAT32, v); }
        @Implementation public static long nativeFromFloat64(double v) { return el(CoreElementType.FLOAT64, v); }
        @Implementation public static long nativeFromVector(long v) { return el(CoreElementType.VECTOR, v); }
        @Implementation public static long nativeFromDictionary(long v) { return el(CoreElementType.DICTIONARY, v); }
        @Implementation public static long nativeFromGeometry(long v) { return el(CoreElementType.GEOMETRY, v); }
        @Implementation public static long nativeFromSpatialReference(long v) { return el(CoreElementType.SPATIALREFERENCE, v); }
        @Implementation public static long nativeFromGraphic(long v) { return el(CoreElementType.GRAPHIC, v); }
        @Implementation public static long nativeFromGraphicsOverlay(long v) { return el(CoreElementType.GRAPHICSOVERLAY, v); }
        @Implementation public static long nativeFromLayer(long v) { return el(CoreElementType.LAYER, v); }
        @Implementation public static long nativeFromMap(long v) { return el(CoreElementType.MAP, v); }
        @Implementation public static long nativeFromSymbol(long v) { return el(CoreElementType.SYMBOL, v); }
        @Implementation public static long nativeFromFeature(long v) { return el(CoreElementType.FEATURE, v); }
        @Implementation public static long nativeFromAttachment(long v) { return el(CoreElementType.ATTACHMENT, v); }

        @Implementation public static byte[] nativeGetValueAsString(long e) {
            Object v = Engine.value(e);
            return v != null ? Engine.bytes(v.toString()) : null;
        }
        @Implementation public static boolean nativeGetValueAsBool(long e) { return Boolean.TRUE.equals(Engine.value(e)); }
        @Implementation public static short nativeGetValueAsInt16(long e) { return (short) number(e).intValue(); }
        @Implementation public static int nativeGetValueAsInt32(long e) { return number(e).intValue(); }
        @Implementation public static long nativeGetValueAsInt64(long e) { return number(e).longValue(); }
        @Implementation public static float nativeGetValueAsFloat32(long e) { return number(e).floatValue(); }
        @Implementation public static double nativeGetValueAsFloat64(long e) { return number(e).doubleValue(); }
        @Implementation public static long nativeGetValueAsVector(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetVector(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsDictionary(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsGeometry(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsSpatialReference(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsGraphic(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsGraphicsOverlay(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsLayer(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsMap(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsSymbol(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsFeature(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsAttachment(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsLegendInfo(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsIdentifyLayerResult(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsPopup(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsPopupField(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsLicenseInfo(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsJob(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsClientResponse(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsFeatureQueryResult(long e) { return Engine.valueH(e); }
        @Implementation public static long nativeGetValueAsArray(long e) { return Engine.valueH(e); }

        private static Number number(long e) {
            Object v = Engine.value(e);
            return v instanceof Number ? (Number) v : 0;
        }
    }

    @Implements(CoreVector.class)
    public static class ShadowVector {
        @Implementation public static long nativeCreate(int type) { return Engine.vector(type); }
        @Implementation public static int nativeGetValueType(long v) {
            return Engine.getI(v, "type", CoreElementType.VARIANT.getValue());
        }
        @Implementation public static long nativeGetSize(long v) { return Engine.obj(v).items.size(); }
        @Implementation public static boolean nativeIsEmpty(long v) { return Engine.obj(v).items.isEmpty(); }
        @Implementation public static long nativeAt(long v, long i) { return item(v, i); }
        @Implementation public static long nativeFirst(long v) { return item(v, 0); }
        @Implementation public static long nativeLast(long v) { return item(v, Engine.obj(v).items.size() - 1); }
        @Implementation public static long nativeAdd(long v, long e) {
            List<Long> items = Engine.obj(v).items;
            items.add(e);
            return items.size() - 1;
        }
        @Implementation public static void nativeInsert(long v, long i, long e) { Engine.obj(v).items.add((int) i, e); }
        @Implementation public static void nativeRemove(long v, long i) { Engine.obj(v).items.remove((int) i); }
        @Implementation public static void nativeRemoveAll(long v) { Engine.obj(v).items.clear(); }
        @Implementation public static boolean nativeContains(long v, long e) { return nativeIndexOf(v, e) >= 0; }
        @Implementation public static long nativeIndexOf(long v, long e) {
            List<Long> items = Engine.obj(v).items;
            for (int i = 0; i < items.size(); i++) {
                if (Engine.sameValue(items.get(i), e)) return i;
            }
            return -1;
        }

        private static long item(long v, long i) {
            List<Long> items = Engine.obj(v).items;
            return i >= 0 && i < items.size() ? items.get((int) i) : 0;
        }
    }

    @Implements(CoreDictionary.class)
    public static class ShadowDictionary {
        @Implementation public static long nativeCreate(int keyType, int valueType) {
            return Engine.make("Dictionary", "keyType", keyType, "type", valueType);
        }
        @Implementation public static int nativeGetKeyType(long d) { return Engine.getI(d, "keyType", CoreElementType.STRING.getValue()); }
        @Implementation public static int nativeGetValueType(long d) { return Engine.getI(d, "type", CoreElementType.VARIANT.getValue()); }
        @Implementation public static long nativeGetSize(long d) { return Engine.obj(d).entries.size(); }
        @Implementation public static boolean nativeIsEmpty(long d) { return Engine.obj(d).entries.isEmpty(); }
        @Implementation public static boolean nativeContains(long d, long key) { return Engine.obj(d).entries.containsKey(Engine.value(key)); }
        @Implementation public static long nativeAt(long d, long key) {
            Long v = Engine.obj(d).entries.get(Engine.value(key));
            return v != null ? v : 0;
        }
        @Implementation public static int nativeGetTypeForKey(long d, long key) {
            return ShadowElement.nativeGetObjectType(nativeAt(d, key));
        }
        @Implementation public static void nativeInsert(long d, long key, long value) {
            Engine.obj(d).entries.put(Engine.value(key), value);
            keyTypes(d).put(Engine.value(key), Engine.getI(key, "type", CoreElementType.STRING.getValue()));
        }
        @Implementation public static void nativeReplace(long d, long key, long value) { nativeInsert(d, key, value); }
        @Implementation public static void nativeRemove(long d, long key) { Engine.obj(d).entries.remove(Engine.value(key)); }
        @Implementation public static void nativeRemoveAll(long d) { Engine.obj(d).entries.clear(); }
        @Implementation public static long nativeGetKeys(long d) {
            List<Long> keys = new ArrayList<>();
            for (Object k : Engine.obj(d).entries.keySet()) {
                Integer t = keyTypes(d).get(k);
                keys.add(Engine.element(t != null ? t : nativeGetKeyType(d), k));
            }
            return Engine.vectorOf(nativeGetKeyType(d), keys);
        }

        @SuppressWarnings("unchecked")
        private static Map<Object, Integer> keyTypes(long d) {
            Engine.Obj o = Engine.obj(d);
            return (Map<Object, Integer>) o.props.computeIfAbsent("keyTypes", k -> new java.util.HashMap<Object, Integer>());
        }
    }

    @Implements(CoreTask.class)
    public static class ShadowTask {
        @Implementation public static long nativeGetInstanceId(long t) { return t; }
        @Implementation public static long nativeGet(long t) { return Engine.getH(t, "result"); }
        @Implementation public static long nativeGetError(long t) { return Engine.getH(t, "error"); }
        @Implementation public static boolean nativeIsDone(long t) { return Engine.getB(t, "done", true); }
        @Implementation public static boolean nativeCancel(long t) { return false; }
        @Implementation public static long nativeSetTaskCompletedCallback(long t, Object target) {
            long cb = Engine.listen(t, "completed", target);
            if (nativeIsDone(t)) Engine.fire(t, "completed", "onTaskCompleted");
            return cb;
        }
    }

    @Implements(CoreError.class)
    public static class ShadowError {
        @Implementation public static int nativeGetCode(long e) { return Engine.getI(e, "code", 0); }
        @Implementation public static int nativeGetDomain(long e) { return Engine.getI(e, "domain", 0); }
        @Implementation public static byte[] nativeGetMessage(long e) { return Engine.bytes(Engine.getS(e, "message")); }
        @Implementation public static byte[] nativeGetAdditionalMessage(long e) { return Engine.bytes(""); }
        @Implementation public static Object nativeGetUserDefinedFailure(long e) { return Engine.get(e, "failure"); }
    }

    /** A task that finishes later, when complete is called. */
    public static long pendingTask() {
        return Engine.make("Task", "done", false);
    }

    /** Finishes a pending task (with an error, or a void result when error is 0) and calls its completion callback. */
    public static void complete(long task, long error) {
        if (task == 0) return;
        if (error != 0) Engine.set(task, "error", error);
        else Engine.set(task, "result", Engine.element(CoreElementType.VARIANT.getValue(), null));
        Engine.set(task, "done", true);
        Engine.fire(task, "completed", "onTaskCompleted");
    }

    /** A finished task whose result is the given element (a void result when 0). */
    public static long task(long resultElement) {
        return Engine.make("Task", "result", resultElement != 0 ? resultElement : Engine.element(CoreElementType.VARIANT.getValue(), null));
    }

    /** A finished task that failed with the given error. */
    public static long failedTask(long error) {
        return Engine.make("Task", "error", error);
    }

    public static long element(CoreElementType type, Object value) {
        return el(type, value);
    }
}
