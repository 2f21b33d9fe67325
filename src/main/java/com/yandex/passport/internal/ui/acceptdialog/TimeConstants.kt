package com.yandex.passport.internal.ui.acceptdialog

import java.util.concurrent.TimeUnit

/**
 * Интервал между срабатываниями долгого нажатия
 */
val longPressDelayMillis = TimeUnit.SECONDS.toMillis(1)
