/*
 * Holds one property value record as a mutable bean that Gson maps to and from JSON, each field
 * bound to a JSON key by its serialized name and left null until it is set or read. Callers fill
 * it either with the chainable methods, which return the same instance, or with the void setters,
 * and both write the field directly with no checks. The nested TypeEnum carries its own Gson
 * adapter, so the type field travels as a plain string and an unrecognized string reads back as
 * null. Equality, hashing and the text form all cover the same 31 fields, and toString indents
 * nested objects through one private helper.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * PropertyValue
 */
 
public class PropertyValue {
  /**
   * Every field starts as null, so a key missing from the JSON leaves its field null after
   * reading; with Gson's default settings null fields are also left out when writing, so an unset
   * field sends no key at all.
   */
  @SerializedName("id")
  private Integer id = null;

  /**
   * itemId and item are stored independently: setting one never updates the other, and nothing in
   * this class keeps them consistent.
   */
  @SerializedName("itemId")
  private Integer itemId = null;

  /**
   * Nested object read from the same JSON document; its own equals, hashCode and toString feed
   * into this class's versions of those methods.
   */
  @SerializedName("item")
  private Item item = null;

  @SerializedName("propertyId")
  private Integer propertyId = null;

  @SerializedName("property")
  private Property property = null;

  /**
   * value, largeTextValue and valueInternal are three separate fields; writing any one of them
   * leaves the other two as they were.
   */
  @SerializedName("value")
  private String value = null;

  @SerializedName("largeTextValue")
  private String largeTextValue = null;

  @SerializedName("footnote")
  private String footnote = null;

  /**
   * The schema annotation on the getter marks this field as required, but that is only metadata:
   * nothing in this class rejects null, and a new instance holds null here until it is set.
   */
  @SerializedName("supported")
  private Integer supported = null;

  @SerializedName("created")
  private OffsetDateTime created = null;

  @SerializedName("createdby")
  private String createdby = null;

  @SerializedName("changed")
  private OffsetDateTime changed = null;

  @SerializedName("changedby")
  private String changedby = null;

  @SerializedName("mergedByFirmwareVersionId")
  private Integer mergedByFirmwareVersionId = null;

  /**
   * Declared as Long rather than Integer, so values beyond the int range fit; null still means not
   * set.
   */
  @SerializedName("version")
  private Long version = null;

  @SerializedName("propertyState")
  private Integer propertyState = null;

  /**
   * Boolean fields here are boxed and may be null; their is-prefixed getters return the box, so
   * unboxing one in a condition throws NullPointerException when it was never set.
   */
  @SerializedName("syncOverride")
  private Boolean syncOverride = null;

  @SerializedName("overrideItemId")
  private Integer overrideItemId = null;

  @SerializedName("simulated")
  private Boolean simulated = null;

  @SerializedName("hwIdOrigin")
  private String hwIdOrigin = null;

  @SerializedName("authorizedRead")
  private Boolean authorizedRead = null;

  @SerializedName("authorizedEditValue")
  private Boolean authorizedEditValue = null;

  @SerializedName("authorizedEditValueReason")
  private String authorizedEditValueReason = null;

  @SerializedName("authorizedEditState")
  private Boolean authorizedEditState = null;

  @SerializedName("authorizedEditStateReason")
  private String authorizedEditStateReason = null;

  @SerializedName("depth")
  private Integer depth = null;

  @SerializedName("valueInternal")
  private String valueInternal = null;

  @SerializedName("compositeValue")
  private CompositeValue compositeValue = null;

  @SerializedName("exposeInternalAttributes")
  private Boolean exposeInternalAttributes = null;

  /**
   * Plain string kept apart from property and propertyId; setting either of those does not fill it
   * in.
   */
  @SerializedName("propertyName")
  private String propertyName = null;

  /**
   * Gets or Sets type
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    /**
     * Each constant's wire string matches its name; the adapter and fromValue use this string, not
     * name(), so renaming a constant while keeping its string leaves the JSON form unchanged.
     */
    STRING("STRING"),
    
