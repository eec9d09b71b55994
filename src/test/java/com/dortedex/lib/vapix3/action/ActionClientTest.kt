/*
 * Checks ActionClient against a LoopbackDevice that answers SOAP posts to /vapix/services with
 * canned envelopes. The first test serves both the rules reply and the configurations reply from
 * one handler, which picks by request body, and then checks the parsed fields of each. The second
 * answers with a SOAP fault and expects the task to fail with an
 * InvalidServerResponseVapixException that carries the fault's reason text. The device is closed
 * after each test.
 */
package com.dortedex.lib.vapix3.action

import bolts.CancellationTokenSource
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.LoopbackDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger

/** The device's action rules and configurations that custom actions are found from. */
@RunWith(RobolectricTestRunner::class)
class ActionClientTest {
    /**
     * JUnit makes a new instance for each test, so registered answers and recorded requests never
     * carry over from one test to the next.
     */
    private val device = LoopbackDevice()
    /**
     * Its source is never cancelled, so every call made with this token runs to completion.
     */
    private val ct = CancellationTokenSource().token

    /**
     * Runs after each test even when an assertion has failed, so the device is always closed.
     */
    @After
    fun tearDown() = device.close()

    /**
     * Wraps a body fragment in a SOAP 1.2 envelope that declares the aa prefix the bodies use;
     * without that declaration they would not be well-formed XML.
     */
    private fun envelope(body: String) =
        """<?xml version="1.0" encoding="UTF-8"?>
        <SOAP-ENV:Envelope xmlns:SOAP-ENV="http://www.w3.org/2003/05/soap-envelope"
            xmlns:aa="http://www.dortedex.com/vapix/ws/action1">
          <SOAP-ENV:Header/>
          <SOAP-ENV:Body>$body</SOAP-ENV:Body>
        </SOAP-ENV:Envelope>"""

    @Test
    fun rulesAndConfigurationsAreReadFromTheActionService() {
        // Any request that does not name GetActionRules gets the configurations reply.
        // TopicExpression and MessageContent have no prefix, so they sit outside the aa namespace,
        // and the asserts below show the parser still reads them.
        device.answer("/vapix/services") { request ->
            200 to envelope(
                if (request.body.contains("GetActionRules")) """
                <aa:GetActionRulesResponse><aa:ActionRules>
                  <aa:ActionRule>
                    <aa:RuleID>4</aa:RuleID><aa:Name>Door</aa:Name><aa:Enabled>true</aa:Enabled>
                    <aa:Conditions><aa:Condition>
                      <TopicExpression Dialect="x">tns1:Device/IO/VirtualInput</TopicExpression>
                      <MessageContent Dialect="y">boolean(//SimpleItem[@Name="port" and @Value="7"])</MessageContent>
                    </aa:Condition></aa:Conditions>
                    <aa:PrimaryAction>9</aa:PrimaryAction>
                  </aa:ActionRule>
                </aa:ActionRules></aa:GetActionRulesResponse>"""
                else """
                <aa:GetActionConfigurationsResponse><aa:ActionConfigurations>
                  <aa:ActionConfiguration>
                    <aa:ConfigurationID>9</aa:ConfigurationID><aa:Name>Unlock</aa:Name>
                    <aa:TemplateToken>com.example.action.fixed.port</aa:TemplateToken>
                    <aa:Parameters><aa:Parameter Name="port" Value="1"/></aa:Parameters>
                  </aa:ActionConfiguration>
                </aa:ActionConfigurations></aa:GetActionConfigurationsResponse>"""
            )
        }
        val client = ActionClient()

        // waitForCompletion blocks until the task ends, so result and error can be read straight
        // after.
        val rules = client.getActionRulesAsync(device.device(), ct).also { it.waitForCompletion() }
        val configurations = client.getActionConfigurationsAsync(device.device(), ct).also { it.waitForCompletion() }

        assertEquals(null, rules.error)
        val rule = rules.result.single()
        // RuleID 4 and PrimaryAction 9 both parse as Long, and 9 matches the ConfigurationID
        // below, which ties the rule to that configuration.
        assertEquals(listOf(4L, 9L), listOf(rule.id, rule.primaryAction))
        assertTrue(rule.isEnabled)
        // The reply has no start event element, so this stays null.
        assertEquals(null, rule.startEvent)
        assertEquals("tns1:Device/IO/VirtualInput", rule.conditions!!.single().topicFilter)
        assertTrue(rule.conditions!!.single().messageContent!!.contains("@Value=\"7\""))
        // ConfigurationID parses as a BigInteger, unlike the Long ids of the rule.
        assertEquals(BigInteger.valueOf(9), configurations.result.single().configurationID)
        assertEquals("com.example.action.fixed.port", configurations.result.single().templateToken)
        // The first recorded request is the rules call, so requests reach the device in the order
        // they were made.
        assertTrue(device.requests.first().body.contains("GetActionRules"))
    }

    @Test
    fun aSoapFaultFailsTheTask() {
        // A fixed reply, so every request to this path gets the fault whatever it asks for.
        device.answer(
            "/vapix/services",
            envelope("""<SOAP-ENV:Fault><SOAP-ENV:Code><SOAP-ENV:Value>SOAP-ENV:Receiver</SOAP-ENV:Value></SOAP-ENV:Code>
                <SOAP-ENV:Reason><SOAP-ENV:Text xml:lang="en">Not authorized</SOAP-ENV:Text></SOAP-ENV:Reason></SOAP-ENV:Fault>"""),
        )

        val task = ActionClient().getActionRulesAsync(device.device(), ct).also { it.waitForCompletion() }

        assertTrue(task.error is InvalidServerResponseVapixException)
        // The reason text "Not authorized" has to survive into the exception message.
        assertTrue(task.error.message!!.contains("Not authorized"))
    }
}
