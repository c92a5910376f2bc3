package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * An entry of the train home list (kept by TrainHomePresenter).
 */
public class Subjects implements Serializable {

}
