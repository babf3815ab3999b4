package com.github.dorrevex.tcpClientLibrary.writer

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

// Sends each argument through a RemoteWriter to a loopback peer, which prints each line it gets.
fun main(args: Array<String>) {
    val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    val peer = thread { server.accept().getInputStream().bufferedReader().forEachLine(::println) }
    val writer: RemoteWriterImp = RemoteWriter()
    writer.createWriter(Socket(server.inetAddress, server.localPort))
    args.forEach(writer::send)
    writer.destroyWriter()
    peer.join()
}
