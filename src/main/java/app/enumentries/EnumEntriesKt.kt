/*
 * Wraps an enum's constant array as an EnumEntries list.
 */
@file:JvmName("EnumEntriesKt")

package app.enumentries

public fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> = EnumEntriesList(entries)
