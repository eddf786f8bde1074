/*
 * Shows a list of setting rows in a RecyclerView and picks one of two row layouts from each item's
 * type. getItemViewType turns the type into a view type. onCreateViewHolder then inflates a
 * description row for view type 0 and a version row for anything else, checks each required child
 * view in turn and wraps them in a binding held by a view holder. onBindViewHolder loads the
 * item's icon through Coil and fills in the text. For description rows it also shows or hides the
 * arrow and attaches a click dispatcher that holds both the holder and this adapter.
 */
package app.levelmeter.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.applovin.AdHolder
import app.callbacks2.LambdaDispatcher
import app.ui.clicks.ClickDispatcher
import coil.imageLoader
import coil.request.ImageRequest
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity
import ob.SettingItem
import vb.VersionRowBinding
import views.ViewLookup

class SettingsAdapter2(val activity: Hilt_BaseActivity) :
    ListAdapter<SettingItem, RecyclerView.ViewHolder>(ItemType.typeTwo as DiffUtil.ItemCallback<SettingItem>) {
    var onItemClick: LambdaDispatcher? = null
    /**
     * Keeps types 0 and 1 and turns any other type into -1. onCreateViewHolder and
     * onBindViewHolder only test for 0, so a -1 item is built and bound as a version row, just
     * like type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            0 -> 0
            1 -> 1
            else -> -1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(activity)
                .inflate(R.layout.row_setting_description_layout, parent, false)
            // missingId is moved forward before each lookup, so when a lookup returns null the
            // exception names the first view that was absent. For example, if clDescription exists
            // but icon_tittle does not, the message names icon_tittle.
            var missingId = R.id.clDescription
            if ((ViewLookup.findChildViewById(R.id.clDescription, view) as ConstraintLayout?) != null) {
                missingId = R.id.icon_tittle
                val icon = ViewLookup.findChildViewById(R.id.icon_tittle, view) as ShapeableImageView?
                if (icon != null) {
                    missingId = R.id.imageView3
                    val arrow = ViewLookup.findChildViewById(R.id.imageView3, view) as ShapeableImageView?
                    if (arrow != null) {
                        missingId = R.id.text_heading
                        val heading = ViewLookup.findChildViewById(R.id.text_heading, view) as MaterialTextView?
                        if (heading != null) {
                            val layout = view as ConstraintLayout
                            // The root, icon, arrow and heading go in that order. onBindViewHolder
                            // reads them back as secondary (icon), tertiary (arrow) and quaternary
                            // (heading), so the order must stay in step with those casts.
                            val binding = AdHolder(layout, icon, arrow, heading, 24)
                            // The holder also keeps this adapter as its owner. The bind step takes
                            // the activity from it for string lookups and passes it to the click
                            // dispatcher.
                            return ViewHolderWithOwner(this, binding)
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Every view type other than 0 reaches here. The version row checks the same root and icon
        // as the description row, but checks a version text view instead of the arrow.
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.row_setting_version_layout, parent, false)
        var missingId = R.id.clDescription
        if ((ViewLookup.findChildViewById(R.id.clDescription, view) as ConstraintLayout?) != null) {
            missingId = R.id.icon_tittle
            val icon = ViewLookup.findChildViewById(R.id.icon_tittle, view) as ShapeableImageView?
            if (icon != null) {
                missingId = R.id.text_heading
                val title = ViewLookup.findChildViewById(R.id.text_heading, view) as MaterialTextView?
                if (title != null) {
                    missingId = R.id.txtVersion
                    val version = ViewLookup.findChildViewById(R.id.txtVersion, view) as MaterialTextView?
                    if (version != null) {
                        val layout = view as ConstraintLayout
                        val binding = VersionRowBinding(layout, icon, title, version, 0)
                        return SimpleBindingViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // Branches on the holder's own view type, which follows the same 0-or-other split as
        // onCreateViewHolder, so the casts in each branch match the holder that was created.
        if (holder.itemViewType == 0) {
            val holder = holder as ViewHolderWithOwner
            val binding = holder.binding
            val owner = holder.owner
            val context: Context = owner.activity
            val icon = binding.secondary as ShapeableImageView
            // Coil's enqueue returns at once, and the image is set on the view when the load of
            // item.icon completes.
            val imageLoader = icon.context.imageLoader
            val request = ImageRequest.Builder(icon.context)
            request.data(item.icon)
            request.target(icon)
            imageLoader.enqueue(request.build())
            val title = item.title
            (binding.quaternary as MaterialTextView).text = title
            // The arrow is hidden for the share and rate rows
            (binding.tertiary as ShapeableImageView).visibility =
                if (title != context.getString(R.string.share_app_text) &&
                    title != context.getString(R.string.rate_us_text)
                ) View.VISIBLE else View.GONE
            // The listener is set again on every bind, so a recycled row drops the listener from
            // the item it showed before.
            holder.itemView.setOnClickListener(ClickDispatcher(6, holder, owner))
        } else {
            val holder = holder as SimpleBindingViewHolder
            val binding = holder.binding
            val icon = binding.icon
            val imageLoader = icon.context.imageLoader
            val request = ImageRequest.Builder(icon.context)
            request.data(item.icon)
            request.target(icon)
            imageLoader.enqueue(request.build())
            binding.title.text = item.title
            // Version rows show the item's subtitle as the version text, and no click listener is
            // attached to them.
            binding.version.text = item.subtitle
        }
    }
}
