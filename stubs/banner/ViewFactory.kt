// Stand-in replacement for the BannerLayout library (com.github.7449:BannerLayout, as the app
// carries it under the package "banner"), which the registry does not serve: builds the view of
// one banner page.
package banner

import android.view.View
import android.view.ViewGroup

interface ViewFactory<T : BLItem> {
    fun instantiateItem(container: ViewGroup, item: T): View
}
