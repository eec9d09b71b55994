/*
 * Holds a named collection of property groups as a mutable data object that Gson maps to and from
 * the JSON keys given by @SerializedName. Every field starts null, and the propertyGroups list
 * exists only after a list is set or addPropertyGroupsItem is first called. Each field has a
 * chaining setter returning this, a getter and a void setter, and equals, hashCode and toString
 * all cover the same eight fields.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.OffsetDateTime;

/**
 * Only the implicit no-argument constructor exists, so a new instance has every field null.
 */
public class PropertyGroupCollectionRestObj   {
  @SerializedName("id")
  private Integer id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("translationKey")
  private String translationKey = null;

  @SerializedName("internalDescription")
  private String internalDescription = null;

  @SerializedName("externalDescription")
  private String externalDescription = null;

  @SerializedName("changed")
  private OffsetDateTime changed = null;

  /**
   * Null until set or first added to, so getPropertyGroups can return null and callers must check
   * before iterating.
   */
  @SerializedName("propertyGroups")
  private List<PropertyGroupRestObj> propertyGroups = null;

  @SerializedName("url")
  private String url = null;

  public PropertyGroupCollectionRestObj id(Integer id) {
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

  public PropertyGroupCollectionRestObj name(String name) {
    this.name = name;
    return this;
  }

   /**
   * Get name
   * @return name
  **/
  @Schema(description = "")
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public PropertyGroupCollectionRestObj translationKey(String translationKey) {
    this.translationKey = translationKey;
    return this;
  }

   /**
   * Get translationKey
   * @return translationKey
  **/
  @Schema(description = "")
  public String getTranslationKey() {
    return translationKey;
  }

  public void setTranslationKey(String translationKey) {
    this.translationKey = translationKey;
  }

  public PropertyGroupCollectionRestObj internalDescription(String internalDescription) {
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

  public PropertyGroupCollectionRestObj externalDescription(String externalDescription) {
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

  public PropertyGroupCollectionRestObj changed(OffsetDateTime changed) {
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

  /**
   * Stores the given list itself, not a copy. Later addPropertyGroupsItem calls append to the
   * caller's list, and an unmodifiable list makes that append throw UnsupportedOperationException.
   */
  public PropertyGroupCollectionRestObj propertyGroups(List<PropertyGroupRestObj> propertyGroups) {
    this.propertyGroups = propertyGroups;
    return this;
  }

  public PropertyGroupCollectionRestObj addPropertyGroupsItem(PropertyGroupRestObj propertyGroupsItem) {
    // Creates the list on the first add. For example, three calls on a fresh object leave an
    // ArrayList of size 3 in call order, duplicates and nulls included.
    if (this.propertyGroups == null) {
      this.propertyGroups = new ArrayList<PropertyGroupRestObj>();
    }
    this.propertyGroups.add(propertyGroupsItem);
    return this;
  }

   /**
   * Get propertyGroups
   * @return propertyGroups
  **/
  @Schema(description = "")
  public List<PropertyGroupRestObj> getPropertyGroups() {
    // Returns the live list, so changes made through it alter this object's equals and hashCode
    // results.
    return propertyGroups;
  }

  public void setPropertyGroups(List<PropertyGroupRestObj> propertyGroups) {
    this.propertyGroups = propertyGroups;
  }

  public PropertyGroupCollectionRestObj url(String url) {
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


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // getClass equality means a subclass instance never equals a plain instance, which keeps
    // equals symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PropertyGroupCollectionRestObj propertyGroupCollectionRestObj = (PropertyGroupCollectionRestObj) o;
    // All eight fields must match via Objects.equals, where two nulls count as equal.
    // propertyGroups compares element by element in order, and a null list is not equal to an
    // empty one.
    return Objects.equals(this.id, propertyGroupCollectionRestObj.id) &&
        Objects.equals(this.name, propertyGroupCollectionRestObj.name) &&
        Objects.equals(this.translationKey, propertyGroupCollectionRestObj.translationKey) &&
        Objects.equals(this.internalDescription, propertyGroupCollectionRestObj.internalDescription) &&
        Objects.equals(this.externalDescription, propertyGroupCollectionRestObj.externalDescription) &&
        Objects.equals(this.changed, propertyGroupCollectionRestObj.changed) &&
        Objects.equals(this.propertyGroups, propertyGroupCollectionRestObj.propertyGroups) &&
        Objects.equals(this.url, propertyGroupCollectionRestObj.url);
  }

  @Override
  public int hashCode() {
    // Uses the same eight fields as equals, so equal objects hash alike. Mutating a field changes
    // the hash, which strands the object if it is held in a hash-based collection.
    return Objects.hash(id, name, translationKey, internalDescription, externalDescription, changed, propertyGroups, url);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    // Writes one labelled line per field. Nested groups pass through toIndentedString so their
    // multi-line output stays indented under this object.
    sb.append("class PropertyGroupCollectionRestObj {\n");
    
    sb.append("    id: ").append(toIndentedString(id)).append("\n");
    sb.append("    name: ").append(toIndentedString(name)).append("\n");
    sb.append("    translationKey: ").append(toIndentedString(translationKey)).append("\n");
    sb.append("    internalDescription: ").append(toIndentedString(internalDescription)).append("\n");
    sb.append("    externalDescription: ").append(toIndentedString(externalDescription)).append("\n");
    sb.append("    changed: ").append(toIndentedString(changed)).append("\n");
    sb.append("    propertyGroups: ").append(toIndentedString(propertyGroups)).append("\n");
    sb.append("    url: ").append(toIndentedString(url)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    // Adds four spaces after each newline, so nested text "x\ny" prints as x, then "    y". A null
    // value returns the text null instead of throwing.
    return o.toString().replace("\n", "\n    ");
  }

}
