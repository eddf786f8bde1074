package serialization

/* The descriptor shapes TaggedValue kind 4 (a copy of kotlinx-serialization's JSON path) prints. */

enum class KeyKind { FIELD, CLASS, LIST }

/** A descriptor on the path: its kind and the name of element [index]. */
class OptionKey(private val kind: KeyKind, private val elementNames: List<String>) {
    fun kind(): KeyKind = kind

    fun elementName(index: Int): String = elementNames[index]
}
