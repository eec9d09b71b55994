/*
 * Holds one property definition as a Gson-mapped data object: each private field is bound to a
 * JSON key by @SerializedName, and the nested TypeEnum with its own adapter converts the datatype
 * between enum constants and lowercase wire strings. Callers fill an instance through chained
 * fluent methods that return this, through plain setters, or by letting Gson set the fields
 * reflectively. Getters hand the stored values back without copying. List fields stay null until
 * they are assigned or until an add…Item call creates an ArrayList. equals, hashCode and toString
 * all cover the same 27 fields, so a field added later has to be added to all three.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Properties are \&#39;features\&#39; that can be given assigned to items in combination with valuesAn example of a property could be \&#39;product_line\&#39;, which could be assigned to an item with the value \&#39;M_LINE\&#39;.The property is just the label. The associated (instance) value is called a property value.
 */
@Schema(description = "Properties are 'features' that can be given assigned to items in combination with valuesAn example of a property could be 'product_line', which could be assigned to an item with the value 'M_LINE'.The property is just the label. The associated (instance) value is called a property value.")
public class PropertyRestObj {
  /**
   * Every field starts as null rather than a default such as 0 or false, so an absent JSON key
   * stays distinct from a zero value. By default Gson also leaves null fields out when it writes
   * JSON.
   */
  @SerializedName("id")
  private Integer id = null;

  /**
   * Carries an offset along with the date-time. equals compares it with OffsetDateTime.equals,
   * which treats the same instant at two different offsets as unequal.
   */
  @SerializedName("created")
  private OffsetDateTime created = null;

  @SerializedName("propertyKey")
  private String propertyKey = null;

  @SerializedName("propertyName")
  private String propertyName = null;

  /**
   * The datatype
   */
  @JsonAdapter(TypeEnum.Adapter.class)
  public enum TypeEnum {
    /**
     * Each constant keeps the lowercase string used on the wire, separate from its uppercase Java
     * name. fromValue and the Adapter match on that string, not on name().
     */
    BOOLEAN("boolean"), FLOAT("float"), INT("int"), STRING("string");

    private String value;

    TypeEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      // Returns the wire string, not the constant name, so PropertyRestObj.toString prints for
      // example "type: float" for FLOAT rather than "FLOAT".
      return String.valueOf(value);
    }

    /**
     * Reverse lookup by a linear scan over the four constants, comparing each one's wire string
     * with the given text.
     */
    public static TypeEnum fromValue(String text) {
      for (TypeEnum b : TypeEnum.values()) {
        // The match is exact and case-sensitive: "int" gives INT, but "INT" or "integer" match
        // nothing. A null text never equals a non-null value, so it also falls through to the end.
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      // Unknown text yields null instead of an exception, so a payload with an unrecognised type
      // still deserializes, with type left null, and the problem only surfaces where the type is
      // used.
      return null;
    }

    public static class Adapter extends TypeAdapter<TypeEnum> {

      @Override
      public TypeEnum read(final JsonReader jsonReader) throws IOException {
        // nextString consumes the current token as text. JsonReader also accepts a number token
        // here and returns its literal text, which then matches no constant.
        final String value = String.valueOf(jsonReader.nextString());
        // Delegates to fromValue, so reading shares its case-sensitive matching and its null
        // result for strings that match no constant.
        return TypeEnum.fromValue(String.valueOf(value));
      }

      @Override
      public void write(final JsonWriter jsonWriter, final TypeEnum enumeration) throws IOException {
        // Writes the lowercase wire string, so a value read and written again round-trips
        // unchanged, e.g. "boolean" becomes BOOLEAN and then "boolean" again.
        jsonWriter.value(enumeration.getValue());
      }
    }
  }

  /**
   * Null both when the key is absent and when the key holds a string that no constant matches,
   * because the adapter maps unknown text to null.
   */
  @SerializedName("type")
  private TypeEnum type = null;

  @SerializedName("typeMeta")
  private String typeMeta = null;

  @SerializedName("internalDescription")
  private String internalDescription = null;

