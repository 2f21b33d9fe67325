/*
 * Builds a multipart form POST. Every field path of FormRequest, including the short forms, ends
 * in addFormField, which this class redirects into a multipart builder, and buildBody returns that
 * multipart body instead of the URL-encoded form. File parts can be added beside the text fields.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class MultipartRequest(
    url: String
) : FormRequest(url) {
    private val multipartBuilder = MultipartBody.Builder()
        .setType(MultipartBody.FORM)

    /**
     * Text fields go into the multipart builder, so the inherited URL-encoded form stays empty.
     */
    override fun addFormField(name: String, value: String?) {
        if (value != null) {
            multipartBuilder.addFormDataPart(name, value)
        }
    }

    override fun buildBody(): RequestBody {
        return multipartBuilder.build()
    }

    @Suppress("UNUSED")
    fun addFilePart(name: String, fileName: String, mediaType: MediaType, body: ByteArray) {
        // The file name is sent in the part's disposition, and the bytes carry the given media
        // type.
        multipartBuilder.addFormDataPart(name, fileName, body.toRequestBody(mediaType))
    }

    // The short form of the account requester: one part of raw bytes, named like its field.
    fun file(name: String, body: ByteArray) =
        addFilePart(name, name, "application/octet-stream".toMediaType(), body)
}
