package request

/** A request that passes through a chain of interceptors. */
interface Request
