/*
 * Holds a single analytics reporter and a set of camera event groups, each writing through one
 * shared reporter root under its own name prefix. The groups are built when the object loads,
 * before initialize attaches the metrics delegate to the shared root. resumeTracking and
 * pauseTracking switch the reporter session on and off, and a flag makes repeated calls do
 * nothing.
 */
package unnamed

import android.content.Context
import com.yandex.metrica.IReporter
import com.yandex.metrica.ReporterConfig
import com.yandex.metrica.YandexMetrica

object EyeCameraAnalytics {
    /**
     * Every event group wraps this root, so setting its delegate in initialize reaches all groups
     * at once.
     */
    private val logRoot = DeferredEventReporter()

    private var initialized = false
    private var sessionActive = false

    private var reporter: IReporter? = null

    @JvmStatic
    val ui: UiEvents = UiEvents(logRoot.withPrefix("eye_camera.ui."))

    @JvmStatic
    val preview: PreviewEvents = PreviewEvents(logRoot.withPrefix("eye_camera.preview."))

    private val camera: CameraEvents = CameraEvents(logRoot.withPrefix("eye_camera.camera."))

    @JvmStatic
    val session: SessionEvents = SessionEvents(logRoot.withPrefix("eye_camera.session."))

    @JvmStatic
    val shutter: ShutterEvents = ShutterEvents(logRoot.withPrefix("eye_camera.shutter."))

    @JvmStatic
    val video: VideoEvents = VideoEvents(logRoot.withPrefix("eye_camera.video."))

    @JvmStatic
    val autofocus: FocusEvents = FocusEvents(logRoot.withPrefix("eye_camera.focus."))

    @JvmStatic
    val zoom: ZoomReporter = ZoomReporter(logRoot.withPrefix("eye_camera.zoom."))

    @JvmStatic
    val errorLog: ErrorEvents = ErrorEvents(logRoot.withPrefix("eye_camera.error."))

    fun initialize(context: Context) {
        // A second call returns here, so the reporter is activated and the delegate is set only
        // once.
        if (initialized) return
        // Uses the app-wide context so the reporter does not keep the caller's context alive.
        val appContext = context.applicationContext
        val config = ReporterConfig.newConfigBuilder("<APPMETRICA_API_KEY>").build()
        YandexMetrica.activateReporter(appContext, config)
        val reporter = YandexMetrica.getReporter(appContext, "<APPMETRICA_API_KEY>")
        this.reporter = reporter
        logRoot.delegate = MetricaReporterDelegate(reporter)
        initialized = true
    }

    fun resumeTracking() {
        if (sessionActive) return
        sessionActive = true
        // Before initialize, reporter is null and only the flag changes.
        reporter?.resumeSession()
    }

    fun pauseTracking() {
        if (!sessionActive) return
        sessionActive = false
        reporter?.pauseSession()
    }
}
