package media

/** Kind of a media file in the albums: a picture or a video. */
enum class MediaType2 {
    IMAGE,
    VIDEO,
}
