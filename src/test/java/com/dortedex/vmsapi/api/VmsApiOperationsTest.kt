/*
 * Checks Apollo-generated operations offline. parseJsonResponse turns canned JSON into typed data,
 * and variablesJson shows exactly what each operation sends, with no network involved. Every test
 * shares one CustomScalarAdapters, which maps NonNegativeInt to IntAdapter so that scalar reads as
 * an Int.
 */
package com.dortedex.vmsapi.api

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.parseJsonResponse
import com.apollographql.apollo3.api.variablesJson
import com.dortedex.vmsapi.api.type.ApplicationRole
import com.dortedex.vmsapi.api.type.Filter
import com.dortedex.vmsapi.api.type.InviteInput
import com.dortedex.vmsapi.api.type.NonNegativeInt
import com.dortedex.vmsapi.api.type.VmsOnboardingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class VmsApiOperationsTest {
    // as VmsApiApolloConfigMapper registers them
    private val scalars = CustomScalarAdapters.Builder().add(NonNegativeInt.type, IntAdapter).build()

    @Test
    fun sitesListParsesOrganizationsWithResourceGroupsAndRoles() {
        val json = """
            {"data":{"organizations3":{
              "organizations":[{"arn":"arn:org:1","name":"Home","description":null,
                "self":{"myAxisPrincipal":{"arn":"arn:principal:7","accesses":[
                  {"applicationRole":"ADMIN","target":{"arn":"arn:rg:1"}},
                  {"applicationRole":"OWNER","target":{"arn":"arn:rg:2"}}]}},
                "resourceGroups":[{"name":"Garage","arn":"arn:rg:1","description":"back door"}]}],
              "page":{"skip":0,"take":500,"total":1}}}}
        """.trimIndent()

        // dataAssertNoErrors throws when the response carries errors or no data, so the reads
        // below assume a clean response.
        val data = OrganizationsQuery().parseJsonResponse(json, scalars).dataAssertNoErrors
        val organization = data.organizations3.organizations.single()
        assertEquals("arn:org:1", organization.arn)
        assertNull(organization.description)
        // ADMIN is a known enum value. OWNER is not, so it parses to UNKNOWN__ and the parse does
        // not fail.
        assertEquals(listOf(ApplicationRole.ADMIN, ApplicationRole.UNKNOWN__),
            organization.self!!.myAxisPrincipal!!.accesses.map { it.applicationRole })
        assertEquals("Garage", organization.resourceGroups.single().name)
        // take is a NonNegativeInt and reads as the Int 500 through the registered IntAdapter.
        assertEquals(500, data.organizations3.page.take)
    }

    @Test
    fun sitesListSendsOnlyThePresentVariables() {
        val query = OrganizationsQuery(skip = Optional.present(0), take = Optional.present(500))
        // filter is left absent, so it is omitted from the JSON rather than sent as null.
        assertEquals("""{"skip":0,"take":500}""", query.variablesJson(scalars))
        // copy keeps skip and take, and the present filter enum is written by its name after them.
        val filtered = query.copy(filter = Optional.present(Filter.ACS_EDGE))
        assertEquals("""{"skip":0,"take":500,"filter":"ACS_EDGE"}""", filtered.variablesJson(scalars))
    }

    @Test
    fun devicesListParsesOnboardingStates() {
        val json = """
            {"data":{"devices3InResourceGroup":{"devices3":[
              {"arn":"arn:device:1","vmsOnboardingState":"ONBOARDED","serial":"ACCC8E000001"},
              {"arn":"arn:device:2","vmsOnboardingState":"NOT_ONBOARDED","serial":"ACCC8E000002"}]}}}
        """.trimIndent()

        // The ARN variable only shapes the request; parsing uses just the JSON given here.
        val devices = GetDevicesInResourceGroupQuery("arn:rg:1").parseJsonResponse(json, scalars)
            .dataAssertNoErrors.devices3InResourceGroup.devices3
        assertEquals(listOf("ACCC8E000001", "ACCC8E000002"), devices.map { it.serial })
        assertEquals(listOf(VmsOnboardingState.ONBOARDED, VmsOnboardingState.NOT_ONBOARDED),
            devices.map { it.vmsOnboardingState })
    }

    @Test
    fun inviteSendsItsInputObject() {
        // The input object is written under "input", with its role enum written by name.
        val mutation = InviteMutation(InviteInput("arn:rg:1", "ann@example.com", ApplicationRole.VIEWER))
        assertEquals("""{"input":{"resourceGroupArn":"arn:rg:1","email":"ann@example.com","role":"VIEWER"}}""",
            mutation.variablesJson(scalars))
    }
}
