/*
 * Clicks on the radio button and on the whole row both run selectLanguage. It finds the previously
 * selected row by scanning the current list for the old code, stores the new code, refreshes both
 * rows and reports the chosen item through onItemSelected.
 */
package app.levelmeter.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.applovin.AdHolder

class LanguageViewHolder(val adapter: LanguageAdapter, val binding: AdHolder) : RecyclerView.ViewHolder(binding.getRoot()) {

    init {
        (binding.quaternary as View).setOnClickListener { view: View? -> selectLanguage() }
        itemView.setOnClickListener { view: View? -> selectLanguage() }
    }

    fun selectLanguage() {
        // adapterPosition is NO_POSITION while the holder is being removed or the layout is
        // pending, and the tap is then ignored.
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            val selectedItem = adapter.currentList[position]
            var oldPosition = -1
            val itemList = adapter.currentList
            for (i in itemList.indices) {
                // When the old language is absent from the current, possibly filtered, list,
                // oldPosition stays -1 and only the tapped row is refreshed.
                if ((itemList[i]).code==adapter.selectedLanguage) {
                    oldPosition = i
                    break
                }
            }
            // The code must be stored before the notifications so that the rebinds see the new
            // selection. Tapping the already selected row refreshes that same row twice.
            adapter.selectedLanguage = (selectedItem.code)
            if (oldPosition != -1) {
                adapter.notifyItemChanged(oldPosition)
            }
            adapter.notifyItemChanged(position)
            adapter.onItemSelected?.invoke(selectedItem)
        }
    }
}
