package com.sytenix.internal.jni;

import com.sytenix.ArcGISEnvironment;

import java.io.Closeable;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

/** The class representing label definition. */
public class CoreLabelDefinition implements Closeable, CoreJSONSerializable {
  /**
   * Guarantees the native object is destroyed at most once, even when close, dispose and finalize
   * are called repeatedly or from different threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native object owned by this wrapper; 0 means none. It is not final because
   * createCoreLabelDefinitionFromHandle replaces it after construction.
   */
  protected long mHandle;
  public CoreLabelDefinition() {
    // Allocates a native label definition as soon as the wrapper is built.
    mHandle = nativeCreate();
  }

  /**
   * Takes ownership of an existing native handle, so this wrapper will destroy it on dispose. A
   * handle of 0 yields null rather than an empty wrapper.
   */
  public static CoreLabelDefinition createCoreLabelDefinitionFromHandle(long handle)
  {
    CoreLabelDefinition returnCoreLabelDefinition = null;

    if(handle != 0)
    {
      // The no-argument constructor has already allocated its own native object.
      returnCoreLabelDefinition = new CoreLabelDefinition();
      if(returnCoreLabelDefinition.mHandle != 0)
      {
        // Frees that freshly allocated object before it is overwritten; without this it would
        // leak.
        nativeDestroy(returnCoreLabelDefinition.mHandle);
      }
      // From here this wrapper owns the handle. Destroying it anywhere else as well would free it
      // twice.
      returnCoreLabelDefinition.mHandle = handle;
    }

    return returnCoreLabelDefinition;
  }
  /** Creates a label definition from expression and symbol. */
  public CoreLabelDefinition(CoreLabelExpression expression, CoreTextSymbol textSymbol) {
    // A null expression or symbol is passed to native code as handle 0.
    mHandle = nativeCreateWithExpressionAndSymbol(expression != null ? expression.getHandle() : 0, textSymbol != null ? textSymbol.getHandle() : 0);
  }

  /**
   * Only the first caller gets past compareAndSet and destroys the handle; every later call does
   * nothing.
   */
  private void disposeInner() {
    if(mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // After disposal every accessor passes handle 0 to native code.
      mHandle = 0;
    }
  }

