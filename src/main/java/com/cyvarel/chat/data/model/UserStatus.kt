/*
 * Models presence as five cases and maps each case to an integer type code plus a seconds value,
 * so a status round-trips through two stored numbers.
 */
package com.cyvarel.chat.data.model

/**
 * Last-known presence of a peer. See [toColumns]/[fromColumns] for the
 * two-column encoding.
 */
sealed interface UserStatus {
    data object Unknown : UserStatus
    data object Online : UserStatus
    data class LastSeen(val timestampSeconds: Int) : UserStatus
    data object Recently : UserStatus
    data object Offline : UserStatus

    /**
     * Only LastSeen carries a real second value; every other case writes 0, so Online becomes (1,
     * 0).
     */
    fun toColumns(): Pair<Int, Int> = when (this) {
        is Unknown -> TYPE_UNKNOWN to 0
        is Online -> TYPE_ONLINE to 0
        is Recently -> TYPE_RECENTLY to 0
        is Offline -> TYPE_OFFLINE to 0
        is LastSeen -> TYPE_LAST_SEEN to timestampSeconds
    }

    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_ONLINE = 1
        const val TYPE_RECENTLY = 2
        const val TYPE_OFFLINE = 3
        const val TYPE_LAST_SEEN = 4

        /**
         * lastSeen is read only for type 4; any unrecognised code, including 0, decodes to
         * Unknown.
         */
        fun fromColumns(type: Int, lastSeen: Int): UserStatus = when (type) {
            TYPE_ONLINE -> Online
            TYPE_RECENTLY -> Recently
            TYPE_OFFLINE -> Offline
            TYPE_LAST_SEEN -> LastSeen(lastSeen)
            else -> Unknown
        }
    }
}
