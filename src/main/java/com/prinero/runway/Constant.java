package com.prinero.runway;

/**
 * App-level constants of the course video screens.
 */
public class Constant {

    /** Appliance codes of a course (CourseDetailBean.getAppliance()). */
    public static final int APPLIANCE_TREADMILL = 1;
    public static final int APPLIANCE_BICYCLE = 2;
    public static final int APPLIANCE_ROWING = 3;
    public static final int APPLIANCE_ELLIPTICAL = 6;

    /**
     * Name of the machine a course is made for, as used in the "not connected" hint. The codes
     * are those the video screens switch on: 1 treadmill, 2 spinning bike, 3 rowing machine,
     * 6 elliptical. Any other code gives "".
     */
    public static String getDeviceTypeName(int appliance) {
        switch (appliance) {
            case APPLIANCE_TREADMILL:
                return "跑步机";
            case APPLIANCE_BICYCLE:
                return "动感单车";
            case APPLIANCE_ROWING:
                return "划船机";
            case APPLIANCE_ELLIPTICAL:
                return "椭圆机";
            default:
                return "";
        }
    }
}
