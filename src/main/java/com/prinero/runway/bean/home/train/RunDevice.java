package com.prinero.runway.bean.home.train;

/**
 * A device tile of the train home: id (1..8, see TrainHomeFragment), name and icon resource.
 */
public class RunDevice {

    private int id;
    private String name;
    private int icon;

    public RunDevice(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