  @SerializedName("externalDescription")
  private String externalDescription = null;

  @SerializedName("upperEditorialLevel")
  private String upperEditorialLevel = null;

  @SerializedName("lowerEditorialLevel")
  private String lowerEditorialLevel = null;

  @SerializedName("editable")
  private Boolean editable = null;

  @SerializedName("external")
  private Boolean external = null;

  @SerializedName("multiValueSupported")
  private Boolean multiValueSupported = null;

  @SerializedName("owner")
  private String owner = null;

  @SerializedName("ownerId")
  private Integer ownerId = null;

  /**
   * The four string lists and allowedValues start as null, not empty. Their getters return null
   * until a list is assigned or an add…Item call creates one.
   */
  @SerializedName("readPermissions")
  private List<String> readPermissions = null;

  @SerializedName("writePermissions")
  private List<String> writePermissions = null;

  @SerializedName("categories")
  private List<String> categories = null;

  @SerializedName("unitAbbreviation")
  private String unitAbbreviation = null;

  @SerializedName("unitDescription")
  private String unitDescription = null;

  @SerializedName("unitId")
  private Integer unitId = null;

  /**
   * Elements are AllowedPropertyValueRestObj instances, so their own equals, hashCode and toString
   * feed into the ones in this class through List's methods.
   */
  @SerializedName("allowedValues")
  private List<AllowedPropertyValueRestObj> allowedValues = null;

  @SerializedName("displayOrder")
  private Integer displayOrder = null;

  @SerializedName("deprecated")
  private Boolean deprecated = null;

  @SerializedName("deleted")
  private Boolean deleted = null;

  @SerializedName("tags")
  private List<String> tags = null;

  /**
   * No fluent method or setter assigns url. In this class it only gets a value when its private
   * field is filled by reflection, as Gson does during deserialization, so an instance built by
   * hand keeps url null.
   */
  @SerializedName("url")
  private String url = null;

  /**
   * This fluent setter, like the others, assigns the value and returns the same instance so calls
   * can be chained, e.g. new PropertyRestObj().id(7).propertyKey("k"). None of them check their
   * argument, so fields marked required can stay null.
   */
  public PropertyRestObj id(final Integer id) {
    this.id = id;
    return this;
  }

   /**
   * Id of the Property
   * @return id
  **/
  @Schema(required = true, description = "Id of the Property")
  public Integer getId() {
    return id;
  }

  /**
   * Has the same effect as id(...) but returns nothing, for code that expects bean-style setters.
   */
  public void setId(final Integer id) {
    this.id = id;
  }

  public PropertyRestObj created(final OffsetDateTime created) {
    this.created = created;
    return this;
  }

   /**
   * Created date
   * @return created
  **/
  @Schema(description = "Created date")
  public OffsetDateTime getCreated() {
    return created;
  }

  public void setCreated(final OffsetDateTime created) {
    this.created = created;
  }

  public PropertyRestObj propertyKey(final String propertyKey) {
    this.propertyKey = propertyKey;
    return this;
  }

   /**
   * PropertyKey of the property
   * @return propertyKey
  **/
  @Schema(required = true, description = "PropertyKey of the property")
  public String getPropertyKey() {
    return propertyKey;
  }

  public void setPropertyKey(final String propertyKey) {
    this.propertyKey = propertyKey;
  }

  public PropertyRestObj propertyName(final String propertyName) {
    this.propertyName = propertyName;
    return this;
  }

   /**
   * The name of the property
   * @return propertyName
  **/
  @Schema(required = true, description = "The name of the property")
  public String getPropertyName() {
    return propertyName;
  }

  public void setPropertyName(final String propertyName) {
    this.propertyName = propertyName;
  }

  /**
   * Accepts null, which is also what the adapter produces for an unknown wire string.
   */
  public PropertyRestObj type(final TypeEnum type) {
    this.type = type;
    return this;
  }

   /**
   * The datatype
   * @return type
  **/
  @Schema(required = true, description = "The datatype")
  public TypeEnum getType() {
    return type;
  }

