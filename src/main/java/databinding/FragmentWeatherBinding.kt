package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import toolbar.ToolbarBinding

/** Hand-made binding of R.layout.fragment_weather, built by WeatherFragment.onCreateView. */
class FragmentWeatherBinding(
    val root: ConstraintLayout,
    @JvmField val adFrameBottom: LinearLayout,
    @JvmField val cancelOne: ShapeableImageView,
    @JvmField val clNetworkFound: ConstraintLayout,
    @JvmField val clWeatherDetail: MaterialCardView,
    @JvmField val editSearchLangId: TextInputEditText,
    @JvmField val enableWifi: MaterialButton,
    @JvmField val humIconBg: View,
    @JvmField val ivLocation: MaterialButton,
    @JvmField val layoutWifiGroup: Group,
    @JvmField val micSpeechStreetId: ShapeableImageView,
    @JvmField val pbWeatherDetail: ProgressBar,
    @JvmField val rvWeatherList: RecyclerView,
    @JvmField val searchBtn: ShapeableImageView,
    @JvmField val sunRiseBg: View,
    @JvmField val sunSetIconBg: View,
    @JvmField val toolbarCustom: ToolbarBinding,
    @JvmField val txtCityName: MaterialTextView,
    @JvmField val txtCurrentDateTime: MaterialTextView,
    @JvmField val txtFahrenheit: MaterialTextView,
    @JvmField val txtHumidity: MaterialTextView,
    @JvmField val txtSunrises: MaterialTextView,
    @JvmField val txtSunset: MaterialTextView,
    @JvmField val txtTempCel: MaterialTextView,
    @JvmField val txtToday: MaterialButton,
    @JvmField val txtWeakly: MaterialButton,
    @JvmField val txtWindSpeed: MaterialTextView,
    @JvmField val txtWithCel: MaterialTextView,
    @JvmField val weatherDescription: MaterialTextView,
    @JvmField val weatherIcon: ShapeableImageView,
    @JvmField val windIconBg: View,
)
