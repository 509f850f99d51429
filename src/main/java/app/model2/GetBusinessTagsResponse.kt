/*
 * Checks a form question's answer against the business tags: the answer is parsed with
 * TagRecord.fromJson, then matched by equality against businessTags.
 */
package app.model2

data class GetBusinessTagsResponse(
    val businessTags: List<TagRecord> = emptyList()
){
    fun isValid(question: FormQuestion): TagRecord.TagAnswerResult {
        val answer = TagRecord.fromJson(question.answer)
        // A null isRequired counts as optional, so a blank answer passes here.
        if (answer.leftBlank() && question.isRequired != true) {
            return TagRecord.TagAnswerResult.AnsweredRight
        }
        return when {
            answer.leftBlank() -> TagRecord.TagAnswerResult.LeftBlank
            businessTags.contains(answer) -> TagRecord.TagAnswerResult.AnsweredRight
            else -> TagRecord.TagAnswerResult.AnsweredWrong
        }
        
    }
}
