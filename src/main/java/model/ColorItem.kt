package model

/** One accent colour of the theme picker, as "#RRGGBB"; its index is stored as "mColor". */
data class ColorItem(val hexColor: String)
