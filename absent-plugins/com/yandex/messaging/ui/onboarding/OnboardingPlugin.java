/*
 * Compile-time declaration of a plug-in of the messenger that this app does not ship (an optional
 * module, absent from the program). Its class provider names it, so it is compiled; the build
 * drops its class afterwards (build/DropAbsent.java), so at run time PluginLoader finds it missing,
 * as in the app: the plug-in is unavailable and createPlugin gives null.
 */
package com.yandex.messaging.ui.onboarding;

public abstract class OnboardingPlugin implements unnamed.Plugin<unnamed.OnboardingApi>, unnamed.Onboarding {
}
