/*
 * Lists the field keys that the items client sends as the returning-fields list of a search, each
 * constant mapping to one wire name.
 */
package com.dortedex.lib.productinformation.items

/**
 * The value string, not the constant name, is what goes into the request; for example, PART_NO is
 * sent as partNo.
 */
enum class PIAItemField(val value: String) {
    ID("id"),
    NAME("name"),
    TYPE("type"),
    URL("url"),
    CATEGORY("category"),
    CATEGORIES("categories"),
    EXTERNAL("external"),
    STATE("state"),
    PARENT_ID("parentId"),
    PROJECT_ID("projectId"),
    PRODUCT_DATA_MAINTAINER_ID("productDataMaintainerId"),
    IS_EDITABLE("isEditable"),
    EDITABLE_REASON("editableReason"),
    IS_STATE_EDITABLE("isStateEditable"),
    STATE_EDITABLE_REASON("stateEditableReason"),
    IS_RELATIONS_EDITABLE("isRelationsEditable"),
    RELATIONS_EDITABLE_REASON("relationsEditableReason"),
    HANDLED("handled"),
    CREATED("created"),
    PART_NO("partNo"),
    PART_DESC("partDesc"),
    PARENTS("parents"),
    CHILDREN("children"),
    RELATIONS("relations"),
    PROPERTIES("properties"),
    VERSIONS("versions"),
    NUM_REVIEW_COMMENTS("numReviewComments"),
    PROP_VALUE_EDITABLE_REASON("propValueEditableReason"),
    PROP_VALUE_STATE_EDITABLE_REASON("propValueStateEditableReason"),
    NONE("none");
}
