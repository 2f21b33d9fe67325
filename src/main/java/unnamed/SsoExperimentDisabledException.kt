package unnamed

/**
 * Exception is thrown when experiment for sso auth disabled
 */
class SsoExperimentDisabledException() : Exception("Sso experiment disabled")
