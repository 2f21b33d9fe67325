/*
 * Builds a POST request whose body is a URL-encoded form. Fields pass through addFormField into
 * the form builder, and buildBody turns them into the body when build runs. Because parameter and
 * parameters are overridden, the short forms place values in the body rather than the query
 * string. Subclasses can swap both the field sink and the body.
 */
package com.yandex.passport.common.network

import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody

open class FormRequest(
    url: String
) : RequestBuilder(url) {
    private val formBuilder = FormBody.Builder()

    override fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        // buildBody is open, so a subclass such as MultipartRequest supplies its own body here.
        requestBuilder.post(buildBody())
        return requestBuilder.build()
    }

    open fun addFormField(name: String, value: String?) {
        // A null value is dropped, so optional fields can be passed without checks.
        if (value != null) {
            formBuilder.add(name, value)
        }
    }

    @Suppress("UNUSED")
    fun addFormValues(name: String, values: List<String>) {
        for (value in values) {
            addFormField(name, value)
        }
    }

    fun addFormFields(parameters: Map<String, String>) {
        for ((name, value) in parameters) {
            addFormField(name, value)
        }
    }

    open fun buildBody(): RequestBody {
        return formBuilder.build()
    }

    // The short forms of the account requester: the path of a POST, and its fields in the form body.
    fun post(path: String) = addPathSegment(path)

    /**
     * This overrides the query-string version in RequestBuilder, so values go into the form body.
     */
    override fun parameter(name: String, value: String?) = addFormField(name, value)

    override fun parameters(parameters: Map<String, String>) = addFormFields(parameters)
}
