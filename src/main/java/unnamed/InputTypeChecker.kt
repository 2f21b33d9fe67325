/*
 * Decides whether a view holds sensitive input by testing it as a password, card number, person
 * name, postal address, phone or email field. The tests use its input type bits and, for cards and
 * emails, its current text. Each check returns false when SafeExecutionHelper reports it disabled,
 * and any exception inside a check is reported and turned into false, so callers only ever get a
 * boolean.
 */
package unnamed

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.TextView

object InputTypeChecker {

    @JvmStatic
    fun isSensitiveField(textView: View): Boolean {
        val clazz = InputTypeChecker::class.java
        if (SafeExecutionHelper.isDisabled(clazz)) return false

        return runCatching {
            // Views that are not TextViews are never sensitive; the checks short-circuit, so later
            // ones run only when earlier ones return false.
            if (textView is TextView) {
                isPasswordField(textView) ||
                isCreditCardNumber(textView) ||
                isPersonName(textView) ||
                isPostalAddress(textView) ||
                isPhoneField(textView) ||
                isEmailAddress(textView)
            } else false
        }
        .onFailure { SafeExecutionHelper.reportError(it, clazz) }
        .getOrDefault(false)
    }

    fun isCreditCardNumber(textView: TextView): Boolean {
        if (SafeExecutionHelper.isDisabled(this)) return false
        return runCatching {
            // Whitespace is stripped first, so a number typed as four groups of four digits still
            // counts as 16 digits.
            val cardNumber = TextViewHelper.getText(textView).replace("\\s".toRegex(), "")

            // This return leaves the whole function, not just the runCatching block, so any length
            // outside 12 to 19 yields false without computing the checksum.
            if (cardNumber.length !in 12..19) return false

            // Luhn checksum, walking from the last digit
            var sum = 0
            // Every second digit counting from the right is doubled, starting with the one before
            // the last.
            var alternate = false
            for (i in cardNumber.length - 1 downTo 0) {
                if (!Character.isDigit(cardNumber[i])) return false
                var n = CharUtils.getNumericValue(cardNumber[i])
                if (alternate) {
                    n *= 2
                    if (n > 9) {
                        // Folds a two-digit product to its digit sum: 7 doubled is 14, and 14 % 10
                        // + 1 gives 5, which equals 1 + 4.
                        n = n % 10 + 1
                    }
                }
                sum += n
                alternate = !alternate
            }

            return sum % 10 == 0
        }
        .onFailure { SafeExecutionHelper.reportError(it, this) }
        .getOrDefault(false)
    }

    fun isEmailAddress(textView: TextView): Boolean {
        if (SafeExecutionHelper.isDisabled(this)) return false
        return runCatching {
            // Masking keeps only the variation bits, so class and flag bits do not affect the
            // match.
            if ((textView.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) return true

            // Otherwise the text itself is matched; empty text gives false without running the
            // pattern.
            TextViewHelper.getText(textView)
                .takeIf { it.isNotEmpty() }
                ?.let {
                    Patterns.EMAIL_ADDRESS.matcher(it).matches()
                } ?: false
        }
        .onFailure { SafeExecutionHelper.reportError(it, this) }
        .getOrDefault(false)
    }

    fun isPasswordField(textView: TextView): Boolean {
        if (SafeExecutionHelper.isDisabled(this)) return false
        return runCatching {
            if ((textView.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) return true

            textView.transformationMethod is PasswordTransformationMethod
        }
        .onFailure { SafeExecutionHelper.reportError(it, this) }
        .getOrDefault(false)
    }

    fun isPersonName(textView: TextView): Boolean {
        if (SafeExecutionHelper.isDisabled(this)) return false
        return runCatching {
            (textView.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PERSON_NAME
        }
        .onFailure { SafeExecutionHelper.reportError(it, this) }
        .getOrDefault(false)
    }

    fun isPhoneField(textView: TextView): Boolean {
        if (SafeExecutionHelper.isDisabled(this)) return false
        return runCatching {
            // Compares the full input type, so this is true only when no variation or flag bits
            // are set alongside the phone class.
            textView.inputType == InputType.TYPE_CLASS_PHONE
        }
        .onFailure { SafeExecutionHelper.reportError(it, this) }
        .getOrDefault(false)
    }

    fun isPostalAddress(textView: TextView): Boolean {
        if (SafeExecutionHelper.isDisabled(this)) return false
        return runCatching {
            (textView.inputType and InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS
        }
        .onFailure { SafeExecutionHelper.reportError(it, this) }
        .getOrDefault(false)
    }
}
