package com.yandex.passport.internal.helper

class TurboAppUrlMapper {

    companion object {
        fun toYandexTaUrl(turboAppIdentifier: String): String = turboAppIdentifier.replace("^https://".toRegex(), "yandexta://")
    }
}
