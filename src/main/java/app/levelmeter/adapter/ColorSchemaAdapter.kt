/*
 * Shows a list of colour swatches, each filled with a top-to-bottom gradient built from the item's
 * start and end colour strings, and marks the swatch whose position equals selectedPosition with a
 * check icon. selectedPosition starts from the stored bubblePosition preference, and every bind
 * compares against the holder's owning adapter. onCreateViewHolder inflates the row, looks up the
 * card and the check icon, and wraps them in a ToolbarBinding. If either view is absent it throws
 * with the resource name of the first one not found.
 */
package app.levelmeter.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity
import app.prefs.AppPrefs
import app.meta.ToolbarBinding
import androidx.viewbinding.ViewBindings
import ob.ColorItem

class ColorSchemaAdapter(private val activity: Hilt_BaseActivity, private val sharePreference: AppPrefs) : ListAdapter<ColorItem, RecyclerView.ViewHolder>(ItemType.typeFive as DiffUtil.ItemCallback<ColorItem>)  {
    /**
     * Read once at construction. Assigning it does not redraw anything by itself, so only rows
     * bound afterwards compare against the new value.
     */
    var selectedPosition = sharePreference.bubblePosition

    /** The preferences the swatch click (ClickDispatcher kind 5) stores the choice in. */
    val prefs: AppPrefs get() = sharePreference
    /** Told the position of a tapped swatch (LevelMeterFragment stores and applies it). */
    var onColorSelected: ((Int) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        val item       = getItem(position)
        val binding    = viewHolder.binding
        // The owner is the adapter that created the holder, so the selection check reads that
        // adapter's selectedPosition.
        val adapter    = viewHolder.owner

        var gradientDrawable: GradientDrawable? = null
        try {
            // Color.parseColor throws on a string it cannot parse. The catch then leaves
            // gradientDrawable null, and the assignment below clears the card's background for
            // that row.
            gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(Color.parseColor(item.startColor), Color.parseColor(item.endColor)))
            gradientDrawable.cornerRadius = 10f

        }catch (e: Exception){ }

        binding.first.background = gradientDrawable
        // The icon is hidden with INVISIBLE rather than GONE, so it keeps its space and the row
        // layout stays the same whether or not the swatch is selected.
        if (position== adapter.selectedPosition){
            binding.second.visibility = View.VISIBLE
        } else {
            binding.second.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.row_color_schema_layout, parent, false)
        // missingId always holds the id currently being looked up, so the exception names the
        // first view the layout lacks, for example ivChecked when only the card is found.
        var missingId = R.id.cvColorSchema
        val colorCard = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.cvColorSchema)
        if (colorCard != null) {
            missingId = R.id.ivChecked
            val checkedIcon = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.ivChecked)
            if (checkedIcon != null) {
                val binding = ToolbarBinding(view as ConstraintLayout, colorCard, checkedIcon, 19)
                return  ItemViewHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

}
