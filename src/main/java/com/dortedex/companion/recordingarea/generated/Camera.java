/*
 * Gson model of one camera entry, mapped to the JSON keys id, rotation and active. Gson reads and
 * writes the fields directly, not through the accessors, and leaves a boxed field null when its
 * key is absent.
 */
package com.dortedex.companion.recordingarea.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Camera {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("rotation")
    @Expose
    private Integer rotation;
    @SerializedName("active")
    @Expose
    private Boolean active;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }
}
