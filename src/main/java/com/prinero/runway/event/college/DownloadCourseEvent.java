package com.prinero.runway.event.college;

/**
 * Progress of a course video download for course cid. type: 0 started, 1 downloading
 * (progress/total bytes), 2 finished (filePath), 3 failed.
 */
public class DownloadCourseEvent {

    private int type;
    private int cid;
    private long progress;
    private long total;
    private String filePath;

    public DownloadCourseEvent(int type, int cid, long progress, long total, String filePath) {
        this.type = type;
        this.cid = cid;
        this.progress = progress;
        this.total = total;
        this.filePath = filePath;
    }

    public int getType() {
        return type;
    }

    public int getCid() {
        return cid;
    }

    public long getProgress() {
        return progress;
    }

    public long getTotal() {
        return total;
    }

    public String getFilePath() {
        return filePath;
    }
}
