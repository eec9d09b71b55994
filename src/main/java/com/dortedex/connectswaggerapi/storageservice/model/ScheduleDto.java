/*
 * Holds a schedule's id, name and definition text as a Gson-mapped bean with chaining methods,
 * getters and setters. The definition string is stored as given, with no parsing, and equals and
 * hashCode use all three fields.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;

public class ScheduleDto {
  @SerializedName("id")
  private String id = null;

  @SerializedName("name")
  private String name = null;

  @SerializedName("definition")
  private String definition = null;

  public ScheduleDto id(String id) {
    this.id = id;
    return this;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public ScheduleDto name(String name) {
    this.name = name;
    return this;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ScheduleDto definition(String definition) {
    this.definition = definition;
    return this;
  }

  public String getDefinition() {
    return definition;
  }

  public void setDefinition(String definition) {
    this.definition = definition;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    ScheduleDto other = (ScheduleDto) o;
    // All three fields must match, so two schedules with the same id but different names are
    // unequal.
    return Objects.equals(this.id, other.id) &&
        Objects.equals(this.name, other.name) &&
        Objects.equals(this.definition, other.definition);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, name, definition);
  }

  /**
   * For example, new ScheduleDto().id("a") prints an id line of a, followed by name: null and
   * definition: null, each on its own indented line.
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class ScheduleDto {\n");
    sb.append("    id: ").append(id).append("\n");
    sb.append("    name: ").append(name).append("\n");
    sb.append("    definition: ").append(definition).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
