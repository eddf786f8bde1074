/*
 * Handles each switch change on a settings row. Changes from a row with no adapter position are
 * dropped. When offline, a toast is shown and the switch is reset to off. Otherwise the row's
 * title and current checked state go to the adapter's onItemClick.
 */
package app.levelmeter.adapter

import android.widget.CompoundButton
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.lanlelio.smart.compass.qibla.digial.compass.direction.R
import app.ads.AdUtils

class SwitchCheckListener(private val holder: ActionViewHolder,private val adapter: SettingsAdapter) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val position = holder.adapterPosition
        val binding = holder.binding
        if (position == RecyclerView.NO_POSITION) return

        // When offline, the switch is turned back off and onItemClick is not called.
        if (!adapter.internetController.isConnected) {
            val activity = adapter.activity
            AdUtils.showToast(activity, activity.getString(R.string.check_internet))
            (binding.switchCompat as Switch).isChecked = false
            return
        }
        // The item is looked up from the current list at the holder's live position, not the
        // position at bind time, so the title stays correct after the list shifts.
        val item = adapter.currentList[position]
        adapter.onItemClick?.invoke(item.title,(binding.switchCompat as Switch).isChecked)
    }
}
