package com.prinero.runway.bean.my;

/**
 * One bar of BarChartView: xLabel is the text under the bar and yValue its height value.
 */
public class BarChartBean {
    private String xLabel;
    private float yValue;

    public BarChartBean(String xLabel, float yValue) {
        this.xLabel = xLabel;
        this.yValue = yValue;
    }

    public String getxLabel() {
        return xLabel;
    }

    public void setxLabel(String xLabel) {
        this.xLabel = xLabel;
    }

    public float getyValue() {
        return yValue;
    }

    public void setyValue(float yValue) {
        this.yValue = yValue;
    }
}
