package ob

/** One swatch of the bubble level's colour picker: the two ends of its gradient, as "#RRGGBB". */
data class ColorItem(val startColor: String, val endColor: String)
