/*
 * Lists weather rows in a RecyclerView, one per WeatherItem, and compares items with the
 * ItemType.typeOne diff callback. Each holder is made by inflating the row layout with the
 * activity as inflater context and checking that four children exist. Binding writes the time and
 * temperature text and passes the icon to AdUtils.loadImageResource.
 */
package app.levelmeter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import views.ChannelFactory
import app.ads.AdUtils
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity
import items.WeatherItem
import layoutbinding.WeatherBinding

class WeatherAdapter(private val context: Hilt_BaseActivity) :
    ListAdapter<WeatherItem, RecyclerView.ViewHolder>(ItemType.typeOne as DiffUtil.ItemCallback<WeatherItem>) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.single_row_weather_layout, parent, false)
        // Id of the view reported when a required child is missing
        var missingId = R.id.ivWeatherStatus
        val ivWeatherStatus = ChannelFactory.findView(R.id.ivWeatherStatus, view) as ShapeableImageView?
        if (ivWeatherStatus != null) {
            // Each lookup first sets missingId, so the thrown exception names the first absent
            // child.
            missingId = R.id.txtTemperature
            val txtTemperature = ChannelFactory.findView(R.id.txtTemperature, view) as MaterialTextView?
            if (txtTemperature != null) {
                missingId = R.id.txtTime
                val txtTime = ChannelFactory.findView(R.id.txtTime, view) as MaterialTextView?
                if (txtTime != null) {
                    missingId = R.id.txt_with_degree
                    // txt_with_degree must exist, but it is not kept in the binding; only the
                    // image and two text views are bound.
                    if (ChannelFactory.findView(R.id.txt_with_degree, view) as MaterialTextView? != null) {
                        // The layout root must be a ConstraintLayout or this cast throws
                        // ClassCastException.
                        val layout = view as ConstraintLayout
                        val binding = WeatherBinding(layout, ivWeatherStatus, txtTemperature, txtTime, 1)
                        return SimpleViewHolder(binding)
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // There is only one view type and onCreateViewHolder always returns a SimpleViewHolder, so
        // this cast holds.
        val weatherHolder = holder as SimpleViewHolder
        val binding = weatherHolder.binding
        binding.txtTime.text = item.time
        binding.txtTemperature.text = item.temperature
        AdUtils.loadImageResource(binding.ivWeatherStatus, item.icon)
    }
}
