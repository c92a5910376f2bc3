package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * A medal result of getUserMedal / medalGet (its content is not read).
 */
public class UserMedalResult implements Serializable {

}
