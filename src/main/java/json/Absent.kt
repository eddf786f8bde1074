package json

/** The marker of an emptied path slot (TaggedValue kind 4); it prints nothing. */
class Absent private constructor() {
    companion object {
        @JvmField
        val INSTANCE = Absent()
    }
}
