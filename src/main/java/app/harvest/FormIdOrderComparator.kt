package app.harvest

import app.model2.GetFormConfigurationResponse

// Orders forms by the position of their form ID in formIds; without a list all forms compare equal.
class FormIdOrderComparator(private val formIds: List<Int?>?) : Comparator<GetFormConfigurationResponse> {
    override fun compare(c1: GetFormConfigurationResponse, c2: GetFormConfigurationResponse): Int {
        // indexOf gives -1 for an unlisted ID, so such forms sort first.
        val index1 = formIds?.indexOf(c1?.formInformation?.formType?.formID)
        val index2 = formIds?.indexOf(c2?.formInformation?.formType?.formID)
        return index1?.compareTo(index2!!) ?: 0
    }
}
