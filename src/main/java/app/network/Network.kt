package app.network

/** Sends a payload to a URL and gives back what came of it. */
interface Network {
    fun send(url: String, payload: String): NetworkResponse
}
