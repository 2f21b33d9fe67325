package com.yandex.messaging.internal.entities

import android.content.res.Resources
import com.squareup.moshi.Json

/**
 * The quoted message a reply shows above its own text: who wrote it, when, its text and what kind of
 * message it was. Kept with the reply (JSON in its row).
 */
class ReplyData(
    @Json(name = "author_guid") val authorGuid: String?,
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "text") val text: String?,
    @Json(name = "file_id") val fileId: String? = null,
    @Json(name = "file_name") val fileName: String? = null,
    @Json(name = "file_source") val fileSource: Int? = null,
    @Json(name = "is_sticker") val isSticker: Boolean = false,
    @Json(name = "is_poll") val isPoll: Boolean = false,
    @Json(name = "is_gallery") val isGallery: Boolean = false,
    @Json(name = "is_voice") val isVoice: Boolean = false,
    @Json(name = "is_media") val isMedia: Boolean = false,
    @Json(name = "is_animated_image") val isAnimatedImage: Boolean = false,
    @Json(name = "is_hidden_by_moderation") val isHiddenByModeration: Boolean = false,
) {
    companion object {
        /** The reply data of the first of the quoted messages. */
        @JvmStatic
        fun fromMessages(resources: Resources, messages: Array<Message>): ReplyData {
            val quoted = messages[0]
            val data = quoted.data
            val file = data as? MediaFileMessageData
            return ReplyData(
                authorGuid = quoted.authorGuid,
                timestamp = quoted.timestamp,
                text = data?.text,
                fileId = file?.fileId,
                fileName = file?.fileName,
                fileSource = file?.fileSource,
                isSticker = data is StickerMessageData,
                isPoll = data is PollMessageData,
                isGallery = data is GalleryMessageData,
                isVoice = data is VoiceMessageData,
                isMedia = data is MediaMessageData,
                isAnimatedImage = (data as? ImageMessageData)?.animated == true,
                isHiddenByModeration = data?.hiddenByModeration == true,
            )
        }
    }
}
