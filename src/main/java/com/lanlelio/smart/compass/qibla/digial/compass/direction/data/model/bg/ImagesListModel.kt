/*
 * Holds one image path, read by Gson from the JSON key ImagePath. Android components can pass it
 * between each other as a Parcelable that writes and reads only that one string.
 */
package com.lanlelio.smart.compass.qibla.digial.compass.direction.data.model.bg

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ImagesListModel(
    @SerializedName("ImagePath")
    var imagePath: String? = null
) : Parcelable {
    /**
     * Reads back the single string that writeToParcel wrote; a null path comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImagesListModel> {
        override fun createFromParcel(parcel: Parcel): ImagesListModel {
            return ImagesListModel(parcel)
        }

        override fun newArray(size: Int): Array<ImagesListModel?> {
            return arrayOfNulls(size)
        }
    }
}
