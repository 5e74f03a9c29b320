package com.cyvarel.chat.core.util

/**
 * 会话对端类型，[codeInt] 即数据库与协议里的 peer_type；0 表示缺省，不对应任何类型。
 */
enum class PeerType(val codeInt: Int) {
    USER(1),
    BOT(2),
    GROUP(3),
    CHANNEL(4),
    SECRET_CHAT(5);

    /**
     * Code 0 and any other unknown code also map to USER.
     */
    companion object {
        /** 未知代码按 USER 处理。 */
        fun fromCode(code: Int): PeerType = entries.firstOrNull { it.codeInt == code } ?: USER
    }
}
