package app.clickupload

import unnamed.Provider

/** The platform an event comes from, with its text form. */
enum class Platform(val tag: String) {
    ANDROID("android"),
    ANDROID_TV("android_tv"),
    WEAR("wear"),
}

/** The environment an event comes from, with its text form. */
enum class Environment(val tag: String) {
    PRODUCTION("production"),
    TESTING("testing"),
    DEVELOPMENT("development"),
}

/** How the value of a value event is to be read. */
enum class ParamType(val tag: String) {
    INTEGER("int"),
    STRING("string"),
    FLOAT("float"),
}

/** A provider with no value: its events leave the field out. */
object EmptyProvider : Provider<String> {
    override fun get(): String = ""
}
