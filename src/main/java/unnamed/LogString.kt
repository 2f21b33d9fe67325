/*
 * Formats auth flow objects as short log strings. Nested objects are described by calling the
 * other helpers here, and the lists shown appear only as sizes, so their contents never reach the
 * output.
 */
package unnamed

fun FlowEvent.getClassName(): String = javaClass.name

/**
 * Only the listed properties are printed; the trailing ellipsis marks the rest as left out.
 */
fun LoginProperties.describeLoginProperties(): String =
    "LoginProperties(filter=$filter," +
            "isAdditionOnlyRequired=$isAdditionOnlyRequired, " +
            "isRegistrationOnlyRequired=$isRegistrationOnlyRequired, " +
            "source=$source," +
            "webAmProperties=$webAmProperties, " +
            "setAsCurrent=${isSetAsCurrent}, " +
            "...)"

/**
 * loginProperties is printed as a fixed label rather than described, and the accounts only by
 * count.
 */
fun BouncerParameters.describeBouncerParameters(): String =
    "BouncerParameters(loginProperties=LoginProperties, " +
            "accounts.size=${accounts.size}" +
            ",childInfoAccount.size=${childInfoAccount.size}" +
            ",isRelogin=$isRelogin" +
            ", isAccountChangeAllowed=$isAccountChangeAllowed" +
            ")"

/**
 * Subtypes that are not matched print "null", and the whole prefixed text then goes through
 * wrap().
 */
fun Middleware2.describeBouncerUiState(): String = "BouncerUiState." + when (this) {
    is Middleware2.Error -> "Error"
    is Middleware2.Fallback -> "Fallback(" +
            "properties=${properties.describeLoginProperties()}" +
            ",frozenExperiments.size=${frozenExperiments.items.size}" +
            ",canGoBack=$canGoBack" +
            ",isAccountChangeAllowed=$isAccountChangeAllowed" +
            ", isRelogin=$isRelogin" +
            ")"
    is Middleware2.Roundabout -> "Roundabout(" +
            "loginProperties=${loginProperties.describeLoginProperties()}" +
            ",accounts.size=${accounts.size}" +
            ")"
    is Middleware2.Sloth -> "Sloth(params=${params.describeSlothParams()})"
    else -> "null"
}.wrap()

/**
 * A null loginProperties or bouncerParameters prints as "null" through the safe calls;
 * challengeState uses its own toString.
 */
fun BouncerState.describeBouncerState(): String =
    "BouncerState(uiState=${uiState.describeBouncerUiState()}, " +
            "loginProperties=${loginProperties?.describeLoginProperties()}" +
            ",bouncerParameters=${bouncerParameters?.describeBouncerParameters()}" +
            ", challengeState=$challengeState" +
            ")"

/**
 * The variant is identified only by its runtime class name.
 */
fun CommandParams.describeSlothParams(): String =
    "SlothParams(" +
            "variant=${variant::class.java.name}, " +
            "environment=$environment" +
            ")"
