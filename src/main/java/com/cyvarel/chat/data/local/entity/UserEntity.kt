package com.cyvarel.chat.data.local.entity

/**
 * 用户实体。
 */
data class UserEntity(
    val userId: Long,
    val accessHash: Long = 0,
    val firstName: String? = null,
    val lastName: String? = null,
    val username: String? = null,
    val phone: String? = null,
    val photoId: Long = 0,
    val statusType: Int = 0,
    val lastSeen: Int = 0,
    val isBot: Boolean = false,
    val isContact: Boolean = false,
    val isBlocked: Boolean = false,
    val updatedAt: Long = 0,
    /** 原始数据（可选）。 */
    val rawData: String? = null,
) {
    /** 展示名：名 + 姓，空则用“用户 {id}”。 */
    val displayName: String
        get() = listOfNotNull(firstName?.takeIf { it.isNotBlank() }, lastName?.takeIf { it.isNotBlank() })
            .joinToString(" ")
            .ifBlank { "用户 $userId" }
}
