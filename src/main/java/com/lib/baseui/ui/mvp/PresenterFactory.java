/*
 * Builds presenters by reflection: bind reads the Presenter annotation from a class, and create
 * instantiates the first listed presenter type through its no-argument constructor.
 */
package com.lib.baseui.ui.mvp;

public class PresenterFactory<P extends IBaseMvpContract.IBaseMvpPresenter> {
    private Class<P> presenterClass;

    /**
     * 传入带有{@link Presenter}注解的类，通过解析{@link Presenter}注解保存的内容创建对应的{@link PresenterFactory}
     */
    public static <P extends IBaseMvpContract.IBaseMvpPresenter> PresenterFactory bind(
            Class<?> clazz) {
        Presenter annotation = clazz.getAnnotation(Presenter.class);
        Class presenterClass = null;
        if (annotation != null) {
            // Only the first listed class is used.
            presenterClass = annotation.value()[0];
        }
        return new PresenterFactory(presenterClass);
    }

    private PresenterFactory(Class<P> presenterClass) {
        this.presenterClass = presenterClass;
    }

    /**
     * 创建并返回指定类型的presenter对象
     */
    public P create() {
        try {
            return presenterClass.newInstance();
        } catch (Exception e) {
            // Any failure becomes this RuntimeException, such as a null class from a missing
            // annotation or no accessible no-argument constructor.
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@Presenter(xx.class)注解");
        }
    }
}
