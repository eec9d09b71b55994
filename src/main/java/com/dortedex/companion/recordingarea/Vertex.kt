package com.dortedex.companion.recordingarea

/**
 * One corner of a plot area in the device's coordinates. Each new vertex gets its own id, by
 * which the view model tracks the selected corner; a clone keeps the id.
 */
class Vertex private constructor(
    val id: Int,
    var x: Double,
    var y: Double
) : Cloneable {

    constructor(x: Double, y: Double) : this(nextId++, x, y)

    public override fun clone(): Vertex = Vertex(id, x, y)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vertex) return false
        return id == other.id && x == other.x && y == other.y
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    companion object {
        private var nextId = 0
    }
}
