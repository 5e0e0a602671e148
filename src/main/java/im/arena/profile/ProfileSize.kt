package im.arena.profile

enum class ProfileSize(val value: Int) {
    SMALL(5234), LARGE(6526);

    companion object {
        // Unknown or missing keys fall back to LARGE
        fun safeValueOf(key: Int?): ProfileSize = ProfileSize.values().let {
            return it.firstOrNull { size ->
                // A null key never matches, so it also yields LARGE; 5234 yields SMALL.
                key != null && size.value == key
            } ?: LARGE
        }
    }
}
