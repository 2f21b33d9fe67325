/*
 * Holds a device code as a stateful value driven by DeviceCodeHandlers.HANDLER.
 */
package unnamed

internal class DeviceCodeRequest(deviceCode: String) :
  StatefulValue<String>(DeviceCodeHandlers.HANDLER, deviceCode)
