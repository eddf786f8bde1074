/*
 * Holds app-wide mutable state in one Kotlin object and collects the view helpers the screens
 * share: building, filling and placeholding native ad layouts, time and coordinate text, lazily
 * built colour and language lists, image loading and tinting, toasts, an error dialog and status
 * bar theming. Fields marked @JvmField are plain static fields that any caller reads and writes
 * directly, and several extra names below read or write the same storage. For native ads,
 * createAdView picks and inflates a layout from the AdSize2 ordinal. While the ad loads,
 * showShimmer puts such an unfilled layout inside a shimmer, and populateAd later replaces the
 * frame's content with a fresh layout filled from the NativeAd. The colour and language lists are
 * built on the first request, and later calls get that same shared list back.
 */
package app.ads

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Build
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.AppFlags
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R

import app.ads2.AdSize2
import app.dispatch.StringSearch
import app.toast.ToastCompat
import binding.AdBinding
import builder.DialogBuilder
import compat.ColorCompat
import databinding.MediumBottomCtaAdBinding
import databinding.SmallBottomCtaAdBinding
import databinding.SmallNativeAdBinding
import decor.ComponentFactory
import images.FusedLocationClientHolder
import insets.Api26InsetsController
import insets.Api35InsetsController
import insets.LegacyInsetsController
import insets.setLightStatusBars
import model.AppSettings
import model.ColorItem
import model.LanguageItem
import request.ImageRequestBuilder
import views.ChannelFactory

import java.util.Date
import kotlin.math.abs

object AdUtils {

    /**
     * Null until some caller stores a list. weatherList reads and writes this same field, so null
     * here means no results have been kept yet.
     */
    @JvmField
    var pendingItems: List<Any>? = null

    /**
     * Same storage as forecastList, and null until assigned.
     */
    @JvmField
    var pendingLanguages: List<Any>? = null

    @JvmField
    var appSettings: AppSettings? = null

    /**
     * Starts at 0. getClickCount, mainColor and accentColor all return this one int, so writing it
     * changes what all three report.
     */
    @JvmField
    var clickCount: Int = 0

    @JvmField
    var shown: Boolean = false

    /**
     * Starts false. isLoading and getLoading read it and isLoading writes it, so the four names
     * form a single flag.
     */
    @JvmField
    var loading: Boolean = false

    /** True while the splash screen is resumed. */
    @JvmField
    var flag: Boolean = false

    /** A full-screen ad is on screen (MyApp then treats the app as covered). */
    @JvmField
    var adIsOnScreen: Boolean = false

    /**
     * Starts true, so ads count as enabled until a caller clears it.
     */
    @JvmField
    var adsEnabled: Boolean = true

    @JvmField
    var permissionRequested: Boolean = false

    /**
     * Created with no initial value, so its value reads null and observers get no callback until
     * the first setValue or postValue.
     */
    @JvmField
    val adLock = MutableLiveData<Boolean>()

    /**
     * Left empty here and filled by getColors on its first call; that same instance is returned
     * each time afterwards.
     */
    @JvmField
    val colorList = ArrayList<ColorItem>()

    @JvmField
    val adEntries = ArrayList<Any>()

    @JvmField
    val dataList = ArrayList<Any>()

    /**
     * Left empty here and filled by getLanguages on its first call; every caller receives this
     * same list instance.
     */
    @JvmField
    val languageList = ArrayList<LanguageItem>()

    /** The rows of the settings lists (SettingFragment, SettingMainFragment), refilled on each view. */
    val otherItems = ArrayList<ob.SettingItem>()
    val generalItems = ArrayList<ob.SettingItem>()

