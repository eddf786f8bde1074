/*
 * Describes one background category, mapped by Gson from capitalized JSON keys: a title, an
 * optional colour code, image path and identifier, and a list of image entries.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class BgCompassModel(
    @SerializedName("SubCategoryTitle")
    var subCategoryTitle: String,
    @SerializedName("ColorCode")
    var colorCode: String? = null,
    @SerializedName("ImagePath")
    var imagePath: String? = null,
    @SerializedName("Identifier")
    var identifier: String? = null,
    @SerializedName("ImagesList")
    var imagesList: ArrayList<ImagesListModel> = arrayListOf(),
)
