/*
 * Wraps a native job, identified by the long pointer in mHandle, and forwards every query and
 * action to a static native method that takes that pointer. The factories build wrappers from raw
 * pointers: createFromHandle reads the native object type and hands off to the matching subclass
 * factory. Each of the five events keeps a native callback handle and a weak reference to its
 * listener, and native code calls back into the on* methods of this object. Disposal through
 * close, dispose or finalize runs once: it unregisters the callbacks first, then destroys the
 * native object and zeroes the pointer.
 */
package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native job that can be started, paused, cancelled and observed through callbacks.
 */
public class CoreJob implements Closeable, CoreInstanceId, CoreJSONSerializable, CoreRemoteResource, CoreRequestable {
    static {
        // Runs once when the class is loaded, so the environment is initialized before any factory
        // or native method of this class can be used.
        ArcGISEnvironment.initialize();
    }
    /**
     * Native pointer of the wrapped job; 0 means no native object is attached, either because none
     * was ever attached or because dispose has already run.
     */
    protected long mHandle;

    /**
     * Wraps the pointer as a plain CoreJob without checking its type, and returns null for 0. Any
     * pointer the new instance already holds is destroyed before it is overwritten, so it is never
     * orphaned; with the implicit constructor the field starts at 0 and that branch is skipped.
     */
    public static CoreJob createCoreJobFromHandle(long nativeHandle) {
        CoreJob returningObject = null;
        if(0 != nativeHandle) {
            returningObject = new CoreJob();
            if(0 != returningObject.mHandle) {
                nativeDestroy(returningObject.mHandle);
            }
            returningObject.mHandle = nativeHandle;
        }
        return returningObject;
    }

    /**
     * Picks the concrete wrapper from the native type code, and returns null for 0. For example, a
     * type code of 4 maps to GEOPROCESSINGJOB and produces a CoreGeoprocessingJob. Codes outside
     * -1..8 already throw inside CoreJobType.fromValue.
     */
    public static CoreJob createFromHandle(long nativeHandle) {
        CoreJob returningObject = null;
        if(nativeHandle != 0) {
            CoreJobType objectType = CoreJobType.fromValue(nativeGetObjectType(nativeHandle));
            switch(objectType) {
                // Although default is listed first, Java still matches the named cases; every
                // CoreJobType except UNKNOWN has a case, so only UNKNOWN lands here.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
                case DOWNLOADPREPLANNEDOFFLINEMAPJOB:
                    returningObject = CoreDownloadPreplannedOfflineMapJob.createCoreDownloadPreplannedOfflineMapJobFromHandle(nativeHandle);
                    break;
                case ESTIMATETILECACHESIZEJOB:
                    returningObject = CoreEstimateTileCacheSizeJob.createCoreEstimateTileCacheSizeJobFromHandle(nativeHandle);
                    break;
                case EXPORTTILECACHEJOB:
                    returningObject = CoreExportTileCacheJob.createCoreExportTileCacheJobFromHandle(nativeHandle);
                    break;
                case EXPORTVECTORTILESJOB:
                    returningObject = CoreExportVectorTilesJob.createCoreExportVectorTilesJobFromHandle(nativeHandle);
                    break;
                case GENERATEGEODATABASEJOB:
                    returningObject = CoreGenerateGeodatabaseJob.createCoreGenerateGeodatabaseJobFromHandle(nativeHandle);
                    break;
                case GENERATEOFFLINEMAPJOB:
                    returningObject = CoreGenerateOfflineMapJob.createCoreGenerateOfflineMapJobFromHandle(nativeHandle);
                    break;
                case GEOPROCESSINGJOB:
                    returningObject = CoreGeoprocessingJob.createCoreGeoprocessingJobFromHandle(nativeHandle);
                    break;
                case OFFLINEMAPSYNCJOB:
                    returningObject = CoreOfflineMapSyncJob.createCoreOfflineMapSyncJobFromHandle(nativeHandle);
                    break;
                case SYNCGEODATABASEJOB:
                    returningObject = CoreSyncGeodatabaseJob.createCoreSyncGeodatabaseJobFromHandle(nativeHandle);
                    break;
            }
        }
        return returningObject;
    }

