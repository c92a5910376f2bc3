package com.prinero.runway;

/**
 * The category of the tests that draw with Robolectric's native graphics. The build runs them in
 * a JVM of their own: the native runtime serves one sandbox a process, and the other tests run in
 * the legacy-graphics one.
 */
public interface NativeGraphics {
}
