/*
 * Sealed set of seven singleton classifiers, so a `when` over them can be exhaustive without an
 * `else` branch.
 */
package com.dortedex.appcomposables.navigation.events

sealed interface Classifier {
    data object Bus : Classifier
    data object Car : Classifier
    data object Bike : Classifier
    data object Truck : Classifier
    data object Human : Classifier
    data object OtherVehicle : Classifier
    data object OtherObject : Classifier
}
