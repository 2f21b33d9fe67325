/*
 * Reports whether an AuthMode2 value is exactly AuthMode2.AuthQrWithoutQr.
 */
package unnamed

fun AuthMode2.isWithoutQr(): Boolean {
    return this == AuthMode2.AuthQrWithoutQr
}
