package com.norbelia.total.bean

/**
 * EventBus events shared across screens.
 */
sealed class EventbusParam {
    /** The app language was changed; open activities recreate themselves. */
    class LanguageChanged : EventbusParam()
}
