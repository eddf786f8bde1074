/*
 * Keeps the weather screen's views and gives several of them extra names for the listeners, some
 * views carrying two or three names: searchInput and searchField are one field, the progress bar
 * is also locationProgress and loadingLayout, and clNetworkFound is both contentView and
 * weatherLayout. Showing, hiding or filling a view through any of its names changes that one view.
 */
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
) {
    // The names the weather listeners read the same views by.
    val searchInput: TextInputEditText get() = editSearchLangId
    /**
     * Watchers added through either search name all land on the same field, and all of them fire.
     */
    val searchField: TextInputEditText get() = editSearchLangId
    val clearButton: ShapeableImageView get() = cancelOne
    /**
     * The left tab is txtToday and the right tab txtWeakly; forecastTitle and forecastSubtitle
     * below are these same buttons, so text set there relabels the tabs.
     */
    val leftTabButton: MaterialButton get() = txtToday
    val rightTabButton: MaterialButton get() = txtWeakly
    val forecastTitle: MaterialButton get() = txtToday
    val forecastSubtitle: MaterialButton get() = txtWeakly
    val forecastRecyclerView: RecyclerView get() = rvWeatherList
    val locationProgress: ProgressBar get() = pbWeatherDetail
    /**
     * loadingLayout is a ProgressBar, not a layout.
     */
    val loadingLayout: ProgressBar get() = pbWeatherDetail
    val contentView: ConstraintLayout get() = clNetworkFound
    val weatherLayout: ConstraintLayout get() = clNetworkFound
    /**
     * emptyLayout is a ConstraintLayout Group, so setting its visibility sets the visibility of
     * every view the group references.
     */
    val emptyLayout: Group get() = layoutWifiGroup
}
