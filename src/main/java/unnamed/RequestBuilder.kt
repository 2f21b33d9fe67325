/*
 * Builds camera2 capture requests in which every control interface is delegated to a controller
 * writing into one shared CaptureRequest.Builder. The factory asks the camera controller for its
 * device and characteristics and creates a builder from the chosen template. It then wraps all
 * three, and turns on zero shutter lag for the preview, still and zero-shutter-lag templates.
 * Callers add output surfaces and adjust flash, fps range, metering, zoom, capture intent, flags
 * and distortion correction through the delegates, then call build.
 */
package unnamed

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.util.Range
import android.view.Surface

/**
 * Wraps a capture request builder and hands each camera control to its own controller.
 */

internal class RequestBuilder(
   private val device: CameraDevice,
   private val characteristics: CameraCharacteristics,
   private val builder: CaptureRequest.Builder
) : CameraRequestBuilder,
   FlashController by Camera2FlashController(builder),
   RangeListener by FpsRangeController(builder, characteristics),
   GestureListener by Camera2MeteringController(builder, characteristics),
   SeekListener by ZoomController(builder, characteristics),
   CaptureController by CaptureIntentController(builder),
   FlagListener by FlagController(builder, characteristics),
   Callback by CameraDistortionCorrection(builder, characteristics) {

   override fun addTarget(surface: Surface) {
      builder.addTarget(surface)
   }

   /**
    * Each call makes a new request from the builder's settings at that moment, so later changes
    * only affect later builds.
    */
   override fun build(): CaptureRequest {
      return builder.build()
   }

   /**
    * Returns the same builder the controllers write to, so changes made through it end up in the
    * same request.
    */
   fun currentBuilder(): CaptureRequest.Builder {
      return builder
   }

   companion object RequestBuilderFactory {

      private fun createRequest(access: CameraController, template: Int): RequestBuilder {
         val device = access.getCameraDevice()
         val characteristics = access.characteristics

         val builder = device.createCaptureRequest(template)

         return RequestBuilder(device, characteristics, builder)
      }

      fun createPreview(access: CameraController): RequestBuilder {
         return createRequest(access, CameraDevice.TEMPLATE_PREVIEW).enableZsl()
      }

      fun createStill(access: CameraController): RequestBuilder {
         return createRequest(access, CameraDevice.TEMPLATE_STILL_CAPTURE).enableZsl()
      }

      /**
       * Recording is the only factory method that leaves the zero-shutter-lag key unset.
       */
      fun createRecord(access: CameraController): RequestBuilder {
         return createRequest(access, CameraDevice.TEMPLATE_RECORD)
      }

      fun createZsl(access: CameraController): RequestBuilder {
         return createRequest(access, CameraDevice.TEMPLATE_ZERO_SHUTTER_LAG).enableZsl()
      }

      private fun RequestBuilder.enableZsl(): RequestBuilder {
         // The CONTROL_ENABLE_ZSL key exists only from API 26, so on older devices the template
         // default stays.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            currentBuilder().set(CaptureRequest.CONTROL_ENABLE_ZSL, true)
         }

         return this
      }
   }
}