    /**
     * Makes disposal happen at most once across close, dispose and the finalizer, even when these
     * are called from different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Each disposer does nothing when its callback handle is 0. Callbacks must be torn down while
     * mHandle is still valid, because each disposer passes mHandle to native code.
     */
    private void disposeCallbacks() {
        disposeJobDoneCallback();
        disposeMessageAddedCallback();
        disposeProgressChangedCallback();
        disposeRequestRequiredCallback();
        disposeStatusChangedCallback();
    }

    private void disposeInner() {
        // Only the first caller to flip the flag from false to true performs the teardown; later
        // calls return at once.
        if(mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
            if(0 != getHandle()) {
                nativeDestroy(getHandle());
            }
            // Zeroing the pointer makes later getHandle calls return 0 instead of a pointer to a
            // destroyed object.
            mHandle = 0;
        }
    }

    @Override
    public void close() {
        dispose();
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Acts as a fallback when the job is never closed. Exceptions are printed rather than
     * rethrown, so super.finalize still runs in the finally block.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreJob.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * Stays null until first requested. It is volatile so a value cached by one thread is seen by
     * the others.
     */
    private volatile Long mInstanceId;
    @Override
    public Long getInstanceId() {
        // fetched lazily from the native object and cached
        if(mInstanceId == null) {
            mInstanceId = Long.valueOf(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public long getHandle() {
        return mHandle;
    }

    /**
     * Parses JSON natively into a new pointer and wraps it with the subclass that matches its
     * type; a 0 pointer yields null.
     */
    public static CoreJob fromJSON(String serializedString) {
        return createFromHandle(nativeFromJSON(serializedString));
    }

    /**
     * Starts cancellation natively and returns a task wrapping the native pointer that comes back.
     */
    public CoreTask cancelAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCancelAsync(getHandle()));
    }

    public CoreTask checkStatusAsync() {
        return CoreTask.createCoreTaskFromHandle(nativeCheckStatusAsync(getHandle()));
    }

    public CoreError getError() {
        return CoreError.createCoreErrorFromHandle(nativeGetError(getHandle()));
    }

    public CoreArray getMessages() {
        return CoreArray.createFromHandle(nativeGetMessages(getHandle()));
    }

    public CoreJobType getObjectType() {
        return CoreJobType.fromValue(nativeGetObjectType(getHandle()));
    }

    /**
     * Reads the progress value straight from native code on each call; nothing is cached on the
     * Java side.
     */
    public int getProgress() {
        return nativeGetProgress(getHandle());
    }

    /**
     * Native code returns UTF-8 bytes, which are decoded here; a null array comes back as a null
     * string.
     */
    public String getServerJobId() {
        byte[] returnedString = nativeGetServerJobId(getHandle());
        return returnedString != null ? new String(returnedString, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    public CoreServicePollingDelay getServicePollingDelay() {
        return CoreServicePollingDelay.fromValue(nativeGetServicePollingDelay(getHandle()));
    }

    public CoreJobStatus getStatus() {
        return CoreJobStatus.fromValue(nativeGetStatus(getHandle()));
    }

    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
    }

    /**
     * Native code calls this on the object that was registered in setJobDoneCallback. If no
     * listener was set, or the weakly held one has been garbage-collected, the event is dropped.
     */
    public void onJobDone() {
        CoreJobDoneCallbackListener listener = null;
        if(mJobDoneCallbackListener != null) {
            listener = mJobDoneCallbackListener.get();
        }
        if(null != listener) {
            listener.jobDone();
        }
    }

    /**
     * Wraps the native message before looking up the listener. With a listener, the wrapper is
     * handed over to it; with none, the wrapper is disposed here so its native object is not left
     * undisposed.
     */
    public void onMessageAdded(long messageHandle) {
        CoreJobMessage message = CoreJobMessage.createCoreJobMessageFromHandle(messageHandle);
        CoreMessageAddedCallbackListener listener = null;
        if(mMessageAddedCallbackListener != null) {
            listener = mMessageAddedCallbackListener.get();
        }
        if(null != listener) {
            listener.messageAdded(message);
        }
        else if(null != message) {
            message.dispose();
        }
    }

    public void onProgressChanged() {
        CoreProgressChangedCallbackListener listener = null;
        if(mProgressChangedCallbackListener != null) {
            listener = mProgressChangedCallbackListener.get();
        }
        if(null != listener) {
            listener.progressChanged();
        }
    }

    /**
     * Follows the same ownership rule as onMessageAdded: the request goes to the listener, or is
     * disposed when no listener is reachable.
     */
    public void onRequestRequired(long requestHandle) {
        CoreRequest request = CoreRequest.createFromHandle(requestHandle);
        CoreRequestRequiredCallbackListener listener = null;
        if(mRequestRequiredCallbackListener != null) {
            listener = mRequestRequiredCallbackListener.get();
        }
        if(null != listener) {
            listener.requestRequired(request);
        }
        else if(null != request) {
            request.dispose();
        }
    }

    /**
     * Native code passes the status as an int. For example, 3 becomes SUCCEEDED; a code not in
     * CoreJobStatus makes fromValue throw.
     */
    public void onStatusChanged(int status) {
        CoreJobStatusChangedCallbackListener listener = null;
        if(mStatusChangedCallbackListener != null) {
            listener = mStatusChangedCallbackListener.get();
        }
        if(null != listener) {
            listener.statusChanged(CoreJobStatus.fromValue(status));
        }
    }

    public boolean pause() {
        return nativePause(getHandle());
    }

    /**
     * Handle of the native registration for this event; 0 means none is registered.
     */
    private long mJobDoneCallbackHandle;
    private WeakReference<CoreJobDoneCallbackListener> mJobDoneCallbackListener;
    /**
     * Unregisters natively and clears both fields, so a later onJobDone finds no listener.
     */
    private void disposeJobDoneCallback() {
        if(mJobDoneCallbackHandle != 0) {
            nativeDestroyJobJobDoneCallback(mHandle, mJobDoneCallbackHandle);
            mJobDoneCallbackHandle = 0;
            mJobDoneCallbackListener = null;
        }
    }

    /**
     * Clears any earlier registration first, so at most one native callback exists per event;
     * passing null only unregisters. The listener is held weakly, so the caller must keep its own
     * strong reference or events stop arriving. This object, not the listener, is given to native
     * code as the call target.
     */
    public void setJobDoneCallback(CoreJobDoneCallbackListener listener) {
        disposeJobDoneCallback();
        if(listener != null) {
            mJobDoneCallbackListener = new WeakReference<>(listener);
            mJobDoneCallbackHandle = nativeSetJobDoneCallback(mHandle, this);
        }
    }

    private long mMessageAddedCallbackHandle;
    private WeakReference<CoreMessageAddedCallbackListener> mMessageAddedCallbackListener;
    private void disposeMessageAddedCallback() {
        if(mMessageAddedCallbackHandle != 0) {
            nativeDestroyJobMessageAddedCallback(mHandle, mMessageAddedCallbackHandle);
            mMessageAddedCallbackHandle = 0;
            mMessageAddedCallbackListener = null;
        }
    }

    /**
     * Uses the same replace-then-register pattern as setJobDoneCallback; messages are delivered
     * through onMessageAdded.
     */
    public void setMessageAddedCallback(CoreMessageAddedCallbackListener listener) {
        disposeMessageAddedCallback();
        if(listener != null) {
            mMessageAddedCallbackListener = new WeakReference<>(listener);
            mMessageAddedCallbackHandle = nativeSetMessageAddedCallback(mHandle, this);
        }
    }

    private long mProgressChangedCallbackHandle;
    private WeakReference<CoreProgressChangedCallbackListener> mProgressChangedCallbackListener;
    private void disposeProgressChangedCallback() {
        if(mProgressChangedCallbackHandle != 0) {
            nativeDestroyJobProgressChangedCallback(mHandle, mProgressChangedCallbackHandle);
            mProgressChangedCallbackHandle = 0;
            mProgressChangedCallbackListener = null;
        }
    }

    /**
     * Uses the same replace-then-register pattern; progressChanged carries no value, so listeners
     * read it with getProgress.
     */
    public void setProgressChangedCallback(CoreProgressChangedCallbackListener listener) {
        disposeProgressChangedCallback();
        if(listener != null) {
            mProgressChangedCallbackListener = new WeakReference<>(listener);
            mProgressChangedCallbackHandle = nativeSetProgressChangedCallback(mHandle, this);
        }
    }

    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;
    private void disposeRequestRequiredCallback() {
        if(mRequestRequiredCallbackHandle != 0) {
            nativeDestroyJobRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }

    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener listener) {
        disposeRequestRequiredCallback();
        if(listener != null) {
            mRequestRequiredCallbackListener = new WeakReference<>(listener);
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
    }

    /**
     * Sends the enum's int code to native code; a null argument throws NullPointerException when
     * getValue is called.
     */
    public void setServicePollingDelay(CoreServicePollingDelay servicePollingDelay) {
        nativeSetServicePollingDelay(getHandle(), servicePollingDelay.getValue());
    }

    private long mStatusChangedCallbackHandle;
    private WeakReference<CoreJobStatusChangedCallbackListener> mStatusChangedCallbackListener;
    private void disposeStatusChangedCallback() {
        if(mStatusChangedCallbackHandle != 0) {
            nativeDestroyJobStatusChangedCallback(mHandle, mStatusChangedCallbackHandle);
            mStatusChangedCallbackHandle = 0;
            mStatusChangedCallbackListener = null;
        }
    }

    /**
     * Uses the same replace-then-register pattern; status codes are converted to enums in
     * onStatusChanged.
     */
    public void setStatusChangedCallback(CoreJobStatusChangedCallbackListener listener) {
        disposeStatusChangedCallback();
        if(listener != null) {
            mStatusChangedCallbackListener = new WeakReference<>(listener);
            mStatusChangedCallbackHandle = nativeSetStatusChangedCallback(mHandle, this);
        }
    }

    /**
     * Returns the boolean result of the native start call unchanged.
     */
    public boolean start() {
        return nativeStart(getHandle());
    }

    @Override
    public String toJSON() {
        // Decoded the same way as getServerJobId: UTF-8 bytes, with null passed through.
        byte[] returnedString = nativeToJSON(getHandle());
        return returnedString != null ? new String(returnedString, java.nio.charset.StandardCharsets.UTF_8) : null;
    }

    /**
     * Every native method is static and takes the pointer explicitly, so calling it after dispose
     * passes 0.
     */
    private static native long nativeFromJSON(String json);
    private static native long nativeCancelAsync(long handle);
    private static native long nativeCheckStatusAsync(long handle);
    private static native long nativeGetError(long handle);
    private static native long nativeGetMessages(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native int nativeGetProgress(long handle);
    private static native byte[] nativeGetServerJobId(long handle);
    private static native int nativeGetServicePollingDelay(long handle);
    private static native int nativeGetStatus(long handle);
    private static native boolean nativePause(long handle);
    private static native long nativeSetJobDoneCallback(long handle, Object listener);
    private static native void nativeDestroyJobJobDoneCallback(long handle, long callbackHandle);
    private static native long nativeSetMessageAddedCallback(long handle, Object listener);
    private static native void nativeDestroyJobMessageAddedCallback(long handle, long callbackHandle);
    private static native long nativeSetProgressChangedCallback(long handle, Object listener);
    private static native void nativeDestroyJobProgressChangedCallback(long handle, long callbackHandle);
    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
    private static native void nativeDestroyJobRequestRequiredCallback(long handle, long callbackHandle);
    private static native void nativeSetServicePollingDelay(long handle, int servicePollingDelay);
    private static native long nativeSetStatusChangedCallback(long handle, Object listener);
    private static native void nativeDestroyJobStatusChangedCallback(long handle, long callbackHandle);
    private static native boolean nativeStart(long handle);
    private static native long nativeGetInstanceId(long handle);
    private static native byte[] nativeToJSON(long handle);
    private static native long nativeGetUnsupportedJSON(long handle);
    private static native long nativeGetUnknownJSON(long handle);
    /**
     * Public so that createCoreJobFromHandle can release a replaced pointer, and used by
     * disposeInner for the final release.
     */
    public static native void nativeDestroy(long classHandle);
}
