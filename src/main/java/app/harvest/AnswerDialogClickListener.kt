/*
 * Handles a dialog button press, whichever button it is: the answers are laid over the stored
 * swine transport form and, if a customer ID results, a built submission is published as report
 * data.
 */
package app.harvest

import android.content.DialogInterface

class AnswerDialogClickListener(
    val owner: HarvestHistoryViewModel,
    val answers: Map<String, Any?>
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val session = owner.service
        if (session.getSwineTransportStarted()) {
            val form = session.swineTransportForm ?: return
            // Answers replace form values that share a key.
            val merged = LinkedHashMap<String?, Any?>(form).apply { putAll(answers) }
            val customerId = merged["CustomerID"] as String?
            if (customerId != null) {
                val result = owner.helper.buildSubmission(merged, true, null, customerId, owner.feralSwineFormId, false)
                owner.reportData.setValue(result?.entries?.filter { it.key != null && it.value != null }?.associate { it.key!! to it.value!! })
                return
            }
        }
    }
}
