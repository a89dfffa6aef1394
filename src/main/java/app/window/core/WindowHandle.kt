package app.window.core

/**
 * Wraps a delegate and is handed to the methods of a [WindowFilter].
 */
abstract class WindowHandle private constructor(private val delegate: () -> Any?)
