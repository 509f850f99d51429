package harvest

import android.content.Context
import android.os.AsyncTask
import renririx.RenriRixDatabase

class RenriRixDeleteTask(
    private val context: Context,
    private val name: String): AsyncTask<Void?, Void?, Void?>()
{
    override fun onPostExecute(result: Void?) {
    }

    override fun doInBackground(vararg params: Void?): Void? {
        // Deletes the named items off the main thread; nothing follows completion, so onPostExecute
        // stays empty.
        RenriRixDatabase.getInstance(this.context).database.dao.deleteByName(this.name)
        return null
    }
}
