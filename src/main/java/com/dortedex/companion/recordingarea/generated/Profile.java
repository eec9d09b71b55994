/*
 * Gson model of one profile: a name, a numeric uid, a camera number, and lists of Filter and
 * Trigger entries. Absent keys leave fields null, so a missing list can be told apart from an
 * empty one.
 */
package com.dortedex.companion.recordingarea.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Profile {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("uid")
    @Expose
    private Integer uid;
    /**
     * A plain number, not a nested Camera object.
     */
    @SerializedName("camera")
    @Expose
    private Integer camera;
    @SerializedName("filters")
    @Expose
    private List<Filter> filters;
    @SerializedName("triggers")
    @Expose
    private List<Trigger> triggers;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getCamera() {
        return camera;
    }

    public void setCamera(Integer camera) {
        this.camera = camera;
    }

    public List<Filter> getFilters() {
        return filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    public List<Trigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(List<Trigger> triggers) {
        this.triggers = triggers;
    }
}
