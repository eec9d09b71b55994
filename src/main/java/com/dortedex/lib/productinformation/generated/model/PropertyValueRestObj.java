/*
 * Holds one property value record as a mutable bean that Gson maps to and from JSON through the
 * @SerializedName keys, with @Schema annotations describing it for OpenAPI tooling. Every field
 * starts null, so after parsing, a key missing from the JSON stays null rather than becoming
 * false, zero or an empty list. Each field is reached through a fluent method that assigns and
 * returns this, a getter, and a void setter, none of which check their input. The two list fields
 * also get add methods that create the list on first use. equals, hashCode and toString each walk
 * every field.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * An object representing a property value
 */
@Schema(description = "An object representing a property value")

public class PropertyValueRestObj {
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

  /**
   * Boxed Boolean gives three states: true, false, and null when the key was not sent; its getter
   * is isIsValueEditable, formed by putting is in front of the whole field name.
   */
  @SerializedName("isValueEditable")
  private Boolean isValueEditable = null;

  @SerializedName("valueEditableReason")
  private String valueEditableReason = null;

  @SerializedName("isStateEditable")
  private Boolean isStateEditable = null;

  @SerializedName("stateEditableReason")
  private String stateEditableReason = null;

  /**
   * displayOrder is only stored here; nothing in this class sorts by it, so any ordering is up to
   * whoever reads the values.
   */
  @SerializedName("displayOrder")
  private Integer displayOrder = null;

  @SerializedName("ownerId")
  private Integer ownerId = null;

  @SerializedName("external")
  private Boolean external = null;

  /**
   * Long rather than Integer, so values above the int limit of 2147483647 fit in this field.
   */
  @SerializedName("version")
  private Long version = null;

  @SerializedName("url")
  private String url = null;

  @SerializedName("inherited")
  private Boolean inherited = null;

  @SerializedName("inheritedFrom")
  private Integer inheritedFrom = null;

  @SerializedName("propertyState")
  private Integer propertyState = null;

  @SerializedName("unitAbbreviation")
  private String unitAbbreviation = null;

  @SerializedName("isOverriding")
  private Boolean isOverriding = null;

  @SerializedName("isSyncOverride")
  private Boolean isSyncOverride = null;

  @SerializedName("hwIdOrigin")
  private String hwIdOrigin = null;

  /**
   * Stays null until descendantValues, setDescendantValues or addDescendantValuesItem assigns it;
   * an empty JSON array instead yields an empty list, so null and empty are different states to
   * callers and to equals.
   */
  @SerializedName("descendantValues")
  private List<ItemPropertyValueRestObj> descendantValues = null;

  @SerializedName("supported")
  private Boolean supported = null;

  @SerializedName("deprecated")
  private Boolean deprecated = null;

  @SerializedName("deleted")
  private Boolean deleted = null;

  @SerializedName("footnote")
  private String footnote = null;

  @SerializedName("truncated")
  private Boolean truncated = null;

  @SerializedName("changedBy")
  private String changedBy = null;

  /**
   * Typed with the ThreeTen backport OffsetDateTime, for which Gson has no built-in adapter, so
   * the Gson instance in use needs one registered for a date string to be read into this field.
   */
  @SerializedName("lastChanged")
  private OffsetDateTime lastChanged = null;

  @SerializedName("versionTag")
  private String versionTag = null;

  @SerializedName("multiValueSupported")
  private Boolean multiValueSupported = null;

  @SerializedName("numReviewComments")
  private Integer numReviewComments = null;

  /**
   * Like descendantValues, null until assigned or until addTagsItem creates the list; duplicates
   * and null entries are kept as given, since ArrayList accepts both.
   */
  @SerializedName("tags")
  private List<String> tags = null;

  /**
   * Fluent form of setPropertyId: it assigns and returns this so calls chain, e.g. new
   * PropertyValueRestObj().propertyId(7).propertyKey("k") yields one object with both fields set;
   * each field-named fluent method below works the same way.
   */
  public PropertyValueRestObj propertyId(Integer propertyId) {
    this.propertyId = propertyId;
    return this;
  }

   /**
   * Get propertyId
   * @return propertyId
  **/
  @Schema(description = "")
  public Integer getPropertyId() {
    // Returns null when the field was never set or was absent from the parsed JSON; no default is
    // substituted.
    return propertyId;
  }

