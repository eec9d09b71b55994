/*
 * Sealed contract for event types, where every implementation must expose a category.
 */
package com.dortedex.appcomposables.navigation.events

sealed interface Type {
    val category: Category
}
