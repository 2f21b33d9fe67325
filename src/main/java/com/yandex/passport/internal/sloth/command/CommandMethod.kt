package com.yandex.passport.internal.sloth.command

/**
 * The commands a sign-in web page sends to the app through the JS bridge; [methodName] is the `message` of the
 * request (see JsCommandParser).
 */
enum class CommandMethod(val methodName: String) {
    Ready("ready"),
    GetSms("getSms"),
    DebugOnlyGetVerificationHashForSms("debugOnlyGetVerificationHashForSms"),
    RequestLoginCredentials("requestLoginCredentials"),
    SaveLoginCredentials("saveLoginCredentials"),
    RequestMagicLinkParams("requestMagicLinkParams"),
    GetPhoneRegionCode("getPhoneRegionCode"),
    RequestSavedExperiments("requestSavedExperiments"),
    ShowDebugInfo("showDebugInfo"),
    RequestPhoneNumberHint("requestPhoneNumberHint"),
    Close("close"),
    ChooseAccount("chooseAccount"),
    SocialAuth("socialAuth"),
    SamlSsoAuth("samlSsoAuth"),
    PrimaryActionTriggered("primaryActionTriggered"),
    BeginChangePasswordFlow("beginChangePasswordFlow"),
    SendMetrics("sendMetrics"),
    StorePhoneNumber("storePhoneNumber"),
    GetCustomEulaStrings("getCustomEulaStrings"),
    SetPopupSize("setPopupSize"),
    GetXTokenClientId("getXTokenClientId"),
    GetOtp("getOtp"),
    Stub("stub")
}