    INT("INT"),
    
    FLOAT("FLOAT"),
    
    DATETIME("DATETIME"),
    
    BOOLEAN("BOOLEAN"),
    
    CATEGORY("CATEGORY"),
    
    RANGE("RANGE"),
    
    LARGETEXT("LARGETEXT"),
    
    URL("URL"),
    
    JSON("JSON"),
    
    XML("XML"),
    
    /**
     * UNKNOWN is an ordinary constant: fromValue returns it only for the exact text UNKNOWN, never
     * as a fallback for text that matches nothing.
     */
    UNKNOWN("UNKNOWN");

    /**
     * Wire string for the constant, fixed by the constructor and used for both reading and writing
     * JSON.
     */
    private String value;

    TypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string rather than the constant name, so printing a type and serializing
      // it give the same text.
      return String.valueOf(value);
    }

    /**
     * Scans the constants in declaration order and returns the first whose string equals the text
     * exactly, case included; for example RANGE gives RANGE, while range or a null argument gives
     * null, because String.equals is false for a different case and for null.
     */
    public static TypeEnum fromValue(String text) {
      for (TypeEnum b : TypeEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    /**
     * Picked up through the JsonAdapter annotation on the enum, so Gson routes every TypeEnum it
     * meets, including the type field, through this class instead of its built-in enum handling.
     */
    public static class Adapter extends TypeAdapter<TypeEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TypeEnum enumeration) throws IOException {
        // Emits the wire string as a JSON string value, so DATETIME is written as the quoted text
        // DATETIME.
        jsonWriter.value(enumeration.getValue());
      }

      @Override
      public TypeEnum read(final JsonReader jsonReader) throws IOException {
        // Takes the next token as a string and maps it through fromValue, so an unrecognized
        // string leaves the field null instead of raising an error.
        String value = String.valueOf(jsonReader.nextString());
        return TypeEnum.fromValue(String.valueOf(value));
      }
    }
  }

  /**
   * Serialized under the key type and converted by TypeEnum.Adapter in both directions.
   */
  @SerializedName("type")
  private TypeEnum type = null;

  /**
   * Chainable form of the setter: it assigns the field and returns this same instance, so new
   * PropertyValue().id(5).itemId(7) builds one object; every other chainable method below follows
   * this pattern.
   */
  public PropertyValue id(Integer id) {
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

  /**
   * Bean-style setter returning void; it and the chainable method write the same field, and
   * neither checks the value, so null is accepted.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public PropertyValue itemId(Integer itemId) {
    this.itemId = itemId;
    return this;
  }

   /**
   * Get itemId
   * @return itemId
  **/

  @Schema(description = "")
  public Integer getItemId() {
    return itemId;
  }

  public void setItemId(Integer itemId) {
    this.itemId = itemId;
  }

  /**
   * Stores the reference passed in, so later changes made through that object show up in this
   * instance and in its equals, hashCode and toString.
   */
  public PropertyValue item(Item item) {
    this.item = item;
    return this;
  }

   /**
   * Get item
   * @return item
  **/

  @Schema(description = "")
  public Item getItem() {
    return item;
  }

  public void setItem(Item item) {
    this.item = item;
  }

  public PropertyValue propertyId(Integer propertyId) {
    this.propertyId = propertyId;
    return this;
  }

   /**
   * Get propertyId
   * @return propertyId
  **/

  @Schema(description = "")
  public Integer getPropertyId() {
    return propertyId;
  }

  public void setPropertyId(Integer propertyId) {
    this.propertyId = propertyId;
  }

  public PropertyValue property(Property property) {
    this.property = property;
    return this;
  }

   /**
   * Get property
   * @return property
  **/

  @Schema(description = "")
  public Property getProperty() {
    return property;
  }

  public void setProperty(Property property) {
    this.property = property;
  }

  public PropertyValue value(String value) {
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

  public PropertyValue largeTextValue(String largeTextValue) {
    this.largeTextValue = largeTextValue;
    return this;
  }

   /**
   * Get largeTextValue
   * @return largeTextValue
  **/

  @Schema(description = "")
  public String getLargeTextValue() {
    return largeTextValue;
  }

  public void setLargeTextValue(String largeTextValue) {
    this.largeTextValue = largeTextValue;
  }

  public PropertyValue footnote(String footnote) {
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

  public PropertyValue supported(Integer supported) {
    this.supported = supported;
    return this;
  }

   /**
   * Get supported
   * @return supported
  **/

  @Schema(required = true, description = "")
  public Integer getSupported() {
    return supported;
  }

  public void setSupported(Integer supported) {
    this.supported = supported;
  }

  /**
   * OffsetDateTime values are immutable, so the stored reference cannot change underneath this
   * instance.
   */
  public PropertyValue created(OffsetDateTime created) {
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

  public PropertyValue createdby(String createdby) {
    this.createdby = createdby;
    return this;
  }

   /**
   * Get createdby
   * @return createdby
  **/

  @Schema(description = "")
  public String getCreatedby() {
    return createdby;
  }

  public void setCreatedby(String createdby) {
    this.createdby = createdby;
  }

  public PropertyValue changed(OffsetDateTime changed) {
    this.changed = changed;
    return this;
  }

   /**
   * Get changed
   * @return changed
  **/

  @Schema(description = "")
  public OffsetDateTime getChanged() {
    return changed;
  }

  public void setChanged(OffsetDateTime changed) {
    this.changed = changed;
  }

  public PropertyValue changedby(String changedby) {
    this.changedby = changedby;
    return this;
  }

   /**
   * Get changedby
   * @return changedby
  **/

  @Schema(description = "")
  public String getChangedby() {
    return changedby;
  }

  public void setChangedby(String changedby) {
    this.changedby = changedby;
  }

  public PropertyValue mergedByFirmwareVersionId(Integer mergedByFirmwareVersionId) {
    this.mergedByFirmwareVersionId = mergedByFirmwareVersionId;
    return this;
  }

   /**
   * Get mergedByFirmwareVersionId
   * @return mergedByFirmwareVersionId
  **/

  @Schema(description = "")
  public Integer getMergedByFirmwareVersionId() {
    return mergedByFirmwareVersionId;
  }

  public void setMergedByFirmwareVersionId(Integer mergedByFirmwareVersionId) {
    this.mergedByFirmwareVersionId = mergedByFirmwareVersionId;
  }

  public PropertyValue version(Long version) {
    this.version = version;
    return this;
  }

   /**
   * Get version
   * @return version
  **/

  @Schema(description = "")
  public Long getVersion() {
    return version;
  }

  public void setVersion(Long version) {
    this.version = version;
  }

  public PropertyValue propertyState(Integer propertyState) {
    this.propertyState = propertyState;
    return this;
  }

   /**
   * Get propertyState
   * @return propertyState
  **/

  @Schema(description = "")
  public Integer getPropertyState() {
    return propertyState;
  }

  public void setPropertyState(Integer propertyState) {
    this.propertyState = propertyState;
  }

  public PropertyValue syncOverride(Boolean syncOverride) {
    this.syncOverride = syncOverride;
    return this;
  }

   /**
   * Get syncOverride
   * @return syncOverride
  **/

  @Schema(description = "")
  public Boolean isSyncOverride() {
    return syncOverride;
  }

  public void setSyncOverride(Boolean syncOverride) {
    this.syncOverride = syncOverride;
  }

  public PropertyValue overrideItemId(Integer overrideItemId) {
    this.overrideItemId = overrideItemId;
    return this;
  }

   /**
   * Get overrideItemId
   * @return overrideItemId
  **/

  @Schema(description = "")
  public Integer getOverrideItemId() {
    return overrideItemId;
  }

  public void setOverrideItemId(Integer overrideItemId) {
    this.overrideItemId = overrideItemId;
  }

  public PropertyValue simulated(Boolean simulated) {
    this.simulated = simulated;
    return this;
  }

   /**
   * Get simulated
   * @return simulated
  **/

  @Schema(description = "")
  public Boolean isSimulated() {
    return simulated;
  }

  public void setSimulated(Boolean simulated) {
    this.simulated = simulated;
  }

  public PropertyValue hwIdOrigin(String hwIdOrigin) {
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

  public PropertyValue authorizedRead(Boolean authorizedRead) {
    this.authorizedRead = authorizedRead;
    return this;
  }

   /**
   * Get authorizedRead
   * @return authorizedRead
  **/

  @Schema(description = "")
  public Boolean isAuthorizedRead() {
    return authorizedRead;
  }

  public void setAuthorizedRead(Boolean authorizedRead) {
    this.authorizedRead = authorizedRead;
  }

  public PropertyValue authorizedEditValue(Boolean authorizedEditValue) {
    this.authorizedEditValue = authorizedEditValue;
    return this;
  }

   /**
   * Get authorizedEditValue
   * @return authorizedEditValue
  **/

  @Schema(description = "")
  public Boolean isAuthorizedEditValue() {
    return authorizedEditValue;
  }

  public void setAuthorizedEditValue(Boolean authorizedEditValue) {
    this.authorizedEditValue = authorizedEditValue;
  }

  /**
   * Stored separately from authorizedEditValue; nothing here ties the text to the flag or clears
   * it when the flag changes.
   */
  public PropertyValue authorizedEditValueReason(String authorizedEditValueReason) {
    this.authorizedEditValueReason = authorizedEditValueReason;
    return this;
  }

   /**
   * Get authorizedEditValueReason
   * @return authorizedEditValueReason
  **/

  @Schema(description = "")
  public String getAuthorizedEditValueReason() {
    return authorizedEditValueReason;
  }

  public void setAuthorizedEditValueReason(String authorizedEditValueReason) {
    this.authorizedEditValueReason = authorizedEditValueReason;
  }

  public PropertyValue authorizedEditState(Boolean authorizedEditState) {
    this.authorizedEditState = authorizedEditState;
    return this;
  }

   /**
   * Get authorizedEditState
   * @return authorizedEditState
  **/

  @Schema(description = "")
  public Boolean isAuthorizedEditState() {
    return authorizedEditState;
  }

  public void setAuthorizedEditState(Boolean authorizedEditState) {
    this.authorizedEditState = authorizedEditState;
  }

  public PropertyValue authorizedEditStateReason(String authorizedEditStateReason) {
    this.authorizedEditStateReason = authorizedEditStateReason;
    return this;
  }

   /**
   * Get authorizedEditStateReason
   * @return authorizedEditStateReason
  **/

  @Schema(description = "")
  public String getAuthorizedEditStateReason() {
    return authorizedEditStateReason;
  }

  public void setAuthorizedEditStateReason(String authorizedEditStateReason) {
    this.authorizedEditStateReason = authorizedEditStateReason;
  }

  public PropertyValue depth(Integer depth) {
    this.depth = depth;
    return this;
  }

   /**
   * Get depth
   * @return depth
  **/

  @Schema(description = "")
  public Integer getDepth() {
    return depth;
  }

  public void setDepth(Integer depth) {
    this.depth = depth;
  }

  public PropertyValue valueInternal(String valueInternal) {
    this.valueInternal = valueInternal;
    return this;
  }

   /**
   * Get valueInternal
   * @return valueInternal
  **/

  @Schema(description = "")
  public String getValueInternal() {
    return valueInternal;
  }

  public void setValueInternal(String valueInternal) {
    this.valueInternal = valueInternal;
  }

  /**
   * Holds the reference given, like item and property, so the nested object is shared with the
   * caller.
   */
  public PropertyValue compositeValue(CompositeValue compositeValue) {
    this.compositeValue = compositeValue;
    return this;
  }

   /**
   * Get compositeValue
   * @return compositeValue
  **/

  @Schema(description = "")
  public CompositeValue getCompositeValue() {
    return compositeValue;
  }

  public void setCompositeValue(CompositeValue compositeValue) {
    this.compositeValue = compositeValue;
  }

  public PropertyValue exposeInternalAttributes(Boolean exposeInternalAttributes) {
    this.exposeInternalAttributes = exposeInternalAttributes;
    return this;
  }

   /**
   * Get exposeInternalAttributes
   * @return exposeInternalAttributes
  **/

  @Schema(description = "")
  public Boolean isExposeInternalAttributes() {
    return exposeInternalAttributes;
  }

  public void setExposeInternalAttributes(Boolean exposeInternalAttributes) {
    this.exposeInternalAttributes = exposeInternalAttributes;
  }

  public PropertyValue propertyName(String propertyName) {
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

  /**
   * Accepts null, which is also what reading an unrecognized type string leaves in this field.
   */
  public PropertyValue type(TypeEnum type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/

  @Schema(description = "")
  public TypeEnum getType() {
    return type;
  }

  public void setType(TypeEnum type) {
    this.type = type;
  }



  /**
   * Two instances are equal only when they have exactly the same runtime class and all 31 fields
   * match under Objects.equals, where two nulls count as equal and nested objects compare through
   * their own equals.
   */
  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass rather than instanceof, so an instance of a subclass never equals a plain
    // PropertyValue, which keeps the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PropertyValue propertyValue = (PropertyValue) o;
    // Stops at the first differing field; the field set here matches hashCode and toString, so a
    // new field has to be added to all three to keep them in step.
    return Objects.equals(this.id, propertyValue.id) && Objects.equals(this.itemId, propertyValue.itemId) && Objects.equals(this.item, propertyValue.item) && Objects.equals(this.propertyId, propertyValue.propertyId) && Objects.equals(this.property, propertyValue.property) && Objects.equals(this.value, propertyValue.value) && Objects.equals(this.largeTextValue, propertyValue.largeTextValue) && Objects.equals(this.footnote, propertyValue.footnote) && Objects.equals(this.supported, propertyValue.supported) && Objects.equals(this.created, propertyValue.created) && Objects.equals(this.createdby, propertyValue.createdby) && Objects.equals(this.changed, propertyValue.changed) && Objects.equals(this.changedby, propertyValue.changedby) && Objects.equals(this.mergedByFirmwareVersionId, propertyValue.mergedByFirmwareVersionId) && Objects.equals(this.version, propertyValue.version) && Objects.equals(this.propertyState, propertyValue.propertyState) && Objects.equals(this.syncOverride, propertyValue.syncOverride) && Objects.equals(this.overrideItemId, propertyValue.overrideItemId) && Objects.equals(this.simulated, propertyValue.simulated) && Objects.equals(this.hwIdOrigin, propertyValue.hwIdOrigin) && Objects.equals(this.authorizedRead, propertyValue.authorizedRead) && Objects.equals(this.authorizedEditValue, propertyValue.authorizedEditValue) && Objects.equals(this.authorizedEditValueReason, propertyValue.authorizedEditValueReason) && Objects.equals(this.authorizedEditState, propertyValue.authorizedEditState) && Objects.equals(this.authorizedEditStateReason, propertyValue.authorizedEditStateReason) && Objects.equals(this.depth, propertyValue.depth) && Objects.equals(this.valueInternal, propertyValue.valueInternal) && Objects.equals(this.compositeValue, propertyValue.compositeValue) && Objects.equals(this.exposeInternalAttributes, propertyValue.exposeInternalAttributes) && Objects.equals(this.propertyName, propertyValue.propertyName) && Objects.equals(this.type, propertyValue.type);
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal instances hash alike; because every
    // field is mutable, changing one after the object is put in a HashSet or used as a HashMap key
    // changes its hash and later lookups miss it.
    return Objects.hash(id, itemId, item, propertyId, property, value, largeTextValue, footnote, supported, created, createdby, changed, changedby, mergedByFirmwareVersionId, version, propertyState, syncOverride, overrideItemId, simulated, hwIdOrigin, authorizedRead, authorizedEditValue, authorizedEditValueReason, authorizedEditState, authorizedEditStateReason, depth, valueInternal, compositeValue, exposeInternalAttributes, propertyName, type);
  }


  @Override
  public String toString() {
    
    
    // Builds a multi-line dump with one field per line, each indented four spaces, passing every
    // value through toIndentedString so a nested object's own multi-line text stays aligned under
    // its key.
    StringBuilder sb = new StringBuilder();
    sb.append("class PropertyValue {\n");
    
    // With only id set to 3, this line reads id: 3 after its indent, and every other line shows
    // null.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    itemId: ").append(toIndentedString(itemId)).append("\n");
    sb.append("    item: ").append(toIndentedString(item)).append("\n");
    sb.append("    propertyId: ").append(toIndentedString(propertyId)).append("\n");
    sb.append("    property: ").append(toIndentedString(property)).append("\n");
    sb.append("    value: ").append(toIndentedString(value)).append("\n");
    sb.append("    largeTextValue: ").append(toIndentedString(largeTextValue)).append("\n");
    sb.append("    footnote: ").append(toIndentedString(footnote)).append("\n");
    sb.append("    supported: ").append(toIndentedString(supported)).append("\n");
    sb.append("    created: ").append(toIndentedString(created)).append("\n");
    sb.append("    createdby: ").append(toIndentedString(createdby)).append("\n");
    sb.append("    changed: ").append(toIndentedString(changed)).append("\n");
    sb.append("    changedby: ").append(toIndentedString(changedby)).append("\n");
    sb.append("    mergedByFirmwareVersionId: ").append(toIndentedString(mergedByFirmwareVersionId)).append("\n");
    sb.append("    version: ").append(toIndentedString(version)).append("\n");
    sb.append("    propertyState: ").append(toIndentedString(propertyState)).append("\n");
    sb.append("    syncOverride: ").append(toIndentedString(syncOverride)).append("\n");
    sb.append("    overrideItemId: ").append(toIndentedString(overrideItemId)).append("\n");
    sb.append("    simulated: ").append(toIndentedString(simulated)).append("\n");
    sb.append("    hwIdOrigin: ").append(toIndentedString(hwIdOrigin)).append("\n");
    sb.append("    authorizedRead: ").append(toIndentedString(authorizedRead)).append("\n");
    sb.append("    authorizedEditValue: ").append(toIndentedString(authorizedEditValue)).append("\n");
    sb.append("    authorizedEditValueReason: ").append(toIndentedString(authorizedEditValueReason)).append("\n");
    sb.append("    authorizedEditState: ").append(toIndentedString(authorizedEditState)).append("\n");
    sb.append("    authorizedEditStateReason: ").append(toIndentedString(authorizedEditStateReason)).append("\n");
    sb.append("    depth: ").append(toIndentedString(depth)).append("\n");
    sb.append("    valueInternal: ").append(toIndentedString(valueInternal)).append("\n");
    sb.append("    compositeValue: ").append(toIndentedString(compositeValue)).append("\n");
    sb.append("    exposeInternalAttributes: ").append(toIndentedString(exposeInternalAttributes)).append("\n");
    sb.append("    propertyName: ").append(toIndentedString(propertyName)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    // The closing brace ends without a newline, so a caller nesting this text decides what follows
    // it.
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null rather than throwing.
    if (o == null) {
      return "null";
    }
    // Inserts four spaces after each newline, pushing continuation lines one level deeper while
    // the first line stays beside its key: the text a, newline, b becomes a, newline, four spaces,
    // b.
    return o.toString().replace("\n", "\n    ");
  }


}
