/*
 * Fixed set of social network constants in declared order.
 */
package unnamed

enum class SocialNetwork {
    VKONTAKTE,
    FACEBOOK,
    TWITTER,
    ODNOKLASSNIKI,
    MAILRU,
    GOOGLE,
    ESIA
}
