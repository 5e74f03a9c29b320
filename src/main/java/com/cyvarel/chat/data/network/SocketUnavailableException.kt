/*
 * Runtime exception whose message defaults to a fixed string when none is given.
 */
package com.cyvarel.chat.data.network

class SocketUnavailableException(
    message: String = "\u5c1a\u672a\u8fde\u63a5\u5230\u670d\u52a1\u5668",
) : RuntimeException(message)
