/*
 * An attribute named "app_id" whose value is the given id.
 */
package unnamed

class AppIdParameter(appId: String) : Attribute {

   override val name = "app_id"

   override val value = appId
}
