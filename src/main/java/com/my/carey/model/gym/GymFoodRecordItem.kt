/*
 * Holds one food line of a record: the owning record id, a food id, a count and its calories,
 * mapped from JSON by Gson. It is parcelled as four fixed-size values (long, int, int, double),
 * which lets GymFoodRecord write items inline after a single count and read them back in sequence.
 */
package com.my.carey.model.gym

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GymFoodRecordItem(@SerializedName("RecordId")
                             var recordId: Long = 0,
                             @SerializedName("FoodId")
                             var foodId: Int = 0,
                             @SerializedName("Count")
                             var count: Int = 0,
                             @SerializedName("Calories")
                             var cal: Double = 0.0
                             ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(recordId)
        parcel.writeInt(foodId)
        parcel.writeInt(count)
        parcel.writeDouble(cal)
    }

    companion object CREATOR : Parcelable.Creator<GymFoodRecordItem> {
        override fun createFromParcel(parcel: Parcel): GymFoodRecordItem {
            // Reads must follow the write order exactly; because foodId and count are both ints,
            // swapping their reads would silently exchange the two values.
            return GymFoodRecordItem(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<GymFoodRecordItem?> {
            return arrayOfNulls(size)
        }
    }
}
