package com.dortedex.lib.productinformation.generated.model;

import io.swagger.v3.oas.annotations.media.Schema;

/**
 * Named only in the signatures of the generated API (no caller reads its fields), so no
 * properties are mapped; Gson skips the keys of the JSON it is read from.
 */
@Schema(description = "Represents a RelationConflict resource.")
public class RelationConflictRestObj {

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return RelationConflictRestObj.class.hashCode();
    }

    @Override
    public String toString() {
        return "class RelationConflictRestObj {\n" +
                "}";
    }
}
