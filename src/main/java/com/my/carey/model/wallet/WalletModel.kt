/*
 * Holds wallet balances, read from JSON by Gson and passed between Android components as a
 * Parcelable, whose read order in Creator mirrors the write order in writeToParcel.
 */
package com.my.carey.model.wallet

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WalletModel (
    @SerializedName("MemberId") var memberId: Long = 0,
    @SerializedName("Balance") var balance: Double = 0.0,
    @SerializedName("Available") var available: Double = 0.0,
    @SerializedName("Unavailable") var unavailable: Double = 0.0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the id, then the three amounts; createFromParcel must read them as one long followed
     * by three doubles in this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(memberId)
        parcel.writeDouble(balance)
        parcel.writeDouble(available)
        parcel.writeDouble(unavailable)
    }

    class Creator : Parcelable.Creator<WalletModel> {
        override fun createFromParcel(`in`: Parcel): WalletModel {
            return WalletModel(
                `in`.readLong(),
                `in`.readDouble(),
                `in`.readDouble(),
                `in`.readDouble()
            )
        }

        override fun newArray(size: Int): Array<WalletModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletModel> = Creator()
    }
}
