package com.norbelia.total.bean

/**
 * How an activity shows its action bar and status bar.
 */
enum class ActionBarAndStatusBar {
    None,
    NoActionBar,
    FullScreen,
    WhiteActionBar,
    ActionMainBar,
    AppWhiteNoActionBar,
    AGAppBar,
    CommonBackBar
}
