/*
 * Holds one motion-recording setup as a Gson-mapped bean: an on/off flag, a quality level, a
 * trigger kind and a list of schedule strings, each bound to a JSON key by @SerializedName. The
 * two nested enums store the exact wire text of each constant. Their adapters write that text and
 * read it back through fromValue, so JSON text and Java constants map one to one. Each field has a
 * chaining method that returns this, plus a getter and setter. equals, hashCode and toString use
 * the same four fields.
 */
package com.dortedex.connectswaggerapi.storageservice.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MotionSettings {
  /**
   * Gson uses Adapter for every QualityEnum because of this annotation, so the wire form is the
   * lowercase text such as "high", not the constant name HIGH.
   */
  @JsonAdapter(QualityEnum.Adapter.class)
  public enum QualityEnum {
    LOW("low"),
    MEDIUM("medium"),
    HIGH("high");

    private String value;

    QualityEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Null and unknown texts give null.
     */
    public static QualityEnum fromValue(String text) {
      // Matching is exact and case-sensitive: fromValue("medium") returns MEDIUM, while
      // fromValue("Medium") goes through the whole loop without a match and reaches the null
      // return.
      for (QualityEnum b : QualityEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<QualityEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final QualityEnum enumeration) throws IOException {
        jsonWriter.value(enumeration == null ? null : enumeration.getValue());
      }

      @Override
      public QualityEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        // An unrecognised quality in the JSON therefore leaves the field null instead of failing
        // the whole read.
        return QualityEnum.fromValue(value);
      }
    }
  }

  /**
   * Follows the same pattern as QualityEnum. The wire text of OBJECTANALYTICS keeps its mixed
   * case, "objectAnalytics", and fromValue must see exactly that text.
   */
  @JsonAdapter(TriggerEnum.Adapter.class)
  public enum TriggerEnum {
    MOTION("motion"),
    OBJECTANALYTICS("objectAnalytics");

    private String value;

    TriggerEnum(String value) {
      this.value = value;
    }

    public String getValue() {
      return value;
    }

    @Override
    public String toString() {
      return String.valueOf(value);
    }

    /**
     * Null and unknown texts give null.
     */
    public static TriggerEnum fromValue(String text) {
      for (TriggerEnum b : TriggerEnum.values()) {
        if (String.valueOf(b.value).equals(text)) {
          return b;
        }
      }
      return null;
    }

    public static class Adapter extends TypeAdapter<TriggerEnum> {
      @Override
      public void write(final JsonWriter jsonWriter, final TriggerEnum enumeration) throws IOException {
        jsonWriter.value(enumeration == null ? null : enumeration.getValue());
      }

      @Override
      public TriggerEnum read(final JsonReader jsonReader) throws IOException {
        String value = jsonReader.nextString();
        return TriggerEnum.fromValue(value);
      }
    }
  }

  /**
   * Boxed so that null can mean the flag was not given. isIsEnabled returns it as is, and unboxing
   * a null result into a boolean throws NullPointerException.
   */
  @SerializedName("isEnabled")
  private Boolean isEnabled = null;

  @SerializedName("quality")
  private QualityEnum quality = null;

  @SerializedName("trigger")
  private TriggerEnum trigger = null;

  /**
   * Stays null until a list is set or addActiveSchedulesItem first runs, so readers must handle
   * both null and empty.
   */
  @SerializedName("activeSchedules")
  private List<String> activeSchedules = null;

  public MotionSettings isEnabled(Boolean isEnabled) {
    this.isEnabled = isEnabled;
    return this;
  }

  public Boolean isIsEnabled() {
    return isEnabled;
  }

  public void setIsEnabled(Boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public MotionSettings quality(QualityEnum quality) {
    this.quality = quality;
    return this;
  }

  public QualityEnum getQuality() {
    return quality;
  }

  public void setQuality(QualityEnum quality) {
    this.quality = quality;
  }

  public MotionSettings trigger(TriggerEnum trigger) {
    this.trigger = trigger;
    return this;
  }

  public TriggerEnum getTrigger() {
    return trigger;
  }

  public void setTrigger(TriggerEnum trigger) {
    this.trigger = trigger;
  }

  public MotionSettings activeSchedules(List<String> activeSchedules) {
    this.activeSchedules = activeSchedules;
    return this;
  }

  /**
   * Creates an ArrayList on first use, so the first call works on a fresh object. If a list was
   * passed in earlier through activeSchedules or setActiveSchedules, items go into that same list
   * object, which must then allow add.
   */
  public MotionSettings addActiveSchedulesItem(String activeSchedulesItem) {
    if (this.activeSchedules == null) {
      this.activeSchedules = new ArrayList<>();
    }
    this.activeSchedules.add(activeSchedulesItem);
    return this;
  }

  /**
   * Returns the stored list itself, so changes made through it change this object and its
   * hashCode.
   */
  public List<String> getActiveSchedules() {
    return activeSchedules;
  }

  public void setActiveSchedules(List<String> activeSchedules) {
    this.activeSchedules = activeSchedules;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // Because this uses getClass rather than instanceof, an instance of a subclass never equals a
    // MotionSettings.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    MotionSettings other = (MotionSettings) o;
    // Lists compare element by element in order, so the same schedules in another order make the
    // objects unequal.
    return Objects.equals(this.isEnabled, other.isEnabled) &&
        Objects.equals(this.quality, other.quality) &&
        Objects.equals(this.trigger, other.trigger) &&
        Objects.equals(this.activeSchedules, other.activeSchedules);
  }

  @Override
  public int hashCode() {
    return Objects.hash(isEnabled, quality, trigger, activeSchedules);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class MotionSettings {\n");
    sb.append("    isEnabled: ").append(isEnabled).append("\n");
    sb.append("    quality: ").append(quality).append("\n");
    sb.append("    trigger: ").append(trigger).append("\n");
    sb.append("    activeSchedules: ").append(activeSchedules).append("\n");
    sb.append("}");
    return sb.toString();
  }
}
