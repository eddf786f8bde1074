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
import imaging.ImageRequestBuilder
import v4.ImageRequestQueue
import v4.ImageService

class CompassBgAdapter(context: Hilt_BaseActivity, private val sharePreference: AppPrefs, private val imageLoader: ImageService) :
    ListAdapter<ImagesListModel, RecyclerView.ViewHolder>(DiffCallbacks.images) {
    private var defaultStrokeColor: Int = 0
    private var selsectedStrokeColor: Int = 0
    /**
     * -1 means no item is selected. The matching card gets the selected stroke color.
     */
    var selectedPosition = -1
    var clickListener: LambdaDispatcher? = null

    init {
        // Both stroke colors are resolved once here rather than on every bind.
        defaultStrokeColor = s1.a_2.getColor(context, R.color.default_stroke_color)
        selsectedStrokeColor = s1.a_2.getColor(context, R.color.select_stroke_color)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.compass_background_single_items, parent, false)
        // Id of the view reported when a required child is missing
        var missingId = R.id.bg_compass_iv
        val bgCompassIv = ChannelFactory.findView(R.id.bg_compass_iv, view) as ShapeableImageView?
        if (bgCompassIv != null) {
            missingId = R.id.bg_default
            val bgDefault = ChannelFactory.findView(R.id.bg_default, view) as MaterialButton?
            if (bgDefault != null) {
                // The layout root must be a MaterialCardView; any other root fails this cast.
                val card = view as MaterialCardView
                missingId = R.id.purchase_bg
                val purchaseBg = ChannelFactory.findView(R.id.purchase_bg, view) as ShapeableImageView?
                if (purchaseBg != null) {
                    // The card is passed twice: once as the root and once as the view
                    // onBindViewHolder reads back as thirdView.
                    val binding = MultiBinding(card, bgCompassIv, bgDefault, card, purchaseBg, 11)
                    return CardViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holderData = getItem(position)
        val holder = viewHolder as CardViewHolder

        val bgCompassIv = holder.bgCompassBinding.firstView as ShapeableImageView

        val videoInactive = holder.bgCompassBinding.secondView as MaterialButton
        DebugLog.log(position, "CompassBgAdapter: Pos:", "cvv")
        val purchasedBg = holder.bgCompassBinding.fourthView as ShapeableImageView

        val cardView = holder.bgCompassBinding.thirdView as MaterialCardView
        // The purchase overlay is hidden when the whole app is purchased, when this background is
        // owned, or for positions 0 to 2, which are always shown without it.
        purchasedBg.visibility =
            if (sharePreference.isAppPurchased() || sharePreference.isUserPurchasedBackground(holderData.imagePath)
                || position <= 2) {
                View.GONE
            } else {
                View.VISIBLE
            }


        // With a null imagePath nothing below runs, so a recycled holder keeps its previous stroke
        // and image.
        holderData.imagePath?.let {
            if (position == selectedPosition) {
                cardView.setStrokeColor(ColorStateList.valueOf(selsectedStrokeColor))
            } else {
                cardView.setStrokeColor(ColorStateList.valueOf(defaultStrokeColor))
            }
            // An empty path marks the default tile. It gets a 3px stroke, a request with no url,
            // and the bgDefault button shown.
            if (it.isEmpty()) {
                bgCompassIv.strokeWidth = 3f
                val requestBuilder = ImageRequestBuilder(bgCompassIv.context)
                requestBuilder.url = null
                requestBuilder.into(bgCompassIv)
                val imageRequest = requestBuilder.build()
                (imageLoader as ImageRequestQueue).enqueue(imageRequest)
                videoInactive.visibility = View.VISIBLE
            } else {
                videoInactive.visibility = View.GONE
                bgCompassIv.strokeWidth = 0f
                val url = "http://$it"
                val requestBuilder = ImageRequestBuilder(bgCompassIv.context)
                requestBuilder.url = url
                requestBuilder.into(bgCompassIv)
                val imageRequest = requestBuilder.build()
                (imageLoader as ImageRequestQueue).enqueue(imageRequest)
            }
        }
    }

}
