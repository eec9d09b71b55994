/*
 * Holds one property value record that Gson reads from and writes to JSON. Every field is a boxed
 * type or a reference that defaults to null, so a key missing from the JSON stays apart from
 * false, zero or an empty string. Each field can be reached three ways, and all three touch the
 * same slot: a fluent method that assigns and returns this for chaining, a bean getter (named with
 * is for Boolean fields), and a void setter. The two list fields also get add methods that create
 * an ArrayList on first use. equals, hashCode and toString each cover all 35 fields, and because
 * descendantValues holds further PropertyValueVO objects, all three recurse down that nested tree.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * No constructor is declared, so the implicit no-argument one serves both Gson and callers.
 * Callers then fill fields through the fluent methods, e.g. new
 * PropertyValueVO().id(7).value("12").unitAbbreviation("mm") leaves every other field null.
 */
public class PropertyValueVO {
    /**
     * The SerializedName string is the JSON key. Renaming the Java field leaves the wire format
     * unchanged, while editing the annotation changes which key is read and written; every field
     * below follows this pattern.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("itemId")
    private Integer itemId = null;

    @SerializedName("propertyId")
    private Integer propertyId = null;

    @SerializedName("propertyKey")
    private String propertyKey = null;

    @SerializedName("propertyName")
    private String propertyName = null;

    @SerializedName("propertyType")
    private String propertyType = null;

    @SerializedName("value")
    private String value = null;

    @SerializedName("unitAbbreviation")
    private String unitAbbreviation = null;

    @SerializedName("supported")
    private Boolean supported = null;

    @SerializedName("created")
    private OffsetDateTime created = null;

    /**
     * The JSON key is all lower case, createdby, and the accessor names follow that spelling;
     * changing the annotation would stop existing payloads from mapping to this field.
     */
    @SerializedName("createdby")
    private String createdby = null;

    @SerializedName("changed")
    private OffsetDateTime changed = null;

    @SerializedName("changedby")
    private String changedby = null;

    /**
     * Held as an Integer rather than a Boolean, so it carries a number from the JSON, not true or
     * false; null means the key was absent.
     */
    @SerializedName("deleted")
    private Integer deleted = null;

    /**
     * A Long, unlike the Integer fields, so JSON numbers above 2147483647 still fit here without
     * overflow.
     */
    @SerializedName("version")
    private Long version = null;

    @SerializedName("propertyState")
    private Integer propertyState = null;

    @SerializedName("valueEditableReason")
    private String valueEditableReason = null;

    @SerializedName("stateEditableReason")
    private String stateEditableReason = null;

    @SerializedName("ownerId")
    private Integer ownerId = null;

    @SerializedName("external")
    private Boolean external = null;

    @SerializedName("inherited")
    private Boolean inherited = null;

    @SerializedName("inheritedFrom")
    private Integer inheritedFrom = null;

    /**
     * The JSON key itself begins with is, which is why the bean getter further down reads
     * isIsOverriding; isSyncOverride gets the same doubled prefix.
     */
    @SerializedName("isOverriding")
    private Boolean isOverriding = null;

    @SerializedName("isSyncOverride")
    private Boolean isSyncOverride = null;

    @SerializedName("hwIdOrigin")
    private String hwIdOrigin = null;

    /**
     * Starts as null, not as an empty list, and stays null until tags, setTags or addTagsItem
     * runs; readers must handle both null and an empty list.
     */
    @SerializedName("tags")
    private List<String> tags = null;

    /**
     * Elements are instances of this same class, so a value can carry a nested tree of further
     * values whose depth is whatever the JSON supplies.
     */
    @SerializedName("descendantValues")
    private List<PropertyValueVO> descendantValues = null;

    @SerializedName("deprecated")
    private Boolean deprecated = null;

    @SerializedName("footnote")
    private String footnote = null;

    @SerializedName("largeText")
    private Boolean largeText = null;

    @SerializedName("versionTag")
    private String versionTag = null;

    @SerializedName("multiValueSupported")
    private Boolean multiValueSupported = null;

    @SerializedName("numReviewComments")
    private Integer numReviewComments = null;

    @SerializedName("valueEditable")
    private Boolean valueEditable = null;

    @SerializedName("stateEditable")
    private Boolean stateEditable = null;

