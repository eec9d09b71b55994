/*
 * Models an editable polygon made of vertices, with an id, two drawable resource ids and a
 * coordinate transformer. The constructor is private, so instances come only from create or clone,
 * and create hands out rising ids from a counter shared by all areas. Vertices live in a private
 * list that callers read only as copies. Equality covers the vertices, id, userData and isActive.
 */
package com.dortedex.companion.recordingarea

open class PlotArea private constructor(
        val id: Int,
        val selectedVertexDrawableResourceId: Int,
        val unselectedVertexDrawableResourceId: Int,
        val coordinateTransformer: CoordinateTransformer
) : Cloneable {

    companion object {
        private const val DEFAULT_MAX_NBR_VERTICES = 20
        private const val DEFAULT_MIN_NBR_VERTICES = 3
        private const val DEFAULT_DRAW_PATH_ALPHA = 215
        /**
         * The first create returns id 0, the next returns id 1, and so on; clone never advances
         * this counter.
         */
        private var totalNumberOfPlotAreas: Int = 0
        fun create(selectedVertexDrawableResourceId: Int, unselectedVertexDrawableResourceId: Int, coordinatorTransformer: CoordinateTransformer): PlotArea {
            val id = totalNumberOfPlotAreas
            totalNumberOfPlotAreas += 1
            return PlotArea(id, selectedVertexDrawableResourceId, unselectedVertexDrawableResourceId, coordinatorTransformer)
        }
    }

    enum class FillType {
        INNER, OUTER
    }

    private val vertexList = arrayListOf<Vertex>()
    /**
     * These are open so that subclasses can replace the defaults of 20 and 3 vertices and an alpha
     * of 215.
     */
    open val maxNbrOfVertices: Int = DEFAULT_MAX_NBR_VERTICES
    open val minNbrOfVertices: Int = DEFAULT_MIN_NBR_VERTICES
    open val drawPathAlpha: Int = DEFAULT_DRAW_PATH_ALPHA

    var userData: Any? = null
    var isActive: Boolean = true
    var fillType: FillType = FillType.INNER

    /**
     * This is true only when userData holds PlotAreaType.EXCLUDE_AREA; any other value, null
     * included, gives false.
     */
    val isExcludeArea: Boolean
        get() = userData == PlotAreaType.EXCLUDE_AREA

    fun addVertex(x: Double, y: Double) {
        vertexList.add(Vertex(x, y))
    }

    /**
     * With an index, the vertex is inserted at that position and later vertices shift right. An
     * index below zero or above the current size makes the list throw IndexOutOfBoundsException.
     */
    fun addVertex(vertex: Vertex, index: Int? = null) {
        if (index != null) {
            vertexList.add(index, vertex)
        } else {
            vertexList.add(vertex)
        }
    }

    /**
     * Only the first element equal to vertex is removed, and nothing happens if no element
     * matches.
     */
    fun removeVertex(vertex: Vertex) {
        vertexList.remove(vertex)
    }

    /**
     * Each read returns a fresh copy, so callers cannot change the area's own list through it.
     */
    val vertices: List<Vertex>
        get() = vertexList.toList()

    /**
     * Each vertex becomes a two-element list; for example, a vertex at (1.5, 2.0) gives [1.5,
     * 2.0].
     */
    val verticesAsCoordinates: List<List<Double>>
        get() = vertices.map { listOf(it.x, it.y) }

    open fun shouldDraw() = isActive

    public override fun clone(): PlotArea {
        // The copy keeps the same id, so a clone is not counted as a new area and matches its
        // source on id.
        val area = PlotArea(this.id, this.selectedVertexDrawableResourceId, this.unselectedVertexDrawableResourceId, this.coordinateTransformer)
        area.fillType = this.fillType
        area.userData = this.userData
        area.isActive = this.isActive

        // Deep copy: each vertex is cloned into the new area
        val oldArea = this.vertexList.toList()
        area.vertexList.clear()
        oldArea.forEach {
            area.vertexList.add(it.clone() as Vertex)
        }

        return area
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // This compares runtime classes, so a subclass instance never equals a plain PlotArea; a
        // null other also fails here.
        if (this.javaClass != other?.javaClass) {
            return false
        }
        val o = other as PlotArea
        if (this.vertexList != o.vertexList) {
            return false
        }
        if (this.id != o.id) {
            return false
        }
        if (this.userData != o.userData) {
            return false
        }
        // fillType and the vertex limits are not compared, so two areas that differ only in fill
        // count as equal.
        return this.isActive == o.isActive

    }

    override fun hashCode(): Int {
        // The hash mixes the same four fields that equals compares, so equal areas get equal hash
        // codes.
        var result = vertexList.hashCode()
        result = 31 * result + id
        result = 31 * result + (userData?.hashCode() ?: 0)
        result = 31 * result + isActive.hashCode()
        return result
    }
}
