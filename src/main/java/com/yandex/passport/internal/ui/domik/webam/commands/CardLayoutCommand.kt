/*
 * Applies a layout request from the web page to the card web view. It reads mode, corner radius,
 * margins, height and an animate flag from the JSON arguments. A fullscreen request resets the
 * card, and any other request updates its geometry. The page always gets OK status back. Animation
 * runs only when the feature flag is on and the request does not switch it off.
 */
package com.yandex.passport.internal.ui.domik.webam.commands

import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.ui.domik.card.CardWebViewController
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.BridgeMethod
import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge.ResultHandler
import com.yandex.passport.internal.ui.domik.webam.webview.setOkStatus
import dimens.dpToPx
import org.json.JSONObject

internal class CardLayoutCommand(
    args: JSONObject,
    resultHandler: ResultHandler,
    private val viewController: CardWebViewController,
    private val flagRepository: FlagResolverChain
) : WebAmBridge(args, resultHandler) {

    private val params = CardLayoutParams(args)

    override val method: BridgeMethod
        get() = BridgeMethod.SetPopupSizeMethod

    override fun execute() {
        // Both conditions must hold. Because animate defaults to true, a request that leaves the
        // key out is governed by the flag alone.
        val animation = flagRepository.resolve(FeatureFlags.webCardAnimation) && params.animate
        if (params.mode == "fullscreen") {
            viewController.resetState(animation)
        } else {
            // A missing or unrecognised mode gives a null position, which is still passed to
            // updateState along with the other values.
            val position = when (params.mode) {
                "top" -> CardWebViewController.Position.Top
                "center" -> CardWebViewController.Position.Mid
                "bottom" -> CardWebViewController.Position.Bottom
                else -> null
            }
            viewController.updateState(
                cornerRadius = params.cornerRadius,
                vMargins = params.verticalMargins?.dpToPx(),
                hMargins = params.horizontalMargins?.dpToPx(),
                height = params.height?.dpToPx(),
                position = position,
                animate = animation
            )
        }

        resultHandler.setOkStatus()
    }

    /**
     * Each numeric field is null when its key is absent, so updateState receives null for anything
     * the page did not send.
     */
    class CardLayoutParams(args: JSONObject) {
        val mode = args.optString("mode")
        val cornerRadius = args.optFloat("corner_radius")
        val horizontalMargins = args.optFloat("horizontal_margins")
        val verticalMargins = args.optFloat("vertical_margins")
        val height = args.optFloat("height")
        val animate = args.optBoolean("animate", true)
    }
}
