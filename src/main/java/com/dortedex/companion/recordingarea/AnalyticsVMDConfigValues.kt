/*
 * Tallies edits to include and exclude areas and to their dots. Each increase method bumps one
 * counter, the getters expose the tallies, and reset clears them all. A counter stays null until
 * it is first increased, so null means nothing was recorded rather than zero.
 */
package com.dortedex.companion.recordingarea

class AnalyticsVMDConfigValues {
    /**
     * These private counters change only one step at a time through the increase methods, or go
     * back to null through reset.
     */
    private var numberOfExcludeAreaDotMovements:Int? = null
    private var numberOfIncludeAreaDotMovements:Int? = null
    private var numberOfExcludeAreaDotsAdded: Int? = null
    private var numberOfExcludeAreasAdded: Int? = null
    private var numberOfIncludeAreaDotsAdded:Int? = null
    private var numberOfExcludeAreasRemoved: Int? = null
    private var numberOfExcludeAreaDotsRemoved: Int? = null
    private var numberOfIncludeAreaDotsRemoved:Int? = null

    fun increaseNbrOfExcludeAreasAdded() {
        // Null becomes 1 and any existing value grows by one, e.g. null, 1, 2. Every increase
        // method below follows the same rule.
        this.numberOfExcludeAreasAdded = numberOfExcludeAreasAdded?.plus(1) ?: 1
    }

    fun increaseNbrOfExcludeAreasRemoved() {
        this.numberOfExcludeAreasRemoved = numberOfExcludeAreasRemoved?.plus(1) ?: 1
    }

    fun increaseNbrOfIncludeAreaDotsAdded() {
        this.numberOfIncludeAreaDotsAdded = numberOfIncludeAreaDotsAdded?.plus(1) ?: 1
    }

    fun increaseNbrOfExcludeAreaDotsAdded() {
        this.numberOfExcludeAreaDotsAdded = numberOfExcludeAreaDotsAdded?.plus(1) ?: 1
    }

    fun increaseNbrOfIncludeAreaDotsRemoved() {
        this.numberOfIncludeAreaDotsRemoved = numberOfIncludeAreaDotsRemoved?.plus(1) ?: 1
    }

    fun increaseNbrOfExcludeAreaDotsRemoved() {
        this.numberOfExcludeAreaDotsRemoved = numberOfExcludeAreaDotsRemoved?.plus(1) ?: 1
    }

    fun increaseNbrOfIncludeAreaDotMovements() {
        this.numberOfIncludeAreaDotMovements = numberOfIncludeAreaDotMovements?.plus(1) ?: 1
    }

    fun increaseNbrOfExcludeAreaDotMovements() {
        this.numberOfExcludeAreaDotMovements = numberOfExcludeAreaDotMovements?.plus(1) ?: 1
    }

    /**
     * Every getter returns null, not 0, for a counter that has not been increased since
     * construction or the last reset.
     */
    fun getNumberOfExcludeAreaDotsAdded(): Int? {
        return numberOfExcludeAreaDotsAdded
    }

    fun getNumberOfExcludeAreaDotsRemoved(): Int? {
        return numberOfExcludeAreaDotsRemoved
    }

    fun getNumberOfExcludeAreaDotMovements(): Int? {
        return numberOfExcludeAreaDotMovements
    }

    fun getNumberOfExcludeAreasAdded(): Int? {
        return numberOfExcludeAreasAdded
    }

    fun getNumberOfExcludeAreasRemoved(): Int? {
        return numberOfExcludeAreasRemoved
    }

    fun getNumberOfIncludeAreaDotsAdded(): Int? {
        return numberOfIncludeAreaDotsAdded
    }

    fun getNumberOfIncludeAreaDotsRemoved(): Int? {
        return numberOfIncludeAreaDotsRemoved
    }

    fun getNumberOfIncludeAreaDotMovements(): Int? {
        return numberOfIncludeAreaDotMovements
    }

    /**
     * Puts every counter back to null, the same state as a new instance, so later reads again
     * report that nothing was recorded.
     */
    fun reset() {
        this.numberOfExcludeAreaDotMovements = null
        this.numberOfIncludeAreaDotMovements = null
        this.numberOfExcludeAreaDotsAdded = null
        this.numberOfExcludeAreasAdded = null
        this.numberOfIncludeAreaDotsAdded = null
        this.numberOfExcludeAreasRemoved = null
        this.numberOfExcludeAreaDotsRemoved = null
        this.numberOfIncludeAreaDotsRemoved = null
    }
}
