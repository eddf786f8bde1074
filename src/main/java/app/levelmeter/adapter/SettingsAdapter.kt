/*
 * Shows the settings list using two row layouts chosen from each item's type. Types 0 and 2 become
 * description rows with a heading and subheading, and any other type becomes a switch row.
 * Description rows send taps through ClickDispatcher kind 3. Switch rows send taps through kind 4,
 * and send switch changes through SwitchCheckListener, which checks connectivity before calling
 * onItemClick. The keep-screen-on and vibration switches start from the stored "ScreenON" and
 * "Vibrate" preferences, while other switches use item.checked. The premium button appears only on
 * the first row, and only while the app is not purchased.
 */
package app.levelmeter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.clicks.ClickDispatcher
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.base.Hilt_BaseActivity
import app.ads.InternetController
import app.prefs.AppPrefs
import app.meta.ToolbarBinding
import androidx.viewbinding.ViewBindings
import ob.SettingItem
import app.dispatch.DispatchFunction

class SettingsAdapter(
    val activity: Hilt_BaseActivity,
    private val sharePreference: AppPrefs,
    val internetController: InternetController) : ListAdapter<SettingItem, RecyclerView.ViewHolder>(ItemType.typeTwo as DiffUtil.ItemCallback<SettingItem>) {

    /**
     * SwitchCheckListener calls this with the row title and the switch's new checked state.
     */
    var onItemClick: DispatchFunction?=null
    /**
     * These constants equal the raw item type values, so getItemViewType passes 0, 1 and 2 through
     * unchanged.
     */
    private val typeOne = 0
    private val typeTwo = 1
    private val typeThree = 2

    /**
     * Any other type maps to -1, which falls into the else branches of both onCreateViewHolder and
     * onBindViewHolder and is shown as a switch row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            0 -> typeOne
            1 -> typeTwo
            2 -> typeThree
            else -> {
                -1
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Types 0 and 2 share one layout and holder class, so they differ only in the text
            // they show.
            typeOne ,typeThree -> {
                val sectionHolder = holder as SectionViewHolder
                val item          = getItem(position)
                (sectionHolder.binding.first as MaterialTextView).text = item.title
                (sectionHolder.binding.second as MaterialTextView).text = item.subtitle
                // The listener is replaced on every bind, so a recycled holder never dispatches
                // for the item it showed before.
                sectionHolder.itemView.setOnClickListener(ClickDispatcher(3, sectionHolder, sectionHolder.owner))
            }

            else -> {
                val actionHolder = holder as ActionViewHolder
                val item         = getItem(position)
                val title        = item.title
                val binding      = actionHolder.binding
                val adapter      = actionHolder.owner
                // Title matching below uses the owning adapter's activity, so the comparison uses
                // that activity's localized strings.
                val activity     = adapter.activity

                // The button shows only when position is 0 and the app is not purchased; a switch
                // row at position 3 always hides it.
                binding.premiumBtn.visibility = if (position == 0 && !sharePreference.isAppPurchased()){
                    View.VISIBLE
                } else {
                    View.GONE
                }
                (binding.textHeading as MaterialTextView).text = title
                (binding.textSubHeading as MaterialTextView).text = item.subtitle
                // Rows are recognised by comparing the title with localized strings, so the title
                // must equal the resource text exactly. A vibration row reads "Vibrate" and falls
                // back to false when that preference was never written.
                when {
                    title == activity.getString(R.string.keep_screen_on_text) ->{
                        (binding.switchCompat as Switch).isChecked = sharePreference.preferences.getBoolean("ScreenON", false)
                    }
                    title == activity.getString(R.string.vibration_text) ->{
                        (binding.switchCompat as Switch).isChecked = sharePreference.preferences.getBoolean("Vibrate", false)
                    }
                    else -> (binding.switchCompat as Switch).isChecked = item.checked
                }
                (binding.switchCompat as Switch).setOnCheckedChangeListener(SwitchCheckListener(actionHolder,actionHolder.owner))

                // Set the click listener for the main layout (the entire item)
                actionHolder.itemView.setOnClickListener(ClickDispatcher(4, actionHolder, actionHolder.owner))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The description layout must also contain clDescription and imageView3, although only
            // the heading and subheading go into the binding.
            typeOne,typeThree -> {
                val view = LayoutInflater.from(activity).inflate(R.layout.row_next_setting_description_layout, parent, false)
                // missingId always names the view currently being looked up, so the exception
                // reports the first required view that is absent.
                var missingId = R.id.clDescription
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clDescription) != null) {
                    missingId = R.id.imageView3
                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.imageView3) != null) {
                        missingId = R.id.text_heading
                        val textHeading = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_heading)
                        if (textHeading != null) {
                            missingId = R.id.text_sub_heading
                            val textSubHeading = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_sub_heading)
                            if (textSubHeading != null) {
                                val binding = ToolbarBinding(view as ConstraintLayout, textHeading, textSubHeading, 20)
                                return SectionViewHolder(this, binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // The switch layout needs five views; missingId names the first one not found, in
                // the order clDescription, premium_btn, switchCompat, text_heading,
                // text_sub_heading.
                val view = LayoutInflater.from(activity).inflate(R.layout.row_setting_swich_layout, parent, false)
                var missingId = R.id.clDescription
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clDescription) != null) {
                    missingId = R.id.premium_btn
                    val premiumBtn = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.premium_btn)
                    if (premiumBtn != null) {
                        missingId = R.id.switchCompat
                        val switchCompat = ViewBindings.findChildViewById<Switch>(view, R.id.switchCompat)
                        if (switchCompat != null) {
                            missingId = R.id.text_heading
                            val textHeading = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_heading)
                            if (textHeading != null) {
                                missingId = R.id.text_sub_heading
                                val textSubHeading = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.text_sub_heading)
                                if (textSubHeading != null) {
                                    val binding = SwitchRowBinding(view as ConstraintLayout, premiumBtn, switchCompat, textHeading, textSubHeading, 14)
                                    return ActionViewHolder(this, binding)
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

}
