package com.yandex.passport.internal.entities

import android.os.Parcelable
import com.yandex.passport.api.Gender
import kotlinx.parcelize.Parcelize

/** The profile of a person: names, birthday, gender, and the display names offered (null when not asked for). */
@Parcelize
data class PersonProfile(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: Gender?,
    val displayNames: List<String>?,
) : Parcelable
