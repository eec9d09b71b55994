/*
 * Covers two rules of the recording-area save flow. A cloned area equals its source until one of
 * its vertices moves. A setConfiguration response carrying an error object is rejected with an
 * exception.
 */
package com.dortedex.companion.recordingarea

import com.dortedex.lib.vapix3.InvalidRequestVapixException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Recording area: the rules the save flow rests on.
@RunWith(RobolectricTestRunner::class)
class RecordingAreaTest {

    @Test
    fun movingACornerOfAClonedAreaCountsAsAChange() {
        val area = PlotAreaFactory.createExcludeArea(true, VmdCoordTransformator())
        area.addVertex(0.25, 0.25)
        area.addVertex(0.75, 0.25)
        area.addVertex(0.75, 0.75)

        val edited = area.clone()
        assertEquals(area, edited)

        // Moving a vertex of the clone must leave the source unchanged, so the clone cannot share
        // vertex objects with it. The last assertion checks this.
        edited.vertices[1].x = 0.5
        assertNotEquals(area, edited)
        assertEquals(listOf(0.5, 0.25), edited.verticesAsCoordinates[1])
        assertEquals(listOf(0.75, 0.25), area.verticesAsCoordinates[1])
    }

    @Test(expected = InvalidRequestVapixException::class)
    fun setConfigurationErrorResponseIsRejected() {
        IncludeExcludeAreaClientResponseParser.validateSetConfigurationResponse(
            """{"apiVersion":"1.2","method":"setConfiguration","error":{"code":2004,"message":"Invalid parameter"}}"""
        )
    }
}
