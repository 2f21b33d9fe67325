package com.yandex.passport.internal.sloth.command.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The card size a web page asks for: its position ("top", "center", "bottom", or "fullscreen"), height,
 * margins and corner radius in dp; absent sizes stay null, an absent "animate" counts as true.
 */
@Serializable
internal data class SetPopupSizeData(
    val mode: String = "",
    @SerialName("corner_radius") val cornerRadius: Float? = null,
    @SerialName("horizontal_margins") val horizontalMargins: Float? = null,
    @SerialName("vertical_margins") val verticalMargins: Float? = null,
    val height: Float? = null,
    val animate: Boolean = true,
)
