/*
 * Keeps an editable copy of the include and exclude detection areas drawn over a live video
 * stream, and derives the screen's button, spinner, title and drawing state from it. Areas from
 * the client are cloned into _plotAreas, and every edit changes that copy; comparing it with the
 * client's list decides whether Save and Restore are enabled. Touch actions from the view come in
 * through plotAreaActionListener, which hit-tests vertices, moves, adds or removes them in place,
 * and then re-sets the same list so that every MediatorLiveData recomputes. Vertex-count limits
 * are reported through two one-shot flows rather than LiveData.
 */
package com.dortedex.companion.recordingarea

import android.util.Size
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bolts.CancellationTokenSource
import com.dortedex.companion.CompanionApplication
import com.dortedex.companion.R
import com.dortedex.companion.extensions.toBitMap
import com.dortedex.companion.utilities.ObservableViewModel
import com.dortedex.companion.video.live.LiveStreamPlayer
import com.dortedex.lib.log.AxisLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The client supplies the fetched areas, its loading state, the areas to restore and the device
 * rotation and mirroring; the player state controls visibility and the spinner.
 */
class PlotAreaViewModel(
    private val includeExcludeAreasClient: IncludeExcludeAreasClient,
    private val liveStreamPlayerState: LiveData<LiveStreamPlayer.State>,
    private val vmdConfigurationAnalyticsHandler: VMDConfigurationAnalyticsHandler
) :
    ObservableViewModel() {

    /**
     * Sends area lists to analytics only while no corner is selected, so the repeated republishing
     * during a drag is not reported; RELEASE clears the corner and reports the final list itself.
     * It is registered in init and removed in onCleared.
     */
    private val plotAreaAnalyticsPropagator = Observer<List<PlotArea>>{
        if (_selectedCornerId.value == NOTHING_SELECTED) {
            vmdConfigurationAnalyticsHandler.updateValues(it)
        }
    }

    companion object {
        /**
         * Shared sentinel for "no corner" and "no area" in both selection LiveData fields.
         */
        private const val NOTHING_SELECTED = -1
        /**
         * Upper bound checked by isAddExcludeAreaButtonEnabled; addExcludeAreaClicked does not
         * check it.
         */
        const val MAX_NUMBER_OF_EXCLUDE_AREAS = 3
    }

    /**
     * Each fetched area is cloned, so in-place vertex edits change only the local copy and the
     * client's list stays available for comparison and restore. A fresh fetch replaces all local
     * edits. The mediator receives source values only while it is observed, which the forever
     * observer from init guarantees.
     */
    private val _plotAreas = MediatorLiveData<List<PlotArea>>().apply {
        addSource(includeExcludeAreasClient.plotAreas) {
            value = it.map { plotArea ->
                plotArea.clone()
            }
        }
    }
    val plotAreas: LiveData<List<PlotArea>> = _plotAreas

    private val _selectedCornerId = MutableLiveData(NOTHING_SELECTED)
    val selectedCornerId: LiveData<Int> = _selectedCornerId

    private val _selectedAreaId = MutableLiveData(NOTHING_SELECTED)
    /**
     * Exposed as a mutable type, so outside writes also drive plotAreaData, title and
     * isRemoveExcludeAreaEnabled.
     */
    val selectedAreaId: MutableLiveData<Int> = _selectedAreaId

    /**
     * Recomputed whenever either the local copy or the fetched list changes; its only consumer is
     * isSaveButtonEnabled.
     */
    private val areaHasBeenChanged: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(_plotAreas) { localAreas ->
            setAreaHasBeenChanged(
                this,
                localAreas,
                includeExcludeAreasClient.plotAreas.value
            )
        }
        addSource(includeExcludeAreasClient.plotAreas) { fetchedAreas ->
            setAreaHasBeenChanged(this, _plotAreas.value, fetchedAreas)
        }
    }

    /**
     * Only STARTED shows the areas; STARTING is covered by the spinner instead.
     */
    val isPlotAreaVisible: LiveData<Boolean> =
        liveStreamPlayerState.map { state ->
            state == LiveStreamPlayer.State.STARTED
        }

    /**
     * Each of the three sources rebuilds one snapshot, so the view draws selection and areas
     * together. Setting _plotAreas to the same list instance still notifies, so in-place vertex
     * edits reach this too.
     */
    val plotAreaData: LiveData<PlotAreaData> = MediatorLiveData<PlotAreaData>().apply {
        addSource(selectedCornerId) { setPlotAreaData(this@PlotAreaViewModel, this) }
        addSource(selectedAreaId) { setPlotAreaData(this@PlotAreaViewModel, this) }
        addSource(_plotAreas) { setPlotAreaData(this@PlotAreaViewModel, this) }
    }

    /**
     * Recomputed only when the selected id changes, not when the areas change. A missing area or a
     * null userData falls to the else branch; for example, after removeAreaClicked sets the id to
     * -1, the no-area title is shown.
     */
    val title: LiveData<Int> = selectedAreaId.map { areaId ->
        _plotAreas.value?.find { it.id == areaId }?.userData.let {
            when (it) {
                PlotAreaType.EXCLUDE_AREA -> R.string.advanced_settings_title_exclude_area
                PlotAreaType.INCLUDE_AREA -> R.string.advanced_settings_title_include_area
                else -> R.string.advanced_settings_title_no_area_selected
            }
        }
    }

    /**
     * Shown while the client is LOADING or the player is STARTING; either source change re-reads
     * the other's current value.
     */
    val isSpinnerVisible: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val clientState = includeExcludeAreasClient.state
        addSource(clientState) { state: IncludeExcludeAreasClient.State?, ->
            setSpinnerVisible(this, state, liveStreamPlayerState.value)
        }
        addSource(liveStreamPlayerState) { state: LiveStreamPlayer.State?, ->
            setSpinnerVisible(
                this,
                includeExcludeAreasClient.state.value,
                state
            )
        }
    }



    /**
     * Each source passes its new value and reads the other two from their current values, so all
     * three conditions are combined on every change.
     */
    val isSaveButtonEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(areaHasBeenChanged) { value ->
            setSaveButtonEnabled(
                this,
                value,
                isPlotAreaVisible.value,
                includeExcludeAreasClient.state.value
            )
        }
        addSource(isPlotAreaVisible) { value ->
            setSaveButtonEnabled(
                this,
                areaHasBeenChanged.value,
                value,
                includeExcludeAreasClient.state.value
            )
        }
        val clientState = includeExcludeAreasClient.state
        addSource(clientState) { state: IncludeExcludeAreasClient.State?, ->
            setSaveButtonEnabled(
                this,
                areaHasBeenChanged.value,
                isPlotAreaVisible.value,
                state
            )
        }
    }

    /**
     * Restore is enabled exactly when Save is.
     */
    val isRestoreButtonEnabled: LiveData<Boolean> =  isSaveButtonEnabled.map { it }

    /**
     * True only when the selected id matches a local area that is an exclude area, the areas are
     * visible and the client state is non-null and not LOADING.
     */
    val isRemoveExcludeAreaEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(selectedAreaId) { areaId: Int?, ->
            setRemoveExcludeAreaEnabled(
                this,
                areaId,
                isPlotAreaVisible.value,
                _plotAreas.value,
                includeExcludeAreasClient.state.value
            )
        }
        addSource(isPlotAreaVisible) {
            setRemoveExcludeAreaEnabled(
                this,
                _selectedAreaId.value,
                it,
                _plotAreas.value,
                includeExcludeAreasClient.state.value
            )
        }
        addSource(_plotAreas) {
            setRemoveExcludeAreaEnabled(
                this,
                _selectedAreaId.value,
                isPlotAreaVisible.value,
                it,
                includeExcludeAreasClient.state.value
            )
        }
        addSource(includeExcludeAreasClient.state) { state: IncludeExcludeAreasClient.State?, ->
            setRemoveExcludeAreaEnabled(
                this,
                _selectedAreaId.value,
                isPlotAreaVisible.value,
                _plotAreas.value,
                state
            )
        }
    }

    /**
     * For example, with three exclude areas the count is not below MAX_NUMBER_OF_EXCLUDE_AREAS, so
     * the button is disabled even while visible and idle.
     */
    val isAddExcludeAreaButtonEnabled: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(isPlotAreaVisible) {
            setAddExcludeAreaButtonEnabled(
                this,
                it,
                _plotAreas.value,
                includeExcludeAreasClient.state.value
            )
        }
        addSource(_plotAreas) {
            setAddExcludeAreaButtonEnabled(
                this,
                isPlotAreaVisible.value,
                it,
                includeExcludeAreasClient.state.value
            )
        }
        addSource(includeExcludeAreasClient.state) { state: IncludeExcludeAreasClient.State?, ->
            setAddExcludeAreaButtonEnabled(
                this,
                isPlotAreaVisible.value,
                _plotAreas.value,
                state
            )
        }
    }

    /**
     * A one-slot buffer with DROP_OLDEST lets tryEmit succeed without suspending; as a SharedFlow
     * with no replay, an event emitted while nobody collects is lost.
     */
    private val _handleMaxVerticiesReached = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val handleMaxVerticiesReached = _handleMaxVerticiesReached

    private val _handleMinVerticiesReached = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val handleMinVerticiesReached = _handleMinVerticiesReached

    /**
     * A null on only one side counts as changed. With equal sizes, any local area not found in the
     * fetched list (by PlotArea equality) counts as changed.
     */
    private fun setAreaHasBeenChanged(
        data: MediatorLiveData<Boolean>,
        plotAreas: List<PlotArea>?,
        initialPlotAreas: List<PlotArea>?,
    ) {
        data.value = when {
            (plotAreas == null && initialPlotAreas == null) -> false
            (plotAreas == null) -> true
            (initialPlotAreas == null) -> true
            plotAreas.size != initialPlotAreas.size -> true
            else -> plotAreas.any { initialPlotAreas.contains(it).not() }
        }
    }

    /**
     * Null inputs fall back to an empty list and NOTHING_SELECTED, so the view always receives a
     * complete PlotAreaData.
     */
    private fun setPlotAreaData(model: PlotAreaViewModel, data: MediatorLiveData<PlotAreaData>) {
        val plotAreas = model._plotAreas.value ?: listOf()
        val selectedAreaId = model._selectedAreaId.value ?: NOTHING_SELECTED
        val selectedCornerId = model._selectedCornerId.value ?: NOTHING_SELECTED
        data.value = PlotAreaData(plotAreas, selectedAreaId, selectedCornerId)
    }


    /**
     * The two loading conditions are ORed, so either one alone shows the spinner.
     */
    private fun setSpinnerVisible(
        data: MediatorLiveData<Boolean>,
        clientState: IncludeExcludeAreasClient.State?,
        playerState: LiveStreamPlayer.State?,
    ) {
        val isLoadingUrl = clientState == IncludeExcludeAreasClient.State.LOADING
        val isLoadingPlayer = playerState == LiveStreamPlayer.State.STARTING
        data.value = isLoadingUrl || isLoadingPlayer
    }

    /**
     * A null client state counts as busy, the same as LOADING, so Save stays disabled until the
     * client reports a state.
     */
    private fun setSaveButtonEnabled(
        data: MediatorLiveData<Boolean>,
        areaHasBeenChanged: Boolean?,
        isPlotAreaVisible: Boolean?,
        clientState: IncludeExcludeAreasClient.State?,
    ) {
        val areaChanged = areaHasBeenChanged ?: false
        val plotVisible = isPlotAreaVisible ?: false
        val clientNotBusy = when (clientState) {
            null, IncludeExcludeAreasClient.State.LOADING -> false
            else -> true
        }

        data.value = areaChanged && plotVisible && clientNotBusy
    }

    /**
     * A null selection becomes -1, which is then matched against area ids; no match gives
     * isExcludeArea false.
     */
    private fun setRemoveExcludeAreaEnabled(
        data: MediatorLiveData<Boolean>,
        selectedAreaId: Int?,
        plotVisible: Boolean?,
        plotAreas: List<PlotArea>?,
        clientState: IncludeExcludeAreasClient.State?,
    ) {
        val actualSelectedArea = selectedAreaId ?: -1
        val actualPlotVisible = plotVisible ?: false
        val actualAreas = plotAreas ?: emptyList()
        val isClientNotBusy = when (clientState) {
            null, IncludeExcludeAreasClient.State.LOADING -> false
            else -> true
        }
        val selectedArea = actualAreas.firstOrNull { it.id == actualSelectedArea }
        val isExcludeArea = selectedArea?.isExcludeArea ?: false
        data.value = (actualPlotVisible && isClientNotBusy) && isExcludeArea
    }

    private fun setAddExcludeAreaButtonEnabled(
        data: MediatorLiveData<Boolean>,
        plotVisible: Boolean?,
        plotAreas: List<PlotArea>?,
        clientState: IncludeExcludeAreasClient.State?,
    ) {

        val actualPlotVisible = plotVisible ?: false
        val actualAreas = plotAreas ?: emptyList()
        val isClientNotBusy = when (clientState) {
            null, IncludeExcludeAreasClient.State.LOADING -> false
            else -> true
        }
        // Counts by isExcludeArea, whereas addExcludeAreaClicked counts by userData.
        val excludeAreaCount = actualAreas.count { it.isExcludeArea }
        data.value =
            (actualPlotVisible && isClientNotBusy) && excludeAreaCount < MAX_NUMBER_OF_EXCLUDE_AREAS
    }

    /**
     * Removing the forever observer deactivates _plotAreas, which detaches it from the client's
     * plotAreas source.
     */
    override fun onCleared() {
        super.onCleared()
        _plotAreas.removeObserver(plotAreaAnalyticsPropagator)
    }

    /**
     * The selection is cleared before the list changes, so observers never see a selected id that
     * no longer exists. An id with no match republishes an unchanged copy.
     */
    fun removeAreaClicked() {
        AxisLog.d("User removed selected area.")
        val areaIdToDelete = _selectedAreaId.value
        _selectedAreaId.value = NOTHING_SELECTED
        val newList = _plotAreas.value?.toMutableList() ?: mutableListOf()
        val area = newList.find { it.id == areaIdToDelete }
        area?.let { newList.remove(it) }
        _plotAreas.value = newList
    }

    /**
     * The existing exclude-area count picks the corner of a square with sides from 0.25 to 0.75 in
     * signed coordinates. With 0 areas, top=1 and right=-1 give (-0.75,0.75) to (-0.25,0.25); with
     * 1 area, the square is at positive x and y; with 2, at negative x and y; counts 3 and 4 fall
     * back to the first case.
     */
    fun addExcludeAreaClicked() {
        AxisLog.d("User added exclude area.")
        val numExcludeAreas = _plotAreas.value?.count { it.userData == PlotAreaType.EXCLUDE_AREA } ?: 0
        val area = PlotAreaFactory.createExcludeArea(
            active = true,
            coordinateTransformer = VmdCoordTransformator(includeExcludeAreasClient.deviceRotationDegrees, includeExcludeAreasClient.isDeviceImageMirrored)
        )

        // Place the new area in a different quadrant depending on how many exclude areas exist
        val top = when (numExcludeAreas) {
            1, 5, 9 -> 1.0
            2, 6, 10 -> -1.0
            else -> 1.0
        }
        val right = when (numExcludeAreas) {
            1, 5, 9 -> 1.0
            2, 6, 10 -> -1.0
            else -> -1.0
        }

        area.addVertex(x = 0.75 * right, y = 0.75 * top)
        area.addVertex(x = 0.75 * right, y = 0.25 * top)
        area.addVertex(x = 0.25 * right, y = 0.25 * top)
        area.addVertex(x = 0.25 * right, y = 0.75 * top)

        // The new area is appended without being selected.
        val currentList = _plotAreas.value ?: listOf()
        _plotAreas.value = currentList + area
    }

    /**
     * Areas are cloned again so later edits do not change initialAreas; the selected corner is
     * left as it was.
     */
    fun restoreClicked() {
        _selectedAreaId.value = NOTHING_SELECTED
        _plotAreas.value = includeExcludeAreasClient.initialAreas.map { it.clone() }
    }

    /**
     * Re-initialises the client in viewModelScope, so the work is cancelled with the ViewModel; a
     * new CancellationTokenSource is created for each call.
     */
    fun refresh() {
        viewModelScope.launch {
            includeExcludeAreasClient.initialize(cancellationTokenSource = CancellationTokenSource())
        }
    }

    /**
     * Follows the Save state at call time; a null or false value gives the gray color.
     */
    fun getSaveButtonTextColorResource(): Int {
        return if (isSaveButtonEnabled.value == true) R.color.app_accent else R.color.axis_gray_7
    }

    /**
     * Null is treated as no pending changes.
     */
    fun hasPendingChangesToSave() = isSaveButtonEnabled.value ?: false

    /**
     * Gestures arrive as PRESS, then MOVE or LONG_PRESS, then RELEASE; PRESS sets the corner and
     * area ids that the later steps act on. Coordinates are truncated to whole view pixels.
     */
    val plotAreaActionListener = object : PlotAreaActionListener {
        override fun userPerformedAction(action: PlotAreaAction, viewSize: Size) {
            val x = action.x.toInt()
            val y = action.y.toInt()
            when (action.operation) {
                Operation.MOVE -> {
                    AxisLog.v("User moved vertex with id: ${selectedCornerId.value}")
                    // Points outside the view, edges included, are ignored, so the vertex stays at
                    // its last point inside the view.
                    if (x <= viewSize.width && x >= 0 && y <= viewSize.height && y >= 0) {
                        val areas = _plotAreas.value ?: return
                        val area = areas.find { it.id == _selectedAreaId.value }
                        if (area == null) {
                            val areaId = _selectedAreaId.value
                            val idListString = areas.joinToString { it.id.toString() }
                            AxisLog.d("Attempted to find area $areaId among $idListString")
                            return
                        }
                        // The area's coordinateTransformer converts view pixels to host
                        // coordinates; no selected corner means no change and no republish.
                        area.vertices.find { it.id == selectedCornerId.value }?.let {
                            it.x = area.coordinateTransformer.toHostX(
                                viewSize.width,
                                viewSize.height,
                                x,
                                y
                            )
                            it.y = area.coordinateTransformer.toHostY(
                                viewSize.width,
                                viewSize.height,
                                x,
                                y
                            )
                        } ?: return
                        // The same list is set again to notify observers of the in-place change;
                        // the analytics observer skips it because a corner is selected.
                        _plotAreas.value = areas
                    }
                }
                Operation.PRESS -> {
                    val selectedCornerAndArea = getSelectedCornerAndArea(action, viewSize)
                    // A miss clears the corner but leaves the area selected, so a later long press
                    // on empty space can add a corner to that area.
                    _selectedCornerId.value = selectedCornerAndArea?.key?.id ?: NOTHING_SELECTED
                    selectedCornerAndArea?.value?.let { _selectedAreaId.value = it.id }
                }
                Operation.RELEASE -> {
                    _selectedCornerId.value = NOTHING_SELECTED
                    // Analytics are reported here because the observer was skipping updates during
                    // the drag.
                    vmdConfigurationAnalyticsHandler.updateValues(plotAreas.value ?: listOf())
                }
                // A corner selected by the preceding PRESS chooses removal; otherwise a corner is
                // added.
                Operation.LONG_PRESS -> {
                    if (_selectedCornerId.value != NOTHING_SELECTED) {
                        // Long press on a corner removes it
                        val selectedCornerAndArea = getSelectedCornerAndArea(action, viewSize)
                        val selectedCorner = selectedCornerAndArea?.key
                        val selectedArea = selectedCornerAndArea?.value
                        // The hit test runs again; a miss deselects the area and the method
                        // returns without changes.
                        _selectedAreaId.value = selectedArea?.id ?: NOTHING_SELECTED
                        val areas = _plotAreas.value
                        if (areas == null || selectedArea == null) return
                        // Removal is allowed only above minNbrOfVertices; at the minimum the view
                        // is notified through the min flow instead.
                        if (selectedArea.vertices.size > selectedArea.minNbrOfVertices) {
                            val vertexToBeRemoved =
                                selectedArea.vertices.find { selectedCorner != null && selectedCorner.id == it.id }
                            vertexToBeRemoved?.let { selectedArea.removeVertex(it) }
                            _selectedCornerId.value = NOTHING_SELECTED
                            _plotAreas.value = areas
                        } else {
                            _handleMinVerticiesReached.tryEmit(Unit)
                        }
                    } else {
                        // Long press elsewhere adds a corner to the selected area
                        val areas = _plotAreas.value
                        val area = areas?.find { it.id == _selectedAreaId.value } ?: return
                        // At maxNbrOfVertices no corner is added, and the view is notified through
                        // the max flow.
                        if (area.vertices.size >= area.maxNbrOfVertices) {
                            _handleMaxVerticiesReached.tryEmit(Unit)
                            return
                        }
                        val vertex = Vertex(
                            x = area.coordinateTransformer.toHostX(
                                viewSize.width,
                                viewSize.height,
                                x,
                                y
                            ),
                            y = area.coordinateTransformer.toHostY(
                                viewSize.width,
                                viewSize.height,
                                x,
                                y
                            )
                        )
                        // Insert the new corner on the edge whose end points are closest on average
                        var shortestMeanDistance: Double = Double.MAX_VALUE
                        var vertexBeforeShortestDistance: Vertex? = null
                        // Each window holds two consecutive vertices, and the later one is
                        // recorded, so its index places the new vertex between them. For A,B,C,D
                        // with (B,C) closest, C's index 2 gives A,B,V,C,D.
                        area.vertices.windowed(2, 1) { window ->
                            val firstDistance = window[0].distanceTo(vertex)
                            val secondDistance = window[1].distanceTo(vertex)
                            val meanDistance = (firstDistance + secondDistance) / 2
                            if (meanDistance < shortestMeanDistance) {
                                shortestMeanDistance = meanDistance
                                vertexBeforeShortestDistance = window[1]
                            }
                        }
                        // The closing edge D–A is scored separately; if it scores lower or ties,
                        // index 0 puts the vertex before A, which is still between D and A around
                        // the polygon.
                        val lastVertex = area.vertices[area.vertices.count() - 1]
                        val firstVertex = area.vertices[0]
                        val firstDistance = firstVertex.distanceTo(vertex)
                        val lastDistance = lastVertex.distanceTo(vertex)
                        val firstAndLastDistance = (firstDistance + lastDistance) / 2
                        area.addVertex(
                            vertex,
                            if (shortestMeanDistance < firstAndLastDistance) area.vertices.indexOf(
                                vertexBeforeShortestDistance
                            ) else 0
                        )
                        _plotAreas.value = areas
                        // Selecting the new vertex lets a following MOVE drag it.
                        _selectedCornerId.value = vertex.id
                    }
                }
                else -> {
                }
            }
        }

        // Pairs each vertex with its area and returns the first pair, in area order, closer than
        // the pixel width of that area's selected-vertex drawable. Returns null when there are no
        // areas or nothing is close enough; the drawable is converted to a bitmap again for every
        // vertex.
        private fun getSelectedCornerAndArea(
            action: PlotAreaAction,
            viewSize: Size,
        ): Map.Entry<Vertex, PlotArea>? {
            val cornersAsKeyAndAreaAsValue =
                _plotAreas.value?.flatMap { area -> area.vertices.associateWith { area }.entries }
                    ?: return null
            cornersAsKeyAndAreaAsValue.forEach {
                ResourcesCompat.getDrawable(
                    CompanionApplication.context.resources,
                    it.value.selectedVertexDrawableResourceId,
                    null
                )?.toBitMap()?.let { bitmap ->
                    if (action.distanceTo(it.key, viewSize, it.value) < bitmap.width) return it
                }
            }
            return null
        }
    }

    /**
     * Placed after every property initializer, so the observer, which may run at once, finds
     * _selectedCornerId already set.
     */
    init {
        _plotAreas.observeForever(plotAreaAnalyticsPropagator)
    }
}
