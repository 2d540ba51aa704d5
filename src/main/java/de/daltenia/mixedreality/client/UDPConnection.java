package de.daltenia.mixedreality.client;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Implementation of a UDP connection, used for communication with the server or the simulation
 */
public class UDPConnection
{
    /**
     * Datagrams longer than this are cut to 4096 bytes on receipt.
     */
    private static final int MAX_MESSAGE_LEN = 0x1000; // = 4096 bytes

    private DatagramSocket mSocket;
    private DatagramPacket mSendPacket = new DatagramPacket(new byte[MAX_MESSAGE_LEN], MAX_MESSAGE_LEN);
    private InetAddress mServerAddress;
    private int         mServerPort;

    /**
     * Creates a new UDP connection.
     * 
     * @param serverAddress server address (either an IP string or a hostname)
     * @param serverPort  server port
     */
    public UDPConnection(String serverAddress, int serverPort)
    {
        try
        {
            mServerAddress = InetAddress.getByName(serverAddress);
        } 
        catch (UnknownHostException ex)
        {
            // If resolving fails, mServerAddress stays null and is still set on the send packet
            // below; send then reports each command as not sent.
            System.err.println("[UDPConnection] UDPConnection: Error resolving address: "+ex.getMessage());
        }
    
        mServerPort = serverPort;
        int clientPort = 12299;
        boolean success = false;
        // Tries local ports 12300 to 12350 in turn and keeps the first that binds. clientPort is
        // raised before each attempt, so the printed port is the one last tried.
        while( clientPort < 12350 && !success )
        {
            clientPort++;
            try
            {
                // Set before the attempt, so only a socket created without exception ends the
                // loop.
                success = true;
                mSocket = new DatagramSocket(clientPort);
            } 
            catch (BindException ex)
            {
                success = false;
            } 
            catch (SocketException ex)
            {
                success = false;
                System.err.println("[UDPConnection] UDPConnection: Error creating socket: "+ex.getMessage());
            }
        }

        // Prepare the send packet
        mSendPacket.setAddress(mServerAddress);
        mSendPacket.setPort(mServerPort);
        
        System.out.println("[UDPConnection] UDPConnection: Connection will be established from port "+clientPort+".");
    }

    /**
     * Sends data to the server.
     * @param data data to send
     */
    public void send( String data )
    {
        // getBytes() uses the platform default charset, and setData sets the packet length to
        // exactly this array.
        mSendPacket.setData(data.getBytes());
        try
        {
            mSocket.send(mSendPacket);
        } 
        catch (IOException | IllegalArgumentException ex)
        {
            System.err.println("[UDPConnection] send: Error sending data: "+ex.getMessage());
        }
    }

    /**
     * Receives data from the server.
     * @return the received data, or "" after a timeout or a receive error
     */
    public String receive()
    {
        DatagramPacket recvPacket = new DatagramPacket(new byte[MAX_MESSAGE_LEN], MAX_MESSAGE_LEN);
        boolean timeout = false;
        try
        {
            // Each call waits at most 1000 ms. A timeout returns "", which the caller can't tell
            // apart from an empty datagram.
            mSocket.setSoTimeout(1000);
            try
            {
                mSocket.receive(recvPacket);
            } 
            catch (SocketTimeoutException ex)
            {
                timeout = true;
            }                
        } 
        catch (SocketException ex)
        {
            System.err.println("[UDPConnection] receive: Error receiving socket: "+ex.getMessage());
            return "";
        } 
        catch (IOException ex)
        {
            System.err.println("[UDPConnection] receive: Error receiving packet: "+ex.getMessage());
            return "";
        }
    
        if( !timeout )
        {
            return new String(recvPacket.getData(),0,recvPacket.getLength());
        }
        else
        {
            return "";
        }
    }


    public void close()
    {
        mSocket.close();
    }
}
