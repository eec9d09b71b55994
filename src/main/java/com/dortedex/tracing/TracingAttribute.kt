package com.dortedex.tracing

/**
 * Provides a way to describe a [TracingAttribute] in a consistent format that enable validation and linting methods to be developed.
 * @property definition describes the attached definition of the [TracingAttribute].
 * @property value describes the attached [Value] of the [TracingAttribute].
 */
data class TracingAttribute(val definition: Definition, val value: Value) {

    /**
     * Definition of the tracing attribute. Contains either a predefined, standard definition of an attribute, or a [Custom] definition.
     */
    sealed interface Definition {

        /**
         * Defines a custom [TracingAttribute].
         * @property key unique, enclosed and scoped key that defines the attribute.
         */
        data class Custom(val key: String): Definition {

            /**
             * Returns only the raw key, so a custom definition prints as the key itself. The data
             * class default would print it wrapped, for example "Custom(key=app.screen)" instead
             * of "app.screen". The predefined data objects print their own names, such as
             * "DeviceModel".
             */
            override fun toString(): String {
                return key
            }

        }

        /**
         * Defines an attribute for the manufacturer of the reporting device.
         */
        data object DeviceManufacturer: Definition

        /**
         * Defines an attribute for the model of the reporting device.
         */
        data object DeviceModel: Definition

        /**
         * An attribute defining the type of operating system that is running on the device.
         */
        data object OperatingSystemType: Definition

        /**
         * An attribute defining the operating system name that is running on the device.
         */
        data object OperatingSystemName: Definition

        /**
         * An attribute defining the operating system version that is running on the device.
         */
        data object OperatingSystemVersion: Definition

        /**
         * An attribute defining the version of the reporting device, typically the app version or a firmware version.
         */
        data object SoftwareVersion: Definition

        /**
         * An attribute describing the status of a http request.
         */
        data object HttpStatusCode: Definition

        /**
         * An attribute describing the method of a http request.
         */
        data object HttpMethod: Definition

        /**
         * An attribute describing the state of a specific android lifecycle event.
         */
        data object AndroidState: Definition

        /**
         * An attribute for an exception message.
         */
        data object ExceptionMessage : Definition

        /**
         * An attribute for an exception stacktrace.
         */
        data object ExceptionStacktrace : Definition
    }

    /**
     * A [TracingAttribute] value. Encapsulates generic typed values.
     */
    sealed interface Value {

        /**
         * Represents a boolean value type.
         * @property value boolean value.
         */
        data class BooleanValue(val value: Boolean): Value

        /**
         * Represents a double value type.
         * @property value double value.
         */
        data class DoubleValue(val value: Double): Value

        /**
         * Represents a long value type.
         * @property value long value.
         */
        data class LongValue(val value: Long): Value

        /**
         * Represents a String value type.
         * @property value string representation of the value.
         */
        data class StringValue(val value: String): Value

        /**
         * Overloads are picked by the argument's static type, and each returns the Value interface
         * rather than the concrete subtype. An integer literal such as from(42) resolves to the
         * Long overload, giving a LongValue, and from(1.5) gives a DoubleValue. An Int or Float
         * variable matches no overload and does not compile until it is converted.
         */
        companion object {

            /**
             * Returns a new [StringValue] initialized with the value.
             * @param value text value to initialize the [StringValue] with.
             * @return a new [StringValue].
             */
            fun from(value: String): Value = StringValue(value)

            /**
             * Returns a new [BooleanValue] initialized with the value.
             * @param value boolean value to initialize the [BooleanValue] with.
             * @return a new [BooleanValue].
             */
            fun from(value: Boolean): Value = BooleanValue(value)

            /**
             * Returns a new [LongValue] initialized with the value.
             * @param value long value to initialize the [LongValue] with.
             * @return a new [LongValue].
             */
            fun from(value: Long): Value = LongValue(value)

            /**
             * Returns a new [DoubleValue] initialized with the value.
             * @param value double value to initialize the [DoubleValue] with.
             * @return a new [DoubleValue].
             */
            fun from(value: Double): Value = DoubleValue(value)
        }
    }
}
