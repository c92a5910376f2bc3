package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * data of addWeightRecord (its content is not read).
 */
public class AddWeightRecordBean implements Serializable {

}
