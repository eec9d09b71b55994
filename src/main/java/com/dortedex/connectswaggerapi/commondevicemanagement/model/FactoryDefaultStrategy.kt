/*
 * Closed set of three factory-default choices: soft, hard or none.
 */
package com.dortedex.connectswaggerapi.commondevicemanagement.model

sealed interface FactoryDefaultStrategy {

    data object Soft: FactoryDefaultStrategy

    data object Hard: FactoryDefaultStrategy

    data object None: FactoryDefaultStrategy
}
