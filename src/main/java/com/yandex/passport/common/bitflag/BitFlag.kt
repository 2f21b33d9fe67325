package com.yandex.passport.common.bitflag

/**
 * A value that stands for one bit of a set of flags.
 */
interface BitFlag {
    val flag: Int
}

/** The flag of the bit at [index]. */
fun flagOf(index: Int): Int = 1 shl index
