package unnamed

/** Where the sign-in plug-in stands; it starts with nobody signed in through it. */
enum class LoginState {
    INITIAL,
}

val initialState: LoginState = LoginState.INITIAL
