/*
 * Generic callback taking varargs; callers and implementers must agree on argument order and
 * types.
 */
package ent.oneweone.cn.update;

public interface CommonCallBackI {


    public void doCallback(Object... objs);
}
