package app.model2

import androidx.lifecycle.MutableLiveData
import harvest.DateUtils

class HarvestResponseConverter(responseInput: Map<String, Any>){

    var response = responseInput
    var alreadySubmitted = false
    var attempt = 0
    var submitted = false

    fun convertToHarvestHistory(formInfo: FormInformation): HarvestRecord {
        val harvestRecord = HarvestRecord()

        if (response.containsKey("CustomerID") && response["CustomerID"] != null) {
            MutableLiveData<Boolean>().setValue(false)
            // Throws if CustomerID is present but not a String.
            val cidString = response["CustomerID"] as String
            //only a purely numeric customer id is taken over
            var index = 0
            // Index reaches the length only if every character is a digit, so "12a" is skipped and
            // "0123" becomes 123.
            while (index < cidString.length && cidString[index].isDigit()) index++
            if (index >= cidString.length)
                (response["CustomerID"] as String?)?.toIntOrNull()?.let { harvestRecord.customerId = it }
        }

        //associate the species type and speciesID (if applicable) with the harvestRecord
        if(response.containsKey("SpeciesID") && formInfo.formType?.speciesType != null){
            (response["SpeciesID"] as String?)?.toIntOrNull()?.let { harvestRecord.speciesID = it }
            // The species type is set even when SpeciesID is not numeric.
            harvestRecord.speciesType = formInfo.formType?.speciesType!!
        }

        //temp placeholder for confirmation number
        harvestRecord.confirmationNumber = "***Record Not Sent***"

        //Set the date submitted
        if(response.containsKey("DateSubmitted") && response["DateSubmitted"] != null)
            harvestRecord.dateSubmitted = (response["DateSubmitted"] as String?)?.let { DateUtils.parseDate(it, "yyyy-MM-dd'T'HH:mm:ss") }

        //Loop through the question alias(s) and response value(s) in  this response and assign
        //based on the alias in the formInfo questions
        for ((key, value) in response) {
            // The first question with a matching alias wins, and keys with no question are
            // ignored.
            val question = formInfo.formQuestions?.find { q -> q.alias == key }
            if (question != null && value != null && value != null && question.label != null)
                // Throws if a matched value is not a String.
                harvestRecord.harvestRecordAnswer?.answerList?.add(HarvestRecordAnswer(question.label!!, key, value as String))
        }
        harvestRecord.isSubmitted = false    //default
        return harvestRecord
    }

    fun reassignResponseValue(key: String, value: String){
        // Builds a new map instead of mutating the old one; an existing key is overwritten.
        response = response.toMutableMap().apply {
            this[key] = value
        }.toMap()
    }

}
