/*
 * Describes one settings row as plain data; rows are told apart by their title.
 */
package ob

/**
 * One row of the settings lists (SettingsAdapter, SettingsAdapter2). The click code matches rows
 * by their title, so [id] is the title. type picks the row layout.
 */
data class SettingItem(
    val title: String,
    val subtitle: String,
    val icon: Int,
    val type: Int,
    val checked: Boolean
) {
    /**
     * Two rows with the same title share an id, so titles must be unique within one list.
     */
    val id: String get() = title
}