  public void setType(final TypeEnum type) {
    this.type = type;
  }

  public PropertyRestObj typeMeta(final String typeMeta) {
    this.typeMeta = typeMeta;
    return this;
  }

   /**
   * Meta data about the property type, for example specifies the category group of category type properties
   * @return typeMeta
  **/
  @Schema(description = "Meta data about the property type, for example specifies the category group of category type properties")
  public String getTypeMeta() {
    return typeMeta;
  }

  public void setTypeMeta(final String typeMeta) {
    this.typeMeta = typeMeta;
  }

  public PropertyRestObj internalDescription(final String internalDescription) {
    this.internalDescription = internalDescription;
    return this;
  }

   /**
   * An internal description of the property
   * @return internalDescription
  **/
  @Schema(description = "An internal description of the property")
  public String getInternalDescription() {
    return internalDescription;
  }

  public void setInternalDescription(final String internalDescription) {
    this.internalDescription = internalDescription;
  }

  public PropertyRestObj externalDescription(final String externalDescription) {
    this.externalDescription = externalDescription;
    return this;
  }

   /**
   * An external description of the property
   * @return externalDescription
  **/
  @Schema(description = "An external description of the property")
  public String getExternalDescription() {
    return externalDescription;
  }

  public void setExternalDescription(final String externalDescription) {
    this.externalDescription = externalDescription;
  }

  public PropertyRestObj upperEditorialLevel(final String upperEditorialLevel) {
    this.upperEditorialLevel = upperEditorialLevel;
    return this;
  }

   /**
   * Get upperEditorialLevel
   * @return upperEditorialLevel
  **/
  @Schema(description = "")
  public String getUpperEditorialLevel() {
    return upperEditorialLevel;
  }

  public void setUpperEditorialLevel(final String upperEditorialLevel) {
    this.upperEditorialLevel = upperEditorialLevel;
  }

  public PropertyRestObj lowerEditorialLevel(final String lowerEditorialLevel) {
    this.lowerEditorialLevel = lowerEditorialLevel;
    return this;
  }

   /**
   * Get lowerEditorialLevel
   * @return lowerEditorialLevel
  **/
  @Schema(description = "")
  public String getLowerEditorialLevel() {
    return lowerEditorialLevel;
  }

  public void setLowerEditorialLevel(final String lowerEditorialLevel) {
    this.lowerEditorialLevel = lowerEditorialLevel;
  }

  public PropertyRestObj editable(final Boolean editable) {
    this.editable = editable;
    return this;
  }

   /**
   * Get editable
   * @return editable
  **/
  @Schema(description = "")
  public Boolean isEditable() {
    // The boxed Boolean has three states: true, false, or null when the key was absent. A caller
    // that uses the result directly in a condition unboxes it and gets a NullPointerException on
    // null.
    return editable;
  }

  public void setEditable(final Boolean editable) {
    this.editable = editable;
  }

