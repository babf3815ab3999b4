package com.github.dorrevex.tcpClientLibrary.writer

import java.io.PrintWriter
import java.net.Socket

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class RemoteWriter : RemoteWriterImp {
    private lateinit var writer: PrintWriter
    private var isWriting = false

    override fun send(text: String) {
        if (isWriting) {
            // Fire-and-forget: returns before writing, and text is dropped unless createWriter ran
            // and destroyWriter has not.
            GlobalScope.launch{writer.println(text)}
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
                // Gives the launched stop-command write time to finish before close.
                Thread.sleep(50)
            }
            writer.close()
        }
        isWriting = false
    }
}
