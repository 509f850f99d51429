/*
 * Holds state for the violation-report screen: the config, the information types and contact
 * methods taken from `config.reportViolation`, a message that starts empty, and two adapters built
 * from this view model. Both lists start as empty lists before the config values replace them.
 */
package app.harvest

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model2.Config
import app.ui.WildContactAdapter
import app.ui.WildReportAdapter
import util.HashUtils

class ReportViolationViewModel(config: Config) : ViewModel() {
    @JvmField val configuration: Config = config

    val informationTypes = MutableLiveData<List<app.model2.InformationType>>().apply { value = ArrayList() }
    val contactMethods = MutableLiveData<List<app.model2.ContactMethod>>().apply { value = ArrayList() }

    val message = HashUtils.liveData("")
    val informationTypeHandler: WildReportAdapter
    val contactMethodHandler: WildContactAdapter

    init {
        informationTypeHandler = WildReportAdapter(this)
        contactMethodHandler = WildContactAdapter(this)


        val inf = config.reportViolation?.information
        // If `reportViolation` or its information is missing, this sets null in place of the empty
        // starting list; otherwise it sets a copy of the config's list.
        informationTypes.value = inf?.informationType?.toMutableList()

        val cont = config.reportViolation
        contactMethods.value = cont?.contactMethod?.toMutableList()
    }
}