  public static CoreLabelDefinition fromJSON(String json) {
    // Returns null when native parsing yields handle 0.
    return createCoreLabelDefinitionFromHandle(nativeFromJSON(json));
  }
  /**
   * Native entry points take the raw handle. Enums cross as their integer values, strings come
   * back as UTF-8 byte arrays, and objects come back as handles.
   */
  private static native long nativeCreate();
  private static native long nativeCreateWithExpressionAndSymbol(long expression, long textSymbol);
  public static native void nativeDestroy(long handle);
  private static native long nativeFromJSON(String json);
  private static native long nativeGetAngle(long handle);
  private static native int nativeGetDeconflictionStrategy(long handle);
  private static native long nativeGetExpression(long handle);
  private static native int nativeGetFeatureBoundaryOverlapStrategy(long handle);
  private static native int nativeGetFeatureInteriorOverlapStrategy(long handle);
  private static native int nativeGetLabelOverlapStrategy(long handle);
  private static native int nativeGetLineConnection(long handle);
  private static native int nativeGetLineOrientation(long handle);
  private static native double nativeGetMaxScale(long handle);
  private static native double nativeGetMinScale(long handle);
  private static native int nativeGetMultipartStrategy(long handle);
  private static native byte[] nativeGetName(long handle);
  private static native double nativeGetOffsetDistance(long handle);
  private static native int nativeGetOverrunStrategy(long handle);
  private static native int nativeGetPlacement(long handle);
  private static native double nativeGetPriority(long handle);
  private static native double nativeGetRemoveDuplicatesDistance(long handle);
  private static native int nativeGetRemoveDuplicatesStrategy(long handle);
  private static native double nativeGetRepeatDistance(long handle);
  private static native int nativeGetRepeatStrategy(long handle);
  private static native int nativeGetStackAlignment(long handle);
  private static native int nativeGetStackBreakPosition(long handle);
  private static native double nativeGetStackRowLength(long handle);
  private static native long nativeGetStackSeparators(long handle);
  private static native int nativeGetStackStrategy(long handle);
  private static native int nativeGetTextLayout(long handle);
  private static native int nativeGetTextOrientation(long handle);
  private static native long nativeGetTextSymbol(long handle);
  private static native long nativeGetUnknownJSON(long handle);
  private static native long nativeGetUnsupportedJSON(long handle);
  private static native boolean nativeGetUseCodedValues(long handle);
  private static native byte[] nativeGetWhereClause(long handle);
  private static native void nativeSetAngle(long handle, long value);
  private static native void nativeSetDeconflictionStrategy(long handle, int value);
  private static native void nativeSetExpression(long handle, long expression);
  private static native void nativeSetFeatureBoundaryOverlapStrategy(long handle, int value);
  private static native void nativeSetFeatureInteriorOverlapStrategy(long handle, int value);
  private static native void nativeSetLabelOverlapStrategy(long handle, int value);
  private static native void nativeSetLineConnection(long handle, int value);
  private static native void nativeSetLineOrientation(long handle, int value);
  private static native void nativeSetMaxScale(long handle, double value);
  private static native void nativeSetMinScale(long handle, double value);
  private static native void nativeSetMultipartStrategy(long handle, int value);
  private static native void nativeSetName(long handle, String value);
  private static native void nativeSetOffsetDistance(long handle, double value);
  private static native void nativeSetOverrunStrategy(long handle, int value);
  private static native void nativeSetPlacement(long handle, int value);
  private static native void nativeSetPriority(long handle, double value);
  private static native void nativeSetRemoveDuplicatesDistance(long handle, double value);
  private static native void nativeSetRemoveDuplicatesStrategy(long handle, int value);
  private static native void nativeSetRepeatDistance(long handle, double value);
  private static native void nativeSetRepeatStrategy(long handle, int value);
  private static native void nativeSetStackAlignment(long handle, int value);
  private static native void nativeSetStackBreakPosition(long handle, int value);
  private static native void nativeSetStackRowLength(long handle, double value);
  private static native void nativeSetStackSeparators(long handle, long value);
  private static native void nativeSetStackStrategy(long handle, int value);
  private static native void nativeSetTextLayout(long handle, int value);
  private static native void nativeSetTextOrientation(long handle, int value);
  private static native void nativeSetTextSymbol(long handle, long value);
  private static native void nativeSetUseCodedValues(long handle, boolean value);
  private static native void nativeSetWhereClause(long handle, String value);
  private static native byte[] nativeToJSON(long handle);

