package unnamed

class TurboUrlMapper {

  companion object {

    fun toTurboAppUrl(turboAppIdentifier: String) =
        turboAppIdentifier.replace(Regex("^https://"), "turboapp://")
  }
}
