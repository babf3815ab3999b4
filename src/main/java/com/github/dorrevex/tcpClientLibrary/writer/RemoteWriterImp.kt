package com.github.dorrevex.tcpClientLibrary.writer

import java.net.Socket

/**
 * Implementations receive "q" as the default stopCommand; RemoteWriter sends it before closing and
 * skips sending when it is empty.
 */
internal interface RemoteWriterImp {
    /**
     * This method sends a text to a remote client
     * @param text the text which will be sent to the client
     */
    fun send(text: String)

    /**
     * This method creates a communications channel with the outer client using Socket
     * @param socket the socket that was used to connect to the remote client
     */
    fun createWriter(socket: Socket)

    /**
     * This method destroys a communications channel with the outer client
     * @param stopCommand a special command for stopping the PrintWriter
     */
    fun destroyWriter(stopCommand: String = "q")
}
