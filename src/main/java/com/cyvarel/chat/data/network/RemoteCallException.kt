/*
 * Exception that carries a remote error code alongside its message.
 */
package com.cyvarel.chat.data.network

class RemoteCallException(val code: String, override val message: String) : RuntimeException(message)
