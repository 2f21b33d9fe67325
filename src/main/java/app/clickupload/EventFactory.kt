/*
 * Builds message and typed value events that all carry the same project, version, scheduler and
 * optional client details, set up once through a builder. The builder takes required values in its
 * constructor and optional ones through chained setters, and build() hands itself to the private
 * constructor, which copies every value into read-only fields. Id providers are asked again for
 * every created event, so each event gets fresh values, while the other fields stay fixed for the
 * factory's life.
 */
package app.clickupload

import app.events.MessageEvent
import app.events.ValueEvent
import unnamed.Provider

class EventFactory private constructor(builder: EventFactoryBuilder) {

    /**
     * Values are copied at construction, so changing the builder afterwards does not affect
     * factories already built.
     */
    private val projectName: String = builder.getProjectName()
    private val version: String = builder.getVersion()
    private val uploadScheduler: UploadScheduler = builder.getUploadScheduler()
    private val versionFlavor: String? = builder.getVersionFlavor()
    private val platform: Platform? = builder.getPlatform()
    /**
     * A missing provider falls back to EmptyProvider so the create methods can call get()
     * unconditionally.
     */
    private val deviceIdProvider: Provider<String> = builder.getDeviceIdProvider() ?: EmptyProvider
    private val userAgent: String? = builder.getUserAgent()
    private val clientIdProvider: Provider<String> = builder.getClientIdProvider() ?: EmptyProvider
    private val uuidProvider: Provider<String> = builder.getUuidProvider() ?: EmptyProvider
    private val environment: Environment? = builder.getEnvironment()

    // Fields not passed here keep the event's own defaults
    fun createEvent(message: String): MessageEvent {
        // Only message events receive the user agent; the value events below are built without it.
        return MessageEvent(
            message,
            uploadScheduler,
            projectName,
            version,
            versionFlavor,
            platform,
            deviceIdProvider.get(),
            clientIdProvider.get(),
            uuidProvider.get(),
            environment,
            userAgent = userAgent,
        )
    }

    /**
     * The integer is sent as its decimal text, so 42 becomes "42", tagged ParamType.INTEGER.
     */
    fun createIntParam(name: String, value: Int): ValueEvent {
        return ValueEvent(
            name,
            value.toString(),
            ParamType.INTEGER,
            uploadScheduler,
            projectName,
            version,
            versionFlavor,
            platform,
            deviceIdProvider.get(),
            clientIdProvider.get(),
            uuidProvider.get(),
            environment,
        )
    }

    fun createStringParam(name: String, value: String): ValueEvent {
        return ValueEvent(
            name,
            value,
            ParamType.STRING,
            uploadScheduler,
            projectName,
            version,
            versionFlavor,
            platform,
            deviceIdProvider.get(),
            clientIdProvider.get(),
            uuidProvider.get(),
            environment,
        )
    }

    /**
     * Float.toString gives text such as "1.5", or "1.0E10" for large values, tagged FLOAT.
     */
    fun createFloatParam(name: String, value: Float): ValueEvent {
        return ValueEvent(
            name,
            value.toString(),
            ParamType.FLOAT,
            uploadScheduler,
            projectName,
            version,
            versionFlavor,
            platform,
            deviceIdProvider.get(),
            clientIdProvider.get(),
            uuidProvider.get(),
            environment,
        )
    }

    /**
     * Required values come through the constructor; each setter stores one optional value and
     * returns the same builder for chaining, and the getters feed the factory's constructor.
     */
    class EventFactoryBuilder(private val projectName: String, private val version: String, private val uploadScheduler: UploadScheduler) {

        private var versionFlavor: String? = null
        private var platform: Platform? = null
        private var deviceIdProvider: Provider<String>? = null
        private var userAgent: String? = null
        private var clientIdProvider: Provider<String>? = null
        private var uuidProvider: Provider<String>? = null
        private var environment: Environment? = null

        fun setVersionFlavor(versionFlavor: String): EventFactoryBuilder {
            this.versionFlavor = versionFlavor
            return this
        }

        fun setUserAgent(userAgent: String): EventFactoryBuilder {
            this.userAgent = userAgent
            return this
        }

        fun setPlatform(platform: Platform): EventFactoryBuilder {
            this.platform = platform
            return this
        }

        fun setEnvironment(environment: Environment): EventFactoryBuilder {
            this.environment = environment
            return this
        }

        fun getProjectName(): String = projectName

        fun getVersion(): String = version

        fun getUploadScheduler(): UploadScheduler = uploadScheduler

        fun getVersionFlavor(): String? = versionFlavor

        fun getDeviceIdProvider(): Provider<String>? = deviceIdProvider

        fun getUserAgent(): String? = userAgent

        fun getPlatform(): Platform? = platform

        fun getClientIdProvider(): Provider<String>? = clientIdProvider

        fun getUuidProvider(): Provider<String>? = uuidProvider

        fun getEnvironment(): Environment? = environment

        /**
         * Each call creates a new factory from the builder's current values, so one builder can
         * produce several factories.
         */
        fun build(): EventFactory {
            return EventFactory(this)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(projectName: String, version: String, uploadScheduler: UploadScheduler): EventFactoryBuilder {
            return EventFactoryBuilder(projectName, version, uploadScheduler)
        }

        /**
         * Delegates to ClickUploader with its default error handler, so failures come back as an
         * error result instead of an exception.
         */
        @JvmStatic
        fun upload(eventPayload: String): UploadResult {
            return ClickUploader.upload(eventPayload)
        }
    }
}
