/*
 * Holds one gym program record, with its JSON keys mapped by Gson annotations and Parcelable
 * support so a parsed record and its nested item list can be passed between Android components as
 * one object.
 */
package com.my.carey.model.gym

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every property has a default, so Kotlin also gives the class a no-argument constructor, and the
 * item list starts empty rather than null.
 */
@Parcelize
data class GymProgramRecord(
    @SerializedName("Id")
    var id: Long = 0,
    @SerializedName("MemberId")
    var memberId: Long = 0,
    @SerializedName("Title")
    var title: String = "",
    @SerializedName("Programs")
    var gymProgramRecordItems: List<GymProgramRecordItem> = ArrayList(),
    @SerializedName("IsPlan")
    var isPlan: Boolean = false,
    @SerializedName("PlanDate")
    var planDate: Long = 0,
    @SerializedName("CreationDate")
    var creationDate: Long = 0
) : Parcelable
