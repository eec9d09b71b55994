/*
 * A Gson model with three nullable fields read from the JSON keys id, name and type. Each field
 * has a getter, a setter and a fluent method that sets it and returns this, so calls can be
 * chained, e.g. new Item().id(5).name("x"). equals, hashCode and toString all use the same three
 * fields.
 */
package com.dortedex.lib.productinformation.generated.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Objects;

/**
 * An item (product, accessory, ...) of the product information service. Only the fields the app
 * reads are mapped; Gson skips the others.
 */
@Schema(description = "Represents an Item resource.")
public class Item {

    /**
     * Every field starts as null, so a key missing from the JSON leaves its field null rather than
     * zero or empty.
     */
    @SerializedName("id")
    private Integer id = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("type")
    private String type = null;

    public Item id(Integer id) {
        this.id = id;
        return this;
    }

    @Schema(description = "")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Item name(String name) {
        this.name = name;
        return this;
    }

    @Schema(description = "")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Item type(String type) {
        this.type = type;
        return this;
    }

    @Schema(description = "")
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares with getClass rather than instanceof, so an instance of a subclass never equals
        // a plain Item.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Item item = (Item) o;
        // Objects.equals counts two nulls as equal, e.g. two items with only id 5 set are equal.
        return Objects.equals(this.id, item.id) &&
                Objects.equals(this.name, item.name) &&
                Objects.equals(this.type, item.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, type);
    }

    @Override
    public String toString() {
        // A null field is printed as the word null, e.g. "name: null".
        return "class Item {\n" +
                "    id: " + id + "\n" +
                "    name: " + name + "\n" +
                "    type: " + type + "\n" +
                "}";
    }
}
