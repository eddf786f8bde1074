package layoutbinding

import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

/**
 * Views of R.layout.single_row_weather_layout (WeatherAdapter's hourly rows). The kind argument is
 * kept because the caller passes it.
 */
class WeatherBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val ivWeatherStatus: ShapeableImageView,
    @JvmField val txtTemperature: MaterialTextView,
    @JvmField val txtTime: MaterialTextView,
    @JvmField val kind: Int
)
