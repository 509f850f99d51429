/*
 * Reads the config's first four home page tiles when constructed, and throws if the page or tiles
 * are null or there are fewer than four.
 */
package app.harvest

import androidx.lifecycle.ViewModel
import app.model2.Config

class HomeTilesViewModel(config: Config) : ViewModel() {

    init {
        val t = config.goOutdoorsHomePage!!.tiles!!
        val gameCheck = t[0]
        val gameLicence = t[1]
        val reportViolation = t[2]
        val myRecords = t[3]
    }

}
