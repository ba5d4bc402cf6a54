/*
 * Holds a food record for a member id, with its list of items, mapped from JSON by Gson, and
 * flattens it into an Android Parcel and back. writeToParcel writes the scalar fields, then the
 * item count followed by each GymFoodRecordItem inline. createFromParcel reads everything back in
 * the same order and rebuilds each item through GymFoodRecordItem's creator.
 */
package com.my.carey.model.gym

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class GymFoodRecord(@SerializedName("Id")
                         var id: Long = 0,
                         @SerializedName("MemberId")
                         var memberId: Long = 0,
                         @SerializedName("Title")
                         var title: String = "",
                         @SerializedName("Foods")
                         var foods: MutableList<GymFoodRecordItem> = mutableListOf(),
                         @SerializedName("IsPlan")
                         var isPlan: Boolean = false,
                         @SerializedName("Calories")
                         var cal: Double = 0.0,
                         @SerializedName("PlanDate")
                         var planDate: Long = 0,
                         @SerializedName("CreationDate")
                         var creationDate: Long = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(memberId)
        parcel.writeString(title)
        // The count goes first so the reader knows how many inline items follow, since the items
        // carry no type or length marker of their own.
        parcel.writeInt(foods.size)
        foods.forEach { f ->
            f.writeToParcel(parcel, 0)
        }
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        parcel.writeInt(if (isPlan) 1 else 0)
        parcel.writeDouble(cal)
        parcel.writeLong(planDate)
        parcel.writeLong(creationDate)
    }

    companion object CREATOR : Parcelable.Creator<GymFoodRecord> {
        override fun createFromParcel(parcel: Parcel): GymFoodRecord {
            val id = parcel.readLong()
            val memberId = parcel.readLong()
            val title = parcel.readString()!!
            var length = parcel.readInt()
            val foods = ArrayList<GymFoodRecordItem>(length)
            // Counts down from the stored size: with size 3 it reads three items, each consuming
            // its own four values, and with size 0 it reads none.
            while (length != 0) {
                foods.add(GymFoodRecordItem.createFromParcel(parcel))
                length--
            }
            val isPlan = parcel.readInt() != 0
            val cal = parcel.readDouble()
            val planDate = parcel.readLong()
            val creationDate = parcel.readLong()

            return GymFoodRecord(id, memberId, title, foods, isPlan, cal, planDate, creationDate)
        }

        override fun newArray(size: Int): Array<GymFoodRecord?> {
            return arrayOfNulls(size)
        }
    }
}
