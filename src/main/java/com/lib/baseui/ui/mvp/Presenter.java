/*
 * A runtime, inherited annotation listing presenter classes; PresenterFactory reads it by
 * reflection, so subclasses of an annotated class inherit it.
 */
package com.lib.baseui.ui.mvp;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface Presenter {
    /**
     * 用来指定presenter的类型
     */
    Class<? extends IBaseMvpContract.IBaseMvpPresenter>[] value();
}
