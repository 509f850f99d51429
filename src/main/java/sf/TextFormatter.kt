package sf

/** Puts a label in front of a value, e.g. prependText("1234", "Hunter Ed#: ") gives "Hunter Ed#: 1234". */
object TextFormatter {
    @JvmStatic
    fun prependText(text: String, prefix: String): String = prefix + text
}
