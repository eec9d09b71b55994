/*
 * Gson model that holds lists of Camera and Profile entries. A list is null, not empty, when its
 * key is absent, and otherwise Gson builds it as an ArrayList of the nested models.
 */
package com.dortedex.companion.recordingarea.generated;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class Param {

    @SerializedName("cameras")
    @Expose
    private List<Camera> cameras;
    @SerializedName("profiles")
    @Expose
    private List<Profile> profiles;

    public List<Camera> getCameras() {
        return cameras;
    }

    public void setCameras(List<Camera> cameras) {
        this.cameras = cameras;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setProfiles(List<Profile> profiles) {
        this.profiles = profiles;
    }
}
