/*
 * A full course record that extends LitePalSupport, so instances can be saved to and loaded from
 * the LitePal database as well as serialized. Besides plain getters, it derives three views from
 * the chapter list: a list that is never null, a SparseArray keyed by chapter id, and the index of
 * the first unlearned chapter. The last two both go through getChapterList. id, sourceId,
 * videoPath and liveToken have setters; the other private fields have getters only.
 */
package com.prinero.runway.bean.college.course;

import android.util.SparseArray;

import com.prinero.runway.bean.college.CommentBeanSet;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * data of curriculumInfo: a course with its chapters (program), plan, comments and live state.
 * Stored with LitePal when its videos are downloaded: sourceId keeps the server id and videoPath
 * the local video.
 */
public class CourseDetailBean extends LitePalSupport implements Serializable {

    /**
     * The public fields are read directly by CourseBean's copy constructor, so renaming one breaks
     * that copy.
     */
    public int id;
    public int type;
    public String name;
    public String cover;
    public List<String> pic;
    /**
     * level is an int here but a float in CourseBean; the copy constructor there widens it.
     */
    public int level;
    public int appliance;
    public String effect;
    public String result;
    public int duration;
    public String explain;
    public int is_part;
    public int is_finish;
    public CommentBeanSet comment;
    /**
     * Exposed two ways: getProgram returns the raw field, possibly null, while getChapterList
     * never returns null.
     */
    private ArrayList<CourseChapterBean> program;
    private List<CourseDetailPlanBean> plan;
    private int kind_id;
    private int live_status;
    private int appointment;
    private String people;
    private String special;
    private String distance;
    private String kcal;
    private int part_cnt;
    private String price;
    private int coupon_number;
    private int trainer_id;
    private String trainer_name;
    private String avatar_url;
    private String room_id;
    private String throw_url;
    private int sourceId;
    private String videoPath;
    private String liveToken;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getLevel() {
        return level;
    }

    public int getAppliance() {
        return appliance;
    }

    public int getDuration() {
        return duration;
    }

    public String getExplain() {
        return explain;
    }

    public CommentBeanSet getComment() {
        return comment;
    }

    public ArrayList<CourseChapterBean> getProgram() {
        return program;
    }

    /**
     * The chapters, never null.
     */
    public ArrayList<CourseChapterBean> getChapterList() {
        // Creates and keeps an empty list on first use, so later calls return the same instance
        // and adding to the result changes this course's chapters.
        if (program == null) {
            program = new ArrayList<>();
        }
        return program;
    }

    /**
     * The chapters keyed by chapter id.
     */
    public SparseArray<CourseChapterBean> getChapterIDBeanMap() {
        // Built fresh on every call from the chapter list. If two chapters share an id, the later
        // one replaces the earlier, since put overwrites an existing key.
        SparseArray<CourseChapterBean> map = new SparseArray<>();
        for (CourseChapterBean chapter : getChapterList()) {
            map.put(chapter.id, chapter);
        }
        return map;
    }

    /**
     * Index of the first chapter not learned yet; 0 when all are learned or there is none.
     */
    public int getFirstUnfinishedChapterIndex() {
        // Going through getChapterList turns a null program into an empty list, which gives 0.
        // Learned flags true, true, false, true return 2, and all true also returns 0, so a caller
        // cannot tell that case from the first chapter being unlearned.
        List<CourseChapterBean> list = getChapterList();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).hasLearned()) {
                return i;
            }
        }
        return 0;
    }

    public List<CourseDetailPlanBean> getPlan() {
        return plan;
    }

    public int getKind_id() {
        return kind_id;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getAppointment() {
        return appointment;
    }

    public String getPeople() {
        return people;
    }

    public String getSpecial() {
        return special;
    }

    public String getDistance() {
        return distance;
    }

    public String getKcal() {
        return kcal;
    }

    public int getPart_cnt() {
        return part_cnt;
    }

    public String getPrice() {
        return price;
    }

    public int getCoupon_number() {
        return coupon_number;
    }

    public int getTrainer_id() {
        return trainer_id;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getThrow_url() {
        return throw_url;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }
}
