package harvest

import android.content.Context
import android.os.AsyncTask
import kotlin.jvm.internal.Ref
import renririx.RenriRixItem
import renririx.RenriRixDatabase

class RenriRixTask(
    private val state: Ref.IntRef,
    private val context: Context,
    private val item: RenriRixItem,
    private val utilities: Utilities): AsyncTask<Void?, Void?, Void?>()
{
    override fun onPostExecute(result: Void?)
    {
        // Runs on the main thread after doInBackground has stored the check result, so an item is
        // saved only when countByName returned 0 for its name.
        if (this.state.element == 0) {
            RenriRixSaveTask(context, item).execute()
        }
    }

    override fun doInBackground(vararg params: Void?): Void? {
        this.state.element = RenriRixDatabase.getInstance(this.context).database.dao.countByName(item.name)
        return null
    }
}
