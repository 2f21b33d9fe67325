/*
 * Signs in by magic link on a background task. launch marks loading, builds a return path, calls
 * the backend with the track id, and reports through onSuccess or onError before clearing loading.
 * The task is held by the subscription holder.
 */
package unnamed

import com.yandex.passport.internal.ui.domik.DomikTrack

public class DomikTrackHandler(private val clientChooser: BackendClientChooser, private val contextUtils: ContextUtils3, private val analyticsHelper: AnalyticsHelper, private val properties: Properties, private val onSuccess: Function2<in DomikTrack, in Boolean, Unit>, private val onError: Function2<in DomikTrack, in Throwable, Unit>) : SubscriptionHolder() {
    public fun launch(currentTrack: DomikTrack) {
        this.isLoading.setValue(true)
        val disposableTask = Runnables.executeAsync(Runnable {
        try {
        val environment = currentTrack.getEnvironment()
        // A missing yandexuid is sent as an empty string. Missing client credentials throw here
        // and end in onError.
        val yandexuid = analyticsHelper.getYandexUid() ?: ""
        val clientCredentials = properties.getClientCredentials(environment)!!
        val retpath = clientChooser.getFrontendClient(environment).buildRetPath(clientCredentials.clientId, yandexuid)
        if (Logger.isEnabled()) {
            Logger.log(LogLevel.DEBUG, null, "retpath: $retpath")
        }
        val result = clientChooser.getBackendClient(environment).authByMagicLinkWithRetpath(currentTrack.getTrackId(), retpath)
        // A positive uid gives the track that uid and environment; otherwise the track is passed
        // on unchanged.
        val newTrack = if (result.uidValue > 0L) {
            currentTrack.withUid(result.uidValue, result.environment)
        }
        else {
            currentTrack
        }
        onSuccess.invoke(newTrack, result.result)
        }
        catch (e: Throwable) {
        // onError gets the track as it was before the call. An exception thrown inside onSuccess
        // also lands here.
        onError.invoke(currentTrack, e)
        }
        isLoading.setValue(false)
        })
        this.subscribe(disposableTask)
    }
}
