/*
 * Reads the platform's short animation duration and five color values from a Context once, at
 * construction, and exposes them as read-only properties.
 */
package unnamed

import android.content.Context

class ThemeDimens(context: Context) {

  /**
   * The platform's short animation duration in milliseconds, taken from the Context's resources.
   */
  val shortAnimTime = context.resources.getInteger(android.R.integer.config_shortAnimTime)

  /**
   * Each color passes a styleable attribute and a fallback color resource to
   * getResourceIdFromAttr. The result is stored, so later changes to the Context's theme are not
   * reflected.
   */
  private val primaryAttr =
      context.getResourceIdFromAttr(
          R.styleable.EyeDefaultUI_primaryAttr,
          R.color.primaryColorDefault,
      )
  private val secondaryAttr =
      context.getResourceIdFromAttr(
          R.styleable.EyeDefaultUI_secondaryAttr,
          R.color.secondaryColorDefault,
      )
  private val tertiaryAttr =
      context.getResourceIdFromAttr(
          R.styleable.EyeDefaultUI_tertiaryAttr,
          R.color.tertiaryColorDefault,
      )
  private val quaternaryAttr =
      context.getResourceIdFromAttr(
          R.styleable.EyeDefaultUI_quaternaryAttr,
          R.color.quaternaryColorDefault,
      )
  private val quinaryAttr =
      context.getResourceIdFromAttr(
          R.styleable.EyeDefaultUI_tertiaryAttr,
          R.color.tertiaryColorDefault,
      )

  /**
   * These getters only return the values computed when the object was constructed.
   */
  val primary: Int
    get() = this.primaryAttr

  val quaternary: Int
    get() = this.quaternaryAttr

  val secondary: Int
    get() = this.secondaryAttr

  val tertiary: Int
    get() = this.tertiaryAttr

  val quinary: Int
    get() = this.quinaryAttr
}
