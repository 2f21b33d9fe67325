package unnamed

object ClickUploader {

    var clickUrl = "https://tracker.example/clck/click"

    var httpClient = createHttpClient()

    var requestConfig: HttpRequestConfig? = null

    var defaultErrorHandler: ErrorHandler? = null

    /**
     * Отправляет eventPayload на адрес clickUrl.
     *
     * Ошибки будут перехвачены, переданы на errorHandler и записаны в лог. По-умолчанию ошибки
     * обрабатываются в defaultErrorHandler
     *
     * @return AppMetricaResult с результатом запроса либо ошибка, полученная из исключения
     */
    fun upload(
        eventPayload: String,
        errorHandler: ErrorHandler? = defaultErrorHandler,
    ): AppMetricaResult = try {
        // clickUrl, httpClient and requestConfig are read on every call, so reassigning them
        // affects later uploads.
        val response = post(clickUrl, eventPayload, httpClient, requestConfig)
        response.toAppMetricaResult()
    } catch (e: Throwable) {
        // Catching Throwable means upload never throws. A null handler only skips notification,
        // and the error is still logged.
        errorHandler?.notify("Unexpected upload exception", e)
        logError("Unexpected upload exception", e)
        e.toAppError()
    }
}
