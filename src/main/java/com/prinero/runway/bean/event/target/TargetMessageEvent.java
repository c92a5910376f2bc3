package com.prinero.runway.bean.event.target;

/**
 * Goal chosen on a TargetSetFragment page: targetType 0 distance, 1 time, 2 calories; targetNum
 * the chosen value.
 */
public class TargetMessageEvent {

    private int targetType;
    private String targetNum;

    public TargetMessageEvent(int targetType, String targetNum) {
        this.targetType = targetType;
        this.targetNum = targetNum;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getTargetNum() {
        return targetNum;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }
}
