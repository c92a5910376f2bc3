/*
 * Payload of each update: the text that gets logged, and an untyped obj that each receiver casts.
 */
package com.prinero.runway.util.lelink.bean;

public class MessageDeatail {
    public String text;
    public Object obj;
}
