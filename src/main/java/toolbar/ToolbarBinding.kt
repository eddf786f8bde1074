/*
 * Binds the custom toolbar's back icon and title once and serves them under every name the screens
 * use; all the aliases return the same two view objects.
 */
package toolbar

import android.view.View
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

/**
 * Hand-made binding of the included R.layout.toolbar_custom: the back button and the title the
 * screens set. One class for the toolbar the screens bind under several names.
 */
class ToolbarBinding(
    val root: View,
    @JvmField val backIcon: ShapeableImageView,
    @JvmField val titleText: MaterialTextView,
) {
    // The names other screens read the same two views by.
    val title: MaterialTextView get() = titleText
    val tvTitle: MaterialTextView get() = titleText
    val btnBack: ShapeableImageView get() = backIcon

    /** The name the SOS screen gives [backIcon]. */
    val backButton: ShapeableImageView get() = backIcon

    companion object {
        /** Binds an inflated toolbar_custom; a missing child is reported by its id name. */
        @JvmStatic
        fun bind(view: View): ToolbarBinding {
            // The back icon has the id image; findViewById searches the whole subtree, so a nested
            // match also counts.
            val back = view.findViewById<ShapeableImageView>(R.id.image)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
            val title = view.findViewById<MaterialTextView>(R.id.tvTitleName)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitleName))
            // Reached only when both views exist; a missing one throws NullPointerException naming
            // its full resource id.
            return ToolbarBinding(view, back, title)
        }
    }
}
