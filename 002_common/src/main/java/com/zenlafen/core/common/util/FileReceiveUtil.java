/*
 * Command-line tool that listens on a TCP port, taken from the first argument or 8080, and accepts
 * one connection. It reads that connection to the end, printing a timestamp and byte count for
 * each read and discarding the data.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.service.LOGGER;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

public class FileReceiveUtil
{
    public static void main (String[] args)
    {
        int port = (args.length == 0) ? 8080 : Integer.parseInt(args[0]);
        try
        {
            ServerSocket serverSocket = new ServerSocket(port);
            Socket socket = serverSocket.accept();
            InputStream is = socket.getInputStream();
            
            int bufferSize = (64 * 1024);
            byte[] buffer = new byte[bufferSize];
            
            int len;
            // Stops when the sender closes its side, after which the socket is closed and main
            // returns.
            while ((len = is.read(buffer,0,bufferSize)) != -1)
            {
                System.out.println(new Date() + " : bytes read[" + len + "]");
            }
            is.close();
            socket.close();
        }
        catch (Exception e)
        {
            LOGGER.logStackTrace(e);
        }
    }
}
