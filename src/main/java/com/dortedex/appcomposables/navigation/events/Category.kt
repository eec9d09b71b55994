/*
 * Closed set of three event categories, so `when` over them can be exhaustive without `else`.
 */
package com.dortedex.appcomposables.navigation.events

sealed interface Category {
    data object AOA : Category
    data object Intercom : Category
    data object Other : Category
}
