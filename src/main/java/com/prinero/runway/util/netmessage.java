/*
 * Holds one outgoing UDP message: host, port and text payload.
 */
package com.prinero.runway.util;

public class netmessage {

    public String URL;
    public int port;
    public String msg;
}
