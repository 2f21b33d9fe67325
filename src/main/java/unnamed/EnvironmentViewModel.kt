/*
 * Holds the current Environment as a stateful value keyed by
 * PassportAutoLoginProperties.ENVIRONMENT.
 */
package unnamed

class EnvironmentViewModel(environment: Environment) : StatefulValue<Environment>(PassportAutoLoginProperties.ENVIRONMENT, environment)
