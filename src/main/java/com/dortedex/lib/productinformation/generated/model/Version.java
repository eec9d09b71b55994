/*
 * Holds one version record as a mutable bean whose twelve fields Gson maps to and from the JSON
 * keys named in each @SerializedName, while the @Schema annotations describe the model for OpenAPI
 * tooling. Each field can be set either through a chaining method that returns this or through a
 * void setter, and the item list can also be filled one element at a time with addItemsItem.
 * equals, hashCode and toString all read the same twelve fields, so any field added to the class
 * has to be added to all three to keep them in step.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

@Schema(description = "Represents an Version resource, with optional extra attributes.")
public class Version {

    /**
     * Every field is a reference type that starts as null, so an unset value stays distinct from
     * 0, false or an empty string.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("hwId")
    private String hwId = null;

    @SerializedName("versionTag")
    private String versionTag = null;

    @SerializedName("partNumber")
    private String partNumber = null;

    @SerializedName("created")
    private OffsetDateTime created = null;

    @SerializedName("buildDate")
    private OffsetDateTime buildDate = null;

    @SerializedName("createdBy")
    private String createdBy = null;

    @SerializedName("releaseBranch")
    private String releaseBranch = null;

    @SerializedName("buildType")
    private BuildTypeRestObj buildType = null;

    /**
     * Boolean rather than boolean, so isEditable can return null; code that unboxes it directly,
     * as in if (v.isEditable()), throws a NullPointerException while the field is unset.
     */
    @SerializedName("editable")
    private Boolean editable = null;

    @SerializedName("external")
    private Boolean external = null;

    /**
     * Stays null until items, setItems or addItemsItem is called, and equals treats a null list
     * and an empty list as different.
     */
    @SerializedName("items")
    private List<Item> items = null;

    /**
     * Sets the field and returns this so calls can chain, e.g. new Version().id(5).hwId("a")
     * leaves id 5 and hwId "a"; setId does the same but returns nothing.
     */
    public Version id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     * @return id
     **/
    @Schema(description = "")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Version hwId(String hwId) {
        this.hwId = hwId;
        return this;
    }

    /**
     * Get hwId
     * @return hwId
     **/
    @Schema(description = "")
    public String getHwId() {
        return hwId;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public Version versionTag(String versionTag) {
        this.versionTag = versionTag;
        return this;
    }

    /**
     * Get versionTag
     * @return versionTag
     **/
    @Schema(description = "")
    public String getVersionTag() {
        return versionTag;
    }

    public void setVersionTag(String versionTag) {
        this.versionTag = versionTag;
    }

    public Version partNumber(String partNumber) {
        this.partNumber = partNumber;
        return this;
    }

    /**
     * Get partNumber
     * @return partNumber
     **/
    @Schema(description = "")
    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public Version created(OffsetDateTime created) {
        this.created = created;
        return this;
    }

    /**
     * Get created
     * @return created
     **/
    @Schema(description = "")
    public OffsetDateTime getCreated() {
        return created;
    }

    public void setCreated(OffsetDateTime created) {
        this.created = created;
    }

    public Version buildDate(OffsetDateTime buildDate) {
        this.buildDate = buildDate;
        return this;
    }

    /**
     * Get buildDate
     * @return buildDate
     **/
    @Schema(description = "")
    public OffsetDateTime getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(OffsetDateTime buildDate) {
        this.buildDate = buildDate;
    }

    public Version createdBy(String createdBy) {
        this.createdBy = createdBy;
        return this;
    }

    /**
     * Get createdBy
     * @return createdBy
     **/
    @Schema(description = "")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Version releaseBranch(String releaseBranch) {
        this.releaseBranch = releaseBranch;
        return this;
    }

    /**
     * Get releaseBranch
     * @return releaseBranch
     **/
    @Schema(description = "")
    public String getReleaseBranch() {
        return releaseBranch;
    }

    public void setReleaseBranch(String releaseBranch) {
        this.releaseBranch = releaseBranch;
    }

    public Version buildType(BuildTypeRestObj buildType) {
        this.buildType = buildType;
        return this;
    }

    /**
     * Get buildType
     * @return buildType
     **/
    @Schema(description = "")
    public BuildTypeRestObj getBuildType() {
        return buildType;
    }

    public void setBuildType(BuildTypeRestObj buildType) {
        this.buildType = buildType;
    }

    public Version editable(Boolean editable) {
        this.editable = editable;
        return this;
    }

    /**
     * Get editable
     * @return editable
     **/
    @Schema(description = "")
    public Boolean isEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Version external(Boolean external) {
        this.external = external;
        return this;
    }

    /**
     * Get external
     * @return external
     **/
    @Schema(description = "")
    public Boolean isExternal() {
        return external;
    }

    public void setExternal(Boolean external) {
        this.external = external;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes made through either
     * reference are seen by both.
     */
    public Version items(List<Item> items) {
        this.items = items;
        return this;
    }

    /**
     * Creates an ArrayList on the first call when no list exists yet; if a list was passed in
     * earlier, the element is appended to that list, and an unmodifiable one will reject the add.
     */
    public Version addItemsItem(Item itemsItem) {
        if (this.items == null) {
            this.items = new ArrayList<Item>();
        }
        this.items.add(itemsItem);
        return this;
    }

    /**
     * Get items
     * @return items
     **/
    @Schema(description = "")
    public List<Item> getItems() {
        // Returns the internal list itself, or null if none was ever set, so callers must check
        // for null before iterating.
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }


    /**
     * The getClass comparison means an instance of a subclass never equals a plain Version, even
     * when all twelve fields match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Version version = (Version) o;
        // Objects.equals counts two nulls as equal, so two freshly constructed instances with no
        // fields set are equal.
        return Objects.equals(this.id, version.id) &&
                Objects.equals(this.hwId, version.hwId) &&
                Objects.equals(this.versionTag, version.versionTag) &&
                Objects.equals(this.partNumber, version.partNumber) &&
                Objects.equals(this.created, version.created) &&
                Objects.equals(this.buildDate, version.buildDate) &&
                Objects.equals(this.createdBy, version.createdBy) &&
                Objects.equals(this.releaseBranch, version.releaseBranch) &&
                Objects.equals(this.buildType, version.buildType) &&
                Objects.equals(this.editable, version.editable) &&
                Objects.equals(this.external, version.external) &&
                Objects.equals(this.items, version.items);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, which keeps equal objects' hashes equal;
        // changing a field after the object is put in a HashSet or used as a HashMap key changes
        // its hash, and the lookup will then fail.
        return Objects.hash(id, hwId, versionTag, partNumber, created, buildDate, createdBy, releaseBranch, buildType, editable, external, items);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class Version {\n");

        // Each value passes through toIndentedString so that multi-line output from nested values
        // such as buildType or items stays indented under its label.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    hwId: ").append(toIndentedString(hwId)).append("\n");
        sb.append("    versionTag: ").append(toIndentedString(versionTag)).append("\n");
        sb.append("    partNumber: ").append(toIndentedString(partNumber)).append("\n");
        sb.append("    created: ").append(toIndentedString(created)).append("\n");
        sb.append("    buildDate: ").append(toIndentedString(buildDate)).append("\n");
        sb.append("    createdBy: ").append(toIndentedString(createdBy)).append("\n");
        sb.append("    releaseBranch: ").append(toIndentedString(releaseBranch)).append("\n");
        sb.append("    buildType: ").append(toIndentedString(buildType)).append("\n");
        sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
        sb.append("    external: ").append(toIndentedString(external)).append("\n");
        sb.append("    items: ").append(toIndentedString(items)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Prints null fields as the text null instead of calling toString on them, which would
        // throw.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first by four spaces, e.g. "a\nb" becomes "a\n    b"; a
        // single-line value is returned unchanged.
        return o.toString().replace("\n", "\n    ");
    }

}