    /**
     * A one-element array, the shape that Android permission request calls take.
     */
    @JvmField
    val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)

    /*
     * Other names callers from other versions of the app use for the members above; each reads or
     * writes the same field or does the same work, so there is still one flag per meaning.
     */
    var isLoading: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    @JvmStatic
    fun getLoading(): Boolean = loading

    /** The accent colour (a colour int), also read as mainColor and accentColor. */
    @JvmStatic
    fun getClickCount(): Int = clickCount

    val mainColor: Int
        get() = clickCount

    val accentColor: Int
        get() = clickCount

    /** The last weather results, kept for the weather screen (pendingItems/pendingLanguages). */
    var weatherList: List<Any>?
        get() = pendingItems
        set(value) {
            pendingItems = value
        }

    var forecastList: List<Any>?
        get() = pendingLanguages
        set(value) {
            pendingLanguages = value
        }

    /**
     * Takes no position; it only forwards to applyStatusBarTheme, as updateLayout below does.
     */
    @JvmStatic
    fun position(view: View, activity: Activity) = applyStatusBarTheme(view, activity)

    @JvmStatic
    fun updateLayout(view: View, activity: Activity) = applyStatusBarTheme(view, activity)

    @JvmStatic
    fun setDrawable(imageView: ImageView, resId: Int) = setImage(imageView, resId)

    @JvmStatic
    fun showMessage(context: Context, message: String) = showToast(context, message)

    @JvmStatic
    fun populateNativeAd(activity: Activity, adFrame: LinearLayout, ad: NativeAd, adType: AdSize2) =
        populateAd(activity, adFrame, ad, adType)

    /**
     * Builds a fresh layout for adType, fills it from the NativeAd and makes it the only child of
     * adFrame. Ordinal 0 fills the small layout with a bottom button, 2 the plain small layout,
     * and 1 and 3 the medium layout with media. Any other ordinal gets a plain small layout from
     * createAdView that is added unfilled. The ordinal checks here must stay in step with
     * createAdView, because each branch casts the binding to the class createAdView returns for
     * that ordinal, and a mismatch throws ClassCastException.
     */
    @JvmStatic
    fun populateAd(activity: Activity, adFrame: LinearLayout, ad: NativeAd, adType: AdSize2) {
        val mrec = createAdView(activity, adType)
        val parent = mrec.getRoot().parent
        if (parent != null) {
            (parent as ViewGroup).removeAllViews()
        }
        // The outer split separates the two small layouts, ordinals 0 and 2, from the rest. The
        // inner when then picks the exact binding.
        when (adType.ordinal) {
            0, 2 -> when (adType.ordinal) {
                0 -> {
                    // This cast matches what createAdView returns for ordinal 0.
                    val native = mrec as SmallBottomCtaAdBinding

                    val cardView3 = native.cardView3
                    val adAppIcon = native.adAppIcon
                    val eventsLayout = native.adBody
                    val selectorAdvancedOverflowPopup = native.adHeadline
                    val updateOverview = native.adCallToAction
                    // Color.parseColor throws IllegalArgumentException for a malformed string.
                    // This call and the attribution colour sit outside the try below, so such an
                    // error reaches the caller of populateAd.
                    native.rl.setBackgroundColor(Color.parseColor(AppFlags.adsNativeSmallBackgroundColor))
                    val linearLayout = native.rlAd
                    // Each asset view is registered with the NativeAdView before setNativeAd at
                    // the end, so the ad view knows which views hold the headline, body, button
                    // and icon when the ad is bound.
                    linearLayout.setHeadlineView(selectorAdvancedOverflowPopup)
                    linearLayout.setBodyView(eventsLayout)
                    linearLayout.setCallToActionView(updateOverview)
                    linearLayout.setIconView(adAppIcon)
                    native.adAttribution.setCardBackgroundColor(
                        ColorStateList.valueOf(Color.parseColor(AppFlags.adsAdSmallButtonColor))
                    )
                    // A missing icon hides the card holding it as well as the image further down,
                    // so no empty frame is left where the icon would be.
                    if (ad.getIcon() == null) cardView3.setVisibility(View.GONE)
                    else cardView3.setVisibility(View.VISIBLE)
                    if (ad.getBody() == null) {
                        eventsLayout.setVisibility(View.GONE)
                    } else {
                        eventsLayout.setVisibility(View.VISIBLE)
                        eventsLayout.setText(ad.getBody())
                    }
                    if (ad.getHeadline() == null) {
                        selectorAdvancedOverflowPopup.setVisibility(View.GONE)
                    } else {
                        selectorAdvancedOverflowPopup.setVisibility(View.VISIBLE)
                        selectorAdvancedOverflowPopup.setText(ad.getHeadline())
                    }
                    if (ad.getCallToAction() == null) {
                        updateOverview.setVisibility(View.GONE)
                    } else {
                        updateOverview.setVisibility(View.VISIBLE)
                        updateOverview.setText(ad.getCallToAction())
                    }
                    // Styling the button is best effort. If any step throws, for example a bad
                    // colour string or layout params that are not MarginLayoutParams, the
                    // remaining steps are skipped and the layout's own look stays. The margin
                    // flags are converted with toInt before use.
                    try {
                        updateOverview.setCornerRadius(AppFlags.nativeSmallCornerRadius.toInt())
                        val layoutParams = updateOverview.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = AppFlags.nativeSmallButtonWidthStart.toInt()
                        layoutParams.rightMargin = AppFlags.nativeSmallButtonWidthEnd.toInt()
                        updateOverview.setLayoutParams(layoutParams)
                        updateOverview.setBackgroundTintList(
                            ColorStateList.valueOf(Color.parseColor(AppFlags.adsSmallCtaButtonColor))
                        )
                    } catch (_: Exception) {
                    }
                    if (ad.getIcon() == null) adAppIcon.setVisibility(View.GONE)
                    else {
                        // The !! cannot fail here, since the null case took the branch above.
                        adAppIcon.setImageDrawable(ad.getIcon()!!.getDrawable())
                        adAppIcon.setVisibility(View.VISIBLE)
                    }
                    // Binding comes last, after every asset view is registered and filled in.
                    linearLayout.setNativeAd(ad)
                }

                else -> {
                    // These are the same steps as the branch above, applied to the small layout
                    // without a bottom button. The visibility checks run in a different order but
                    // end in the same state.
                    val native = mrec as SmallNativeAdBinding

                    val cardView3 = native.cardView3
                    val adAppIcon = native.adAppIcon
                    val eventsLayout = native.adBody
                    val selectorAdvancedOverflowPopup = native.adHeadline
                    val updateOverview = native.adCallToAction
                    native.rl.setBackgroundColor(Color.parseColor(AppFlags.adsNativeSmallBackgroundColor))
                    val linearLayout = native.rlAd
                    linearLayout.setHeadlineView(selectorAdvancedOverflowPopup)
                    linearLayout.setBodyView(eventsLayout)
                    linearLayout.setCallToActionView(updateOverview)
                    linearLayout.setIconView(adAppIcon)
                    native.adAttribution.setCardBackgroundColor(
                        ColorStateList.valueOf(Color.parseColor(AppFlags.adsAdSmallButtonColor))
                    )
                    if (ad.getBody() == null) {
                        eventsLayout.setVisibility(View.GONE)
                    } else {
                        eventsLayout.setVisibility(View.VISIBLE)
                        eventsLayout.setText(ad.getBody())
                    }
                    if (ad.getIcon() == null) cardView3.setVisibility(View.GONE)
                    else cardView3.setVisibility(View.VISIBLE)
                    if (ad.getHeadline() == null) {
                        selectorAdvancedOverflowPopup.setVisibility(View.GONE)
                    } else {
                        selectorAdvancedOverflowPopup.setVisibility(View.VISIBLE)
                        selectorAdvancedOverflowPopup.setText(ad.getHeadline())
                    }
                    if (ad.getCallToAction() == null) {
                        updateOverview.setVisibility(View.GONE)
                    } else {
                        updateOverview.setVisibility(View.VISIBLE)
                        updateOverview.setText(ad.getCallToAction())
                    }
                    try {
                        updateOverview.setCornerRadius(AppFlags.nativeSmallCornerRadius.toInt())
                        val layoutParams = updateOverview.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = AppFlags.nativeSmallButtonWidthStart.toInt()
                        layoutParams.rightMargin = AppFlags.nativeSmallButtonWidthEnd.toInt()
                        updateOverview.setLayoutParams(layoutParams)
                        updateOverview.setBackgroundTintList(
                            ColorStateList.valueOf(Color.parseColor(AppFlags.adsSmallCtaButtonColor))
                        )
                    } catch (_: Exception) {
                    }
                    if (ad.getIcon() == null) adAppIcon.setVisibility(View.GONE)
                    else {
                        adAppIcon.setImageDrawable(ad.getIcon()!!.getDrawable())
                        adAppIcon.setVisibility(View.VISIBLE)
                    }
                    linearLayout.setNativeAd(ad)
                }
            }

            else -> when (adType.ordinal) {
                1, 3 -> {
                    // The medium layout adds a MediaView, registered like the other assets. It
                    // reads the medium colour, corner and margin flags instead of the small ones.
                    val native = mrec as MediumBottomCtaAdBinding

                    val cardView3 = native.cardView3
                    val mediaView = native.adMedia
                    val eventsLayout = native.adBody
                    val updateOverview = native.adCallToAction
                    val selectorAdvancedOverflowPopup = native.adHeadline
                    native.rl.setBackgroundColor(Color.parseColor(AppFlags.adsNativeMediumBackgroundColor))
                    val linearLayout = native.rlAd
                    linearLayout.setMediaView(mediaView)
                    linearLayout.setHeadlineView(selectorAdvancedOverflowPopup)
                    linearLayout.setBodyView(eventsLayout)
                    native.adAttribution.setCardBackgroundColor(
                        ColorStateList.valueOf(Color.parseColor(AppFlags.adsAdMediumButtonColor))
                    )
                    linearLayout.setCallToActionView(updateOverview)
                    linearLayout.setIconView(native.adAppIcon)
                    // The listener is called whenever a child is added to or removed from the
                    // media view.
                    mediaView.setOnHierarchyChangeListener(HierarchyChangeListener())
                    if (ad.getBody() == null) {
                        eventsLayout.setVisibility(View.GONE)
                    } else {
                        eventsLayout.setVisibility(View.VISIBLE)
                        eventsLayout.setText(ad.getBody())
                    }
                    if (ad.getHeadline() == null) {
                        selectorAdvancedOverflowPopup.setVisibility(View.GONE)
                    } else {
                        selectorAdvancedOverflowPopup.setVisibility(View.VISIBLE)
                        selectorAdvancedOverflowPopup.setText(ad.getHeadline())
                    }
                    if (ad.getIcon() == null) cardView3.setVisibility(View.GONE)
                    else cardView3.setVisibility(View.VISIBLE)
                    if (ad.getCallToAction() == null) {
                        updateOverview.setVisibility(View.GONE)
                    } else {
                        updateOverview.setVisibility(View.VISIBLE)
                        updateOverview.setText(ad.getCallToAction())
                    }
                    try {
                        updateOverview.setCornerRadius(AppFlags.nativeMediumCornerRadius.toInt())
                        val layoutParams = updateOverview.getLayoutParams() as ViewGroup.MarginLayoutParams
                        layoutParams.leftMargin = AppFlags.nativeMediumButtonWidthStart.toInt()
                        layoutParams.rightMargin = AppFlags.nativeMediumButtonWidthEnd.toInt()
                        updateOverview.setLayoutParams(layoutParams)
                        updateOverview.setBackgroundTintList(
                            ColorStateList.valueOf(Color.parseColor(AppFlags.adsMediumCtaButtonColor))
                        )
                    } catch (_: Exception) {
                    }
                    if (ad.getIcon() == null) native.adAppIcon.setVisibility(View.GONE)
                    else {
                        native.adAppIcon.setImageDrawable(ad.getIcon()!!.getDrawable())
                        native.adAppIcon.setVisibility(View.VISIBLE)
                    }
                    linearLayout.setNativeAd(ad)
                }

                else -> {
                }
            }
        }
        // Clears any earlier content, such as a placeholder from showShimmer. After the add below,
        // the frame holds exactly one ad root.
        adFrame.removeAllViews()
        if (adFrame.getVisibility() != View.VISIBLE) adFrame.setVisibility(View.VISIBLE)
        adFrame.addView(mrec.getRoot())
    }

    /**
     * Shows a shimmer-wrapped, unfilled ad layout in adFrame while the real ad loads. It does
     * nothing if the frame already contains a view with id rl_ad or shimmerContainer. Every ad
     * layout from createAdView carries rl_ad, including the one this method puts inside the
     * shimmer, so repeated calls do not stack placeholders, and a frame that already shows an ad
     * keeps it.
     */
    @JvmStatic
    fun showShimmer(activity: Activity, adFrame: LinearLayout, adType: AdSize2) {
        val adContainer = adFrame.findViewById<View?>(R.id.rl_ad) as NativeAdView?
        val shimmerContainer: ShimmerFrameLayout? =
            adFrame.findViewById<View?>(R.id.shimmerContainer) as ShimmerFrameLayout?

        if (adContainer == null && shimmerContainer == null) {
            // Inflates the layout for the same adType as the real ad, so the placeholder takes the
            // size the ad will later take.
            val mrec: AdBinding = this.createAdView(activity, adType)
            val view =
                LayoutInflater.from(activity).inflate(R.layout.shimmer_layout, null) as View
            val shimmerFrameLayout = view as ShimmerFrameLayout
            try {
                val parent: ViewParent? = shimmerFrameLayout.getParent()
                if (parent != null) {
                    (parent as ViewGroup).removeAllViews()
                }
            } catch (_: Exception) {
            }
            // The button, icon card and attribution badge become INVISIBLE rather than GONE, so
            // they still take their space and the placeholder keeps the ad's shape. If a layout
            // lacks one of these ids, assigning null to a non-null View throws; the catch swallows
            // it and the later views stay visible.
            try {
                val layout: View = mrec.getRoot()
                val ad_call_to_action: View = layout.findViewById(R.id.ad_call_to_action)
                ad_call_to_action.setVisibility(View.INVISIBLE)
                val cardView3: View = layout.findViewById(R.id.cardView3)
                cardView3.setVisibility(View.INVISIBLE)
                val ad_attribution: View = layout.findViewById(R.id.ad_attribution)
                ad_attribution.setVisibility(View.INVISIBLE)
            } catch (_: Exception) {
            }
            adFrame.setVisibility(View.VISIBLE)
            try {
                adFrame.removeAllViews()
            } catch (_: Exception) {
            }
            // The ad layout goes inside the shimmer, and the shimmer goes into the emptied frame.
            shimmerFrameLayout.addView(mrec.getRoot())
            adFrame.addView(shimmerFrameLayout)
        }
    }

    /**
     * Takes a Unix time in seconds, multiplies it by 1000 to get the milliseconds Date expects,
     * and formats it as a 12-hour clock with an AM/PM marker in the device's time zone and locale.
     * For example, 1800 gives 00:30 UTC, which shows as 12:30 AM on a device set to UTC.
     */
    @JvmStatic
    fun formatTime(time: Long): String {
        var time = time
        time = time * 1000
        var formattedTime = ""
        // hh is the hour on a 12-hour clock padded to two digits, and a adds the AM/PM marker.
        formattedTime += DateFormat.format("hh:mm a", Date(time)).toString()
        return formattedTime
    }

    /**
     * Writes latitude and then longitude as degrees, minutes and seconds, each followed by a
     * hemisphere letter. Location.convert with 2, the platform's FORMAT_SECONDS, turns 51.5 into
     * 51:30:0. The split on colons gives degrees, minutes and seconds at indexes 0, 1 and 2. So
     * (51.5, -0.25) becomes 51°30'0"N, a space and four more spaces, then 0°15'0"W with a trailing
     * space.
     */
    @JvmStatic
    fun formatCoordinates(latitude: Double, longitude: Double): String {
        val sb = StringBuilder()
        // abs drops the sign before formatting. The sign returns only as the N or S letter below,
        // and 0.0 counts as N.
        val latitude1 = Location.convert(abs(latitude), 2)
        val latitudeParts = StringSearch.split(latitude1, arrayOf<String?>(":"), 6)
        sb.append(latitudeParts[0])
        sb.append("°")
        sb.append(latitudeParts[1])
        sb.append("'")
        sb.append(latitudeParts[2])
        sb.append("\"")
        if (latitude < 0.0) sb.append("S ")
        else sb.append("N ")
        sb.append("    ")
        val longitude1 = Location.convert(abs(longitude), 2)
        val longitudeParts = StringSearch.split(longitude1, arrayOf<String?>(":"), 6)
        sb.append(longitudeParts[0])
        sb.append("°")
        sb.append(longitudeParts[1])
        sb.append("'")
        sb.append(longitudeParts[2])
        sb.append("\"")
        // As with latitude, only a strictly negative value gets W, so 0.0 is written as E.
        if (longitude < 0.0) sb.append("W ")
        else sb.append("E ")
        return sb.toString()
    }

    /**
     * Adds six hex colours only while the shared list is empty, then returns that same list. A
     * caller that clears it causes a refill on the next call, while anything a caller adds stays
     * for every later caller.
     */
    @JvmStatic
    fun getColors(): ArrayList<ColorItem> {
        if (colorList.isEmpty()) {
            colorList.add(ColorItem("#00B1FF"))
            colorList.add(ColorItem("#009788"))
            colorList.add(ColorItem("#EC5628"))
            colorList.add(ColorItem("#536EFF"))
            colorList.add(ColorItem("#983EB1"))
            colorList.add(ColorItem("#D6186A"))
        }
        return colorList
    }

    /**
     * Uses the same lazy fill as getColors: the 103 entries go in only while the list is empty, in
     * the order shown, starting with English. Each entry holds an English name, a second display
     * name and a short language code such as en or zh-CN.
     */
    @JvmStatic
    fun getLanguages(): ArrayList<LanguageItem> {
        if (languageList.size == 0) {
            languageList.add(LanguageItem("English", "English", "en"))
            languageList.add(LanguageItem("Arabic", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", "ar"))
            languageList.add(LanguageItem("Afrikaans", "Afrikaans", "af"))
            languageList.add(LanguageItem("Albanian", "shqiptare", "sq"))
            languageList.add(LanguageItem("Amharic", "\u12a0\u120d\u1260\u1295\u12eb\u129b", "am"))
            languageList.add(LanguageItem("Armenian", "\u0561\u056c\u0562\u0561\u0576\u0561\u0581\u056b", "hy"))
            languageList.add(LanguageItem("Azerbaijani", "Az\u0259rbaycan", "az"))
            languageList.add(LanguageItem("Basque", "euskara", "eu"))
            languageList.add(LanguageItem("Belarusian", "\u0431\u0435\u043b\u0430\u0440\u0443\u0441\u043a\u0456", "be"))
            languageList.add(LanguageItem("Bengali", "\u09ac\u09be\u0982\u09b2\u09be", "bn"))
            languageList.add(LanguageItem("Bosnian", "bosanski", "bs"))
            languageList.add(LanguageItem("Bulgarian", "\u0431\u044a\u043b\u0433\u0430\u0440\u0441\u043a\u0438", "bg"))
            languageList.add(LanguageItem("Catalan", "catal\u00e0", "ca"))
            languageList.add(LanguageItem("Cebuano", "Cebuano", "ceb"))
            languageList.add(LanguageItem("Chichewa", "Chiche", "ny"))
            languageList.add(LanguageItem("Chinese Simplified", "\u7c21\u9ad4\u4e2d\u6587", "zh-CN"))
            languageList.add(LanguageItem("Chinese Traditional", "\u4e2d\u570b\u50b3\u7d71\u7684", "zh-TW"))
            languageList.add(LanguageItem("Corsican", "Corsu", "co"))
            languageList.add(LanguageItem("Croatian", "Hrvatski", "hr"))
            languageList.add(LanguageItem("Czech", "\u010de\u0161tina", "cs"))
            languageList.add(LanguageItem("Danish", "dansk", "da"))
            languageList.add(LanguageItem("Dutch", "Nederlands", "nl"))
            languageList.add(LanguageItem("Esperanto", "Esperanto", "eo"))
            languageList.add(LanguageItem("Estonian", "eesti keel", "et"))
            languageList.add(LanguageItem("Filipino", "Filipino", "tl"))
            languageList.add(LanguageItem("Finnish", "Suomalainen", "fi"))
            languageList.add(LanguageItem("French", "Fran\u00e7ais", "fr"))
            languageList.add(LanguageItem("Galician", "galego", "gl"))
            languageList.add(LanguageItem("Georgian", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8", "ka"))
            languageList.add(LanguageItem("German", "Deutsch", "de"))
            languageList.add(LanguageItem("Greek", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac", "el"))
            languageList.add(LanguageItem("Gujarati", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "gu"))
            languageList.add(LanguageItem("Hausa", "Hausa", "ha"))
            languageList.add(LanguageItem("Hawaiian", "\u02bb\u014clelo Hawai\u02bbi", "haw"))
            languageList.add(LanguageItem("Hebrew", "\u05e2\u05b4\u05d1\u05e8\u05b4\u05d9\u05ea", "iw"))
            languageList.add(LanguageItem("Hindi", "\u0939\u093f\u0928\u094d\u0926\u0940", "hi"))
            languageList.add(LanguageItem("Hmong", "Hmoob", "hmn"))
            languageList.add(LanguageItem("Hungarian", "Magyar", "hu"))
            languageList.add(LanguageItem("Icelandic", "\u00edslenskur", "is"))
            languageList.add(LanguageItem("Indonesian", "bahasa Indonesia", "in"))
            languageList.add(LanguageItem("Irish", "Gaeilge", "ga"))
            languageList.add(LanguageItem("Italian", "Italiana", "it"))
            languageList.add(LanguageItem("Japanese", "\u65e5\u672c", "ja"))
            languageList.add(LanguageItem("Javanese", "basa jawa", "jw"))
            languageList.add(LanguageItem("Kannada", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1", "kn"))
            languageList.add(LanguageItem("Kazakh", "\u049b\u0430\u0437\u0430\u049b", "kk"))
            languageList.add(LanguageItem("Khmer", "\u1781\u17d2\u1798\u17c2\u179a", "km"))
            languageList.add(LanguageItem("Kinyarwanda", "Kinyarwanda", "rw"))
            languageList.add(LanguageItem("Korean", "\ud55c\uad6d\uc778", "ko"))
            languageList.add(LanguageItem("Kurdish", "Kurd\u00ee", "ku"))
            languageList.add(LanguageItem("Kyrgyz", "\u041a\u044b\u0440\u0433\u044b\u0437\u0447\u0430", "ky"))
            languageList.add(LanguageItem("Lao", "\u0e9e\u0eb2\u0eaa\u0eb2\u0ea5\u0eb2\u0ea7", "lo"))
            languageList.add(LanguageItem("Latin", "Latinus", "la"))
            languageList.add(LanguageItem("Latvian", "latviski", "lv"))
            languageList.add(LanguageItem("Lithuanian", "lietuvi\u0173", "lt"))
            languageList.add(LanguageItem("Luxembourgish", "l\u00ebtzebuergesch", "lb"))
            languageList.add(LanguageItem("Macedonian", "\u043c\u0430\u043a\u0435\u0434\u043e\u043d\u0441\u043a\u0438", "mk"))
            languageList.add(LanguageItem("Malagasy", "Malagasy", "mg"))
            languageList.add(LanguageItem("Malay", "Melayu", "ms"))
            languageList.add(LanguageItem("Malayalam", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "ml"))
            languageList.add(LanguageItem("Maltese", "Malti", "mt"))
            languageList.add(LanguageItem("Maori", "Maori", "mi"))
            languageList.add(LanguageItem("Marathi", "\u092e\u0930\u093e\u0920\u0940", "mr"))
            languageList.add(LanguageItem("Myanmar", "\u1019\u103c\u1014\u103a\u1019\u102c", "my"))
            languageList.add(LanguageItem("Nepali", "\u0928\u0947\u092a\u093e\u0932\u0940", "ne"))
            languageList.add(LanguageItem("Norwegian", "norsk", "no"))
            languageList.add(LanguageItem("Odia", "\u0b13\u0b21\u0b3f\u0b06", "or"))
            languageList.add(LanguageItem("Pashto", "\u067e\u069a\u062a\u0648", "ps"))
            languageList.add(LanguageItem("Persian", "\u0641\u0627\u0631\u0633\u06cc", "fa"))
            languageList.add(LanguageItem("Polish", "Polski", "pl"))
            languageList.add(LanguageItem("Portuguese", "Portugu\u00eas", "pt"))
            languageList.add(LanguageItem("Punjabi", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "pa"))
            languageList.add(LanguageItem("Romanian", "Rom\u00e2n\u0103", "ro"))
            languageList.add(LanguageItem("Russian", "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "ru"))
            languageList.add(LanguageItem("Samoan", "Samoa", "sm"))
            languageList.add(LanguageItem("Serbian", "\u0421\u0440\u043f\u0441\u043a\u0438", "sr"))
            languageList.add(LanguageItem("Sesotho", "Senyesemane", "st"))
            languageList.add(LanguageItem("Shona", "Shona", "sn"))
            languageList.add(LanguageItem("Sindhi", "\u0633\u0646\u068c\u064a", "sd"))
            languageList.add(LanguageItem("Sinhala", "\u0dc3\u0dd2\u0d82\u0dc4\u0dbd", "si"))
            languageList.add(LanguageItem("Slovak", "slovensk\u00fd", "sk"))
            languageList.add(LanguageItem("Slovenian", "Sloven\u0161\u010dina", "sl"))
            languageList.add(LanguageItem("Somali", "Soomaali", "so"))
            languageList.add(LanguageItem("Spanish", "Espa\u00f1ola", "es"))
            languageList.add(LanguageItem("Sundanese", "Sundanese", "su"))
            languageList.add(LanguageItem("Swahili", "kiswahili", "sw"))
            languageList.add(LanguageItem("Swedish", "svenska", "sv"))
            languageList.add(LanguageItem("Tajik", "\u0442\u043e\u04b7\u0438\u043a\u04e3", "tg"))
            languageList.add(LanguageItem("Tamil", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "ta"))
            languageList.add(LanguageItem("Tatar", "\u0422\u0430\u0442\u0430\u0440", "tt"))
            languageList.add(LanguageItem("Telugu", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "te"))
            languageList.add(LanguageItem("Thai", "\u0e44\u0e17\u0e22", "th"))
            languageList.add(LanguageItem("Turkish", "T\u00fcrk\u00e7e", "tr"))
            languageList.add(LanguageItem("Turkmen", "T\u00fcrkmenler", "tk"))
            languageList.add(LanguageItem("Urdu", "\u0627\u0631\u062f\u0648", "ur"))
            languageList.add(LanguageItem("Ukrainian", "\u0443\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "uk"))
            languageList.add(LanguageItem("Uyghur", "\u0626\u06c7\u064a\u063a\u06c7\u0631", "ug"))
            languageList.add(LanguageItem("Uzbek", "o'zbek", "uz"))
            languageList.add(LanguageItem("Vietnamese", "Ti\u1ebfng Vi\u1ec7t", "vi"))
            languageList.add(LanguageItem("Welsh", "Cymraeg", "cy"))
            languageList.add(LanguageItem("Xhosa", "isiXhosa", "xh"))
            languageList.add(LanguageItem("Yoruba", "Yoruba", "yo"))
            languageList.add(LanguageItem("Zulu", "Zulu", "zu"))
        }
        return languageList
    }

    /**
     * Inflates the layout that matches the ordinal of type and wraps its views in a binding.
     * Ordinals 1 and 3 give the medium layout with a MediaView, 0 gives the small layout with a
     * bottom button, and every other ordinal gives the plain small layout. Each required view is
     * looked up by id, and a missing one throws NullPointerException naming the resource, so a
     * layout that loses an id fails here at inflation rather than later while being filled.
     */
    @JvmStatic
    fun createAdView(activity: Activity, type: AdSize2): AdBinding {
        when (type.ordinal) {
            1, 3 -> {
                // Inflated with no parent and attachToRoot false, so the root stays detached until
                // populateAd or showShimmer adds it to a frame.
                val rootView =
                    LayoutInflater.from(activity).inflate(R.layout.native_medium_bottom_cta, null, false)

                val adAppIcon = ChannelFactory.findChildViewById(R.id.ad_app_icon, rootView) as ShapeableImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_app_icon))

                val adAttribution =
                    ChannelFactory.findChildViewById(R.id.ad_attribution, rootView) as MaterialCardView?
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(R.id.ad_attribution))

                val adBody = ChannelFactory.findChildViewById(R.id.ad_body, rootView) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_body))

                val adCallToAction =
                    ChannelFactory.findChildViewById(R.id.ad_call_to_action, rootView) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(R.id.ad_call_to_action))

                val adHeadline = ChannelFactory.findChildViewById(R.id.ad_headline, rootView) as AppCompatTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_headline))

                val adMedia = ChannelFactory.findChildViewById(R.id.ad_media, rootView) as MediaView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_media))

                // The barrier is only checked for presence; it is not passed to the binding.
                ChannelFactory.findChildViewById(R.id.barrier_icon, rootView) as Barrier?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.barrier_icon))

                val cardView3 = ChannelFactory.findChildViewById(R.id.cardView3, rootView) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.cardView3))

                val rootConstraint = rootView as ConstraintLayout

                // This lookup only confirms that rl exists, and its result is not used. The root
                // ConstraintLayout is passed in two argument positions of the binding below.
                ChannelFactory.findChildViewById(R.id.rl, rootView) as ConstraintLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.rl))

                val rlAd = ChannelFactory.findChildViewById(R.id.rl_ad, rootView) as NativeAdView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.rl_ad))

                // tv_ad is only checked for presence, like the barrier above.
                ChannelFactory.findChildViewById(R.id.tv_ad, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.tv_ad))

                return MediumBottomCtaAdBinding(
                    rootConstraint, adAppIcon, adAttribution, adBody, adCallToAction,
                    adHeadline, adMedia, cardView3, rootConstraint, rlAd
                )
            }

            // Follows the same pattern for the small layout with a bottom button. It has no
            // MediaView, and its body and headline are MaterialTextView rather than
            // AppCompatTextView.
            0 -> {
                val rootView =
                    LayoutInflater.from(activity).inflate(R.layout.ad_small_native_bottom_cta, null, false)

                val adAppIcon = ChannelFactory.findChildViewById(R.id.ad_app_icon, rootView) as ShapeableImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_app_icon))

                val adAttribution =
                    ChannelFactory.findChildViewById(R.id.ad_attribution, rootView) as MaterialCardView?
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(R.id.ad_attribution))

                val adBody = ChannelFactory.findChildViewById(R.id.ad_body, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_body))

                val adCallToAction =
                    ChannelFactory.findChildViewById(R.id.ad_call_to_action, rootView) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(R.id.ad_call_to_action))

                val adHeadline = ChannelFactory.findChildViewById(R.id.ad_headline, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_headline))

                ChannelFactory.findChildViewById(R.id.barrier, rootView) as Barrier?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.barrier))

                val cardView3 = ChannelFactory.findChildViewById(R.id.cardView3, rootView) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.cardView3))

                val rootConstraint = rootView as ConstraintLayout

                val rlAd = ChannelFactory.findChildViewById(R.id.rl_ad, rootView) as NativeAdView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.rl_ad))

                ChannelFactory.findChildViewById(R.id.tv_ad, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.tv_ad))

                return SmallBottomCtaAdBinding(
                    rootConstraint, adAppIcon, adAttribution, adBody,
                    adCallToAction, adHeadline, cardView3, rootConstraint, rlAd
                )
            }

            else -> {
                // Any other ordinal, including 2, lands here. Unlike the two layouts above, this
                // one is not checked for a barrier.
                val rootView = LayoutInflater.from(activity).inflate(R.layout.ad_small_native, null, false)

                val adAppIcon = ChannelFactory.findChildViewById(R.id.ad_app_icon, rootView) as ShapeableImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_app_icon))

                val adAttribution =
                    ChannelFactory.findChildViewById(R.id.ad_attribution, rootView) as MaterialCardView?
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(R.id.ad_attribution))

                val adBody = ChannelFactory.findChildViewById(R.id.ad_body, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_body))

                val adCallToAction =
                    ChannelFactory.findChildViewById(R.id.ad_call_to_action, rootView) as MaterialButton?
                        ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                            .getResourceName(R.id.ad_call_to_action))

                val adHeadline = ChannelFactory.findChildViewById(R.id.ad_headline, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.ad_headline))

                val cardView3 = ChannelFactory.findChildViewById(R.id.cardView3, rootView) as MaterialCardView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.cardView3))

                val rootConstraint = rootView as ConstraintLayout

                val rlAd = ChannelFactory.findChildViewById(R.id.rl_ad, rootView) as NativeAdView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.rl_ad))

                ChannelFactory.findChildViewById(R.id.tv_ad, rootView) as MaterialTextView?
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.getResources()
                        .getResourceName(R.id.tv_ad))

                return SmallNativeAdBinding(
                    rootConstraint, adAppIcon, adAttribution, adBody,
                    adCallToAction, adHeadline, cardView3, rootConstraint, rlAd
                )
            }
        }
    }

    /**
     * Loads a drawable resource into the image view through an image loader instead of setting it
     * directly. A request with the resource id as data and the view as target is built and
     * enqueued. OutOfMemoryError and any exception thrown while getting the loader, building or
     * enqueueing are caught and only printed, so they never reach the caller.
     */
    @JvmStatic
    fun loadImageResource(imageView: ShapeableImageView, resId: Int) {
        try {
            val imageLoader = FusedLocationClientHolder.imageLoader(imageView.getContext())
            val requestBuilder = ImageRequestBuilder(imageView.getContext())
            requestBuilder.data = resId
            requestBuilder.target(imageView)
            imageLoader.enqueue(requestBuilder.build())
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows a drawable resource in an image view at once (the level meter redraws every 50 ms). */
    @JvmStatic
    fun setImage(imageView: ImageView, resId: Int) {
        imageView.setImageResource(resId)
    }

    /**
     * Paints color over the drawable's opaque pixels and keeps its alpha, which is what SRC_ATOP
     * does. API 29 and later use BlendModeColorFilter, a class added in API 29, and older versions
     * use the PorterDuff equivalent. The filter is set on the drawable object passed in, so every
     * view showing that same instance shows the tint.
     */
    @JvmStatic
    fun tintDrawable(drawable: Drawable, color: Int) {
        val filter: ColorFilter?
        if (Build.VERSION.SDK_INT >= 29) {
            filter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
        drawable.setColorFilter(filter)
    }

    /**
     * Builds and shows an error dialog with a fixed English title and message and a single button
     * labelled from R.string.ok, whose listener does nothing itself.
     */
    @JvmStatic
    fun showFlashlightError(activity: FragmentActivity) {
        val alertDialog = DialogBuilder(activity)
            .create()
        alertDialog.setTitle("Error")
        val alertController = alertDialog.alert
        alertController.message = "Sorry, your device does not support flash light!"
        // The message is set on the controller above, and when its message view already exists the
        // same text is also written into it directly.
        val textView: TextView? = alertController.messageView
        if (textView != null) {
            textView.setText("Sorry, your device does not support flash light!")
        }
        alertController.setButton(
            DialogInterface.BUTTON_POSITIVE,
            activity.getString(R.string.ok),
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> })
        alertDialog.show()
    }

    /**
     * Shows a short toast. Only API 25 goes through ToastCompat; every other version uses the
     * platform Toast. Any exception while making or showing it is swallowed, so the caller never
     * sees a failure, only a missing toast.
     */
    @JvmStatic
    fun showToast(context: Context, message: String) {
        try {
            if (Build.VERSION.SDK_INT == 25) {
                ToastCompat.makeText(context, message).show()
            } else {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Applies edge-to-edge handling to the given view, colours the status bar with the theme's
     * themeToolbarColor and sets the status bar appearance to match. The view parameter is used
     * only for the OrientationUtils.applyEdgeToEdge call.
     */
    @JvmStatic
    fun applyStatusBarTheme(linearLayout: View, activity: Activity) {
        OrientationUtils.applyEdgeToEdge(linearLayout, 2, true)
        val typedValue = TypedValue()
        // With resolveRefs true, an attribute that points at a colour resource leaves that id in
        // resourceId, which is then turned into a colour. An inline colour leaves resourceId at 0
        // and the colour int in data.
        activity.getTheme().resolveAttribute(R.attr.themeToolbarColor, typedValue, true)
        val colorId: Int = typedValue.resourceId
        val color: Int = if (colorId != 0) {
            ColorCompat.getColor(activity, colorId)
        } else {
            typedValue.data
        }
        activity.getWindow().setStatusBarColor(color)
        val window: Window = activity.getWindow()
        val decorView = activity.getWindow().getDecorView()
        val componentFactory = ComponentFactory(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Pick the insets controller implementation matching the running API level
        val insetsController =
            if (sdkInt >= 35) Api35InsetsController(window, componentFactory, 1)
            else if (sdkInt >= 30) LegacyInsetsController(window, componentFactory, 1)
            else if (sdkInt >= 26) Api26InsetsController(window, componentFactory, 0)
            else LegacyInsetsController(window, componentFactory, 0)
        // A light status bar appearance is requested only when the colour exactly equals
        // R.color.white. Any other colour, however pale, passes false.
        insetsController.setLightStatusBars(color == ColorCompat.getColor(activity, R.color.white))
    }
}
