package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

/**
 * A KML network link node. Handle disposal comes from CoreKMLNode.
 */
public class CoreKMLNetworkLink extends CoreKMLNode {


    private CoreKMLNetworkLink() { }
    /**
     * Wraps the given native handle in a new instance of this class.
     * @param handle The handle
     * @return A new instance of this class initialized with the given handle, or null if the handle is 0
     * @exclude
     */
    public static CoreKMLNetworkLink createCoreKMLNetworkLinkFromHandle(long handle) {
        // Returns null for handle 0. A nonzero handle is adopted by the new wrapper.
        CoreKMLNetworkLink ret = null;
        if (handle != 0) {
            ret = new CoreKMLNetworkLink();
            if (ret.mHandle != 0)
                CoreKMLNode.nativeDestroy(ret.mHandle);
            ret.mHandle = handle;
        }
        return ret;
    }

    /**
     * Indicates whether the view can fly to this node.
     */
    public boolean getCanFlyToNode()
    {
        return nativeGetCanFlyToNode(this.getHandle());
    }

    /**
     * Indicates whether the view can fly to this node.
     */
    public void setCanFlyToNode(boolean aValue)
    {
        nativeSetCanFlyToNode(this.getHandle(), aValue);
    }

    /**
     * Returns child nodes of the current node.
     */
    public CoreArray getChildNodes()
    {
        // Wraps the native array handle returned for this node's children.
        return CoreArray.createFromHandle(nativeGetChildNodes(this.getHandle()));
    }

    /**
     * Indicates whether the NetworkLink has refresh visibility.
     */
    public boolean getHasRefreshVisibility()
    {
        return nativeGetHasRefreshVisibility(this.getHandle());
    }

    /**
     * Indicates whether the NetworkLink has refresh visibility.
     */
    public void setHasRefreshVisibility(boolean aValue)
    {
        nativeSetHasRefreshVisibility(this.getHandle(), aValue);
    }

    /**
     * Indicates whether the NetworkLink is open.
     */
    public boolean getIsOpen()
    {
        return nativeGetIsOpen(this.getHandle());
    }

    /**
     * Indicates whether the NetworkLink is open.
     */
    public void setIsOpen(boolean aValue)
    {
        nativeSetIsOpen(this.getHandle(), aValue);
    }

    /**
     * Indicates whether the NetworkLink is partially visible.
     */
    public boolean getIsPartiallyVisible()
    {
        // Read-only. No setter exists for partial visibility.
        return nativeGetIsPartiallyVisible(this.getHandle());
    }

    /**
     * The base type of list item. It is used mostly for styling its visual representation.
     */
    public CoreKMLListItemType getListItemType()
    {
        // A native code missing from CoreKMLListItemType makes fromValue throw
        // UnsupportedOperationException.
        return CoreKMLListItemType.fromValue(nativeGetListItemType(this.getHandle()));
    }

    /**
     * The base type of list item. It is used mostly for styling its visual representation.
     */
    public void setListItemType(CoreKMLListItemType aValue)
    {
        // aValue must not be null, because getValue is called before the native call.
        nativeSetListItemType(this.getHandle(), aValue.getValue());
    }

    /**
     * The time interval that should elapse in between refreshes of the NetworkLink.
     */
    public long getRefreshInterval()
    {
        return nativeGetRefreshInterval(this.getHandle());
    }

    /**
     * The time interval that should elapse in between refreshes of the NetworkLink.
     */
    public void setRefreshInterval(long aValue)
    {
        nativeSetRefreshInterval(this.getHandle(), aValue);
    }

    /**
     * The refresh mode for the NetworkLink.
     */
    public CoreKMLRefreshMode getRefreshMode()
    {
        return CoreKMLRefreshMode.fromValue(nativeGetRefreshMode(this.getHandle()));
    }

    /**
     * The refresh mode for the NetworkLink.
     */
    public void setRefreshMode(CoreKMLRefreshMode aValue)
    {
        // A null mode throws NullPointerException before native code is reached.
        nativeSetRefreshMode(this.getHandle(), aValue.getValue());
    }

    /**
     * The URI reference for the NetworkLink.
     */
    public String getURI()
    {
        String _ret = null;
        byte[] _result = nativeGetURI(this.getHandle());
        // Returns null when native code returns no bytes. Otherwise the bytes are decoded as
        // UTF-8.
        if (_result != null) _ret = new String(_result, StandardCharsets.UTF_8);
        return _ret;
    }

    /**
     * The URI reference for the NetworkLink.
     */
    public void setURI(String aValue)
    {
        // The Java String goes to native code unchanged, while getURI decodes UTF-8 bytes coming
        // back.
        nativeSetURI(this.getHandle(), aValue);
    }

    /**
     * The view refresh mode for the NetworkLink.
     */
    public CoreKMLViewRefreshMode getViewRefreshMode()
    {
        return CoreKMLViewRefreshMode.fromValue(nativeGetViewRefreshMode(this.getHandle()));
    }

    /**
     * The view refresh mode for the NetworkLink.
     */
    public void setViewRefreshMode(CoreKMLViewRefreshMode aValue)
    {
        // aValue must not be null, because its getValue is called first.
        nativeSetViewRefreshMode(this.getHandle(), aValue.getValue());
    }

    /**
     * The time interval that should elapse between refreshing the view due to a viewport change.
     */
    public long getViewRefreshTime()
    {
        return nativeGetViewRefreshTime(this.getHandle());
    }

    /**
     * The time interval that should elapse between refreshing the view due to a viewport change.
     */
    public void setViewRefreshTime(long aValue)
    {
        nativeSetViewRefreshTime(this.getHandle(), aValue);
    }

    /**
     * Creates a CoreKMLNetworkLink with the given URI
     * @param uri The URI for the NetworkLink
     */
    public CoreKMLNetworkLink(String uri)
    {
        // The handle created from uri belongs to this instance.
        mHandle = nativeCreateWithURI(uri);
    }

    /**
     * Sends a refresh to the network link
     */
    public void refresh()
    {
        // Asks native code to refresh the link.
        nativeRefresh(this.getHandle());
    }

    private static native boolean nativeGetCanFlyToNode(long instance);

    private static native void nativeSetCanFlyToNode(long instance, boolean newValue);

    private static native long nativeGetChildNodes(long instance);

    private static native boolean nativeGetHasRefreshVisibility(long instance);

    private static native void nativeSetHasRefreshVisibility(long instance, boolean newValue);

    private static native boolean nativeGetIsOpen(long instance);

    private static native void nativeSetIsOpen(long instance, boolean newValue);

    private static native boolean nativeGetIsPartiallyVisible(long instance);

    private static native int nativeGetListItemType(long instance);

    private static native void nativeSetListItemType(long instance, int newValue);

    private static native long nativeGetRefreshInterval(long instance);

    private static native void nativeSetRefreshInterval(long instance, long newValue);

    private static native int nativeGetRefreshMode(long instance);

    private static native void nativeSetRefreshMode(long instance, int newValue);

    private static native byte[] nativeGetURI(long instance);

    private static native void nativeSetURI(long instance, String newValue);

    private static native int nativeGetViewRefreshMode(long instance);

    private static native void nativeSetViewRefreshMode(long instance, int newValue);

    private static native long nativeGetViewRefreshTime(long instance);

    private static native void nativeSetViewRefreshTime(long instance, long newValue);

    private static native void nativeRefresh(long instance);

    private static native long nativeCreateWithURI(String uri);
}
