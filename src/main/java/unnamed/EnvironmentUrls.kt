/*
 * Supplies four URL strings for an environment: OAuth, passport, personal info and social API.
 */
package unnamed

interface EnvironmentUrls {

    fun getOAuth(): String

    fun getPassport(): String

    fun getPersonalInfo(): String

    fun getSocialapi(): String
}
