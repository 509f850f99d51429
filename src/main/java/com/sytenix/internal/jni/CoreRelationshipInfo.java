package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Defines the relationship information between tables.
 */
public class CoreRelationshipInfo implements Closeable
{
    /**
     * Address of the native object; 0 means there is none, either because none was set or because
     * dispose already released it.
     */
    protected long mHandle;
    /**
     * Makes sure nativeDestroy runs at most once, even when close, dispose and the finalizer
     * overlap or repeat.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    public static native void nativeDestroy(long handle);


    static {
        // Runs once when the class is first initialized, before any native method below can be
        // reached through this class.
        ArcGISEnvironment.initialize();
    }

    private static native long nativeGetId(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native boolean nativeGetIsComposite(long handle);
    private static native long nativeGetRelatedTableId(long handle);
    private static native int nativeGetCardinality(long handle);
    private static native int nativeGetRole(long handle);
    private static native long nativeGetRelationshipTableId(long handle);
    private static native byte[] nativeGetKeyField(long handle);
    private static native byte[] nativeGetKeyFieldInRelationshipTable(long handle);

    private void disposeInner(){
        // compareAndSet lets only the first caller through; every later call returns without
        // touching the handle.
        if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0)
                    nativeDestroy(getHandle());                
            // Cleared after release so getHandle reports 0 instead of the freed address.
            mHandle = 0;
        }
    }

    public void dispose()
    {
        disposeInner();
    }

    @Override
    public void finalize() throws Throwable
    {
        try {
            // Releases the native object if dispose or close was never called before collection.
            disposeInner();
        }
        catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreRelationshipInfo.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
          super.finalize();
        }
    }

    @Override
    public void close()
    {
		dispose();
    }

    /**
     * Gets the number of the OIDs in the origin or destination table that relate to an OID in the relationship table, and the number of OIDs in the relationship table that relate to an OID in the origin or destination table.
        */
    public CoreRelationshipCardinality getCardinality() {
        // A code not listed in CoreRelationshipCardinality makes fromValue throw
        // UnsupportedOperationException here.
        int retVal = nativeGetCardinality(getHandle());
        return CoreRelationshipCardinality.fromValue(retVal);
    }

/**
     * Gets the native handle.
        */
    public long getHandle() { return mHandle; }

    /**
     * The numeric identifier for the relationship.
        */
    public long getId() {
        long retVal = nativeGetId(getHandle());
        return retVal;
    }

    /**
     * Indicates whether features/rows, related through the relationship, are managed as a single entity (true), or are managed independently (false).
        */
    public boolean getIsComposite() {
        boolean retVal = nativeGetIsComposite(getHandle());
        return retVal;
    }

    /**
     * Gets the key field in the origin or destination table.
        */
    public String getKeyField() {
        byte[] retVal = nativeGetKeyField(getHandle());
        // The name arrives as UTF-8 bytes; a null array becomes a null String instead of an
        // exception.
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    /**
     * Gets the key field in the relationship table.
        */
    public String getKeyFieldInRelationshipTable() {
        byte[] retVal = nativeGetKeyFieldInRelationshipTable(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    /**
     * The name for the relationship.
        */
    public String getName() {
        byte[] retVal = nativeGetName(getHandle());
        return retVal != null ? new String(retVal, StandardCharsets.UTF_8) : null;
    }

    /**
     * The numeric identifier of the related object table.
        */
    public long getRelatedTableId() {
        long retVal = nativeGetRelatedTableId(getHandle());
        return retVal;
    }

    /**
     * The numeric identifier of the relationship table.
        */
    public long getRelationshipTableId() {
        long retVal = nativeGetRelationshipTableId(getHandle());
        return retVal;
    }

    /**
     * The relationship role.
        */
    public CoreRelationshipRole getRole() {
        int retVal = nativeGetRole(getHandle());
        return CoreRelationshipRole.fromValue(retVal);
    }

    /**
     * Creates a Java wrapper around a native handle.
        */
    public static CoreRelationshipInfo createCoreRelationshipInfoFromHandle(long handle) {
        CoreRelationshipInfo managed = null;

        // Handle 0 yields null instead of a wrapper.
        if(handle != 0) {
            managed = new CoreRelationshipInfo();
            // The implicit constructor leaves mHandle at 0, so this release never fires here; the
            // wrapper then owns the handle and destroys it on dispose, close or finalization.
            if (managed.mHandle != 0) nativeDestroy(managed.mHandle);
            managed.mHandle = handle;
            }

        return managed;
    }
}
