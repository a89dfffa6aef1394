/*
 * Serialized form of EnumEntriesList storing only the enum class; on reading it rebuilds the list
 * from that class's constants.
 */
package app.enumentries

import java.io.Serializable

internal class EnumEntriesProxy<E : Enum<E>>(entries: Array<E>) : Serializable {
    private val enumClass = entries::class.java.componentType as Class<E>

    private fun readResolve() : Any = enumEntries(enumClass.getEnumConstants())

    private companion object {
        private const val serialVersionUID: Long = 0
    }
}
