/*
 * Declares an empty class with no fields or methods.
 */
package com.prinero.runway.util;

public class SystemTTS {
}
