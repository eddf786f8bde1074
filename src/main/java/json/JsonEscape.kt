/*
 * Builds two character-code tables for JSON string escaping. appendQuoted reads the sequence table
 * to write a value between double quotes, copying runs of unchanged characters in bulk between
 * escapes.
 */
package json

// -------------------- JSON Escape --------------------
object JsonEscape {
    @JvmField
    val ESCAPE_SEQUENCES: Array<String?> = Array(93) { i: Int ->
        when (i) {
            '"'.code -> "\\\""
            '\\'.code -> "\\\\"
            '\t'.code -> "\\t"
            '\b'.code -> "\\b"
            '\n'.code -> "\\n"
            '\r'.code -> "\\r"
            12 -> "\\f"
            else -> if (i < 0x20) "\\u" + hexDigit(i shr 12) + hexDigit((i shr 8)) + hexDigit((i shr 4)) + hexDigit(
                i
            )
            else null
        }
    }

    // 1 for control characters written as \uXXXX, otherwise the character that follows the backslash
    @JvmField
    val ESCAPE_NEEDED: ByteArray = ByteArray(ESCAPE_SEQUENCES.size)

    /**
     * Marks every control code with 1 first, so the following lines overwrite the ones that have a
     * short form.
     */
    init {
        for (i in 0 until 0x20) {
            ESCAPE_NEEDED[i] = 1
        }
        ESCAPE_NEEDED['"'.code] = '"'.code.toByte()
        ESCAPE_NEEDED['\\'.code] = '\\'.code.toByte()
        ESCAPE_NEEDED['\t'.code] = 't'.code.toByte()
        ESCAPE_NEEDED['\b'.code] = 'b'.code.toByte()
        ESCAPE_NEEDED['\n'.code] = 'n'.code.toByte()
        ESCAPE_NEEDED['\r'.code] = 'r'.code.toByte()
        ESCAPE_NEEDED[12] = 'f'.code.toByte()
    }

    @JvmStatic
    fun appendQuoted(builder: StringBuilder, value: String) {
        builder.append('"')
        var lastAppendedIndex = 0
        for (i in value.indices) {
            val c = value[i]
            // Codes 93 and above, including all non-ASCII characters, are never escaped.
            if (c.code < ESCAPE_SEQUENCES.size && ESCAPE_SEQUENCES[c.code] != null) {
                builder.append(value, lastAppendedIndex, i)
                builder.append(ESCAPE_SEQUENCES[c.code])
                lastAppendedIndex = i + 1
            }
        }
        // With no escapes, the whole value is appended in one call.
        if (lastAppendedIndex != 0) builder.append(value, lastAppendedIndex, value.length)
        else builder.append(value)
        builder.append('"')
    }

    @JvmStatic
    fun hexDigit(i: Int): Char {
        val digit = i and 15
        return (if (digit < 10) '0'.code + digit else 'a'.code - 10 + digit).toChar()
    }
}
