/*
 * Carries a single chapter identifier, set once through the constructor and read directly.
 */
package com.prinero.runway.bean.college;

public class ChapterLearnedBean {
    public int chapterId;

    public ChapterLearnedBean(int chapterId){
        this.chapterId = chapterId;
    }
}