    /**
     * Assigns the field and returns this, so calls chain. It writes the same slot as setId, and
     * passing null clears the field back to its unset state.
     */
    public PropertyValueVO id(Integer id) {
        this.id = id;
        return this;
    }

    /**
     * Get id
     *
     * @return id
     */
    @Schema(description = "")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        // Plain bean setter for callers and tools that expect void setters; it has the same effect
        // as the fluent id method above.
        this.id = id;
    }

    public PropertyValueVO itemId(Integer itemId) {
        this.itemId = itemId;
        return this;
    }

    /**
     * Get itemId
     *
     * @return itemId
     */
    @Schema(description = "")
    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public PropertyValueVO propertyId(Integer propertyId) {
        this.propertyId = propertyId;
        return this;
    }

    /**
     * Get propertyId
     *
     * @return propertyId
     */
    @Schema(description = "")
    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public PropertyValueVO propertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
        return this;
    }

    /**
     * Get propertyKey
     *
     * @return propertyKey
     */
    @Schema(description = "")
    public String getPropertyKey() {
        return propertyKey;
    }

    public void setPropertyKey(String propertyKey) {
        this.propertyKey = propertyKey;
    }

    public PropertyValueVO propertyName(String propertyName) {
        this.propertyName = propertyName;
        return this;
    }

    /**
     * Get propertyName
     *
     * @return propertyName
     */
    @Schema(description = "")
    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public PropertyValueVO propertyType(String propertyType) {
        this.propertyType = propertyType;
        return this;
    }

    /**
     * Get propertyType
     *
     * @return propertyType
     */
    @Schema(description = "")
    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public PropertyValueVO value(String value) {
        this.value = value;
        return this;
    }

    /**
     * Get value
     *
     * @return value
     */
    @Schema(description = "")
    public String getValue() {
        // The value is kept as a String whatever propertyType says, so numbers or dates arrive as
        // text; no parsing or checking against the type happens in this class.
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public PropertyValueVO unitAbbreviation(String unitAbbreviation) {
        this.unitAbbreviation = unitAbbreviation;
        return this;
    }

    /**
     * Get unitAbbreviation
     *
     * @return unitAbbreviation
     */
    @Schema(description = "")
    public String getUnitAbbreviation() {
        return unitAbbreviation;
    }

    public void setUnitAbbreviation(String unitAbbreviation) {
        this.unitAbbreviation = unitAbbreviation;
    }

    public PropertyValueVO supported(Boolean supported) {
        this.supported = supported;
        return this;
    }

    /**
     * Get supported
     *
     * @return supported
     */
    @Schema(description = "")
    public Boolean isSupported() {
        // Returns the Boolean box itself, which is null when the key was absent. Unboxing it
        // straight into a boolean, as in if (vo.isSupported()), throws NullPointerException in
        // that case; every Boolean getter below behaves the same way.
        return supported;
    }

    public void setSupported(Boolean supported) {
        this.supported = supported;
    }

    public PropertyValueVO created(OffsetDateTime created) {
        this.created = created;
        return this;
    }

    /**
     * Get created
     *
     * @return created
     */
    @Schema(description = "")
    public OffsetDateTime getCreated() {
        // The OffsetDateTime keeps the offset it was built with. Two instants that are the same
        // moment but carry different offsets are unequal under equals below, because
        // OffsetDateTime.equals compares the offset as well.
        return created;
    }

    public void setCreated(OffsetDateTime created) {
        this.created = created;
    }

    public PropertyValueVO createdby(String createdby) {
        this.createdby = createdby;
        return this;
    }

    /**
     * Get createdby
     *
     * @return createdby
     */
    @Schema(description = "")
    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public PropertyValueVO changed(OffsetDateTime changed) {
        this.changed = changed;
        return this;
    }

    /**
     * Get changed
     *
     * @return changed
     */
    @Schema(description = "")
    public OffsetDateTime getChanged() {
        return changed;
    }

    public void setChanged(OffsetDateTime changed) {
        this.changed = changed;
    }

    public PropertyValueVO changedby(String changedby) {
        this.changedby = changedby;
        return this;
    }

    /**
     * Get changedby
     *
     * @return changedby
     */
    @Schema(description = "")
    public String getChangedby() {
        return changedby;
    }

    public void setChangedby(String changedby) {
        this.changedby = changedby;
    }

    public PropertyValueVO deleted(Integer deleted) {
        this.deleted = deleted;
        return this;
    }

    /**
     * Get deleted
     *
     * @return deleted
     */
    @Schema(description = "")
    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public PropertyValueVO version(Long version) {
        this.version = version;
        return this;
    }

    /**
     * Get version
     *
     * @return version
     */
    @Schema(description = "")
    public Long getVersion() {
        // Returns null when no version was set, so callers that compare versions must check for
        // null before unboxing.
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public PropertyValueVO propertyState(Integer propertyState) {
        this.propertyState = propertyState;
        return this;
    }

    /**
     * Get propertyState
     *
     * @return propertyState
     */
    @Schema(description = "")
    public Integer getPropertyState() {
        // The state comes back as a raw Integer; this class attaches no meaning to its values and
        // does not check their range.
        return propertyState;
    }

    public void setPropertyState(Integer propertyState) {
        this.propertyState = propertyState;
    }

    public PropertyValueVO valueEditableReason(String valueEditableReason) {
        this.valueEditableReason = valueEditableReason;
        return this;
    }

    /**
     * Get valueEditableReason
     *
     * @return valueEditableReason
     */
    @Schema(description = "")
    public String getValueEditableReason() {
        return valueEditableReason;
    }

    public void setValueEditableReason(String valueEditableReason) {
        this.valueEditableReason = valueEditableReason;
    }

    public PropertyValueVO stateEditableReason(String stateEditableReason) {
        this.stateEditableReason = stateEditableReason;
        return this;
    }

    /**
     * Get stateEditableReason
     *
     * @return stateEditableReason
     */
    @Schema(description = "")
    public String getStateEditableReason() {
        return stateEditableReason;
    }

    public void setStateEditableReason(String stateEditableReason) {
        this.stateEditableReason = stateEditableReason;
    }

    public PropertyValueVO ownerId(Integer ownerId) {
        this.ownerId = ownerId;
        return this;
    }

    /**
     * Get ownerId
     *
     * @return ownerId
     */
    @Schema(description = "")
    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public PropertyValueVO external(Boolean external) {
        this.external = external;
        return this;
    }

    /**
     * Get external
     *
     * @return external
     */
    @Schema(description = "")
    public Boolean isExternal() {
        return external;
    }

    public void setExternal(Boolean external) {
        this.external = external;
    }

    public PropertyValueVO inherited(Boolean inherited) {
        this.inherited = inherited;
        return this;
    }

    /**
     * Get inherited
     *
     * @return inherited
     */
    @Schema(description = "")
    public Boolean isInherited() {
        return inherited;
    }

    public void setInherited(Boolean inherited) {
        this.inherited = inherited;
    }

    public PropertyValueVO inheritedFrom(Integer inheritedFrom) {
        this.inheritedFrom = inheritedFrom;
        return this;
    }

    /**
     * Get inheritedFrom
     *
     * @return inheritedFrom
     */
    @Schema(description = "")
    public Integer getInheritedFrom() {
        return inheritedFrom;
    }

    public void setInheritedFrom(Integer inheritedFrom) {
        this.inheritedFrom = inheritedFrom;
    }

    public PropertyValueVO isOverriding(Boolean isOverriding) {
        this.isOverriding = isOverriding;
        return this;
    }

    /**
     * Get isOverriding
     *
     * @return isOverriding
     */
    @Schema(description = "")
    public Boolean isIsOverriding() {
        // Bean naming puts is before the field name, and the field name already starts with is,
        // which gives isIsOverriding. Serialization goes by the field and its annotation, not by
        // this method name.
        return isOverriding;
    }

    public void setIsOverriding(Boolean isOverriding) {
        this.isOverriding = isOverriding;
    }

    public PropertyValueVO isSyncOverride(Boolean isSyncOverride) {
        this.isSyncOverride = isSyncOverride;
        return this;
    }

    /**
     * Get isSyncOverride
     *
     * @return isSyncOverride
     */
    @Schema(description = "")
    public Boolean isIsSyncOverride() {
        return isSyncOverride;
    }

    public void setIsSyncOverride(Boolean isSyncOverride) {
        this.isSyncOverride = isSyncOverride;
    }

    public PropertyValueVO hwIdOrigin(String hwIdOrigin) {
        this.hwIdOrigin = hwIdOrigin;
        return this;
    }

    /**
     * Get hwIdOrigin
     *
     * @return hwIdOrigin
     */
    @Schema(description = "")
    public String getHwIdOrigin() {
        return hwIdOrigin;
    }

    public void setHwIdOrigin(String hwIdOrigin) {
        this.hwIdOrigin = hwIdOrigin;
    }

    /**
     * Stores the caller's list reference, not a copy. Later changes made through either reference
     * are seen by both, and the same holds for setTags and for the list getTags returns.
     */
    public PropertyValueVO tags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public PropertyValueVO addTagsItem(String tagsItem) {
        // Creates the list only on first add. An object that never receives a tag therefore keeps
        // tags null, the same as when the JSON key was absent.
        if (this.tags == null) {
            this.tags = new ArrayList<String>();
        }
        // Appends with no check for duplicates or null items; e.g. on a fresh object
        // addTagsItem("a").addTagsItem("a") leaves tags as [a, a]. If tags already holds a
        // fixed-size list, such as one from Arrays.asList passed to tags, this add throws
        // UnsupportedOperationException.
        this.tags.add(tagsItem);
        return this;
    }

    /**
     * Get tags
     *
     * @return tags
     */
    @Schema(description = "")
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * Like tags, the given list is stored by reference. Children added to it later from outside
     * also show up here and take part in equals, hashCode and toString.
     */
    public PropertyValueVO descendantValues(List<PropertyValueVO> descendantValues) {
        this.descendantValues = descendantValues;
        return this;
    }

    public PropertyValueVO addDescendantValuesItem(PropertyValueVO descendantValuesItem) {
        // Lazily creates the list, so an object without children keeps descendantValues null
        // rather than empty.
        if (this.descendantValues == null) {
            this.descendantValues = new ArrayList<PropertyValueVO>();
        }
        // Adds the child at the end, so insertion order is the order equals compares and toString
        // prints. The nested values must not include this object itself, directly or through a
        // child, because the recursive equals, hashCode and toString would then never end.
        this.descendantValues.add(descendantValuesItem);
        return this;
    }

    /**
     * Get descendantValues
     *
     * @return descendantValues
     */
    @Schema(description = "")
    public List<PropertyValueVO> getDescendantValues() {
        // Returns the live list, not a copy, so edits made through it change this object and
        // therefore its equality and hash.
        return descendantValues;
    }

    public void setDescendantValues(List<PropertyValueVO> descendantValues) {
        this.descendantValues = descendantValues;
    }

    public PropertyValueVO deprecated(Boolean deprecated) {
        this.deprecated = deprecated;
        return this;
    }

    /**
     * Get deprecated
     *
     * @return deprecated
     */
    @Schema(description = "")
    public Boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(Boolean deprecated) {
        this.deprecated = deprecated;
    }

    public PropertyValueVO footnote(String footnote) {
        this.footnote = footnote;
        return this;
    }

    /**
     * Get footnote
     *
     * @return footnote
     */
    @Schema(description = "")
    public String getFootnote() {
        return footnote;
    }

    public void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    public PropertyValueVO largeText(Boolean largeText) {
        this.largeText = largeText;
        return this;
    }

    /**
     * Get largeText
     *
     * @return largeText
     */
    @Schema(description = "")
    public Boolean isLargeText() {
        return largeText;
    }

    public void setLargeText(Boolean largeText) {
        this.largeText = largeText;
    }

    public PropertyValueVO versionTag(String versionTag) {
        this.versionTag = versionTag;
        return this;
    }

    /**
     * Get versionTag
     *
     * @return versionTag
     */
    @Schema(description = "")
    public String getVersionTag() {
        return versionTag;
    }

    public void setVersionTag(String versionTag) {
        this.versionTag = versionTag;
    }

    public PropertyValueVO multiValueSupported(Boolean multiValueSupported) {
        this.multiValueSupported = multiValueSupported;
        return this;
    }

    /**
     * Get multiValueSupported
     *
     * @return multiValueSupported
     */
    @Schema(description = "")
    public Boolean isMultiValueSupported() {
        return multiValueSupported;
    }

    public void setMultiValueSupported(Boolean multiValueSupported) {
        this.multiValueSupported = multiValueSupported;
    }

    public PropertyValueVO numReviewComments(Integer numReviewComments) {
        this.numReviewComments = numReviewComments;
        return this;
    }

    /**
     * Get numReviewComments
     *
     * @return numReviewComments
     */
    @Schema(description = "")
    public Integer getNumReviewComments() {
        return numReviewComments;
    }

    public void setNumReviewComments(Integer numReviewComments) {
        this.numReviewComments = numReviewComments;
    }

    public PropertyValueVO valueEditable(Boolean valueEditable) {
        this.valueEditable = valueEditable;
        return this;
    }

    /**
     * Get valueEditable
     *
     * @return valueEditable
     */
    @Schema(description = "")
    public Boolean isValueEditable() {
        return valueEditable;
    }

    public void setValueEditable(Boolean valueEditable) {
        this.valueEditable = valueEditable;
    }

    public PropertyValueVO stateEditable(Boolean stateEditable) {
        this.stateEditable = stateEditable;
        return this;
    }

    /**
     * Get stateEditable
     *
     * @return stateEditable
     */
    @Schema(description = "")
    public Boolean isStateEditable() {
        return stateEditable;
    }

    public void setStateEditable(Boolean stateEditable) {
        this.stateEditable = stateEditable;
    }

    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object always equals itself, without comparing its 35 fields.
        if (this == o) {
            return true;
        }
        // Null yields false. The getClass comparison also means an instance of any subclass is
        // never equal to a plain PropertyValueVO, even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PropertyValueVO propertyValueVO = (PropertyValueVO) o;
        // Objects.equals treats two nulls as equal, so two freshly constructed objects are equal.
        // Lists are compared element by element in order, which recurses into nested
        // PropertyValueVO.equals for descendantValues; e.g. tags [a, b] and [b, a] make two
        // objects unequal.
        return Objects.equals(id, propertyValueVO.id) && Objects.equals(itemId, propertyValueVO.itemId)
                && Objects.equals(propertyId, propertyValueVO.propertyId)
                && Objects.equals(propertyKey, propertyValueVO.propertyKey)
                && Objects.equals(propertyName, propertyValueVO.propertyName)
                && Objects.equals(propertyType, propertyValueVO.propertyType)
                && Objects.equals(value, propertyValueVO.value)
                && Objects.equals(unitAbbreviation, propertyValueVO.unitAbbreviation)
                && Objects.equals(supported, propertyValueVO.supported)
                && Objects.equals(created, propertyValueVO.created)
                && Objects.equals(createdby, propertyValueVO.createdby)
                && Objects.equals(changed, propertyValueVO.changed)
                && Objects.equals(changedby, propertyValueVO.changedby)
                && Objects.equals(deleted, propertyValueVO.deleted)
                && Objects.equals(version, propertyValueVO.version)
                && Objects.equals(propertyState, propertyValueVO.propertyState)
                && Objects.equals(valueEditableReason, propertyValueVO.valueEditableReason)
                && Objects.equals(stateEditableReason, propertyValueVO.stateEditableReason)
                && Objects.equals(ownerId, propertyValueVO.ownerId)
                && Objects.equals(external, propertyValueVO.external)
                && Objects.equals(inherited, propertyValueVO.inherited)
                && Objects.equals(inheritedFrom, propertyValueVO.inheritedFrom)
                && Objects.equals(isOverriding, propertyValueVO.isOverriding)
                && Objects.equals(isSyncOverride, propertyValueVO.isSyncOverride)
                && Objects.equals(hwIdOrigin, propertyValueVO.hwIdOrigin)
                && Objects.equals(tags, propertyValueVO.tags)
                && Objects.equals(descendantValues, propertyValueVO.descendantValues)
                && Objects.equals(deprecated, propertyValueVO.deprecated)
                && Objects.equals(footnote, propertyValueVO.footnote)
                && Objects.equals(largeText, propertyValueVO.largeText)
                && Objects.equals(versionTag, propertyValueVO.versionTag)
                && Objects.equals(multiValueSupported, propertyValueVO.multiValueSupported)
                && Objects.equals(numReviewComments, propertyValueVO.numReviewComments)
                && Objects.equals(valueEditable, propertyValueVO.valueEditable)
                && Objects.equals(stateEditable, propertyValueVO.stateEditable);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal objects give equal hash codes. Every
        // field can still change through a setter or a held list reference, so an object must not
        // be mutated while it is a key in a HashMap or an element of a HashSet, or later lookups
        // will miss it.
        return Objects.hash(id, itemId, propertyId, propertyKey, propertyName, propertyType, value, unitAbbreviation,
                supported, created, createdby, changed, changedby, deleted, version, propertyState,
                valueEditableReason, stateEditableReason, ownerId, external, inherited, inheritedFrom, isOverriding,
                isSyncOverride, hwIdOrigin, tags, descendantValues, deprecated, footnote, largeText, versionTag,
                multiValueSupported, numReviewComments, valueEditable, stateEditable);
    }

    @Override
    public String toString() {

        // Builds a multi-line dump that opens with class PropertyValueVO { and closes with },
        // listing one field per line.
        StringBuilder sb = new StringBuilder();
        sb.append("class PropertyValueVO {\n");

        // Each line is four spaces, the field name, a colon and the value; multi-line values are
        // re-indented by toIndentedString so nested output lines up beneath the field.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
        sb.append("    propertyId: ").append(toIndentedString(propertyId)).append("\n");
        sb.append("    propertyKey: ").append(toIndentedString(propertyKey)).append("\n");
        sb.append("    propertyName: ").append(toIndentedString(propertyName)).append("\n");
        sb.append("    propertyType: ").append(toIndentedString(propertyType)).append("\n");
        sb.append("    value: ").append(toIndentedString(value)).append("\n");
        sb.append("    unitAbbreviation: ").append(toIndentedString(unitAbbreviation)).append("\n");
        sb.append("    supported: ").append(toIndentedString(supported)).append("\n");
        sb.append("    created: ").append(toIndentedString(created)).append("\n");
        sb.append("    createdby: ").append(toIndentedString(createdby)).append("\n");
        sb.append("    changed: ").append(toIndentedString(changed)).append("\n");
        sb.append("    changedby: ").append(toIndentedString(changedby)).append("\n");
        sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
        sb.append("    version: ").append(toIndentedString(version)).append("\n");
        sb.append("    propertyState: ").append(toIndentedString(propertyState)).append("\n");
        sb.append("    valueEditableReason: ").append(toIndentedString(valueEditableReason)).append("\n");
        sb.append("    stateEditableReason: ").append(toIndentedString(stateEditableReason)).append("\n");
        sb.append("    ownerId: ").append(toIndentedString(ownerId)).append("\n");
        sb.append("    external: ").append(toIndentedString(external)).append("\n");
        sb.append("    inherited: ").append(toIndentedString(inherited)).append("\n");
        sb.append("    inheritedFrom: ").append(toIndentedString(inheritedFrom)).append("\n");
        sb.append("    isOverriding: ").append(toIndentedString(isOverriding)).append("\n");
        sb.append("    isSyncOverride: ").append(toIndentedString(isSyncOverride)).append("\n");
        sb.append("    hwIdOrigin: ").append(toIndentedString(hwIdOrigin)).append("\n");
        // A list prints through its own toString in bracket form, e.g. tags holding x and y gives
        // the line "    tags: [x, y]", and a null list gives "    tags: null".
        sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
        // Each child prints its own multi-line block inside the list brackets. Every newline
        // inside that text gains four more spaces, so each deeper level of nesting sits four
        // spaces further in.
        sb.append("    descendantValues: ").append(toIndentedString(descendantValues)).append("\n");
        sb.append("    deprecated: ").append(toIndentedString(deprecated)).append("\n");
        sb.append("    footnote: ").append(toIndentedString(footnote)).append("\n");
        sb.append("    largeText: ").append(toIndentedString(largeText)).append("\n");
        sb.append("    versionTag: ").append(toIndentedString(versionTag)).append("\n");
        sb.append("    multiValueSupported: ").append(toIndentedString(multiValueSupported)).append("\n");
        sb.append("    numReviewComments: ").append(toIndentedString(numReviewComments)).append("\n");
        sb.append("    valueEditable: ").append(toIndentedString(valueEditable)).append("\n");
        sb.append("    stateEditable: ").append(toIndentedString(stateEditable)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        // Returns the text null for a missing value instead of calling toString on null, which
        // would throw NullPointerException.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first, e.g. "a\nb" becomes "a\n    b". The first line gets
        // no prefix here because the caller has already written the field name before it.
        return o.toString().replace("\n", "\n    ");
    }
}
