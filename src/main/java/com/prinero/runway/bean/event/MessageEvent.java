package com.prinero.runway.bean.event;

/**
 * Posted by InterestActivity: content = chosen interest ids (comma separated), content1 = their
 * names for display.
 */
public class MessageEvent {

    private String content;
    private String content1;

    public MessageEvent(String content, String content1) {
        this.content = content;
        this.content1 = content1;
    }

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }
}
