/*
 * Empty Model and View contract interfaces for the target-setting screen.
 */
package com.prinero.runway.mvp.ui.home.device.target.logic;

public interface TargetSetContract {

    interface Model {

    }

    interface View {

    }

}
