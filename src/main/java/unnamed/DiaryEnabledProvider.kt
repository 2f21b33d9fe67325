package unnamed

interface DiaryEnabledProvider {

  /**
   * Emits whether the diary is enabled, as Boolean values.
   */
  val enabledFlow: s5c<Boolean>
}
