/*
 * Request for medalGet that turns the given medal type codes into one comma-separated string.
 */
package com.prinero.runway.data.req.user;

import com.lib.http.bean.BaseReq;

public class MedalGetReq extends BaseReq {
    public static final int TYPE_SPORT = 1;
    public static final int TYPE_KCAL = 2;
    public static final int TYPE_FRIEND = 3;
    public static final int TYPE_COURSE = 4;
    public static final int TYPE_READ_COURSE = 5;

    private String type = "";

    /**
     * Commas go only between codes, so (1, 3) gives "1,3"; a null array or no arguments leaves
     * type empty.
     */
    public MedalGetReq(int... type) {
        if (type == null) return;
        for (int i = 0; i < type.length; i++) {
            this.type += type[i];
            if (type.length - 1 > i) {
                this.type += ",";
            }
        }
    }

    @Override
    public String getUrlPath() {
        return "medalGet";
    }

}
