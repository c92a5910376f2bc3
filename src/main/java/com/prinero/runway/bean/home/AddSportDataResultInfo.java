package com.prinero.runway.bean.home;

import java.io.Serializable;

/**
 * data of addSportData / addSportPlanData: the id of the stored workout (opens its detail).
 */
public class AddSportDataResultInfo implements Serializable {

    private int id;

    public int getId() {
        return id;
    }
}
