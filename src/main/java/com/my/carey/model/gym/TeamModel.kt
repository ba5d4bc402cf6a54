package com.my.carey.model.gym

import com.google.gson.annotations.SerializedName

/**
 * A team; images is a comma-separated list of image URLs.
 */
class TeamModel(
    @SerializedName("Id") var id: Long = 0,
    @SerializedName("Name") var name: String = "",
    @SerializedName("Phone") var phone: String? = null,
    @SerializedName("Images") var images: String? = null,
    @SerializedName("Address") var address: String? = null,
    @SerializedName("Description") var description: String? = null
)
