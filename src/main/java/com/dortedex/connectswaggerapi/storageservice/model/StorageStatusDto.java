/*
 * Holds a storage status as Gson reads it from JSON: a single list of SourceStatusDto under the
 * key sources. Fluent setters return this for chaining. Equality, hash and text form all come from
 * that one list.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class StorageStatusDto {
  @SerializedName("sources")
  private List<SourceStatusDto> sources = null;

  public StorageStatusDto sources(List<SourceStatusDto> sources) {
    this.sources = sources;
    return this;
  }

  /**
   * Creates the list on first use, so a new object can be filled item by item. If a list was
   * already handed in through sources or setSources, items go into that same list, and adding to
   * an unmodifiable one throws.
   */
  public StorageStatusDto addSourcesItem(SourceStatusDto sourcesItem) {
    if (this.sources == null) {
      this.sources = new ArrayList<>();
    }
    this.sources.add(sourcesItem);
    return this;
  }

  public List<SourceStatusDto> getSources() {
    return sources;
  }

  public void setSources(List<SourceStatusDto> sources) {
    this.sources = sources;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    StorageStatusDto other = (StorageStatusDto) o;
    return Objects.equals(this.sources, other.sources);
  }

  @Override
  public int hashCode() {
    return Objects.hash(sources);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class StorageStatusDto {\n");
    sb.append("    sources: ").append(sources).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
