package com.yandex.passport.common.network

import ag.f0_2
import ag.g0_2
import ag.v_2

open class FormRequest(
    url: String
) : RequestBuilder(url) {
    private val formBuilder = v_2.a_2()

    /**
     * The base build is not called, so the URL step is repeated; the body comes from buildBody,
     * which subclasses replace.
     */
    override fun build(): f0_2 {
        requestBuilder.k(urlBuilder.d())
        requestBuilder.h(buildBody())
        return requestBuilder.b()
    }

    /**
     * Null values are skipped; subclasses override this to send fields to their own body.
     */
    open fun addFormField(name: String, value: String?) {
        if (value != null) {
            formBuilder.a(name, value)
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

    open fun buildBody(): g0_2 {
        return formBuilder.b()
    }
}
