/*
 * Three connection states for the socket: disconnected, connecting and connected.
 */
package com.cyvarel.chat.data.network

enum class SocketState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
}
