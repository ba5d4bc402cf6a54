/*
 * Carries one billing record, filled by Gson from JSON and sent between Android components as a
 * Parcelable; Creator reads the nine fields back by position in the order writeToParcel writes
 * them.
 */
package com.my.carey.model.wallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BillingRecordModel (
    @SerializedName("OrderId") var orderId: String = "",
    @SerializedName("Type") var type: Int = 0,
    @SerializedName("Title") var title: String = "",
    @SerializedName("TargetType") var targetType: Int = 0,
    @SerializedName("TargetId") var targetId: Long = 0,
    @SerializedName("TeamId") var teamId: Long = 0,
    @SerializedName("Target") var target: Long = 0,
    @SerializedName("Amount") var amount: Double = 0.0,
    @SerializedName("CreationDate") var creationDate: Long = 0

) : Parcelable {

    /**
     * Zero, because the record holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flags are ignored; adding or reordering a write here without matching createFromParcel
     * shifts every later field on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeInt(type)
        parcel.writeString(title)
        parcel.writeInt(targetType)
        parcel.writeLong(targetId)
        parcel.writeLong(teamId)
        parcel.writeLong(target)
        parcel.writeDouble(amount)
        parcel.writeLong(creationDate)
    }

    class Creator : Parcelable.Creator<BillingRecordModel> {
        override fun createFromParcel(`in`: Parcel): BillingRecordModel {
            return BillingRecordModel(
                `in`.readString(),
                `in`.readInt(),
                `in`.readString(),
                `in`.readInt(),
                `in`.readLong(),
                `in`.readLong(),
                `in`.readLong(),
                `in`.readDouble(),
                `in`.readLong()
            )
        }

        /**
         * Android uses this to allocate arrays of this type when unparcelling lists.
         */
        override fun newArray(size: Int): Array<BillingRecordModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingRecordModel> = Creator()
    }
}
