/*
 * Lists languages as cards showing a name, a subtext and a radio button. Only the item whose code
 * equals selectedLanguage is checked. Taps are handled in LanguageViewHolder, which changes
 * selectedLanguage, refreshes the affected rows and calls onItemSelected. Text search goes through
 * getFilter, whose LanguageFilter submits a new list to this adapter. selectedLanguage is
 * lateinit, so it must be assigned before the first row binds, or reading it throws.
 */
package app.levelmeter.adapter

import app.callbacks2.LambdaDispatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.LanguageModel
import app.ads.applovin.AdHolder

class LanguageAdapter(diffCallback: DiffUtil.ItemCallback<LanguageModel>) : ListAdapter<LanguageModel, RecyclerView.ViewHolder>(diffCallback),
    Filterable {
    /**
     * Holds a language code, not a display name; binding compares it with each item's code.
     */
    lateinit var selectedLanguage: String
    var onItemSelected: LambdaDispatcher? =null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val item       = getItem(position)
        val binding    = viewHolder.binding
        // The radio state is written on every bind, both true and false, so a recycled row never
        // keeps a stale check. The casts expect the radio button in quaternary, the name in
        // tertiary and the subtext in secondary.
        val adapter    = viewHolder.adapter
        (binding.quaternary as MaterialRadioButton).isChecked = item.code == adapter.selectedLanguage
        (binding.tertiary as MaterialTextView).text = item.name
        (binding.secondary as MaterialTextView).text = item.subText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_item_language, parent, false)
        // The inflated layout's root must itself be a MaterialCardView; any other root makes this
        // cast throw.
        val root = view as MaterialCardView
        // missingId follows the lookup order subtext, name, radio button, so the exception names
        // the first view the layout lacks.
        var missingId = R.id.language_sub_text
        val languageSubText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.language_sub_text)
        if (languageSubText != null) {
            missingId = R.id.language_text
            val languageText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.language_text)
            if (languageText != null) {
                missingId = R.id.radioBtn
                val radioBtn = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.radioBtn)
                if (radioBtn != null) {
                    val binding = AdHolder(root, languageSubText, languageText, radioBtn, 25)
                    return LanguageViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    override fun getFilter(): Filter {
        // A new LanguageFilter is created on each call; it holds no state beyond the adapter
        // reference.
        return LanguageFilter(this)
    }

}
