// Stand-in for the native map engine (libruntimecore / libruntimecore_kotlin): its object table.
// The SDK's JNI layer (com.sytenix.internal.jni) hands the engine long handles; here each handle names a
// plain Java object that keeps what is set on it. The Robolectric shadows in this package answer the
// native methods the app's map paths reach from this table; nothing is drawn, nothing goes on the network,
// and the licence answer is always "invalid".
package engine;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
    private Engine() {}

    /** One engine object: its kind, the properties set on it and, for vectors and dictionaries, its items. */
    public static final class Obj {
        public final long handle;
        public final String kind;
        public final Map<String, Object> props = new HashMap<>();
        public final List<Long> items = new ArrayList<>();
        public final Map<Object, Long> entries = new LinkedHashMap<>();
        final Map<String, List<Object>> callbacks = new HashMap<>();

        Obj(long handle, String kind) {
            this.handle = handle;
            this.kind = kind;
        }
    }

    private static final Map<Long, Obj> OBJECTS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(0x1000);
    private static final Obj NONE = new Obj(0, "none");

    // Load statuses as the JNI layer numbers them (CoreLoadStatus).
    public static final int LOADED = 0, LOADING = 1, FAILED = 2, NOT_LOADED = 3;

    /** Makes a new object and gives its handle (distinct, never 0). */
    public static long make(String kind, Object... keyValues) {
        long h = NEXT.incrementAndGet();
        Obj o = new Obj(h, kind);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.props.put((String) keyValues[i], keyValues[i + 1]);
        }
        OBJECTS.put(h, o);
        return h;
    }

    public static Obj obj(long h) {
        Obj o = OBJECTS.get(h);
        return o != null ? o : NONE;
    }

    public static void set(long h, String key, Object value) {
        if (h != 0) obj(h).props.put(key, value);
    }

    public static Object get(long h, String key) {
        return obj(h).props.get(key);
    }

    public static long getH(long h, String key) {
        Object v = get(h, key);
        return v instanceof Long ? (Long) v : 0;
    }

    public static double getD(long h, String key, double dflt) {
        Object v = get(h, key);
        return v instanceof Number ? ((Number) v).doubleValue() : dflt;
    }

    public static int getI(long h, String key, int dflt) {
        Object v = get(h, key);
        return v instanceof Number ? ((Number) v).intValue() : dflt;
    }

    public static boolean getB(long h, String key, boolean dflt) {
        Object v = get(h, key);
        return v instanceof Boolean ? (Boolean) v : dflt;
    }

    public static String getS(long h, String key) {
        Object v = get(h, key);
        return v != null ? v.toString() : null;
    }

    /** A text property as the engine gives it: empty when never set. */
    public static byte[] text(long h, String key) {
        String v = getS(h, key);
        return bytes(v != null ? v : "");
    }

    public static byte[] bytes(String s) {
        return s != null ? s.getBytes(java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    /** The object kept under key on h, made (with the given kind) on first ask. */
    public static long child(long h, String key, String kind, Object... keyValues) {
        long c = getH(h, key);
        if (c == 0 && h != 0) {
            c = make(kind, keyValues);
            set(h, key, c);
        }
        return c;
    }

    /** Keeps a callback object (the JNI wrapper the engine calls back into) and gives a callback handle. */
    public static long listen(long h, String event, Object wrapper) {
        if (h == 0 || wrapper == null) return 0;
        obj(h).callbacks.computeIfAbsent(event, k -> new ArrayList<>()).add(wrapper);
        return NEXT.incrementAndGet();
    }

    /** Calls method on every wrapper registered for event on h, as the engine calls back into Java. */
    public static void fire(long h, String event, String method, Object... args) {
        List<Object> list = obj(h).callbacks.get(event);
        if (list == null) return;
        for (Object w : new ArrayList<>(list)) {
            for (Method m : w.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    try {
                        m.invoke(w, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                    }
                    break;
                }
            }
        }
    }

    // ---- elements: one typed value (a primitive, a string or an object handle)

    public static long element(int type, Object value) {
        return make("Element", "type", type, "value", value);
    }

    public static Object value(long element) {
        return get(element, "value");
    }

    public static long valueH(long element) {
        return getH(element, "value");
    }

    // ---- vectors

    public static long vector(int valueType) {
        return make("Vector", "type", valueType);
    }

    public static long vectorOf(int valueType, List<Long> elements) {
        long v = vector(valueType);
        obj(v).items.addAll(elements);
        return v;
    }

    public static boolean sameValue(long e1, long e2) {
        Object a = value(e1), b = value(e2);
        return a == null ? b == null : a.equals(b);
    }

    // ---- loadables

    /** Marks h as one that needs the engine's own network or file work: its load fails with this error. */
    public static void needsEngineIo(long h, String what) {
        set(h, "ioError", what);
    }

    /**
     * Loads h: what is made locally loads; what would need the engine's network or file work fails with an
     * error. Fires the load-status-changed and done-loading callbacks, as the engine does.
     */
    public static void load(long h) {
        int status = getI(h, "loadStatus", NOT_LOADED);
        if (status == NOT_LOADED || status == FAILED && getH(h, "loadError") == 0) {
            String io = getS(h, "ioError");
            long error = 0;
            if (io != null) {
                error = error(com.sytenix.internal.jni.CoreErrorType.COMMONIO.getValue(), DataShadows.noNetwork(io));
                set(h, "loadError", error);
            }
            set(h, "loadStatus", LOADING);
            fire(h, "loadStatus", "onLoadStatusChanged", LOADING);
            status = io != null ? FAILED : LOADED;
            set(h, "loadStatus", status);
            fire(h, "loadStatus", "onLoadStatusChanged", status);
        }
        fire(h, "doneLoading", "onDoneLoading", getH(h, "loadError"));
    }

    public static int loadStatus(long h) {
        return getI(h, "loadStatus", NOT_LOADED);
    }

    /** An engine error (domain: the runtime) with its code and message. */
    public static long error(int code, String message) {
        return make("Error", "code", code, "domain", 0, "message", message);
    }
}
