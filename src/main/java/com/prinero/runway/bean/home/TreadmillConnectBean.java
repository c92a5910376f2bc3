/*
 * Holds one connectable piece of equipment: a numeric id, an image stored as an int, a display
 * name and a connection flag. All four are read and written through plain accessors with no
 * checks.
 */
package com.prinero.runway.bean.home;

public class TreadmillConnectBean {

    private int equipmentId;
    private int image;
    private boolean ConnectState;//true为已连接，false为未连接
    private String equipmentName;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getEquipmentName() {
        return equipmentName;
    }

    public void setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
    }

    public boolean isConnectState() {
        return ConnectState;
    }

    /**
     * Writes the capitalised field ConnectState, which is false until this is called.
     */
    public void setConnectState(boolean connectState) {
        ConnectState = connectState;
    }

    public int getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(int equipmentId) {
        this.equipmentId = equipmentId;
    }
}
