package nb

/** One compass dial of the dial-style grid (DialAdapter): the drawable it shows. */
data class DialItem(val imageRes: Int)
