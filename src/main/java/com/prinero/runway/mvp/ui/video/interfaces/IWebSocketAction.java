/*
 * Declares an empty interface, IWebSocketAction, with no methods or constants.
 */
package com.prinero.runway.mvp.ui.video.interfaces;

public interface IWebSocketAction {
}
