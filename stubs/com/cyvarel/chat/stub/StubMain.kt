// Stand-in for the KwChat chat server (NOT the real server), for tests and local runs.
// Starts ChatStubServer on 127.0.0.1, port from the system property kwchat.stub.port (default 8080),
// and blocks until the process is stopped.
@file:JvmName("StubMain")

package com.cyvarel.chat.stub

import java.util.concurrent.CountDownLatch

fun main(args: Array<String>) {
    val port = System.getProperty("kwchat.stub.port")?.toIntOrNull() ?: args.firstOrNull()?.toIntOrNull() ?: 8080
    val server = ChatStubServer(port).start()
    Runtime.getRuntime().addShutdownHook(Thread { runCatching { server.stop() } })
    println("KwChat stand-in chat server listening on ${server.url}")
    CountDownLatch(1).await()
}