  public PropertyRestObj external(final Boolean external) {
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

  public void setExternal(final Boolean external) {
    this.external = external;
  }

  public PropertyRestObj multiValueSupported(final Boolean multiValueSupported) {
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

  public void setMultiValueSupported(final Boolean multiValueSupported) {
    this.multiValueSupported = multiValueSupported;
  }

  public PropertyRestObj owner(final String owner) {
    this.owner = owner;
    return this;
  }

   /**
   * Name of the property owner
   * @return owner
  **/
  @Schema(description = "Name of the property owner")
  public String getOwner() {
    return owner;
  }

  public void setOwner(final String owner) {
    this.owner = owner;
  }

  public PropertyRestObj ownerId(final Integer ownerId) {
    this.ownerId = ownerId;
    return this;
  }

   /**
   * Id of the property owner
   * @return ownerId
  **/
  @Schema(description = "Id of the property owner")
  public Integer getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(final Integer ownerId) {
    this.ownerId = ownerId;
  }

  /**
   * Stores the caller's list reference itself, so later changes to that list show through this
   * object, and changes made here show in the caller's list.
   */
  public PropertyRestObj readPermissions(final List<String> readPermissions) {
    this.readPermissions = readPermissions;
    return this;
  }

  public PropertyRestObj addReadPermissionsItem(final String readPermissionsItem) {
    // Creates the list on the first add, so adding to a fresh object works without first calling
    // readPermissions(...).
    if (this.readPermissions == null) {
      this.readPermissions = new ArrayList<>();
    }
    // Appends to whatever list is stored and keeps duplicates. If the caller had passed an
    // unmodifiable list, such as one from List.of, this add throws UnsupportedOperationException.
    this.readPermissions.add(readPermissionsItem);
    return this;
  }

   /**
   * Get readPermissions
   * @return readPermissions
  **/
  @Schema(description = "")
  public List<String> getReadPermissions() {
    // Returns the stored list itself, not a copy, so a caller who mutates it changes this object's
    // state and its hashCode.
    return readPermissions;
  }

  public void setReadPermissions(final List<String> readPermissions) {
    this.readPermissions = readPermissions;
  }

  public PropertyRestObj writePermissions(final List<String> writePermissions) {
    this.writePermissions = writePermissions;
    return this;
  }

  public PropertyRestObj addWritePermissionsItem(final String writePermissionsItem) {
    if (this.writePermissions == null) {
      this.writePermissions = new ArrayList<>();
    }
    this.writePermissions.add(writePermissionsItem);
    return this;
  }

   /**
   * Get writePermissions
   * @return writePermissions
  **/
  @Schema(description = "")
  public List<String> getWritePermissions() {
    return writePermissions;
  }

  public void setWritePermissions(final List<String> writePermissions) {
    this.writePermissions = writePermissions;
  }

  public PropertyRestObj categories(final List<String> categories) {
    this.categories = categories;
    return this;
  }

  public PropertyRestObj addCategoriesItem(final String categoriesItem) {
    if (this.categories == null) {
      this.categories = new ArrayList<>();
    }
    this.categories.add(categoriesItem);
    return this;
  }

   /**
   * An array of category id strings
   * @return categories
  **/
  @Schema(description = "An array of category id strings")
  public List<String> getCategories() {
    return categories;
  }

  public void setCategories(final List<String> categories) {
    this.categories = categories;
  }

  public PropertyRestObj unitAbbreviation(final String unitAbbreviation) {
    this.unitAbbreviation = unitAbbreviation;
    return this;
  }

   /**
   * The abbreviation of the propertie&#39;s unit, if any
   * @return unitAbbreviation
  **/
  @Schema(description = "The abbreviation of the propertie's unit, if any")
  public String getUnitAbbreviation() {
    return unitAbbreviation;
  }

  public void setUnitAbbreviation(final String unitAbbreviation) {
    this.unitAbbreviation = unitAbbreviation;
  }

  public PropertyRestObj unitDescription(final String unitDescription) {
    this.unitDescription = unitDescription;
    return this;
  }

   /**
   * The description of the unit
   * @return unitDescription
  **/
  @Schema(description = "The description of the unit")
  public String getUnitDescription() {
    return unitDescription;
  }

  public void setUnitDescription(final String unitDescription) {
    this.unitDescription = unitDescription;
  }

  public PropertyRestObj unitId(final Integer unitId) {
    this.unitId = unitId;
    return this;
  }

   /**
   * Get unitId
   * @return unitId
  **/
  @Schema(description = "")
  public Integer getUnitId() {
    return unitId;
  }

  public void setUnitId(final Integer unitId) {
    this.unitId = unitId;
  }

  public PropertyRestObj allowedValues(final List<AllowedPropertyValueRestObj> allowedValues) {
    this.allowedValues = allowedValues;
    return this;
  }

  /**
   * Follows the same create-on-first-add steps as addReadPermissionsItem. A null item is appended
   * as it is.
   */
  public PropertyRestObj addAllowedValuesItem(final AllowedPropertyValueRestObj allowedValuesItem) {
    if (this.allowedValues == null) {
      this.allowedValues = new ArrayList<>();
    }
    this.allowedValues.add(allowedValuesItem);
    return this;
  }

   /**
   * A list of the only allowed values for this property
   * @return allowedValues
  **/
  @Schema(description = "A list of the only allowed values for this property")
  public List<AllowedPropertyValueRestObj> getAllowedValues() {
    return allowedValues;
  }

  public void setAllowedValues(final List<AllowedPropertyValueRestObj> allowedValues) {
    this.allowedValues = allowedValues;
  }

  public PropertyRestObj displayOrder(final Integer displayOrder) {
    this.displayOrder = displayOrder;
    return this;
  }

   /**
   * The display order in a property group. Only accessable when listed in a property group
   * @return displayOrder
  **/
  @Schema(description = "The display order in a property group. Only accessable when listed in a property group")
  public Integer getDisplayOrder() {
    return displayOrder;
  }

  public void setDisplayOrder(final Integer displayOrder) {
    this.displayOrder = displayOrder;
  }

  public PropertyRestObj deprecated(final Boolean deprecated) {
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

  public void setDeprecated(final Boolean deprecated) {
    this.deprecated = deprecated;
  }

  public PropertyRestObj deleted(final Boolean deleted) {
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

  public void setDeleted(final Boolean deleted) {
    this.deleted = deleted;
  }

  public PropertyRestObj tags(final List<String> tags) {
    this.tags = tags;
    return this;
  }

  public PropertyRestObj addTagsItem(final String tagsItem) {
    if (this.tags == null) {
      this.tags = new ArrayList<>();
    }
    this.tags.add(tagsItem);
    return this;
  }

   /**
   * An array of property tag keys
   * @return tags
  **/
  @Schema(description = "An array of property tag keys")
  public List<String> getTags() {
    return tags;
  }

  public void setTags(final List<String> tags) {
    this.tags = tags;
  }

   /**
   * Url pointing to a specific resource
   * @return url
  **/
  @Schema(required = true, description = "Url pointing to a specific resource")
  public String getUrl() {
    // Getter only. See the url field for how it gets a value.
    return url;
  }

  /**
   * Value equality over all 27 fields: two objects are equal only if every field matches under
   * Objects.equals.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact runtime classes instead of using instanceof, so a subclass instance never
    // equals a plain PropertyRestObj. This keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final PropertyRestObj propertyRestObj = (PropertyRestObj) o;
    // Objects.equals treats two nulls as equal, so two freshly constructed objects are equal.
    // Lists use List.equals, which depends on order and tells null from an empty list, e.g. tags
    // null and tags [] are unequal.
    return Objects.equals(this.id, propertyRestObj.id)
        && Objects.equals(this.created, propertyRestObj.created)
        && Objects.equals(this.propertyKey, propertyRestObj.propertyKey)
        && Objects.equals(this.propertyName, propertyRestObj.propertyName)
        && Objects.equals(this.type, propertyRestObj.type)
        && Objects.equals(this.typeMeta, propertyRestObj.typeMeta)
        && Objects.equals(this.internalDescription, propertyRestObj.internalDescription)
        && Objects.equals(this.externalDescription, propertyRestObj.externalDescription)
        && Objects.equals(this.upperEditorialLevel, propertyRestObj.upperEditorialLevel)
        && Objects.equals(this.lowerEditorialLevel, propertyRestObj.lowerEditorialLevel)
        && Objects.equals(this.editable, propertyRestObj.editable)
        && Objects.equals(this.external, propertyRestObj.external)
        && Objects.equals(this.multiValueSupported, propertyRestObj.multiValueSupported)
        && Objects.equals(this.owner, propertyRestObj.owner)
        && Objects.equals(this.ownerId, propertyRestObj.ownerId)
        && Objects.equals(this.readPermissions, propertyRestObj.readPermissions)
        && Objects.equals(this.writePermissions, propertyRestObj.writePermissions)
        && Objects.equals(this.categories, propertyRestObj.categories)
        && Objects.equals(this.unitAbbreviation, propertyRestObj.unitAbbreviation)
        && Objects.equals(this.unitDescription, propertyRestObj.unitDescription)
        && Objects.equals(this.unitId, propertyRestObj.unitId)
        && Objects.equals(this.allowedValues, propertyRestObj.allowedValues)
        && Objects.equals(this.displayOrder, propertyRestObj.displayOrder)
        && Objects.equals(this.deprecated, propertyRestObj.deprecated)
        && Objects.equals(this.deleted, propertyRestObj.deleted)
        && Objects.equals(this.tags, propertyRestObj.tags)
        && Objects.equals(this.url, propertyRestObj.url);
  }

  @Override
  public int hashCode() {
    // Hashes the same 27 fields that equals compares, which keeps the equals/hashCode contract.
    // Lists and other mutable fields are included, so changing one after the object is put in a
    // HashSet or used as a HashMap key changes its hash, and the entry can no longer be found.
    return Objects.hash(id, created, propertyKey, propertyName, type, typeMeta, internalDescription, externalDescription, upperEditorialLevel, lowerEditorialLevel, editable, external, multiValueSupported, owner, ownerId, readPermissions, writePermissions, categories, unitAbbreviation, unitDescription, unitId, allowedValues, displayOrder, deprecated, deleted, tags, url);
  }

  @Override
  public String toString() {
    // Builds a multi-line dump with one four-space-indented "name: value" line per field, between
    // "class PropertyRestObj {" and "}".
    final StringBuilder sb = new StringBuilder();
    sb.append("class PropertyRestObj {\n");
    
    // Every value goes through toIndentedString, so nulls print as "null" and multi-line values
    // stay nested under this object's indentation.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    created: ").append(toIndentedString(created)).append("\n");
    sb.append("    propertyKey: ").append(toIndentedString(propertyKey)).append("\n");
    sb.append("    propertyName: ").append(toIndentedString(propertyName)).append("\n");
    // TypeEnum.toString gives the wire string, so this line reads for example "type: string".
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    typeMeta: ").append(toIndentedString(typeMeta)).append("\n");
    sb.append("    internalDescription: ").append(toIndentedString(internalDescription)).append("\n");
    sb.append("    externalDescription: ").append(toIndentedString(externalDescription)).append("\n");
    sb.append("    upperEditorialLevel: ").append(toIndentedString(upperEditorialLevel)).append("\n");
    sb.append("    lowerEditorialLevel: ").append(toIndentedString(lowerEditorialLevel)).append("\n");
    sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
    sb.append("    external: ").append(toIndentedString(external)).append("\n");
    sb.append("    multiValueSupported: ").append(toIndentedString(multiValueSupported)).append("\n");
    sb.append("    owner: ").append(toIndentedString(owner)).append("\n");
    sb.append("    ownerId: ").append(toIndentedString(ownerId)).append("\n");
    sb.append("    readPermissions: ").append(toIndentedString(readPermissions)).append("\n");
    sb.append("    writePermissions: ").append(toIndentedString(writePermissions)).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    unitAbbreviation: ").append(toIndentedString(unitAbbreviation)).append("\n");
    sb.append("    unitDescription: ").append(toIndentedString(unitDescription)).append("\n");
    sb.append("    unitId: ").append(toIndentedString(unitId)).append("\n");
    // Each AllowedPropertyValueRestObj prints through its own toString inside the brackets of
    // List.toString. Any line breaks it contains get the extra indentation.
    sb.append("    allowedValues: ").append(toIndentedString(allowedValues)).append("\n");
    sb.append("    displayOrder: ").append(toIndentedString(displayOrder)).append("\n");
    sb.append("    deprecated: ").append(toIndentedString(deprecated)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    tags: ").append(toIndentedString(tags)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(final Object o) {
    // Checks for null explicitly so a missing field prints as the word null instead of throwing on
    // o.toString().
    if (o == null) {
      return "null";
    }
    // Indents every line after the first, because the first continues on the label's line. For
    // example, "class X {\n    a: 1\n}" becomes "class X {\n        a: 1\n    }", one level deeper
    // inside the parent dump.
    return o.toString().replace("\n", "\n    ");
  }

}