  @Override
  public void close() {dispose();}
  public void dispose() {
    disposeInner();
  }
  @Override
  public void finalize() throws Throwable
  {
    try
    {
      disposeInner();
    }
    catch(Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreLabelDefinition.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /** Gets the angle of the label. */
  public CoreLabelAngle getAngle() {
    return CoreLabelAngle.createCoreLabelAngleFromHandle(nativeGetAngle(getHandle()));
  }
  /** Gets the deconfliction strategy of a label. */
  public CoreLabelDeconflictionStrategy getDeconflictionStrategy() {
    // Throws UnsupportedOperationException if native code reports an integer with no matching
    // constant; the other enum getters behave the same way.
    return CoreLabelDeconflictionStrategy.fromValue(nativeGetDeconflictionStrategy(getHandle()));
  }
  /** Gets the label expression. */
  public CoreLabelExpression getExpression() {
    // Goes through createFromHandle, so the result is the concrete expression subclass matching
    // the native type, or null for handle 0.
    return CoreLabelExpression.createFromHandle(nativeGetExpression(getHandle()));
  }
  /** The overlap strategy for labels near feature's edges */
  public CoreLabelOverlapStrategy getFeatureBoundaryOverlapStrategy() {
    return CoreLabelOverlapStrategy.fromValue(nativeGetFeatureBoundaryOverlapStrategy(getHandle()));
  }
  /** The overlap strategy for labels in the interior of a feature */
  public CoreLabelOverlapStrategy getFeatureInteriorOverlapStrategy() {
    return CoreLabelOverlapStrategy.fromValue(nativeGetFeatureInteriorOverlapStrategy(getHandle()));
  }
  /** Returns the handle for this object. */
  public long getHandle() {
    // Returns 0 once the object has been disposed.
    return mHandle;
  }
  /** The overlap strategy for labels with other labels */
  public CoreLabelOverlapStrategy getLabelOverlapStrategy() {
    return CoreLabelOverlapStrategy.fromValue(nativeGetLabelOverlapStrategy(getHandle()));
  }
  /** Gets the line connection of a label. */
  public CoreLabelLineConnection getLineConnection() {
    return CoreLabelLineConnection.fromValue(nativeGetLineConnection(getHandle()));
  }
  /** Gets the line orientation of the label. */
  public CoreLabelLineOrientation getLineOrientation() {
    return CoreLabelLineOrientation.fromValue(nativeGetLineOrientation(getHandle()));
  }
  /** Gets the maximum scale at which this label definition is visible. */
  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }
  /** Gets the minimum scale at which this label definition is visible. */
  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }
  /** Multipart strategy of a label. */
  public CoreLabelMultipartStrategy getMultipartStrategy() {
    return CoreLabelMultipartStrategy.fromValue(nativeGetMultipartStrategy(getHandle()));
  }
  /** Name of a label. */
  public String getName() {
    // A null byte array becomes a null String, not an empty one.
    byte[] value = nativeGetName(getHandle());
    // Native code supplies UTF-8 bytes; decoding with any other charset would corrupt non-ASCII
    // names.
    return(value != null ? new String(value, StandardCharsets.UTF_8) : null);
  }
  /** Gets the offset distance for the label. */
  public double getOffsetDistance() {
    return nativeGetOffsetDistance(getHandle());
  }
  /** The overrun strategy of the label */
  public CoreLabelOverrunStrategy getOverrunStrategy() {
    return CoreLabelOverrunStrategy.fromValue(nativeGetOverrunStrategy(getHandle()));
  }
  /** Gets the placement of a label. */
  public CoreLabelingPlacement getPlacement() {
    return CoreLabelingPlacement.fromValue(nativeGetPlacement(getHandle()));
  }
  /** Gets the priority of the label definition. */
  public double getPriority() {
    return nativeGetPriority(getHandle());
  }
  /** Indicates how far apart the duplicates of this text should be placed. */
  public double getRemoveDuplicatesDistance() {
    return nativeGetRemoveDuplicatesDistance(getHandle());
  }
  /** The strategy for deduplication of multiple identical labels */
  public CoreLabelRemoveDuplicatesStrategy getRemoveDuplicatesStrategy() {
    return CoreLabelRemoveDuplicatesStrategy.fromValue(nativeGetRemoveDuplicatesStrategy(getHandle()));
  }
  /** The distance between repeating labels */
  public double getRepeatDistance() {
    return nativeGetRepeatDistance(getHandle());
  }
  /** The strategy for repeating labels */
  public CoreLabelRepeatStrategy getRepeatStrategy() {
    return CoreLabelRepeatStrategy.fromValue(nativeGetRepeatStrategy(getHandle()));
  }
  /** The alignment of each row in the label */
  public CoreLabelStackAlignment getStackAlignment() {
    return CoreLabelStackAlignment.fromValue(nativeGetStackAlignment(getHandle()));
  }
  /** The position of the stack break character used to deconstruct the label into multiple rows */
  public CoreLabelStackBreakPosition getStackBreakPosition() {
    return CoreLabelStackBreakPosition.fromValue(nativeGetStackBreakPosition(getHandle()));
  }
  /** The row length used when stacking the label */
  public double getStackRowLength() {
    return nativeGetStackRowLength(getHandle());
  }
  /** The vector of characters to use for splitting the label into multiple rows */
  public CoreVector getStackSeparators() {
    return CoreVector.createCoreVectorFromHandle(nativeGetStackSeparators(getHandle()));
  }
  /** The strategy that determines when to break the label into multiple rows */
  public CoreLabelStackStrategy getStackStrategy() {
    return CoreLabelStackStrategy.fromValue(nativeGetStackStrategy(getHandle()));
  }
  /** Returns the text layout of the label */
  public CoreLabelTextLayout getTextLayout() {
    return CoreLabelTextLayout.fromValue(nativeGetTextLayout(getHandle()));
  }
  /** Returns the text orientation of the label */
  public CoreLabelTextOrientation getTextOrientation() {
    return CoreLabelTextOrientation.fromValue(nativeGetTextOrientation(getHandle()));
  }
  /** Gets the text symbol of a label. Determines the appearance of the text. */
  public CoreTextSymbol getTextSymbol() {
    return CoreTextSymbol.createCoreTextSymbolFromHandle(nativeGetTextSymbol(getHandle()));
  }
  /** Keys and values in the JSON that have not been processed. */
  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }
  /** Keys and values in the JSON that are not supported. */
  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }
  /** If true, the label definition uses coded values. If false, the label definition uses unformatted raw values. */
  public boolean getUseCodedValues() {
    return nativeGetUseCodedValues(getHandle());
  }
  /** SQL where-clause string for the label definition. */
  public String getWhereClause() {
    byte[] value = nativeGetWhereClause(getHandle());
    // Same UTF-8 decoding and null handling as getName.
    return(value != null ? new String(value, StandardCharsets.UTF_8) : null);
  }
  /** Sets the angle of the label. */
  public void setAngle(CoreLabelAngle angle) {
    // A null angle is passed to native code as handle 0.
    nativeSetAngle(getHandle(), angle != null ? angle.getHandle() : 0);
  }
  /** Sets the deconfliction strategy of a label. */
  public void setDeconflictionStrategy(CoreLabelDeconflictionStrategy deconflictionStrategy) {
    // A null strategy throws NullPointerException at getValue before any native call; every enum
    // setter here behaves the same way.
    nativeSetDeconflictionStrategy(getHandle(), deconflictionStrategy.getValue());
  }
  /** Sets the label expression. */
  public void setExpression(CoreLabelExpression expression) {
    // A null expression is passed to native code as handle 0.
    nativeSetExpression(getHandle(), expression != null ? expression.getHandle() : 0);
  }
  /** The overlap strategy for labels near feature's edges */
  public void setFeatureBoundaryOverlapStrategy(CoreLabelOverlapStrategy featureBoundaryOverlapStrategy) {
    nativeSetFeatureBoundaryOverlapStrategy(getHandle(), featureBoundaryOverlapStrategy.getValue());
  }
  /** The overlap strategy for labels in the interior of a feature */
  public void setFeatureInteriorOverlapStrategy(CoreLabelOverlapStrategy featureInteriorOverlapStrategy) {
    nativeSetFeatureInteriorOverlapStrategy(getHandle(), featureInteriorOverlapStrategy.getValue());
  }
  /** The overlap strategy for labels with other labels */
  public void setLabelOverlapStrategy(CoreLabelOverlapStrategy labelOverlapStrategy) {
    nativeSetLabelOverlapStrategy(getHandle(), labelOverlapStrategy.getValue());
  }
  /** Sets the line connection of a label. */
  public void setLineConnection(CoreLabelLineConnection lineConnection) {
    nativeSetLineConnection(getHandle(), lineConnection.getValue());
  }
  /** Sets the line orientation of the label */
  public void setLineOrientation(CoreLabelLineOrientation lineOrientation) {
    nativeSetLineOrientation(getHandle(), lineOrientation.getValue());
  }
  /** Sets the maximum scale at which this label definition is visible. */
  public void setMaxScale(double maxScale) {
    nativeSetMaxScale(getHandle(), maxScale);
  }
  /** Sets the minimum scale at which this label definition is visible. */
  public void setMinScale(double minScale) {
    nativeSetMinScale(getHandle(), minScale);
  }
  /** The multipart strategy for labeling multipart features */
  public void setMultipartStrategy(CoreLabelMultipartStrategy multipartStrategy) {
    nativeSetMultipartStrategy(getHandle(), multipartStrategy.getValue());
  }
  /** Sets Name of a label. */
  public void setName(String name) {
    // The name goes to native code as a Java String, while getName decodes it from UTF-8 bytes.
    nativeSetName(getHandle(), name);
  }
  /** Sets the offset distance for the label. */
  public void setOffsetDistance(double offsetDistance) {
    nativeSetOffsetDistance(getHandle(), offsetDistance);
  }
  /** The overrun strategy of the label */
  public void setOverrunStrategy(CoreLabelOverrunStrategy overrunStrategy) {
    nativeSetOverrunStrategy(getHandle(), overrunStrategy.getValue());
  }
  /** Sets the placement of a label. */
  public void setPlacement(CoreLabelingPlacement labelPlacement) {
    nativeSetPlacement(getHandle(), labelPlacement.getValue());
  }
  /** Sets the priority of the label definition. */
  public void setPriority(double priority) {
    nativeSetPriority(getHandle(), priority);
  }
  /** Indicates how far apart the duplicates of this text should be placed. */
  public void setRemoveDuplicatesDistance(double removeDuplicatesDistance) {
    nativeSetRemoveDuplicatesDistance(getHandle(), removeDuplicatesDistance);
  }
  /** The strategy for deduplication of multiple identical labels */
  public void setRemoveDuplicatesStrategy(CoreLabelRemoveDuplicatesStrategy removeDuplicatesStrategy) {
    nativeSetRemoveDuplicatesStrategy(getHandle(), removeDuplicatesStrategy.getValue());
  }
  /** The distance between repeating labels */
  public void setRepeatDistance(double repeatDistance) {
    nativeSetRepeatDistance(getHandle(), repeatDistance);
  }
  /** The strategy for repeating labels */
  public void setRepeatStrategy(CoreLabelRepeatStrategy repeatStrategy) {
    nativeSetRepeatStrategy(getHandle(), repeatStrategy.getValue());
  }
  /** The alignment of each row in the label */
  public void setStackAlignment(CoreLabelStackAlignment stackAlignment) {
    nativeSetStackAlignment(getHandle(), stackAlignment.getValue());
  }
  /** The position of the stack break character used to deconstruct the label into multiple rows */
  public void setStackBreakPosition(CoreLabelStackBreakPosition stackBreakPosition) {
    nativeSetStackBreakPosition(getHandle(), stackBreakPosition.getValue());
  }
  /** The row length used when stacking the label */
  public void setStackRowLength(double stackRowLength) {
    nativeSetStackRowLength(getHandle(), stackRowLength);
  }
  /** The vector of characters to use for splitting the label into multiple rows */
  public void setStackSeparators(CoreVector stackSeparators) {
    // A null vector is passed to native code as handle 0.
    nativeSetStackSeparators(getHandle(), stackSeparators != null ? stackSeparators.getHandle() : 0);
  }
  /** The strategy that determines when to break the label into multiple rows */
  public void setStackStrategy(CoreLabelStackStrategy stackStrategy) {
    nativeSetStackStrategy(getHandle(), stackStrategy.getValue());
  }
  /** Sets the text layout of the label */
  public void setTextLayout(CoreLabelTextLayout textLayout) {
    nativeSetTextLayout(getHandle(), textLayout.getValue());
  }
  /** Sets the text orientation of the label */
  public void setTextOrientation(CoreLabelTextOrientation textOrientation) {
    nativeSetTextOrientation(getHandle(), textOrientation.getValue());
  }
  /** Sets the text symbol of a label. Determines the appearance of the text. */
  public void setTextSymbol(CoreTextSymbol textSymbol) {
    // A null symbol is passed to native code as handle 0.
    nativeSetTextSymbol(getHandle(), textSymbol != null ? textSymbol.getHandle() : 0);
  }
  /** If true, the label definition uses coded values. If false, the label definition uses unformatted raw values. */
  public void setUseCodedValues(boolean useCodedValues) {
    nativeSetUseCodedValues(getHandle(), useCodedValues);
  }
  /** SQL where-clause string for the label definition. */
  public void setWhereClause(String whereClause) {
    // Passed as a String; getWhereClause reads it back from UTF-8 bytes.
    nativeSetWhereClause(getHandle(), whereClause);
  }
  /** Write to JSON format. */
  @Override
  public String toJSON() {
    byte[] value = nativeToJSON(getHandle());
    // Null when native code returns no bytes.
    return(value != null ? new String(value, StandardCharsets.UTF_8) : null);
  }
  static {
    // Runs once on class initialization, before any native method of this class can be called.
    ArcGISEnvironment.initialize();
  }
}
