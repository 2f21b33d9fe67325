package unnamed

import kotlinx.coroutines.flow.Flow

/** The device's gallery as the camera screen shows it. */
interface GalleryRepository {
    /** The latest picture or video (of the kinds asked for), again whenever the gallery changes. */
    fun getLastGalleryResource(includeImages: Boolean, includeVideos: Boolean): Flow<Result2<ThumbnailRequest>>
}
