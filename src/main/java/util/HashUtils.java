package util;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

/**
 * Small shared helpers: string joining, live-data creation and error logging.
 */
public final class HashUtils {
    private HashUtils() {
    }

    /** Joins the string forms of the parts; a null part reads "null". */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** A MutableLiveData holding the given starting value. */
    public static <T> MutableLiveData<T> liveData(T value) {
        return new MutableLiveData<T>(value);
    }

    /** Logs the exception under the given tag, after the message. */
    public static void logException(String message, Throwable e, String tag) {
        Log.e(tag, message + e, e);
    }
}
