/*
 * Holds one property record as a mutable data object whose fields Gson fills from, and writes to,
 * the JSON keys named by each @SerializedName. Every field starts as null, so a key missing from
 * the JSON leaves its field null, and callers must check before unboxing the Boolean or Integer
 * values. Each field has a chaining setter that returns this, a getter and a void setter. The four
 * list fields also have an add method that creates the list on first use. equals, hashCode and
 * toString all walk the same 27 fields, so a new field must be added to all three to keep them
 * consistent.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Has only the implicit no-argument constructor, so a new instance has every field null until
 * something sets it.
 */
public class Property   {
  /**
   * Integer rather than int, so an absent id stays null and can be told apart from a real id of 0.
   */
  @SerializedName("id")
  private Integer id = null;

  /**
   * The schema annotation marks this key as required, but neither the setters nor equals check it,
   * so a null value is accepted and stored.
   */
  @SerializedName("propertykey")
  private String propertykey = null;

  @SerializedName("propertyname")
  private String propertyname = null;

  /**
   * owner and ownerId are separate fields: setting one never changes the other, and equals
   * compares both.
   */
  @SerializedName("owner")
  private Owner owner = null;

  @SerializedName("ownerId")
  private Integer ownerId = null;

  @SerializedName("type")
  private String type = null;

  @SerializedName("typeMeta")
  private String typeMeta = null;

  @SerializedName("propertyUnit")
  private PropertyUnit propertyUnit = null;

  @SerializedName("internalDescription")
  private String internalDescription = null;

  @SerializedName("externalDescription")
  private String externalDescription = null;

  @SerializedName("upperEditorialLevel")
  private String upperEditorialLevel = null;

  @SerializedName("lowerEditorialLevel")
  private String lowerEditorialLevel = null;

  /**
   * Boxed Boolean with three states: true, false, or null when the key was absent. Unboxing null
   * in a condition such as if (p.isDeleted()) throws NullPointerException.
   */
  @SerializedName("deleted")
  private Boolean deleted = null;

  @SerializedName("external")
  private Boolean external = null;

  /**
   * OffsetDateTime equality compares both local date-time and offset, so the same instant written
   * with two different offsets makes two otherwise identical Property objects unequal.
   */
  @SerializedName("deprecated")
  private OffsetDateTime deprecated = null;

  /**
   * Starts null rather than empty, so getPermissions returns null until a list is set or
   * addPermissionsItem is called, and callers that iterate it must check for null first.
   */
  @SerializedName("permissions")
  private List<PropertyPermission> permissions = null;

  @SerializedName("propertyTags")
  private List<PropertyTag> propertyTags = null;

  @SerializedName("categories")
  private List<Category> categories = null;

  @SerializedName("allowedValues")
  private List<AllowedPropertyValue> allowedValues = null;

  @SerializedName("created")
  private OffsetDateTime created = null;

  @SerializedName("createdby")
  private String createdby = null;

  /**
   * changed and created are independent. Nothing here orders them or sets them automatically, so
   * they hold only what the JSON or a caller supplied.
   */
  @SerializedName("changed")
  private OffsetDateTime changed = null;

  @SerializedName("changedby")
  private String changedby = null;

  @SerializedName("editable")
  private Boolean editable = null;

  @SerializedName("exposeInternalAttributes")
  private Boolean exposeInternalAttributes = null;

  @SerializedName("multiValueSupported")
  private Boolean multiValueSupported = null;

  @SerializedName("ownedByPia")
  private Boolean ownedByPia = null;

  /**
   * Returns this so calls chain. For example, new Property().id(7).propertykey("k") sets both
   * fields on one instance. It differs from setId only in returning the object.
   */
  public Property id(Integer id) {
    this.id = id;
    return this;
  }

   /**
   * Get id
   * @return id
  **/
  @Schema(description = "")
  public Integer getId() {
    // Returns the boxed value as stored: null if it was never set or was absent from the JSON.
    return id;
  }

  /**
   * Void counterpart of id(...) for code that expects JavaBean setters; both write the same field.
   */
  public void setId(Integer id) {
    this.id = id;
  }

  public Property propertykey(String propertykey) {
    this.propertykey = propertykey;
    return this;
  }

   /**
   * Get propertykey
   * @return propertykey
  **/
  @Schema(required = true, description = "")
  public String getPropertykey() {
    return propertykey;
  }

  public void setPropertykey(String propertykey) {
    this.propertykey = propertykey;
  }

  public Property propertyname(String propertyname) {
    this.propertyname = propertyname;
    return this;
  }

