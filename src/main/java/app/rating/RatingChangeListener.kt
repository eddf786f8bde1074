/*
 * Set as the rate-us dialog's RatingBar listener. Programmatic changes are ignored, and a user
 * rating reveals the thank-you text. Only ratings of four or more go on to the store link and
 * dismissal, so a low rating keeps the dialog open with its thanks.
 */
package app.rating

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import app.bindings.RateUsBinding
import com.lanlelio.smart.compass.qibla.digial.compass.direction.ui.setting.SettingFragment

/**
 * The rate-us dialog's rating: the thank-you text shows for any rating the user gives; a high
 * rating (4 or 5 stars) also opens the app's store page, the same details link the share row
 * sends, and closes the dialog.
 */
class RatingChangeListener(
    private val dialog: AlertDialog,
    private val fragment: SettingFragment,
    private val binding: RateUsBinding
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Skips changes made in code, such as setting an initial rating.
        if (!fromUser) return
        binding.thanksText.visibility = View.VISIBLE
        // For example, 3.5 stays below and 4.0 passes.
        if (rating >= 4f) {
            // Without a store app the intent cannot start and the dialog just closes.
            try {
                val link = "https://play.google.com/store/apps/details?id=" + fragment.requireContext().packageName
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            } catch (e: Exception) {
            }
            dialog.dismiss()
        }
    }
}
