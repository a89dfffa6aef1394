package app.size

/** A [SizeResolver] that always returns the given [size]. */
class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun resolve(): Size = size

    /**
     * Resolvers holding equal sizes are equal, even when they are different Size instances.
     */
    override fun equals(other: Any?) = this === other || other is FixedSizeResolver && size == other.size

    override fun hashCode() = size.hashCode()
}
