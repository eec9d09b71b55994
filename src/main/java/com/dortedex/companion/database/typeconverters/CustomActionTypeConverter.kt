/*
 * Provided Room converter that stores CustomActionType by its constant name. Reading uses valueOf,
 * which throws for any string that matches no constant.
 */
package com.dortedex.companion.database.typeconverters

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.dortedex.companion.customaction.CustomActionType

@ProvidedTypeConverter
internal class CustomActionTypeConverter {

    @TypeConverter
    fun toString(customActionType: CustomActionType): String {
        return customActionType.name
    }

    @TypeConverter
    fun toCustomActionType(customActionType: String): CustomActionType {
        return CustomActionType.valueOf(customActionType)
    }
}
