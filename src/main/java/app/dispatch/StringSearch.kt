/*
 * Splits text on any of the delimiters: "a,b;c" with "," and ";" gives [a, b, c]; a null delimiter
 * throws IllegalArgumentException.
 */
package app.dispatch

/** Kotlin's String.split with the delimiters as an array, under the name AdUtils calls (the third argument is not used). */
object StringSearch {
    @JvmStatic
    fun split(text: CharSequence, delimiters: Array<String?>, flags: Int): List<String> =
        text.split(*delimiters.requireNoNulls())
}
