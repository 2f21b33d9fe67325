/*
 * Holds three flag values as a data class, with toString written out in the same format the data
 * class would generate.
 */
package unnamed

data class SlothFlags(
    val isNeoPhonishRegistrationAllowed: Boolean,
    val supportedLanguages: List<String>,
    val registrationType: RegistrationType
) {
    override fun toString(): String =
        "SlothFlags(isNeoPhonishRegistrationAllowed=$isNeoPhonishRegistrationAllowed, " +
                "supportedLanguages=$supportedLanguages, " +
                "registrationType=$registrationType)"
}
