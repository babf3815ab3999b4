/*
 * Tests RemoteWriter against a loopback server: peerLines connects a writer, accepts the peer
 * side, runs the given calls and returns every line the peer reads. The tests expect lines in send
 * order, a trailing "q" from destroyWriter() by default, the given stop command instead, and
 * nothing for an empty one.
 */
package com.github.dorrevex.tcpClientLibrary.writer

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.test.Test
import kotlin.test.assertEquals

class RemoteWriterTest {
    /**
     * Port 0 picks a free port, and a backlog of 1 is enough because each peerLines call opens and
     * accepts only one connection at a time.
     */
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    private val sent = (1..1000).map { "$it" }

    private fun peerLines(writer: RemoteWriterImp = RemoteWriter(), calls: (RemoteWriterImp) -> Unit): List<String> {
        writer.createWriter(Socket(server.inetAddress, server.localPort))
        val peer = server.accept().getInputStream().bufferedReader()
        calls(writer)
        // readLines blocks until end of stream, so each test's calls must let the writer end the
        // stream, which every test here does through destroyWriter.
        return peer.readLines()
    }

    @Test
    fun `sends arrive in order, then q and end of stream`() {
        assertEquals(sent + "q", peerLines { sent.forEach(it::send); it.destroyWriter() })
    }

    @Test
    fun `destroyWriter sends its stop command, none when empty`() {
        assertEquals(listOf("stop"), peerLines { it.destroyWriter("stop") })
        assertEquals(sent, peerLines { sent.forEach(it::send); it.destroyWriter("") })
    }

    @Test
    fun `calls before createWriter do nothing`() {
        val writer = RemoteWriter()
        writer.send("early")
        writer.destroyWriter()
        assertEquals(listOf("q"), peerLines(writer) { it.destroyWriter() })
    }
}
