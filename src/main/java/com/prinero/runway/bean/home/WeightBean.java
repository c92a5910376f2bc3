package com.prinero.runway.bean.home;

/**
 * A weight reading (kg) from the Bluetooth scale.
 */
public class WeightBean {

    private float weight;

    public WeightBean(float weight) {
        this.weight = weight;
    }

    public float getWeight() {
        return weight;
    }
}
