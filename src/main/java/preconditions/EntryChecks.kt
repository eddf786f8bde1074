package preconditions

/** Map entries may not hold null (TaggedValue kind 3, Guava's CollectPreconditions). */
object EntryChecks {
    @JvmStatic
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) throw NullPointerException("null key in entry: null=$value")
        if (value == null) throw NullPointerException("null value in entry: $key=null")
    }
}
