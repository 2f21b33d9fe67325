package com.yandex.passport.common.util

import java.text.Normalizer

object Strings {

    /** The text in Unicode's composed form (NFC), so that one address typed in two ways compares equal. */
    @JvmStatic
    fun normalize(value: String): String = Normalizer.normalize(value, Normalizer.Form.NFC)
}
