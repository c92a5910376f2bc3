/*
 * Gives each model subclass the ApiUtil from getInstance, plus a result listener field that starts
 * unset.
 */
package com.prinero.runway.base;

import com.prinero.runway.api.ApiUtil;
import com.prinero.runway.api.inter.ObserverOnNextListener;

public class BaseModel {

    protected final ApiUtil apiUtil = ApiUtil.getInstance();
    protected ObserverOnNextListener getResultOnNext;

}