  /**
   * Plain setter with no validation; passing null clears the field.
   */
  public void setPropertyId(Integer propertyId) {
    this.propertyId = propertyId;
  }

  public PropertyValueRestObj propertyKey(String propertyKey) {
    this.propertyKey = propertyKey;
    return this;
  }

   /**
   * Get propertyKey
   * @return propertyKey
  **/
  @Schema(description = "")
  public String getPropertyKey() {
    return propertyKey;
  }

  public void setPropertyKey(String propertyKey) {
    this.propertyKey = propertyKey;
  }

  public PropertyValueRestObj propertyName(String propertyName) {
    this.propertyName = propertyName;
    return this;
  }

   /**
   * Get propertyName
   * @return propertyName
  **/
  @Schema(description = "")
  public String getPropertyName() {
    return propertyName;
  }

  public void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }

  public PropertyValueRestObj propertyType(String propertyType) {
    this.propertyType = propertyType;
    return this;
  }

   /**
   * Get propertyType
   * @return propertyType
  **/
  @Schema(description = "")
  public String getPropertyType() {
    return propertyType;
  }

  public void setPropertyType(String propertyType) {
    this.propertyType = propertyType;
  }

  /**
   * value is kept as a String whatever propertyType holds; no conversion or check against the type
   * happens in this class.
   */
  public PropertyValueRestObj value(String value) {
    this.value = value;
    return this;
  }

   /**
   * Get value
   * @return value
  **/
  @Schema(description = "")
  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public PropertyValueRestObj isValueEditable(Boolean isValueEditable) {
    this.isValueEditable = isValueEditable;
    return this;
  }

   /**
   * Get isValueEditable
   * @return isValueEditable
  **/
  @Schema(description = "")
  public Boolean isIsValueEditable() {
    // Returns the Boolean object, so writing if (obj.isIsValueEditable()) unboxes it and throws
    // NullPointerException when the field is null; Boolean.TRUE.equals(obj.isIsValueEditable())
    // treats null as false instead.
    return isValueEditable;
  }

  public void setIsValueEditable(Boolean isValueEditable) {
    this.isValueEditable = isValueEditable;
  }

  public PropertyValueRestObj valueEditableReason(String valueEditableReason) {
    this.valueEditableReason = valueEditableReason;
    return this;
  }

   /**
   * Get valueEditableReason
   * @return valueEditableReason
  **/
  @Schema(description = "")
  public String getValueEditableReason() {
    return valueEditableReason;
  }

  public void setValueEditableReason(String valueEditableReason) {
    this.valueEditableReason = valueEditableReason;
  }

  public PropertyValueRestObj isStateEditable(Boolean isStateEditable) {
    this.isStateEditable = isStateEditable;
    return this;
  }

   /**
   * Get isStateEditable
   * @return isStateEditable
  **/
  @Schema(description = "")
  public Boolean isIsStateEditable() {
    return isStateEditable;
  }

  public void setIsStateEditable(Boolean isStateEditable) {
    this.isStateEditable = isStateEditable;
  }

  public PropertyValueRestObj stateEditableReason(String stateEditableReason) {
    this.stateEditableReason = stateEditableReason;
    return this;
  }

   /**
   * Get stateEditableReason
   * @return stateEditableReason
  **/
  @Schema(description = "")
  public String getStateEditableReason() {
    return stateEditableReason;
  }

  public void setStateEditableReason(String stateEditableReason) {
    this.stateEditableReason = stateEditableReason;
  }

  public PropertyValueRestObj displayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
    return this;
  }

   /**
   * Get displayOrder
   * @return displayOrder
  **/
  @Schema(description = "")
  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(Integer displayOrder) {
    this.displayOrder = displayOrder;
  }

  public PropertyValueRestObj ownerId(Integer ownerId) {
    this.ownerId = ownerId;
    return this;
  }

   /**
   * Get ownerId
   * @return ownerId
  **/
  @Schema(description = "")
  public Integer getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(Integer ownerId) {
    this.ownerId = ownerId;
  }

  public PropertyValueRestObj external(Boolean external) {
    this.external = external;
    return this;
  }

   /**
   * Get external
   * @return external
  **/
  @Schema(description = "")
  public Boolean isExternal() {
    // The same unboxing hazard as isIsValueEditable applies here and to every other Boolean getter
    // in this class.
    return external;
  }

  public void setExternal(Boolean external) {
    this.external = external;
  }

  public PropertyValueRestObj version(Long version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/
  @Schema(description = "")
  public Long getVersion() {
    // Returns the Long object; comparing two versions with == compares references, so use equals,
    // or unbox after a null check.
    return version;
  }

  public void setVersion(Long version) {
    this.version = version;
  }

  public PropertyValueRestObj url(String url) {
    this.url = url;
    return this;
  }

   /**
   * Get url
   * @return url
  **/
  @Schema(description = "")
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public PropertyValueRestObj inherited(Boolean inherited) {
    this.inherited = inherited;
    return this;
  }

   /**
   * Get inherited
   * @return inherited
  **/
  @Schema(description = "")
  public Boolean isInherited() {
    return inherited;
  }

  public void setInherited(Boolean inherited) {
    this.inherited = inherited;
  }

  public PropertyValueRestObj inheritedFrom(Integer inheritedFrom) {
    this.inheritedFrom = inheritedFrom;
    return this;
  }

   /**
   * Get inheritedFrom
   * @return inheritedFrom
  **/
  @Schema(description = "")
  public Integer getInheritedFrom() {
    return inheritedFrom;
  }

  public void setInheritedFrom(Integer inheritedFrom) {
    this.inheritedFrom = inheritedFrom;
  }

  public PropertyValueRestObj propertyState(Integer propertyState) {
    this.propertyState = propertyState;
    return this;
  }

   /**
   * Get propertyState
   * @return propertyState
  **/
  @Schema(description = "")
  public Integer getPropertyState() {
    // propertyState is a bare Integer with no range check; any value, including null, is stored
    // and returned as is.
    return propertyState;
  }

  public void setPropertyState(Integer propertyState) {
    this.propertyState = propertyState;
  }

  public PropertyValueRestObj unitAbbreviation(String unitAbbreviation) {
    this.unitAbbreviation = unitAbbreviation;
    return this;
  }

   /**
   * Get unitAbbreviation
   * @return unitAbbreviation
  **/
  @Schema(description = "")
  public String getUnitAbbreviation() {
    return unitAbbreviation;
  }

  public void setUnitAbbreviation(String unitAbbreviation) {
    this.unitAbbreviation = unitAbbreviation;
  }

  public PropertyValueRestObj isOverriding(Boolean isOverriding) {
    this.isOverriding = isOverriding;
    return this;
  }

   /**
   * Get isOverriding
   * @return isOverriding
  **/
  @Schema(description = "")
  public Boolean isIsOverriding() {
    return isOverriding;
  }

  public void setIsOverriding(Boolean isOverriding) {
    this.isOverriding = isOverriding;
  }

  public PropertyValueRestObj isSyncOverride(Boolean isSyncOverride) {
    this.isSyncOverride = isSyncOverride;
    return this;
  }

   /**
   * Get isSyncOverride
   * @return isSyncOverride
  **/
  @Schema(description = "")
  public Boolean isIsSyncOverride() {
    return isSyncOverride;
  }

  public void setIsSyncOverride(Boolean isSyncOverride) {
    this.isSyncOverride = isSyncOverride;
  }

  public PropertyValueRestObj hwIdOrigin(String hwIdOrigin) {
    this.hwIdOrigin = hwIdOrigin;
    return this;
  }

   /**
   * Get hwIdOrigin
   * @return hwIdOrigin
  **/
  @Schema(description = "")
  public String getHwIdOrigin() {
    return hwIdOrigin;
  }

  public void setHwIdOrigin(String hwIdOrigin) {
    this.hwIdOrigin = hwIdOrigin;
  }

  public PropertyValueRestObj descendantValues(List<ItemPropertyValueRestObj> descendantValues) {
    // Stores the caller's list reference rather than a copy, so later changes to that list show up
    // here and in equals and hashCode, and addDescendantValuesItem will append into the caller's
    // list; if that list is unmodifiable, the append throws UnsupportedOperationException.
    this.descendantValues = descendantValues;
    return this;
  }

  public PropertyValueRestObj addDescendantValuesItem(ItemPropertyValueRestObj descendantValuesItem) {
    // Creates the list lazily on the first add, so building up needs no prior setter call; e.g. on
    // a fresh object two calls leave a list of size 2, while a list already set is appended to
    // rather than replaced.
    if (this.descendantValues == null) {
      this.descendantValues = new ArrayList<ItemPropertyValueRestObj>();
    }
    // No null or duplicate check: the item is appended exactly as given.
    this.descendantValues.add(descendantValuesItem);
    return this;
  }

   /**
   * Get descendantValues
   * @return descendantValues
  **/
  @Schema(description = "")
  public List<ItemPropertyValueRestObj> getDescendantValues() {
    // Returns the stored list itself, not a copy, or null if none was set; callers that mutate it
    // change this object's state and its hash code.
    return descendantValues;
  }

  public void setDescendantValues(List<ItemPropertyValueRestObj> descendantValues) {
    this.descendantValues = descendantValues;
  }

  public PropertyValueRestObj supported(Boolean supported) {
    this.supported = supported;
    return this;
  }

   /**
   * Get supported
   * @return supported
  **/
  @Schema(description = "")
  public Boolean isSupported() {
    return supported;
  }

  public void setSupported(Boolean supported) {
    this.supported = supported;
  }

  public PropertyValueRestObj deprecated(Boolean deprecated) {
    this.deprecated = deprecated;
    return this;
  }

   /**
   * Get deprecated
   * @return deprecated
  **/
  @Schema(description = "")
  public Boolean isDeprecated() {
    return deprecated;
  }

  public void setDeprecated(Boolean deprecated) {
    this.deprecated = deprecated;
  }

  public PropertyValueRestObj deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }

   /**
   * Get deleted
   * @return deleted
  **/
  @Schema(description = "")
  public Boolean isDeleted() {
    return deleted;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public PropertyValueRestObj footnote(String footnote) {
    this.footnote = footnote;
    return this;
  }

   /**
   * Get footnote
   * @return footnote
  **/
  @Schema(description = "")
  public String getFootnote() {
    return footnote;
  }

  public void setFootnote(String footnote) {
    this.footnote = footnote;
  }

  public PropertyValueRestObj truncated(Boolean truncated) {
    this.truncated = truncated;
    return this;
  }

   /**
   * True if the content of the value attribute has been truncated. This happens for a limited set of property types. Use the url in the url attribute to fetch the full value.
   * @return truncated
  **/
  @Schema(description = "True if the content of the value attribute has been truncated. This happens for a limited set of property types. Use the url in the url attribute to fetch the full value.")
  public Boolean isTruncated() {
    return truncated;
  }

  public void setTruncated(Boolean truncated) {
    this.truncated = truncated;
  }

  public PropertyValueRestObj changedBy(String changedBy) {
    this.changedBy = changedBy;
    return this;
  }

   /**
   * Get changedBy
   * @return changedBy
  **/
  @Schema(description = "")
  public String getChangedBy() {
    return changedBy;
  }

  public void setChangedBy(String changedBy) {
    this.changedBy = changedBy;
  }

  public PropertyValueRestObj lastChanged(OffsetDateTime lastChanged) {
    this.lastChanged = lastChanged;
    return this;
  }

   /**
   * Get lastChanged
   * @return lastChanged
  **/
  @Schema(description = "")
  public OffsetDateTime getLastChanged() {
    // OffsetDateTime is immutable, so handing out the stored instance lets no caller alter this
    // object through it.
    return lastChanged;
  }

  public void setLastChanged(OffsetDateTime lastChanged) {
    this.lastChanged = lastChanged;
  }

  public PropertyValueRestObj versionTag(String versionTag) {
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

  public PropertyValueRestObj multiValueSupported(Boolean multiValueSupported) {
    this.multiValueSupported = multiValueSupported;
    return this;
  }

   /**
   * Get multiValueSupported
   * @return multiValueSupported
  **/
  @Schema(description = "")
  public Boolean isMultiValueSupported() {
    return multiValueSupported;
  }

  public void setMultiValueSupported(Boolean multiValueSupported) {
    this.multiValueSupported = multiValueSupported;
  }

  public PropertyValueRestObj numReviewComments(Integer numReviewComments) {
    this.numReviewComments = numReviewComments;
    return this;
  }

   /**
   * Get numReviewComments
   * @return numReviewComments
  **/
  @Schema(description = "")
  public Integer getNumReviewComments() {
    return numReviewComments;
  }

  public void setNumReviewComments(Integer numReviewComments) {
    this.numReviewComments = numReviewComments;
  }

  public PropertyValueRestObj tags(List<String> tags) {
    // Same reference sharing as descendantValues: the list is stored, not copied.
    this.tags = tags;
    return this;
  }

  public PropertyValueRestObj addTagsItem(String tagsItem) {
    // Lazy creation as in addDescendantValuesItem; e.g. addTagsItem("a").addTagsItem("a") on a
    // fresh object leaves [a, a], since duplicates are kept.
    if (this.tags == null) {
      this.tags = new ArrayList<String>();
    }
    this.tags.add(tagsItem);
    return this;
  }

   /**
   * Get tags
   * @return tags
  **/
  @Schema(description = "")
  public List<String> getTags() {
    // Returns the live list or null; note that null and an empty list compare unequal in equals.
    return tags;
  }

  public void setTags(List<String> tags) {
    this.tags = tags;
  }


  @Override
  public boolean equals(Object o) {
    // Identity shortcut: an object equals itself without comparing any fields.
    if (this == o) {
      return true;
    }
    // Comparing getClass instead of using instanceof means a subclass instance never equals a
    // plain PropertyValueRestObj, which keeps equals symmetric if subclasses exist; null yields
    // false.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PropertyValueRestObj propertyValueRestObj = (PropertyValueRestObj) o;
    // Objects.equals treats two nulls as equal, so two fresh objects compare equal; lists compare
    // element by element in order, so [a, b] differs from [b, a], and null differs from an empty
    // list. lastChanged uses OffsetDateTime.equals, which also compares offsets, so the same
    // instant written at +01:00 and at Z counts as different.
    return Objects.equals(this.propertyId, propertyValueRestObj.propertyId) &&
        Objects.equals(this.propertyKey, propertyValueRestObj.propertyKey) &&
        Objects.equals(this.propertyName, propertyValueRestObj.propertyName) &&
        Objects.equals(this.propertyType, propertyValueRestObj.propertyType) &&
        Objects.equals(this.value, propertyValueRestObj.value) &&
        Objects.equals(this.isValueEditable, propertyValueRestObj.isValueEditable) &&
        Objects.equals(this.valueEditableReason, propertyValueRestObj.valueEditableReason) &&
        Objects.equals(this.isStateEditable, propertyValueRestObj.isStateEditable) &&
        Objects.equals(this.stateEditableReason, propertyValueRestObj.stateEditableReason) &&
        Objects.equals(this.displayOrder, propertyValueRestObj.displayOrder) &&
        Objects.equals(this.ownerId, propertyValueRestObj.ownerId) &&
        Objects.equals(this.external, propertyValueRestObj.external) &&
        Objects.equals(this.version, propertyValueRestObj.version) &&
        Objects.equals(this.url, propertyValueRestObj.url) &&
        Objects.equals(this.inherited, propertyValueRestObj.inherited) &&
        Objects.equals(this.inheritedFrom, propertyValueRestObj.inheritedFrom) &&
        Objects.equals(this.propertyState, propertyValueRestObj.propertyState) &&
        Objects.equals(this.unitAbbreviation, propertyValueRestObj.unitAbbreviation) &&
        Objects.equals(this.isOverriding, propertyValueRestObj.isOverriding) &&
        Objects.equals(this.isSyncOverride, propertyValueRestObj.isSyncOverride) &&
        Objects.equals(this.hwIdOrigin, propertyValueRestObj.hwIdOrigin) &&
        Objects.equals(this.descendantValues, propertyValueRestObj.descendantValues) &&
        Objects.equals(this.supported, propertyValueRestObj.supported) &&
        Objects.equals(this.deprecated, propertyValueRestObj.deprecated) &&
        Objects.equals(this.deleted, propertyValueRestObj.deleted) &&
        Objects.equals(this.footnote, propertyValueRestObj.footnote) &&
        Objects.equals(this.truncated, propertyValueRestObj.truncated) &&
        Objects.equals(this.changedBy, propertyValueRestObj.changedBy) &&
        Objects.equals(this.lastChanged, propertyValueRestObj.lastChanged) &&
        Objects.equals(this.versionTag, propertyValueRestObj.versionTag) &&
        Objects.equals(this.multiValueSupported, propertyValueRestObj.multiValueSupported) &&
        Objects.equals(this.numReviewComments, propertyValueRestObj.numReviewComments) &&
        Objects.equals(this.tags, propertyValueRestObj.tags);
  }

  @Override
  public int hashCode() {
    // Hashes exactly the fields equals compares, so equal objects get equal hash codes; a null
    // field contributes 0. Since every field is mutable, changing one after the object is put in a
    // HashSet or used as a HashMap key leaves it in the wrong bucket.
    return Objects.hash(propertyId, propertyKey, propertyName, propertyType, value, isValueEditable, valueEditableReason, isStateEditable, stateEditableReason, displayOrder, ownerId, external, version, url, inherited, inheritedFrom, propertyState, unitAbbreviation, isOverriding, isSyncOverride, hwIdOrigin, descendantValues, supported, deprecated, deleted, footnote, truncated, changedBy, lastChanged, versionTag, multiValueSupported, numReviewComments, tags);
  }


  @Override
  public String toString() {
    // Builds a multi-line dump with one line per field in declaration order, each indented four
    // spaces under the class header and closed by a brace.
    StringBuilder sb = new StringBuilder();
    sb.append("class PropertyValueRestObj {\n");
    
    // Every value goes through toIndentedString, so null prints as the word null and nested
    // multi-line output stays aligned.
    sb.append("    propertyId: ").append(toIndentedString(propertyId)).append("\n");
    sb.append("    propertyKey: ").append(toIndentedString(propertyKey)).append("\n");
    sb.append("    propertyName: ").append(toIndentedString(propertyName)).append("\n");
    sb.append("    propertyType: ").append(toIndentedString(propertyType)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    isValueEditable: ").append(toIndentedString(isValueEditable)).append("\n");
    sb.append("    valueEditableReason: ").append(toIndentedString(valueEditableReason)).append("\n");
    sb.append("    isStateEditable: ").append(toIndentedString(isStateEditable)).append("\n");
    sb.append("    stateEditableReason: ").append(toIndentedString(stateEditableReason)).append("\n");
    sb.append("    displayOrder: ").append(toIndentedString(displayOrder)).append("\n");
    sb.append("    ownerId: ").append(toIndentedString(ownerId)).append("\n");
    sb.append("    external: ").append(toIndentedString(external)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("    inherited: ").append(toIndentedString(inherited)).append("\n");
    sb.append("    inheritedFrom: ").append(toIndentedString(inheritedFrom)).append("\n");
    sb.append("    propertyState: ").append(toIndentedString(propertyState)).append("\n");
    sb.append("    unitAbbreviation: ").append(toIndentedString(unitAbbreviation)).append("\n");
    sb.append("    isOverriding: ").append(toIndentedString(isOverriding)).append("\n");
    sb.append("    isSyncOverride: ").append(toIndentedString(isSyncOverride)).append("\n");
    sb.append("    hwIdOrigin: ").append(toIndentedString(hwIdOrigin)).append("\n");
    // The list prints through List.toString as [x, y]; each element's own toString runs inside it,
    // and any newlines it contains are re-indented by toIndentedString.
    sb.append("    descendantValues: ").append(toIndentedString(descendantValues)).append("\n");
    sb.append("    supported: ").append(toIndentedString(supported)).append("\n");
    sb.append("    deprecated: ").append(toIndentedString(deprecated)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    footnote: ").append(toIndentedString(footnote)).append("\n");
    sb.append("    truncated: ").append(toIndentedString(truncated)).append("\n");
    sb.append("    changedBy: ").append(toIndentedString(changedBy)).append("\n");
    // lastChanged prints in the ISO-8601 form that OffsetDateTime.toString produces.
    sb.append("    lastChanged: ").append(toIndentedString(lastChanged)).append("\n");
    sb.append("    versionTag: ").append(toIndentedString(versionTag)).append("\n");
    sb.append("    multiValueSupported: ").append(toIndentedString(multiValueSupported)).append("\n");
    sb.append("    numReviewComments: ").append(toIndentedString(numReviewComments)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    // The closing brace has no trailing newline, so when this object is nested in another dump,
    // the parent's appended newline ends the line.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(Object o) {
    // Null is handled first because calling toString on null would throw NullPointerException.
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline and leaves the first line alone, because it continues
    // the caller's label; e.g. "class A {\n    x: 1\n}" becomes "class A {\n        x: 1\n    }",
    // so a nested object's fields sit one level deeper and its brace lines up under the parent
    // field.
    return o.toString().replace("\n", "\n    ");
  }

}
