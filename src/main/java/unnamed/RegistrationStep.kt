/*
 * Registration steps as constants usable wherever a ResultCode is expected.
 */
package unnamed

enum class RegistrationStep : ResultCode {
    liteReg, phoneConfirmed, smsSent, callRequested, portalAuth;
}
