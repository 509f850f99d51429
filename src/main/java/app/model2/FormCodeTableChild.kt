/*
 * Gson maps each JSON key onto a nullable property, and CodeTableColumnId goes into answer. Every
 * field defaults to null, and the class is Serializable.
 */
package app.model2

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FormCodeTableChild(

	@SerializedName("Id") val id: Long? = null,

	@SerializedName("FormId") val formID: Long? = null,

	@SerializedName("QuestionId") val questionID: Long? = null,

	@SerializedName("ChildQuestionId") val childQuestionID: Long? = null,

	@SerializedName("CodeTableId") val codeTableID: Long? = null,

	@SerializedName("CodeTableColumnId") val answer: String? = null

) : Serializable {

	/**
	 * Converts childQuestionID from Int to Long and leaves id, formID and codeTableID null.
	 */
	constructor(questionID : Long,childQuestionID: Int,answer:String) : this(null,null,questionID, childQuestionID.toLong(),null,answer)
}
