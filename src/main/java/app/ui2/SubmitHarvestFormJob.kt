/*
 * Wraps one harvest form submission so that a coroutine can call host.submitHarvest.
 */
package app.ui2

class SubmitHarvestFormJob(private val host: HarvestReportFragment,
    private val formData: Map<String?, Any?>) {
    suspend fun run() {
        host.submitHarvest(formData)
    }
}
