package com.yandex.eye.camera.kit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import unnamed.EyeCameraViewModel

/**
 * The camera modes' preview: a texture the camera session of the screen (the activity's
 * EyeCameraViewModel, the one the host fragment shares) draws to, its session running while the
 * preview is started.
 */
internal class EyeCameraPreviewFragment : Fragment() {

    private val cameraViewModel: EyeCameraViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextureView(inflater.context)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraViewModel.attachPreview(view as TextureView)
    }

    override fun onStart() {
        super.onStart()
        cameraViewModel.startSession()
    }

    override fun onStop() {
        super.onStop()
        cameraViewModel.stopSession()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cameraViewModel.attachPreview(null)
    }
}
