/*
 * Supplies DiffUtil comparisons for several list types, with the constructor number choosing the
 * type: 0 ImagesListModel, 1 WeatherItem, 2 SettingItem, 3 DialItem, 4 LanguageItem, 5 ColorItem,
 * and any other number plain equality. Each branch casts both items, so a number that does not
 * match the list's item type fails with ClassCastException.
 */
package app.levelmeter.adapter

import androidx.recyclerview.widget.DiffUtil
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg.ImagesListModel
import com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.LanguageModel as LanguageItem
import nb.DialItem
import ob.ColorItem
import ob.SettingItem
import items.WeatherItem

class ItemDiffCallback<T : Any>(diffItems: Int) : DiffUtil.ItemCallback<T>() {
   private val diffItem=diffItems
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (diffItem) {
            0 -> { oldItem as ImagesListModel
                newItem as ImagesListModel
                oldItem.imagePath == newItem.imagePath
            }

            1 -> {
                oldItem as WeatherItem
                newItem as WeatherItem

                oldItem.time == newItem.time
            }

            2 -> {
                oldItem as SettingItem
                newItem as SettingItem

                oldItem == newItem
            }

            3 -> {
                oldItem as DialItem
                newItem as DialItem

                oldItem.imageRes == newItem.imageRes
            }

            // Any two language entries count as the same item, so identity never separates them
            // and changes are found only through areContentsTheSame.
            4 -> {
                oldItem as LanguageItem
                newItem  as LanguageItem
                true
            }

            5 -> {
                oldItem as ColorItem
                newItem  as ColorItem
                oldItem == newItem
            }

            else -> oldItem == newItem
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (diffItem) {
            0 -> { oldItem as ImagesListModel
                newItem as ImagesListModel
                oldItem == newItem
            }

            // Weather rows with the same time compare only by icon, so a row whose temperature
            // changes while its icon stays the same counts as unchanged and is not rebound.
            1 -> {
                oldItem as WeatherItem
                newItem as WeatherItem
                oldItem.icon == newItem.icon
            }

            2 -> {
                oldItem as SettingItem
                newItem as SettingItem
                oldItem == newItem
            }

            3 -> {
                oldItem as DialItem
                newItem as DialItem
                oldItem == newItem
            }

            4 -> {
                oldItem as LanguageItem
                newItem as LanguageItem
                oldItem == newItem
            }

            5 -> {
                oldItem as ColorItem
                newItem  as ColorItem
                oldItem == newItem
            }

            else -> oldItem == newItem
        }
    }

    }
