package unnamed

import java.security.SecureRandom
import kotlin.random.asKotlinRandom

/**
 * Utility class for generating and validating PKCE (Proof Key for Code Exchange) code verifiers.
 */
object CodeVerifierGenerator {

    /**
     * Generates a random code verifier for PKCE.
     * The code verifier is a high-entropy cryptographic random string between 43 and 128 characters.
     * It contains only letters, digits, and the special characters: - . _ ~
     *
     * @return A random code verifier string.
     */
    @JvmStatic
    fun generateCodeVerifier(): String {
        // Both the length and every character come from SecureRandom.
        val random = SecureRandom().asKotlinRandom()
        // The range is inclusive, 43 to 128, which matches the bounds isValidCodeVerifier accepts.
        val length = (43..128).random(random)
        // There are 26 + 26 + 10 + 4 = 66 characters, the same set as the validation regex.
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        return (1..length)
            .map { chars.random(random) }
            .joinToString("")
    }

    /**
     * Validates a code verifier according to PKCE requirements.
     *
     * @param codeVerifier The code verifier to validate.
     * @return True if the code verifier is valid, false otherwise.
     */
    @JvmStatic
    fun isValidCodeVerifier(codeVerifier: String?): Boolean {
        // After this null or empty check, smart casting lets the code read length without a null
        // check.
        if (codeVerifier.isNullOrEmpty()) {
            return false
        }

        // Both bounds are inclusive: 43 and 128 pass, while 42 and 129 fail.
        if (codeVerifier.length < 43 || codeVerifier.length > 128) {
            return false
        }

        // Check that the code verifier only contains allowed characters
        val regex = "^[-._~A-Za-z0-9]+$".toRegex()
        return regex.matches(codeVerifier)
    }
}
