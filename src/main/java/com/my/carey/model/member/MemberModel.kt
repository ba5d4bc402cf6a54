/*
 * Holds a member profile mapped from JSON by Gson, with each field keyed by its PascalCase name
 * and left at zero or empty when the key is absent.
 */
package com.my.carey.model.member

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Open so subtypes can add fields. The id reads from either "Id" or "MemberId", but Gson writes it
 * back as "Id".
 */
open class MemberModel(
    @SerializedName(value = "Id", alternate = ["MemberId"]) var id: Long = 0,
    @SerializedName("Name") var name: String = "",
    @SerializedName("AvatarUrl") var avatarUrl: String = "",
    @SerializedName("Nick") var nick: String = "",
    @SerializedName("RealName") var realName: String = "",
    @SerializedName("Gender") var gender: Int = 0,
    @SerializedName("Birthday") var birthday: Long = 0,
    @SerializedName("Mobile") var mobile: String = "",
    @SerializedName("Email") var email: String = "",
    @SerializedName("Signature") var signature: String = "",
    @SerializedName("IdNumber") var idNumber: String = "",
    @SerializedName("CreationDate") var creationDate: Long = 0,
    @SerializedName("UpdateDate") var updateDate: Long = 0
) : Serializable
