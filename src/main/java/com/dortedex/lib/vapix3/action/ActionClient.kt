/*
 * Builds an empty SOAP 1.2 request for a named operation, posts it to the services path through
 * CgiClient, parses the reply into a SoapObject and maps its children into Kotlin data classes.
 * Both public calls share callAsync and differ only in the container and item element names they
 * read and the mapper they apply. A missing required identifier in a reply faults the task with
 * InvalidServerResponseVapixException.
 */
package com.dortedex.lib.vapix3.action

import android.util.Xml
import bolts.CancellationToken
import bolts.Task
import com.dortedex.lib.vapix3.InvalidServerResponseVapixException
import com.dortedex.lib.vapix3.VapixDevice
import com.dortedex.lib.vapix3.action.autogen.SoapExtendedSoapSerializationEnvelope
import com.dortedex.lib.vapix3.internal.cgi.CgiClient
import java.io.ByteArrayOutputStream
import java.io.StringReader
import java.math.BigInteger
import org.ksoap2.SoapFault
import org.ksoap2.serialization.SoapObject
import org.xmlpull.v1.XmlPullParser

/**
 * Reads the action rules and action configurations of a device through its action web service
 * (SOAP 1.2 over vapix/services).
 */
class ActionClient(private val cgiClient: CgiClient = CgiClient()) {

    fun getActionRulesAsync(vapixDevice: VapixDevice, ct: CancellationToken): Task<List<VapixActionRule>> =
        callAsync(vapixDevice, "GetActionRules", ct).onSuccess { task ->
            children(task.result, "ActionRules", "ActionRule").map { it.toActionRule() }
        }

    fun getActionConfigurationsAsync(vapixDevice: VapixDevice, ct: CancellationToken): Task<List<VapixActionConfiguration>> =
        callAsync(vapixDevice, "GetActionConfigurations", ct).onSuccess { task ->
            children(task.result, "ActionConfigurations", "ActionConfiguration").map { it.toActionConfiguration() }
        }

    /**
     * Posts the operation in an envelope; the task's result is the parsed response element. A SOAP
     * fault or an answer that is no envelope faults the task.
     */
    private fun callAsync(vapixDevice: VapixDevice, operation: String, ct: CancellationToken): Task<SoapObject> {
        val request = SoapExtendedSoapSerializationEnvelope().apply {
            setOutputSoapObject(SoapObject(NAMESPACE, operation))
        }
        // The envelope is serialized to UTF-8 bytes in memory, so the whole body is ready before
        // the POST starts.
        val body = ByteArrayOutputStream().also { out ->
            val serializer = Xml.newSerializer()
            serializer.setOutput(out, "UTF-8")
            serializer.startDocument("UTF-8", null)
            request.write(serializer)
            serializer.endDocument()
        }.toByteArray()

        return cgiClient.postAsync(vapixDevice, SERVICES_PATH, null, body, CONTENT_TYPE, ct).onSuccess { task ->
            val response = SoapExtendedSoapSerializationEnvelope()
            try {
                val parser = Xml.newPullParser()
                // The envelope parser matches the envelope and body elements by namespace, so
                // namespace processing has to be on.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                parser.setInput(StringReader(task.result))
                response.parse(parser)
            } catch (e: Exception) {
                throw InvalidServerResponseVapixException(e)
            }
            when (val bodyIn = response.bodyIn) {
                is SoapFault -> throw InvalidServerResponseVapixException("$operation failed: ${bodyIn.faultstring}")
                is SoapObject -> bodyIn
                else -> throw InvalidServerResponseVapixException("$operation answered no response element")
            }
        }
    }

    private fun children(response: SoapObject, list: String, item: String): List<SoapObject> {
        // A reply without the list element gives an empty list rather than an error. Only children
        // whose element name equals item and whose value is a SoapObject are kept, so text nodes
        // and other elements are skipped.
        val container = response.optional(list) as? SoapObject ?: return emptyList()
        return (0 until container.propertyCount)
            .filter { container.getPropertyInfo(it).name == item }
            .mapNotNull { container.getProperty(it) as? SoapObject }
    }

    /**
     * Checks hasProperty first so that an absent child gives null instead of a lookup failure.
     */
    private fun SoapObject.optional(name: String): Any? = if (hasProperty(name)) getProperty(name) else null

    /**
     * Trims whitespace around the child's text, and gives null when the child is absent.
     */
    private fun SoapObject.text(name: String): String? = optional(name)?.toString()?.trim()

    /**
     * A missing TopicExpression becomes an empty topic filter rather than null.
     */
    private fun SoapObject.toEvent(): VapixActionRule.Event =
        VapixActionRule.Event(text("TopicExpression") ?: "", text("MessageContent"))

    /**
     * RuleID and PrimaryAction must parse as Long, so a non-numeric value throws
     * NumberFormatException and faults the task. Enabled is true only for the text "true" in any
     * case, and an absent Enabled counts as false. Every element child of Conditions becomes an
     * Event whatever its name, and no Conditions element gives null rather than an empty list.
     */
    private fun SoapObject.toActionRule(): VapixActionRule {
        val conditions = optional("Conditions") as? SoapObject
        return VapixActionRule(
            id = text("RuleID")?.toLong() ?: throw InvalidServerResponseVapixException("Action rule without RuleID"),
            name = text("Name") ?: "",
            isEnabled = text("Enabled").toBoolean(),
            primaryAction = text("PrimaryAction")?.toLong()
                ?: throw InvalidServerResponseVapixException("Action rule without PrimaryAction"),
            startEvent = (optional("StartEvent") as? SoapObject)?.toEvent(),
            conditions = conditions?.let { container ->
                (0 until container.propertyCount).mapNotNull { (container.getProperty(it) as? SoapObject)?.toEvent() }
            },
        )
    }

    /**
     * ConfigurationID is read as a BigInteger, so ids beyond the Long range still parse. A
     * non-numeric id throws NumberFormatException.
     */
    private fun SoapObject.toActionConfiguration() = VapixActionConfiguration(
        configurationID = text("ConfigurationID")?.let(::BigInteger)
            ?: throw InvalidServerResponseVapixException("Action configuration without ConfigurationID"),
        name = text("Name"),
        templateToken = text("TemplateToken"),
    )

    private companion object {
        const val SERVICES_PATH = "/vapix/services"
        const val NAMESPACE = "http://www.dortedex.com/vapix/ws/action1"
        const val CONTENT_TYPE = "application/soap+xml; charset=utf-8"
    }
}
