/*
 * Holds one banner entry whose fields Gson maps from the JSON keys Id, Title, Image and Url, and
 * passes it between Android components as a Parcelable.
 */
package com.my.carey.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BannerModel(
        @SerializedName("Id")
        var id: Long = 0,
        @SerializedName("Title")
        var title: String = "",
        @SerializedName("Image")
        var image: String = "",
        @SerializedName("Url")
        var url: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<BannerModel> {
        override fun createFromParcel(parcel: Parcel): BannerModel {
            // Values are read in the same order writeToParcel wrote them; the !! calls rely on the
            // three strings being non-null, as the non-null fields of this class are when written.
            return BannerModel(parcel.readLong(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BannerModel?> {
            return arrayOfNulls(size)
        }
    }
}
