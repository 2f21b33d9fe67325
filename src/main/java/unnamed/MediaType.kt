/*
 * The two kinds of media: images and videos.
 */
package unnamed

enum class MediaType {
   IMAGE,
   VIDEO
}
