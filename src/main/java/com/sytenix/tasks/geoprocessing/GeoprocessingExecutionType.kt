package com.sytenix.tasks.geoprocessing

import com.sytenix.internal.jni.CoreGeoprocessingExecutionType

/**
 * Defines the type of execution supported by the server.
 */
public sealed class GeoprocessingExecutionType(
  internal val coreGeoprocessingExecutionType: CoreGeoprocessingExecutionType
) {
  /**
   * This task is executed asynchronously.
   *
   * In this mode the job is executed asynchronously. The job is submitted directly to the server
   * and the submit operation returns immediately. The job is executed at some later time on the
   * server where it is queued for execution. Progress information is periodically sent back from the
   * server. This information includes the job execution status, any messages published by the job,
   * and periodic progress of the job. Once the job has completed execution, the job results are generated
   * by the server. When the results are ready, the job deletes itself.
   */
  public object AsynchronousSubmit : GeoprocessingExecutionType(CoreGeoprocessingExecutionType.ASYNCHRONOUSSUBMIT)

  /**
   * This task is executed synchronously.
   *
   * In this mode the job is executed by the server with results returned immediately. The job is
   * processed on the server and the requesting client waits until the server completes job execution.
   * Progress information is not delivered.
   */
  public object SynchronousExecute : GeoprocessingExecutionType(CoreGeoprocessingExecutionType.SYNCHRONOUSEXECUTE)

  /**
   * A factory object to instantiate a [GeoprocessingExecutionType] value from a  [CoreGeoprocessingExecutionType] value.
   */
  internal object Factory {
    /**
     * Converts the internal Core type [CoreGeoprocessingExecutionType] to its public counterpart, [GeoprocessingExecutionType].
     *
     * @throws IllegalArgumentException if the internal Core type is unknown.
     * @param coreGeoprocessingExecutionType The Core type to convert.
     * @return The converted public type.
     */
    public fun convertToPublic(coreGeoprocessingExecutionType: CoreGeoprocessingExecutionType): GeoprocessingExecutionType {
      // Every core value except UNKNOWN has a public singleton. The when stays exhaustive without
      // an else branch, so a new core value fails to compile here until it is handled.
      return when (coreGeoprocessingExecutionType) {
        CoreGeoprocessingExecutionType.ASYNCHRONOUSSUBMIT -> AsynchronousSubmit
        CoreGeoprocessingExecutionType.SYNCHRONOUSEXECUTE -> SynchronousExecute
        // UNKNOWN has no public counterpart. Converting it throws IllegalArgumentException instead
        // of returning a value, so any code that converts a core execution type must expect this
        // exception or ensure UNKNOWN never reaches here.
        CoreGeoprocessingExecutionType.UNKNOWN -> throw IllegalArgumentException("Could not convert internal GeoprocessingExecutionType value to public type.")
      }
    }
  }
}
