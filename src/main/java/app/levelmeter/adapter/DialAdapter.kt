/*
 * Shows the compass dial choices as image cards and loads each dial picture through a Coil
 * ImageLoader. The card at the stored selected position gets the selected stroke colour, and all
 * others get the default one. A purchase marker is shown only on dials after index 13, and only
 * while neither the whole app nor that dial is purchased. The selected position and both colours
 * are read once when the adapter is built, so later preference changes do not affect an existing
 * adapter. onItemClick is exposed for callers and is not invoked here.
 */
package app.levelmeter.adapter

import app.callbacks2.LambdaDispatcher
import android.content.res.ColorStateList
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
import nb.DialItem
import app.ads.applovin.AdHolder
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import coil.ImageLoader
import coil.request.ImageRequest

class DialAdapter(private val activity: Hilt_BaseActivity, private val sharePreference: AppPrefs, private val imageLoader: ImageLoader) : ListAdapter<DialItem, RecyclerView.ViewHolder>(ItemType.typeThree as DiffUtil.ItemCallback<DialItem>) {
    /**
     * Falls back to 0, the first dial, when the preference has never been written.
     */
    private val selectedPosition = sharePreference.preferences.getInt("newCompassStylePosition", 0)
    /**
     * Both colours are resolved once against the activity and reused in every bind.
     */
    private val defaultStrokeColor = ContextCompat.getColor(activity,R.color.default_stroke_color)
    private val selectedStrokeColor = ContextCompat.getColor(activity,R.color.select_stroke_color)

    var onItemClick: LambdaDispatcher? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dialHolder          = holder as ConstraintCardViewHolder
        val dialItem            = getItem(position) as DialItem
        // In the next statement, the marker shows only when the row is past index 13 and nothing
        // is purchased. Position 14 with no purchases is VISIBLE. Position 13 is always GONE.
        // Position 20 with isUserPurchasedDialer(20) true is GONE.
        val dialBinding         = dialHolder.binding
        (dialBinding.quaternary as View).visibility = if ((sharePreference.isAppPurchased() ||sharePreference.isUserPurchasedDialer(position))|| !(position > 13)) View.GONE else View.VISIBLE
        // Both branches set a stroke because holders are recycled, and a card bound earlier as
        // selected would otherwise keep the highlight.
        if (position==selectedPosition) {
            (dialBinding.secondary as MaterialCardView).setStrokeColor(ColorStateList.valueOf(selectedStrokeColor))
        } else {
            (dialBinding.secondary as MaterialCardView).setStrokeColor(ColorStateList.valueOf(defaultStrokeColor))
        }
        val imageView = dialBinding.tertiary as ShapeableImageView
        // The request targets the row's image view directly. enqueue returns at once, and the
        // image is filled in asynchronously by the loader.
        val request = ImageRequest.Builder(imageView.getContext()).data(dialItem.imageRes).target(imageView).build()
        imageLoader.enqueue(request)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.single_items_dials, parent, false)
        // missingId tracks the view being looked up, so the exception reports card_items,
        // compass_dial or purchase_dial, whichever is the first one missing.
        var missingId = R.id.card_items
        val cardItems = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.card_items)
        if (cardItems != null) {
            missingId = R.id.compass_dial
            val compassDial = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.compass_dial)
            if (compassDial != null) {
                missingId = R.id.purchase_dial
                val purchaseDial = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.purchase_dial)
                if (purchaseDial != null) {
                    val binding = AdHolder(view as ConstraintLayout, cardItems, compassDial, purchaseDial, 26)
                    return ConstraintCardViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
