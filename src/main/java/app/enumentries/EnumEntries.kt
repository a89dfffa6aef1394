package app.enumentries

/**
 * The list of an enum's constants in declaration order, as [enumEntries] builds it. Stands in for
 * the standard library's sealed kotlin.enums.EnumEntries, which other code cannot implement.
 */
public interface EnumEntries<E : Enum<E>> : List<E>
