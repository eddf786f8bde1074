/*
 * Narrows the full language list from AdUtils.getLanguages() to names containing the typed text,
 * then submits the result to the adapter. As with any android.widget.Filter, performFiltering runs
 * off the main thread and publishResults runs on it.
 */
package app.levelmeter.adapter

import android.widget.Filter
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.LanguageModel
import app.ads.AdUtils
import java.util.ArrayList

class LanguageFilter(private val adapter: LanguageAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence): FilterResults {
        val filterString = constraint.toString()
        val filteredList: MutableList<LanguageModel> = ArrayList<LanguageModel>()
        // An empty query restores the complete list rather than an empty one.
        if (filterString.isEmpty()) {
            filteredList.addAll(AdUtils.getLanguages())
        } else {
            val items: List<LanguageModel> = AdUtils.getLanguages()
            for (item in items) {
                // Both sides are lowercased, so the match ignores case; "ENG" matches "English".
                // It also matches anywhere in the name, not only at the start.
                if (item.name.lowercase().contains(filterString.lowercase())) {
                    filteredList.add(item)
                }
            }
        }
        val results = FilterResults()
        results.values = filteredList
        return results
    }
    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        // submitList diffs against the current list with the adapter's item callback, so only
        // changed rows rebind.
        adapter.submitList(results.values as List<LanguageModel>)
    }
}
