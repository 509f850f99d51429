/*
 * Deletes a cached regulations folder when the user confirms a dialog, and drops that entry from
 * the owner's list. loadingState is set true at the start. It is reset to false when the title
 * lookup fails or after the delete call.
 */
package app.harvest

import android.content.DialogInterface
import android.widget.Toast
import java.io.File

class RegulationDeleteListener(
    val owner: HuntingRegulationsViewModel,
    private val position: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        owner.loadingState.value = true
        val regs = owner.regulationsData
        val filename: String
        try {
            // A title such as "Big Game" maps to the folder "Big_Game"; a null list or bad
            // position ends here.
            filename = regs.value!![position].Title.replace(" ", "_")
        } catch (e: Exception) {
            println(e)
            owner.loadingState.value = false
            return
        }
        val ctx = owner.context
        try {
            val regSaveLocation =
                File(ctx?.externalCacheDir, "regulations/$filename")
            regSaveLocation.deleteRecursively()
            owner.loadingState.value = false
            // The entry is removed and the toast shown only when the folder is really gone after
            // deletion.
            if (!regSaveLocation.exists()) {
                regs.value?.removeAt(position)
                Toast.makeText(ctx, "Deleted Successfully", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            println(e)
        }
    }
}
