/*
 * Packs a peer type and a peer id into one Long and splits it back apart.
 */
package com.cyvarel.chat.core.util

/**
 * 会话 id：高 8 位放对端类型代码（[PeerType.codeInt]），低 56 位放对端 id。
 */
object DialogId {
    private const val TYPE_SHIFT = 56
    private const val PEER_MASK = (1L shl TYPE_SHIFT) - 1

    /**
     * Ids are cut to 56 bits; of(42, GROUP) gives 3 shl 56 or 42, whose peerId is 42 and typeCode
     * is 3.
     */
    fun of(id: Long, type: PeerType): Long = (type.codeInt.toLong() shl TYPE_SHIFT) or (id and PEER_MASK)

    fun peerId(dialogId: Long): Long = dialogId and PEER_MASK

    fun typeCode(dialogId: Long): Long = dialogId ushr TYPE_SHIFT

    fun peerType(dialogId: Long): PeerType = PeerType.fromCode(typeCode(dialogId).toInt())

    fun toLogString(dialogId: Long): String = "${peerType(dialogId)}:${peerId(dialogId)}"
}
