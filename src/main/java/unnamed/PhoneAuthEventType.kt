package unnamed

/**
 * An event of the phone sign-in and registration (the enums of this package that implement it:
 * PhoneAuthEvent, AuthFlowStep, RegistrationEvent, ...); each is reported by its constant's name.
 * Written: it was declared nowhere.
 */
interface PhoneAuthEventType
