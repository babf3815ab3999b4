/*
 * Sends text lines over a socket: createWriter opens an auto-flushing PrintWriter and enables
 * sending, send queues each line on a one-thread IO dispatcher without waiting, and destroyWriter
 * queues an optional stop command, then closes. Sends made before createWriter or after
 * destroyWriter are dropped.
 */
package com.github.dorrevex.tcpClientLibrary.writer

import java.io.PrintWriter
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal class RemoteWriter : RemoteWriterImp {
    private lateinit var writer: PrintWriter
    private var isWriting = false
    // Runs the writes, then the close, one at a time in call order.
    private val writeDispatcher = Dispatchers.IO.limitedParallelism(1)

    override fun send(text: String) {
        if (isWriting) {
            GlobalScope.launch(writeDispatcher){writer.println(text)}
        }
    }

    override fun createWriter(socket: Socket) {
        writer = PrintWriter(socket.getOutputStream(), true)
        isWriting = true
    }

    override fun destroyWriter(stopCommand: String) {
        if (this::writer.isInitialized && isWriting) {
            if (stopCommand != "") {
                send(stopCommand)
            }
            // Blocks the caller until the close has run on the dispatcher.
            runBlocking(writeDispatcher){writer.close()}
        }
        // Cleared even when no writer was opened, so later sends are ignored.
        isWriting = false
    }
}
