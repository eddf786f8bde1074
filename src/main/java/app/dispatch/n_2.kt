package app.dispatch

/** The weather client's HTML check: whether [response] contains [text]. */
object n_2 {
    @JvmStatic
    fun X(text: String, response: String): Boolean = response.contains(text)
}
