/*
 * Extends the member profile with a student code read from the "Code" key.
 */
package com.my.carey.model.member

import com.google.gson.annotations.SerializedName

class StudentMemberModel (
    @SerializedName("Code") var code: String = ""
): MemberModel()
