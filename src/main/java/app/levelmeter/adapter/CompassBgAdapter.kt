/*
 * Shows background images as selectable cards in a RecyclerView list. Each row is inflated and its
 * required children are looked up once into a MultiBinding; binding then sets the card stroke from
 * selectedPosition, shows a purchase overlay unless the background is unlocked, and hands an image
 * request to the Coil ImageLoader. The two stroke colours are read from resources once, in init.
 */
package app.levelmeter.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.LambdaDispatcher
import app.camera2.DebugLog
import app.prefs.AppPrefs
import binding.MultiBinding
import views.ChannelFactory
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.ImagesListModel
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import coil.ImageLoader
import coil.request.ImageRequest

class CompassBgAdapter(context: Hilt_BaseActivity, private val sharePreference: AppPrefs, private val imageLoader: ImageLoader) :
    ListAdapter<ImagesListModel, RecyclerView.ViewHolder>(ItemType.typeZero as DiffUtil.ItemCallback<ImagesListModel>) {
    private var defaultStrokeColor: Int = 0
    private var selsectedStrokeColor: Int = 0
    /**
     * Row whose card gets the selected stroke colour; -1 matches no position, so no card is
     * highlighted until it is set, and setting it does not rebind any row by itself.
     */
    var selectedPosition = -1
    var clickListener: LambdaDispatcher? = null

    init {
        defaultStrokeColor = ContextCompat.getColor(context, R.color.default_stroke_color)
        selsectedStrokeColor = ContextCompat.getColor(context, R.color.select_stroke_color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.compass_background_single_items, parent, false)
        // Id of the view reported when a required child is missing
        var missingId = R.id.bg_compass_iv
        val bgCompassIv = ChannelFactory.findView(R.id.bg_compass_iv, view) as ShapeableImageView?
        if (bgCompassIv != null) {
            // missingId is moved on before each lookup, so the exception below names the first
            // child that was not found.
            missingId = R.id.bg_default
            val bgDefault = ChannelFactory.findView(R.id.bg_default, view) as MaterialButton?
            if (bgDefault != null) {
                // The inflated root must be a MaterialCardView, and it is passed to MultiBinding
                // twice.
                val card = view as MaterialCardView
                missingId = R.id.purchase_bg
                val purchaseBg = ChannelFactory.findView(R.id.purchase_bg, view) as ShapeableImageView?
                if (purchaseBg != null) {
                    val binding = MultiBinding(card, bgCompassIv, bgDefault, card, purchaseBg, 11)
                    return CardViewHolder(this, binding)
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holderData = getItem(position)
        val holder = viewHolder as CardViewHolder

        val bgCompassIv = holder.binding.firstView as ShapeableImageView

        val videoInactive = holder.binding.secondView as MaterialButton
        DebugLog.log(position, "CompassBgAdapter: Pos:", "cvv")
        val purchasedBg = holder.binding.fourthView as ShapeableImageView

        val cardView = holder.binding.thirdView as MaterialCardView
        // The overlay is hidden when the whole app is purchased, when this background's path was
        // bought, or for positions 0 to 2, which are always free; position 3, for example, shows
        // it unless one of the purchase checks passes.
        purchasedBg.visibility =
            if (sharePreference.isAppPurchased() || sharePreference.isUserPurchasedBackground(holderData.imagePath)
                || position <= 2) {
                View.GONE
            } else {
                View.VISIBLE
            }


        // A null path skips this whole block, so stroke colour, stroke width, button visibility
        // and image stay as the recycled holder last had them.
        holderData.imagePath?.let {
            if (position == selectedPosition) {
                cardView.setStrokeColor(ColorStateList.valueOf(selsectedStrokeColor))
            } else {
                cardView.setStrokeColor(ColorStateList.valueOf(defaultStrokeColor))
            }
            // An empty path marks the default background: the request carries null data, the image
            // gets a 3-pixel stroke and the default button is shown.
            if (it.isEmpty()) {
                bgCompassIv.strokeWidth = 3f
                val requestBuilder = ImageRequest.Builder(bgCompassIv.context)
                requestBuilder.data(null)
                requestBuilder.target(bgCompassIv)
                val imageRequest = requestBuilder.build()
                imageLoader.enqueue(imageRequest)
                videoInactive.visibility = View.VISIBLE
            } else {
                videoInactive.visibility = View.GONE
                bgCompassIv.strokeWidth = 0f
                val url = "http://$it"
                val requestBuilder = ImageRequest.Builder(bgCompassIv.context)
                requestBuilder.data(url)
                requestBuilder.target(bgCompassIv)
                val imageRequest = requestBuilder.build()
                imageLoader.enqueue(imageRequest)
            }
        }
    }

}
