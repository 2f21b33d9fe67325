package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The profile of a person: names, birthday, gender. */
@Parcelize
data class PersonProfile(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val birthday: String?,
    val gender: String?,
    val showLink: Boolean,
) : Parcelable
