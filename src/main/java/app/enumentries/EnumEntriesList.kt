/*
 * Read-only list over an enum's constants that finds elements by ordinal in constant time rather
 * than by scanning. Java serialization goes through EnumEntriesProxy, so a restored list is
 * rebuilt from the enum class.
 */
package app.enumentries

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(
    private val entries: Array<E>
) : AbstractList<E>(), EnumEntries<E>, Serializable {
    // Instances are only restored through the serialization proxy
    private fun readObject(inputStream: ObjectInputStream) {
        throw InvalidObjectException("Deserialization is supported via proxy only")
    }

    // Serializes as a proxy that keeps only the enum class
    private fun writeReplace(): Any = EnumEntriesProxy(entries)

    override val size: Int
        get() = entries.size

    /**
     * The type check guards against erased-generic callers passing a non-enum or null.
     */
    override fun contains(element: E): Boolean =
        if (element is Enum<*>) containsEnum(element) else false

    public fun containsEnum(element: E): Boolean =
        entries.getOrNull(element.ordinal) === element

    public override operator fun get(index: Int): E {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    public fun indexOfEnum(element: E): Int {
        val index = element.ordinal
        return if (entries.getOrNull(index) === element) index else -1
    }

    override fun indexOf(element: E): Int =
        if (element is Enum<*>) indexOfEnum(element) else -1

    public fun lastIndexOfEnum(element: E): Int = indexOfEnum(element) // as single instance

    override fun lastIndexOf(element: E): Int =
        if (element is Enum<*>) lastIndexOfEnum(element) else -1
}