   /**
   * Get propertyname
   * @return propertyname
  **/
  @Schema(description = "")
  public String getPropertyname() {
    return propertyname;
  }

  public void setPropertyname(String propertyname) {
    this.propertyname = propertyname;
  }

  /**
   * The reference is stored as given, so later changes to that Owner object show through this
   * Property and alter its equals and hashCode results.
   */
  public Property owner(Owner owner) {
    this.owner = owner;
    return this;
  }

   /**
   * Get owner
   * @return owner
  **/
  @Schema(description = "")
  public Owner getOwner() {
    return owner;
  }

  public void setOwner(Owner owner) {
    this.owner = owner;
  }

  /**
   * Accepts null as well as any int value; no check ties it to the owner field.
   */
  public Property ownerId(Integer ownerId) {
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

  public Property type(String type) {
    this.type = type;
    return this;
  }

   /**
   * Get type
   * @return type
  **/
  @Schema(description = "")
  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Property typeMeta(String typeMeta) {
    this.typeMeta = typeMeta;
    return this;
  }

   /**
   * Get typeMeta
   * @return typeMeta
  **/
  @Schema(description = "")
  public String getTypeMeta() {
    return typeMeta;
  }

  public void setTypeMeta(String typeMeta) {
    this.typeMeta = typeMeta;
  }

  public Property propertyUnit(PropertyUnit propertyUnit) {
    this.propertyUnit = propertyUnit;
    return this;
  }

   /**
   * Get propertyUnit
   * @return propertyUnit
  **/
  @Schema(description = "")
  public PropertyUnit getPropertyUnit() {
    return propertyUnit;
  }

  public void setPropertyUnit(PropertyUnit propertyUnit) {
    this.propertyUnit = propertyUnit;
  }

  public Property internalDescription(String internalDescription) {
    this.internalDescription = internalDescription;
    return this;
  }

   /**
   * Get internalDescription
   * @return internalDescription
  **/
  @Schema(description = "")
  public String getInternalDescription() {
    return internalDescription;
  }

  public void setInternalDescription(String internalDescription) {
    this.internalDescription = internalDescription;
  }

  public Property externalDescription(String externalDescription) {
    this.externalDescription = externalDescription;
    return this;
  }

   /**
   * Get externalDescription
   * @return externalDescription
  **/
  @Schema(description = "")
  public String getExternalDescription() {
    return externalDescription;
  }

  public void setExternalDescription(String externalDescription) {
    this.externalDescription = externalDescription;
  }

  public Property upperEditorialLevel(String upperEditorialLevel) {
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

  public void setUpperEditorialLevel(String upperEditorialLevel) {
    this.upperEditorialLevel = upperEditorialLevel;
  }

  public Property lowerEditorialLevel(String lowerEditorialLevel) {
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

  public void setLowerEditorialLevel(String lowerEditorialLevel) {
    this.lowerEditorialLevel = lowerEditorialLevel;
  }

  /**
   * Accepts null, which puts the field back into the unset state.
   */
  public Property deleted(Boolean deleted) {
    this.deleted = deleted;
    return this;
  }

   /**
   * Get deleted
   * @return deleted
  **/
  @Schema(description = "")
  public Boolean isDeleted() {
    // Returns Boolean, not boolean, so a null field comes back as null.
    // Boolean.TRUE.equals(p.isDeleted()) treats null as false without throwing.
    return deleted;
  }

  public void setDeleted(Boolean deleted) {
    this.deleted = deleted;
  }

  public Property external(Boolean external) {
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

  public Property deprecated(OffsetDateTime deprecated) {
    this.deprecated = deprecated;
    return this;
  }

   /**
   * Get deprecated
   * @return deprecated
  **/
  @Schema(description = "")
  public OffsetDateTime getDeprecated() {
    return deprecated;
  }

  public void setDeprecated(OffsetDateTime deprecated) {
    this.deprecated = deprecated;
  }

  /**
   * Stores the caller's list itself, not a copy. Later addPermissionsItem calls therefore also
   * change that list, and an unmodifiable list makes addPermissionsItem throw
   * UnsupportedOperationException.
   */
  public Property permissions(List<PropertyPermission> permissions) {
    this.permissions = permissions;
    return this;
  }

  public Property addPermissionsItem(PropertyPermission permissionsItem) {
    // Lazily creates the list on the first add. For example, two calls on a fresh object take
    // permissions from null to an ArrayList of size 2, in call order.
    if (this.permissions == null) {
      this.permissions = new ArrayList<PropertyPermission>();
    }
    // Duplicates and null items are not filtered; the list keeps them in insertion order.
    this.permissions.add(permissionsItem);
    return this;
  }

   /**
   * Get permissions
   * @return permissions
  **/
  @Schema(description = "")
  public List<PropertyPermission> getPermissions() {
    // Returns the stored list, not a copy, so changes made through it change this object and its
    // hash code.
    return permissions;
  }

  public void setPermissions(List<PropertyPermission> permissions) {
    this.permissions = permissions;
  }

  public Property propertyTags(List<PropertyTag> propertyTags) {
    this.propertyTags = propertyTags;
    return this;
  }

  /**
   * Same lazy creation as addPermissionsItem: a null propertyTags becomes a new ArrayList before
   * the item is appended.
   */
  public Property addPropertyTagsItem(PropertyTag propertyTagsItem) {
    if (this.propertyTags == null) {
      this.propertyTags = new ArrayList<PropertyTag>();
    }
    this.propertyTags.add(propertyTagsItem);
    return this;
  }

   /**
   * Get propertyTags
   * @return propertyTags
  **/
  @Schema(description = "")
  public List<PropertyTag> getPropertyTags() {
    return propertyTags;
  }

  public void setPropertyTags(List<PropertyTag> propertyTags) {
    this.propertyTags = propertyTags;
  }

  public Property categories(List<Category> categories) {
    this.categories = categories;
    return this;
  }

  /**
   * Creates categories on first use, then appends, keeping duplicates and order.
   */
  public Property addCategoriesItem(Category categoriesItem) {
    if (this.categories == null) {
      this.categories = new ArrayList<Category>();
    }
    this.categories.add(categoriesItem);
    return this;
  }

   /**
   * Get categories
   * @return categories
  **/
  @Schema(description = "")
  public List<Category> getCategories() {
    return categories;
  }

  public void setCategories(List<Category> categories) {
    this.categories = categories;
  }

  public Property allowedValues(List<AllowedPropertyValue> allowedValues) {
    this.allowedValues = allowedValues;
    return this;
  }

  /**
   * Creates allowedValues on first use, then appends, keeping duplicates and order.
   */
  public Property addAllowedValuesItem(AllowedPropertyValue allowedValuesItem) {
    if (this.allowedValues == null) {
      this.allowedValues = new ArrayList<AllowedPropertyValue>();
    }
    this.allowedValues.add(allowedValuesItem);
    return this;
  }

   /**
   * Get allowedValues
   * @return allowedValues
  **/
  @Schema(description = "")
  public List<AllowedPropertyValue> getAllowedValues() {
    return allowedValues;
  }

  public void setAllowedValues(List<AllowedPropertyValue> allowedValues) {
    this.allowedValues = allowedValues;
  }

  public Property created(OffsetDateTime created) {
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

  public Property createdby(String createdby) {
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

  public Property changed(OffsetDateTime changed) {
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

  public Property changedby(String changedby) {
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

  public Property editable(Boolean editable) {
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

  public Property exposeInternalAttributes(Boolean exposeInternalAttributes) {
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

  public Property multiValueSupported(Boolean multiValueSupported) {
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

  public Property ownedByPia(Boolean ownedByPia) {
    this.ownedByPia = ownedByPia;
    return this;
  }

   /**
   * Get ownedByPia
   * @return ownedByPia
  **/
  @Schema(description = "")
  public Boolean isOwnedByPia() {
    return ownedByPia;
  }

  public void setOwnedByPia(Boolean ownedByPia) {
    this.ownedByPia = ownedByPia;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    // The same instance short-circuits before any field is compared.
    if (this == o) {
      return true;
    }
    // Using getClass rather than instanceof means a subclass instance is never equal to a plain
    // Property, which keeps equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    Property property = (Property) o;
    // All 27 fields must match via Objects.equals, which treats two nulls as equal. Lists compare
    // element by element in order, so the same tags in a different order make the objects unequal,
    // and a null list differs from an empty one.
    return Objects.equals(this.id, property.id) &&
        Objects.equals(this.propertykey, property.propertykey) &&
        Objects.equals(this.propertyname, property.propertyname) &&
        Objects.equals(this.owner, property.owner) &&
        Objects.equals(this.ownerId, property.ownerId) &&
        Objects.equals(this.type, property.type) &&
        Objects.equals(this.typeMeta, property.typeMeta) &&
        Objects.equals(this.propertyUnit, property.propertyUnit) &&
        Objects.equals(this.internalDescription, property.internalDescription) &&
        Objects.equals(this.externalDescription, property.externalDescription) &&
        Objects.equals(this.upperEditorialLevel, property.upperEditorialLevel) &&
        Objects.equals(this.lowerEditorialLevel, property.lowerEditorialLevel) &&
        Objects.equals(this.deleted, property.deleted) &&
        Objects.equals(this.external, property.external) &&
        Objects.equals(this.deprecated, property.deprecated) &&
        Objects.equals(this.permissions, property.permissions) &&
        Objects.equals(this.propertyTags, property.propertyTags) &&
        Objects.equals(this.categories, property.categories) &&
        Objects.equals(this.allowedValues, property.allowedValues) &&
        Objects.equals(this.created, property.created) &&
        Objects.equals(this.createdby, property.createdby) &&
        Objects.equals(this.changed, property.changed) &&
        Objects.equals(this.changedby, property.changedby) &&
        Objects.equals(this.editable, property.editable) &&
        Objects.equals(this.exposeInternalAttributes, property.exposeInternalAttributes) &&
        Objects.equals(this.multiValueSupported, property.multiValueSupported) &&
        Objects.equals(this.ownedByPia, property.ownedByPia);
  }

  @Override
  public int hashCode() {
    // Hashes the same 27 fields as equals, so equal objects hash alike. Every field is mutable, so
    // changing one after the object is used as a HashSet element or HashMap key leaves it in the
    // wrong bucket.
    return Objects.hash(id, propertykey, propertyname, owner, ownerId, type, typeMeta, propertyUnit, internalDescription, externalDescription, upperEditorialLevel, lowerEditorialLevel, deleted, external, deprecated, permissions, propertyTags, categories, allowedValues, created, createdby, changed, changedby, editable, exposeInternalAttributes, multiValueSupported, ownedByPia);
  }

  @Override
  public String toString() {
    // Builds one line per field between a header and a closing brace. Nested objects and lists go
    // through toIndentedString so their own line breaks stay indented under this object.
    StringBuilder sb = new StringBuilder();
    sb.append("class Property {\n");
    
    // Field order here matches declaration order, which is also the order used in equals and
    // hashCode.
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    propertykey: ").append(toIndentedString(propertykey)).append("\n");
    sb.append("    propertyname: ").append(toIndentedString(propertyname)).append("\n");
    sb.append("    owner: ").append(toIndentedString(owner)).append("\n");
    sb.append("    ownerId: ").append(toIndentedString(ownerId)).append("\n");
    sb.append("    type: ").append(toIndentedString(type)).append("\n");
    sb.append("    typeMeta: ").append(toIndentedString(typeMeta)).append("\n");
    sb.append("    propertyUnit: ").append(toIndentedString(propertyUnit)).append("\n");
    sb.append("    internalDescription: ").append(toIndentedString(internalDescription)).append("\n");
    sb.append("    externalDescription: ").append(toIndentedString(externalDescription)).append("\n");
    sb.append("    upperEditorialLevel: ").append(toIndentedString(upperEditorialLevel)).append("\n");
    sb.append("    lowerEditorialLevel: ").append(toIndentedString(lowerEditorialLevel)).append("\n");
    sb.append("    deleted: ").append(toIndentedString(deleted)).append("\n");
    sb.append("    external: ").append(toIndentedString(external)).append("\n");
    sb.append("    deprecated: ").append(toIndentedString(deprecated)).append("\n");
    sb.append("    permissions: ").append(toIndentedString(permissions)).append("\n");
    sb.append("    propertyTags: ").append(toIndentedString(propertyTags)).append("\n");
    sb.append("    categories: ").append(toIndentedString(categories)).append("\n");
    sb.append("    allowedValues: ").append(toIndentedString(allowedValues)).append("\n");
    sb.append("    created: ").append(toIndentedString(created)).append("\n");
    sb.append("    createdby: ").append(toIndentedString(createdby)).append("\n");
    sb.append("    changed: ").append(toIndentedString(changed)).append("\n");
    sb.append("    changedby: ").append(toIndentedString(changedby)).append("\n");
    sb.append("    editable: ").append(toIndentedString(editable)).append("\n");
    sb.append("    exposeInternalAttributes: ").append(toIndentedString(exposeInternalAttributes)).append("\n");
    sb.append("    multiValueSupported: ").append(toIndentedString(multiValueSupported)).append("\n");
    sb.append("    ownedByPia: ").append(toIndentedString(ownedByPia)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    // A null field prints as the text null instead of throwing.
    if (o == null) {
      return "null";
    }
    // Every newline in the nested text gains four spaces after it, so a value whose toString is
    // "a\nb" appears as a, then "    b" on the next line. The first line stays unindented because
    // it follows the field label.
    return o.toString().replace("\n", "\n    ");
  }

}
