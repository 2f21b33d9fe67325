package request

/** What a chain of interceptors gives back for a request. */
interface Response
