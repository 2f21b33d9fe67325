package context

/** What a request is made in, given to each interceptor with it. */
interface RequestContext
