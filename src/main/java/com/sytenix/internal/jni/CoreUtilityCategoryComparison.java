package com.sytenix.internal.jni;

/**
 * Java wrapper over a native utility category comparison, a kind of utility trace conditional
 * expression.
 */
public class CoreUtilityCategoryComparison extends CoreUtilityTraceConditionalExpression {

  public CoreUtilityCategoryComparison() {
  }

  public CoreUtilityCategoryComparison(CoreUtilityCategory utilityCategory, CoreUtilityCategoryComparisonOperator utilityCategoryComparisonOperator) {
    mHandle = nativeCreateWithUtilityCategory(utilityCategory != null ? utilityCategory.getHandle() : 0, utilityCategoryComparisonOperator.getValue());
  }

  public CoreUtilityCategoryComparison(String categoryName, CoreUtilityCategoryComparisonOperator utilityCategoryComparisonOperator) {
    mHandle = nativeCreateWithCategoryName(categoryName, utilityCategoryComparisonOperator.getValue());
  }

  /**
   * Wraps an existing native handle and takes ownership of it. A zero handle yields null.
   */
  public static CoreUtilityCategoryComparison createCoreUtilityCategoryComparisonFromHandle(long handle) {
    CoreUtilityCategoryComparison result = null;
    if (handle != 0) {
      result = new CoreUtilityCategoryComparison();
      // Whatever the no-argument constructor allocated is released before the handle is adopted.
      if (result.mHandle != 0) {
        CoreUtilityTraceCondition.nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  public CoreUtilityCategory getCategory() {
    return CoreUtilityCategory.createCoreUtilityCategoryFromHandle(nativeGetCategory(getHandle()));
  }

  public CoreUtilityCategoryComparisonOperator getComparisonOperator() {
    return CoreUtilityCategoryComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  private static native long nativeCreateWithCategoryName(String categoryName, int utilityCategoryComparisonOperator);
  private static native long nativeCreateWithUtilityCategory(long utilityCategory, int utilityCategoryComparisonOperator);
  private static native long nativeGetCategory(long handle);
  private static native int nativeGetComparisonOperator(long handle);
}
