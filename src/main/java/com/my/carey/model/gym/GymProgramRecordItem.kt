/*
 * Describes one entry of a record's Programs list, mapped from JSON by Gson and Parcelable so it
 * travels inside GymProgramRecord.
 */
package com.my.carey.model.gym

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Fields default to zero or false, so a zero weight alone doesn't show whether hasWeight applies.
 */
@Parcelize
data class GymProgramRecordItem(
    @SerializedName("RecordId")
        var recordId : Long = 0,
    @SerializedName("ProgramId")
        var programId : Int = 0,
    @SerializedName("HasWeight")
        var hasWeight: Boolean = false,
    @SerializedName("Weight")
        var weight : Int = 0,
    @SerializedName("Group")
        var group : Int = 0,
    @SerializedName("Count")
        var count: Int = 0
) : Parcelable
