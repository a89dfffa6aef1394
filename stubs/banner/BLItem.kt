// Stand-in replacement for the BannerLayout library (com.github.7449:BannerLayout, as the app
// carries it under the package "banner"), which the registry does not serve: one banner entry.
package banner

interface BLItem {
    /** The image the banner shows (a URL, a file or a resource). */
    val bannerUrl: Any
}
