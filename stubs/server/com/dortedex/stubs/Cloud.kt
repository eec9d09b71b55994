package com.dortedex.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Instant
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Stands in for the video-surveillance cloud the app talks to: the VMS GraphQL API (organizations, sites as
 * resource groups, devices, video sources, stream profiles, principals, invitations), the ACX GraphQL API
 * (webhooks), the metadata event schedules (arm/disarm), the platform REST services (folders, users, devices, feed events, notifier: push tokens,
 * topics, e-mail settings, schedules, the MQTT websocket URL; firmware), storage configuration, device removal,
 * installation orchestration, device configuration jobs and version, the app status file, Flagsmith's flags/identities/traits, product information
 * and the OpenTelemetry collector. One state in memory, loaded from a data file (stubs/data/cloud.json);
 * every change the app makes (rename, accept an invitation, arm, invite, install...) is kept and shows in
 * the next answer. Callers must carry a bearer token that [auth] handed out.
 */
class Cloud(dataFile: File, private val auth: AuthServer, private val broker: () -> Broker?) {
    val state: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    val otlpSpans = mutableListOf<ByteArray>()

    private val vms = GraphQl { field, args -> synchronized(this) { vms(field, args) } }
    private val acx = GraphQl { field, args -> synchronized(this) { acx(field, args) } }

    init {
        // The data file dates its events in minutes before the stand-in starts ("minutesAgo"), as the app
        // reads only the last 30 days of the feed: each gets its feed timestamps from it.
        list("events").objects().forEach { e ->
            val at = Instant.now().minusSeconds(60 * (e.remove("minutesAgo")?.asLong ?: return@forEach)).toString()
            e.addProperty("timestamp", at)
            e.getAsJsonObject("data")?.getAsJsonObject("current")?.getAsJsonObject("metadataEvent")?.addProperty("utcTimeStamp", at)
        }
    }

    // ---- the state ----

    private fun list(name: String): JsonArray = state.getAsJsonArray(name) ?: JsonArray().also { state.add(name, it) }
    private fun JsonArray.objects() = map { it.asJsonObject }
    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString
    private fun find(name: String, key: String, value: String?) = list(name).objects().firstOrNull { it.str(key) == value }
    private fun remove(name: String, key: String, value: String?) = list(name).removeAll { it.asJsonObject.str(key) == value }

    private val user: JsonObject get() = state.getAsJsonObject("user")
    private val me: String get() = user.str("id")!!

    private fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply { pairs.forEach { (k, v) -> add(k, json(v)) } }
    private fun json(v: Any?): JsonElement = when (v) {
        null -> JsonNull.INSTANCE
        is JsonElement -> v
        is Boolean -> com.google.gson.JsonPrimitive(v)
        is Number -> com.google.gson.JsonPrimitive(v)
        is List<*> -> JsonArray().apply { v.forEach { add(json(it)) } }
        else -> com.google.gson.JsonPrimitive(v.toString())
    }

    private fun newId() = UUID.randomUUID().toString()

    // Role names as each API spells them: GraphQL ApplicationRole values, REST role names (UserRole) and ids
    private val roleNames = mapOf("ADMIN" to "AXIS Companion Administrator", "OPERATOR" to "AXIS Companion Operator",
        "VIEWER" to "AXIS Companion Viewer")
    private val roleIds = mapOf("ADMIN" to "db231d97-107c-4292-a036-78a491c2fe06", "OPERATOR" to "e7acfed7-4196-43a7-89b6-3512ebbeff19",
        "VIEWER" to "f7fe7e93-f741-4c06-bbc8-f4989d4d94d0")
    private fun role(nameOrId: String?) = roleIds.entries.firstOrNull { it.value == nameOrId }?.key
        ?: roleNames.entries.firstOrNull { it.value == nameOrId }?.key ?: nameOrId?.uppercase()

    private fun sitesOf(userId: String) = list("sites").objects().filter { site -> access(site, userId) != null }
    private fun access(site: JsonObject, userId: String) =
        site.getAsJsonArray("access")?.objects()?.firstOrNull { it.str("userId") == userId }?.str("role")
    private fun userById(id: String?) = find("users", "id", id)
    private fun userByEmail(email: String?) = list("users").objects().firstOrNull { it.str("email").equals(email, true) }

    // ---- VMS GraphQL ----

    private fun org(o: JsonObject): JsonObject {
        val sites = list("sites").objects().filter { it.str("organizationId") == o.str("id") }
        val members = list("users").objects().filter { u -> sites.any { access(it, u.str("id")!!) != null } }
        return obj(
            "__typename" to "Organization3", "arn" to o.str("arn"), "name" to o.str("name"), "description" to o.str("description"),
            "resourceGroups" to sites.map { obj("name" to it.str("name"), "arn" to it.str("arn"), "description" to it.str("description")) },
            "self" to obj("myAxisPrincipal" to principal(user, sites)),
            // and those invited to its sites who are no users yet, pending until they accept
            "principals" to members.map { principal(it, sites) } + list("invitations").objects()
                .filter { i -> i.str("organizationId") == o.str("id") && userByEmail(i.str("inviteeEmail")) == null }.groupBy { it.str("inviteeEmail") }
                .map { (email, invitations) -> obj("__typename" to "MyAxisPrincipal", "arn" to "arn:principal:$email", "isPending" to true,
                    "contactInfo" to obj("email" to email, "fullName" to null), "accesses" to invitations.mapNotNull { i ->
                        sites.firstOrNull { it.str("id") == i.str("siteId") }?.let { obj("applicationRole" to i.str("role"), "target" to obj("arn" to it.str("arn"))) }
                    }) },
            "invitations" to list("invitations").objects().filter { it.str("organizationId") == o.str("id") }.map {
                obj("arn" to it.str("arn"), "inviter" to obj("email" to it.str("inviterEmail")),
                    "invitee" to obj("principalArn" to "arn:principal:${it.str("inviteeEmail")}"))
            },
        )
    }

    private fun principal(u: JsonObject, sites: List<JsonObject>) = obj(
        "__typename" to "MyAxisPrincipal", "arn" to "arn:principal:${u.str("id")}", "isPending" to false,
        "contactInfo" to obj("email" to u.str("email"), "fullName" to u.str("fullName")),
        "accesses" to sites.mapNotNull { s -> access(s, u.str("id")!!)?.let { obj("applicationRole" to it, "target" to obj("arn" to s.str("arn"))) } },
    )

    private fun siteByArn(arn: String?) = find("sites", "arn", arn) ?: error("no resource group $arn")
    private fun orgById(id: String?) = find("organizations", "id", id)
    private fun JsonObject.input() = getAsJsonObject("input")

    private fun vms(field: String, args: JsonObject): JsonElement = when (field) {
        "organizations3" -> {
            val mine = list("organizations").objects().filter { o -> sitesOf(me).any { it.str("organizationId") == o.str("id") } }
            val skip = args.get("page")?.asJsonObject?.get("skip")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            val take = args.get("page")?.asJsonObject?.get("take")?.takeIf { !it.isJsonNull }?.asInt ?: mine.size
            obj("organizations" to mine.drop(skip).take(take).map { org(it) },
                "page" to obj("skip" to skip, "take" to take, "total" to mine.size))
        }
        "organization3" -> org(list("organizations").objects().first { it.str("arn") == args.str("organizationArn") })
        "devices3InResourceGroup" -> {
            val site = siteByArn(args.str("resourceGroupArn"))
            obj("devices3" to list("devices").objects().filter { it.str("siteId") == site.str("id") }.map {
                obj("arn" to it.str("arn"), "serial" to it.str("serialNumber"), "name" to it.str("name"),
                    "vmsOnboardingState" to (it.str("vmsOnboardingState") ?: "ONBOARDED"))
            })
        }
        "videoSources" -> {
            val site = siteByArn(args.str("arn"))
            obj("edges" to list("devices").objects().filter { it.str("siteId") == site.str("id") && it.get("videoSourceCount")?.asInt != 0 }.map { d ->
                obj("node" to obj("id" to "${d.str("id")}:0", "name" to (d.str("videoSourceName") ?: d.str("name")), "index" to 0,
                    "device" to obj("__typename" to "DeviceReference", "id" to d.str("id"), "model" to d.str("model"))))
            })
        }
        "videoSource" -> {
            val device = find("devices", "id", args.str("id")?.substringBefore(':'))
            obj("device" to (device?.let { obj("__typename" to "DeviceReference", "id" to it.str("id"), "model" to it.str("model")) }
                ?: obj("__typename" to "Error", "code" to "NOT_FOUND", "reason" to "no video source ${args.str("id")}")),
                "streamProfiles" to list("streamProfiles"))
        }
        "invitations" -> JsonArray().apply {
            list("invitations").objects().filter { it.str("inviteeEmail").equals(user.str("email"), true) }.forEach {
                add(obj("arn" to it.str("arn"), "createdAt" to it.str("createdAt"), "inviter" to obj("email" to it.str("inviterEmail")),
                    "organization" to obj("arn" to "arn:organization:${it.str("organizationId")}", "name" to it.str("organizationName")),
                    "applicationRole" to it.str("role"), "siteName" to it.str("siteName")))
            }
        }
        "acceptInvitation" -> {
            val invitation = find("invitations", "arn", args.input().str("invitationArn")) ?: error("no invitation")
            accept(invitation)
            obj("principalArn" to "arn:principal:$me")
        }
        "cancelInvitation" -> {
            val arn = args.input().str("invitationArn")
            check(remove("invitations", "arn", arn)) { "no invitation $arn" }
            obj("invitationArn" to arn)
        }
        "createOrganization" -> obj("organizationArn" to createOrganization(args.input().str("name")!!, args.input().str("description")).str("arn"))
        "createResourceGroup" -> {
            val parent = args.input().str("parentArn")
            val o = list("organizations").objects().first { it.str("arn") == parent }
            obj("resourceGroupArn" to createSite(args.input().str("name")!!, o.str("id")!!).str("arn"))
        }
        "invite" -> {
            val site = siteByArn(args.input().str("resourceGroupArn"))
            obj("invitationArn" to invite(site, args.input().str("email")!!, args.input().str("role")!!).str("arn"))
        }
        "deletePrincipal" -> {
            val id = args.input().str("principalArn")!!.removePrefix("arn:principal:")
            list("sites").objects().forEach { s -> s.getAsJsonArray("access")?.removeAll { it.asJsonObject.str("userId") == id } }
            obj("principalArn" to args.input().str("principalArn"))
        }
        "updatePrincipal" -> {
            val input = args.input()
            val id = input.str("principalArn")!!.removePrefix("arn:principal:")
            val site = siteByArn(input.getAsJsonObject("target").str("arn"))
            setAccess(site, id, input.str("role")!!)
            obj("arn" to input.str("principalArn"), "currentRole" to input.str("role"))
        }
        "updateDevice3Name" -> {
            val device = find("devices", "arn", args.input().str("deviceArn")) ?: error("no device")
            device.addProperty("name", args.input().str("name"))
            obj("arn" to device.str("arn"), "name" to device.str("name"))
        }
        "updateVideoSource" -> {
            val device = find("devices", "id", args.str("videoSourceId")?.substringBefore(':')) ?: error("no video source")
            args.getAsJsonObject("videoSource").str("name")?.let { device.addProperty("videoSourceName", it) }
            obj("success" to true)
        }
        else -> error("the stand-in has no field $field")
    }

    private fun acx(field: String, args: JsonObject): JsonElement = when (field) {
        "organization" -> obj("eventSubscriptions" to obj("webhooks" to list("webhooks").objects()
            .filter { it.str("organizationArn") == args.str("organizationArn") }))
        else -> error("the stand-in has no field $field")
    }

    // ---- changes shared by both APIs ----

    private fun accept(invitation: JsonObject) {
        val site = find("sites", "id", invitation.str("siteId")) ?: obj(
            "id" to invitation.str("siteId"), "arn" to "arn:resource-group:${invitation.str("organizationId")}/${invitation.str("siteId")}",
            "organizationId" to invitation.str("organizationId"), "name" to invitation.str("siteName"), "description" to "",
            "access" to JsonArray(), "armed" to false,
        ).also { list("sites").add(it) }
        if (orgById(invitation.str("organizationId")) == null) list("organizations").add(obj("id" to invitation.str("organizationId"),
            "arn" to "arn:organization:${invitation.str("organizationId")}", "name" to invitation.str("organizationName"), "description" to ""))
        setAccess(site, me, invitation.str("role")!!)
        remove("invitations", "arn", invitation.str("arn"))
    }

    private fun setAccess(site: JsonObject, userId: String, role: String) {
        val access = site.getAsJsonArray("access") ?: JsonArray().also { site.add("access", it) }
        access.removeAll { it.asJsonObject.str("userId") == userId }
        access.add(obj("userId" to userId, "role" to role(role)))
    }

    private fun createOrganization(name: String, description: String?): JsonObject {
        val id = newId()
        return obj("id" to id, "arn" to "arn:organization:$id", "name" to name, "description" to description)
            .also { list("organizations").add(it) }
    }

    private fun createSite(name: String, organizationId: String): JsonObject {
        val id = newId()
        return obj("id" to id, "arn" to "arn:resource-group:$organizationId/$id", "organizationId" to organizationId, "name" to name,
            "description" to "", "access" to listOf(obj("userId" to me, "role" to "ADMIN")), "armed" to false)
            .also { list("sites").add(it) }
    }

    private fun invite(site: JsonObject, email: String, role: String): JsonObject {
        val arn = "arn:invitation:${newId()}"
        return obj("arn" to arn, "organizationId" to site.str("organizationId"), "organizationName" to orgById(site.str("organizationId"))?.str("name"),
            "siteId" to site.str("id"), "siteName" to site.str("name"), "inviterEmail" to user.str("email"), "inviteeEmail" to email,
            "role" to role(role), "createdAt" to Instant.now().toString()).also { list("invitations").add(it) }
    }

    // ---- REST shapes ----

    private fun folder(site: JsonObject, userId: String = me) = obj(
        "id" to site.str("id"), "name" to site.str("name"), "organization" to obj("id" to site.str("organizationId")),
        "roles" to listOfNotNull(access(site, userId)?.let { obj("id" to roleIds[it], "name" to roleNames[it]) }),
        "armed" to site.get("armed"),
    )

    private fun device(d: JsonObject) = obj(*d.entrySet().filter { it.key != "siteId" && it.key != "camera" }.map { it.key to it.value }.toTypedArray(),
        "folder" to obj("id" to d.str("siteId")), "organizationId" to find("sites", "id", d.str("siteId"))?.str("organizationId"))

    /** The user service's fields for a user: hid, firstName, lastName, isPending. */
    private fun names(u: JsonObject): Array<Pair<String, Any?>> = u.str("fullName").orEmpty().let {
        arrayOf("hid" to u.str("id"), "firstName" to it.substringBefore(' '), "lastName" to it.substringAfter(' ', ""), "isPending" to false)
    }

    private fun collaborator(u: JsonObject, site: JsonObject) = obj("id" to u.str("id"), "email" to u.str("email"),
        "name" to u.str("fullName"), *names(u),
        "roles" to listOfNotNull(access(site, u.str("id")!!)?.let { obj("id" to roleIds[it], "name" to roleNames[it]) }))

    private fun event(e: JsonObject) = obj(*e.entrySet().map { it.key to it.value }.toTypedArray(),
        "organizationId" to find("sites", "id", e.str("siteId"))?.str("organizationId"))

    // ---- REST ----

    /** Handles one REST request of a platform service (the path after `/external/`). */
    private fun platform(service: String, r: Request, p: List<String>): Reply? = synchronized(this) {
        val m = r.method
        when (service) {
            "folder" -> when {
                p == listOf("folders") && m == "GET" -> Reply.json(sitesOf(me).map { folder(it) })
                p == listOf("folders") && m == "POST" -> {
                    val body = r.json.asJsonObject
                    val orgId = body.str("organizationId") ?: body.getAsJsonObject("organization")?.str("id") ?: list("organizations").objects().first().str("id")!!
                    Reply.json(folder(createSite(body.str("name")!!, orgId)), 201)
                }
                p.size == 2 && p[0] == "folders" && m == "GET" -> find("sites", "id", p[1])?.let { Reply.json(folder(it)) }
                p.size == 2 && p[0] == "folders" && (m == "PUT" || m == "POST" || m == "PATCH") -> find("sites", "id", p[1])?.let { site ->
                    r.json.asJsonObject.entrySet().filter { it.key in setOf("name", "description", "armed") }.forEach { site.add(it.key, it.value) }
                    Reply.json(folder(site))
                }
                p.size == 5 && p[0] == "folders" && p[2] == "users" && p[4] == "roles" && m == "POST" -> find("sites", "id", p[1])?.let { site ->
                    val body = r.json.asJsonObject
                    setAccess(site, p[3], body.str("id") ?: body.str("roleId") ?: body.str("name")!!)
                    Reply.empty(201)
                }
                p.size == 6 && p[0] == "folders" && p[2] == "users" && p[4] == "roles" && m == "DELETE" -> find("sites", "id", p[1])?.let { site ->
                    site.getAsJsonArray("access")?.removeAll { it.asJsonObject.str("userId") == p[3] && role(p[5]) == it.asJsonObject.str("role") }
                    Reply.empty()
                }
                p == listOf("organizations") && m == "POST" -> {
                    val body = r.json.asJsonObject
                    val o = createOrganization(body.str("name")!!, body.str("description"))
                    Reply.json(obj("id" to o.str("id"), "name" to o.str("name")), 201)
                }
                p.size == 4 && p[0] == "organizations" && p[2] == "users" && m == "DELETE" -> {
                    list("sites").objects().filter { it.str("organizationId") == p[1] }
                        .forEach { s -> s.getAsJsonArray("access")?.removeAll { it.asJsonObject.str("userId") == p[3] } }
                    Reply.empty()
                }
                else -> null
            }
            "user" -> when {
                p == listOf("users", "self") -> Reply.json(obj("id" to me, "email" to user.str("email"), "name" to user.str("fullName"),
                    "fullName" to user.str("fullName"), *names(user)))
                p.size == 3 && p[0] == "folders" && p[2] == "collaborators" -> find("sites", "id", p[1])?.let { site ->
                    val all = list("users").objects().filter { access(site, it.str("id")!!) != null }.map { collaborator(it, site) } +
                        list("invitations").objects().filter { it.str("siteId") == site.str("id") }.map {
                            obj("id" to it.str("arn"), "hid" to it.str("arn"), "email" to it.str("inviteeEmail"), "name" to "",
                                "firstName" to "", "lastName" to "", "isPending" to true,
                                "roles" to listOf(obj("id" to roleIds[it.str("role")], "name" to roleNames[it.str("role")])))
                        }
                    val offset = r.param("offset")?.toInt() ?: 0
                    val limit = r.param("limit")?.toInt() ?: all.size
                    Reply.json(obj("items" to all.drop(offset).take(limit), "total" to all.size, "offset" to offset, "limit" to limit))
                }
                p.size == 3 && p[0] == "folders" && p[2] == "invites" && m == "POST" -> find("sites", "id", p[1])?.let { site ->
                    val body = r.json.asJsonObject
                    val roleId = body.getAsJsonArray("roles")?.firstOrNull()?.asJsonObject?.str("id") ?: body.str("role") ?: "VIEWER"
                    val emails = body.getAsJsonArray("emails")?.map { it.asString } ?: listOfNotNull(body.str("email"))
                    emails.forEach { email ->
                        val existing = userByEmail(email)
                        if (existing != null) setAccess(site, existing.str("id")!!, roleId) else invite(site, email, roleId)
                    }
                    Reply.empty(201)
                }
                else -> null
            }
            "device" -> when {
                p == listOf("devices") && m == "GET" -> Reply.json(list("devices").objects().filter { d -> sitesOf(me).any { it.str("id") == d.str("siteId") } }.map { device(it) })
                p == listOf("devices") && m == "POST" || p == listOf("v2", "devices") && m == "POST" -> {
                    val body = r.json.asJsonObject
                    val id = newId()
                    val d = obj("id" to id, "arn" to "arn:device:$id", "serialNumber" to (body.str("serialNumber") ?: body.str("serial")),
                        "name" to body.str("name"), "model" to body.str("model"), "siteId" to (body.getAsJsonObject("folder")?.str("id") ?: body.str("folderId")),
                        "type" to "Camera", "networkStatus" to "connected", "videoSourceCount" to 1)
                    list("devices").add(d)
                    Reply.json(device(d), 201)
                }
                p.size == 3 && p[0] == "folders" && p[2] == "devices" -> Reply.json(list("devices").objects().filter { it.str("siteId") == p[1] }.map { device(it) })
                p.size == 3 && p[0] == "organizations" && p[2] == "devices" -> Reply.json(list("devices").objects()
                    .filter { d -> find("sites", "id", d.str("siteId"))?.str("organizationId") == p[1] }.map { device(it) })
                p.size == 2 && p[0] == "devices" && m == "GET" -> find("devices", "id", p[1])?.let { Reply.json(device(it)) }
                p.size == 2 && p[0] == "devices" && m == "POST" -> find("devices", "id", p[1])?.let { d ->
                    r.json.asJsonObject.entrySet().filter { !it.value.isJsonNull && it.key != "id" }.forEach { d.add(it.key, it.value) }
                    Reply.empty()
                }
                (p.size == 2 && p[0] == "devices" || p.size == 3 && p[0] == "v2") && m == "DELETE" ->
                    if (remove("devices", "id", p.last())) Reply.empty() else null
                p.size == 3 && p[0] == "devices" && p[2] == "eventtopics" && m == "GET" ->
                    Reply.json(find("devices", "id", p[1])?.getAsJsonArray("eventTopics") ?: JsonArray())
                p.size == 3 && p[0] == "devices" && p[2] == "schedule" -> schedule(r, p[1])
                else -> null
            }
            "feed" -> {
                val siteId = p.getOrNull(1)
                if (p.size == 3 && p[2] == "events" && m == "GET") {
                    val types = r.query["eventTypes"] ?: r.query["eventType"] ?: emptyList()
                    val resources = r.query["resourceTypes"] ?: r.query["resourceType"] ?: emptyList()
                    val instant = { s: String -> java.time.OffsetDateTime.parse(s).toInstant() }
                    val from = (r.param("from") ?: r.param("startTime"))?.let(instant)
                    val to = (r.param("to") ?: r.param("endTime"))?.let(instant)
                    val deviceId = r.param("deviceId")
                    val events = list("events").objects().filter { e ->
                        val at = instant(e.str("timestamp")!!)
                        e.str("siteId") == siteId && (types.isEmpty() || e.str("eventType") in types) &&
                            (resources.isEmpty() || e.str("resourceType") in resources) &&
                            (deviceId == null || e.getAsJsonObject("data")?.getAsJsonObject("current")?.getAsJsonObject("device")?.str("id") == deviceId) &&
                            (from == null || at >= from) && (to == null || at <= to)
                    }.sortedByDescending { instant(it.str("timestamp")!!) }
                    val limit = (r.param("limit") ?: r.param("number") ?: r.param("size"))?.toIntOrNull() ?: events.size
                    Reply.json(obj("events" to events.take(limit).map { event(it) }, "total" to events.size))
                } else null
            }
            "notifier" -> when {
                p == listOf("apppushtokens") -> when (m) {
                    "POST" -> { list("pushTokens").add(r.json); Reply.empty(201) }
                    "DELETE" -> { val t = r.json.asJsonObject.str("token"); list("pushTokens").removeAll { it.asJsonObject.str("token") == t }; Reply.empty() }
                    else -> null
                }
                p == listOf("appnotificationtopics") -> when (m) {
                    // the bodies are {"topics": [...]} both ways
                    "GET" -> Reply.json(obj("topics" to list("topics")))
                    "POST" -> { r.json.asJsonObject.getAsJsonArray("topics").forEach { if (it !in list("topics")) list("topics").add(it) }; Reply.empty(201) }
                    "DELETE" -> { r.json.asJsonObject.getAsJsonArray("topics").forEach { t -> list("topics").removeAll { it == t } }; Reply.empty() }
                    else -> null
                }
                p == listOf("usereventconfiguration") -> when (m) {
                    "GET" -> Reply.json(state.get("notificationSettings"))
                    "POST" -> { r.json.asJsonObject.entrySet().forEach { state.getAsJsonObject("notificationSettings").add(it.key, it.value) }; Reply.json(state.get("notificationSettings")) }
                    else -> null
                }
                p == listOf("signed-url") -> broker()?.let { Reply.json(obj("url" to it.url)) } ?: Reply.text("no broker", 503)
                p.size == 3 && p[0] == "devices" && p[2] == "schedule" -> schedule(r, p[1])
                else -> null
            }
            "firmware" -> when {
                p.size == 3 && p[0] == "folders" && p[2] == "firmwarestatus" -> Reply.json(list("devices").objects().filter { it.str("siteId") == p[1] }
                    .map { obj("deviceId" to it.str("id"), "desiredVersion" to (it.str("newFirmware") ?: it.str("firmwareVersion")),
                        "status" to if (it.str("newFirmware") != null) "canDeployFirmware" else "upToDate") })
                p.size == 3 && p[0] == "devices" && p[2] == "newfirmwareavailable" -> find("devices", "id", p[1])?.let {
                    Reply.json(obj("newFirmwareAvailable" to (it.str("newFirmware") != null), "version" to it.str("newFirmware")))
                }
                p.size == 3 && p[0] == "devices" && p[2] == "firmwareversion" -> find("devices", "id", p[1])?.let { Reply.json(obj("version" to it.str("firmwareVersion"))) }
                p.size == 3 && p[0] == "devices" && p[2] == "firmwareinstall" && m == "POST" -> find("devices", "id", p[1])?.let { d ->
                    d.str("newFirmware")?.let { d.addProperty("firmwareVersion", it); d.remove("newFirmware") }
                    Reply.empty(202)
                }
                p.size == 3 && p[0] == "devices" && p[2] == "firmwareinstall" -> find("devices", "id", p[1])?.let { Reply.json(obj("status" to "done", "version" to it.str("firmwareVersion"))) }
                p.size == 3 && p[0] == "devices" && p[2] == "restart" && m == "POST" -> find("devices", "id", p[1])?.let {
                    it.addProperty("restarts", (it.get("restarts")?.asInt ?: 0) + 1)
                    Reply.empty(202)
                }
                else -> null
            }
            "coms" -> when {
                p.size == 3 && p[0] == "folders" && p[2] == "communicationagents" -> Reply.json(list("agents").objects().filter { it.str("folderId") == p[1] })
                else -> null
            }
            else -> null
        }
    }

    private fun schedule(r: Request, deviceId: String): Reply {
        val schedules = state.getAsJsonObject("schedules") ?: JsonObject().also { state.add("schedules", it) }
        return when (r.method) {
            "GET" -> Reply.json(schedules.get(deviceId) ?: obj("schedules" to JsonArray()))
            "POST" -> { schedules.add(deviceId, r.json); Reply.empty(201) }
            else -> { schedules.remove(deviceId); Reply.empty() }
        }
    }

    /** The metadata event schedules (MES) of a site (node): what arm/disarm reads and switches. */
    private fun schedules(r: Request, p: List<String>): Reply? = synchronized(this) {
        if (p.size < 3 || p[0] != "schedules" || p[1] != "nodes") return null
        val site = find("sites", "id", p[2]) ?: return Reply.notFound(p[2])
        val mine = list("metadataEventSchedules").objects().filter { it.str("siteId") == site.str("id") }
        when {
            p.size == 3 && r.method == "GET" -> Reply.json(mine.map { s ->
                obj(*s.entrySet().filter { it.key != "siteId" }.map { it.key to it.value }.toTypedArray(), "nodeArn" to site.str("arn"))
            })
            // Sets the status of the site's schedules whose topics are all among the given ones
            p.size == 4 && p[3] == "toggle" && r.method == "POST" -> {
                val body = r.json.asJsonObject
                val topics = body.getAsJsonArray("topics")?.map { it.asString }
                mine.filter { s ->
                    topics == null || s.getAsJsonArray("devices").objects().all { d -> d.getAsJsonArray("topics").objects().all { it.str("name") in topics } }
                }.forEach { it.addProperty("status", body.str("status")); it.addProperty("lastModified", Instant.now().toString()) }
                Reply.empty()
            }
            else -> null
        }
    }

    private fun storage(r: Request, p: List<String>): Reply? = synchronized(this) {
        // prod.storage-configuration.../api/folders/{folderId}/devices/{deviceId}/storage[/recorder|/sdcard|/status]:
        // the data file's "storage" keeps per device its recorderStorage and sdCardStorage and the oldest recording
        if (p.size < 5 || p[0] != "folders" || p[2] != "devices" || p[4] != "storage") return null
        val store = state.getAsJsonObject("storage")
        val entry = store.getAsJsonObject(p[3]) ?: JsonObject().also { store.add(p[3], it) }
        fun set(kind: String, body: JsonObject) = entry.add(kind, obj("recorderId" to body.get("recorderDeviceId"),
            "retentionTimeInDays" to body.get("retentionTimeInDays"), "sources" to body.get("sourceConfiguration"),
            "availableSchedules" to entry.getAsJsonObject(kind)?.get("availableSchedules")))
        when (p.getOrNull(5)) {
            null -> Reply.json(obj("recorderStorage" to entry.get("recorderStorage"), "sdCardStorage" to entry.get("sdCardStorage")))
            "recorder" -> { set("recorderStorage", r.json.asJsonObject); Reply.empty() }
            "sdcard" -> { set("sdCardStorage", r.json.asJsonObject); Reply.empty() }
            "status" -> Reply.json(obj(*listOf("recorder", "sdCard").filter { entry.has(it + "Storage") }.map { kind ->
                kind + "Status" to obj("sources" to entry.getAsJsonObject(kind + "Storage").getAsJsonArray("sources").map {
                    obj("videoSourceIndex" to it.asJsonObject.get("videoSourceIndex"), "oldestRecording" to entry.get("oldestRecording"))
                })
            }.toTypedArray()))
            else -> null
        }
    }

    private fun orchestrator(r: Request): Reply? = synchronized(this) {
        val installations = list("installations")
        val p = r.path.split('/').filter { it.isNotEmpty() }
        when {
            // the installation service's device configuration (POST /v3/devices/): the request kept as a job, answered by its
            // id, and run after the answer
            p == listOf("v3", "devices") && r.method == "POST" -> {
                val job = r.json.asJsonObject.deepCopy().apply { addProperty("jobId", newId()) }
                list("configurations").add(job)
                thread(isDaemon = true, name = "configuration job") { configure(job) }
                Reply.json(obj("jobId" to job.str("jobId")))
            }
            // the installation service's version (GET /v3/version/), which device selection needs before its next
            p == listOf("v3", "version") -> Reply.json(obj("buildNumber" to "1", "commitId" to "0000000", "date" to "2024-05-01"))
            // the orchestrator's onboardable check (POST /organisations/{org}/resourcegroups/{rg}/onboardable): each asked device
            // with its code, Supported for a device of the site while the data's connected-services flag is on (Disabled when off)
            p.size == 5 && p[0] == "organisations" && p[2] == "resourcegroups" && p[4] == "onboardable" && r.method == "POST" -> {
                val enabled = list("flags").objects().any { it.str("feature") == "connected_services_installation_enabled" && it.get("enabled").asBoolean }
                Reply.json(r.json.asJsonObject.getAsJsonArray("devices").objects().map { asked ->
                    val inSite = list("devices").objects().any { it.str("serialNumber") == asked.str("serialNumber") && it.str("siteId") == p[3] }
                    obj("serialNumber" to asked.str("serialNumber"), "code" to if (!inSite) "Unsupported" else if (enabled) "Supported" else "Disabled")
                })
            }
            // a device's installation (/resourcegroups/{rg}/devices/{id}/installation): POST registers it with an OAK, installed
            // when the OAK is the device's own (its camera stand-in's) and the device reaches the cloud (its network does and its
            // remote service is on), failed, saying why, when not; GET its status, notInstalled before
            p.size == 5 && p[0] == "resourcegroups" && p[2] == "devices" && p[4] == "installation" -> {
                val installation = installations.objects().firstOrNull { it.str("resourceGroupId") == p[1] && it.str("deviceId") == p[3] }
                when (r.method) {
                    "POST" -> {
                        val device = find("devices", "id", p[3])?.takeIf { it.str("siteId") == p[1] } ?: return@synchronized Reply.notFound(p[3])
                        installation?.let { installations.remove(it) }
                        val oak = r.json.asJsonObject.str("oak")
                        val camera = cameras(device.str("serialNumber")!!)
                        val error = when {
                            camera == null || oak != camera.oak -> "The OAK is not the device's"
                            device.str("networkStatus") != "connected" || camera.remoteService == "disabled" -> "The device does not reach the cloud"
                            else -> null
                        }
                        val registered = obj("resourceGroupId" to p[1], "deviceId" to p[3], "oak" to oak, "installationCorrelationId" to newId(),
                            "status" to if (error == null) "installed" else "failed", "errorMessage" to error)
                        installations.add(registered)
                        println("cloud: the installation of ${device.str("serialNumber")} in ${p[1]} reads ${registered.str("status")}${error?.let { " ($it)" } ?: ""}")
                        Reply.json(obj("correlationId" to registered.str("installationCorrelationId")), 201)
                    }
                    "GET" -> Reply.json(obj("status" to (installation?.str("status") ?: "notInstalled"),
                        "installationCorrelationId" to installation?.str("installationCorrelationId"), "errorMessage" to installation?.str("errorMessage")))
                    else -> null
                }
            }
            else -> null
        }
    }

    /** The camera stand-in of a device by serial (its OAK and remote service), null for a device without one. */
    @Volatile var cameras: (String) -> Camera? = { null }

    /** The pushes the cloud sends through Firebase, to an app's push token (token, the message's data); the phone holding the token delivers them. */
    @Volatile var push: ((String, Map<String, String>) -> Unit)? = null

    /**
     * What the installation service does with a configuration job: each device joins the job's site (its id, the
     * name the app gave it), then the cloud configures it through its agent, which takes a while (on its camera stand-in,
     * the agent the app registered there, the job's agentToken, sets the job's password as root's); a device whose agent
     * can't reach the cloud (the data's networkStatus "disconnected": its network lets the phone reach it, not the
     * cloud), or whose camera stand-in holds no agent with the token, fails. Each device's end is a feed event of the
     * site (deviceConfiguration configurationFinished), sent on the realtime websocket too, and the job's end a push to
     * the job's push token naming the devices configured.
     */
    private fun configure(job: JsonObject) {
        val devices = synchronized(this) {
            job.getAsJsonArray("devices").objects().map { asked ->
                val device = find("devices", "serialNumber", asked.str("serialNumber"))
                    ?: obj("serialNumber" to asked.str("serialNumber"), "type" to "Camera").also { list("devices").add(it) }
                val id = device.str("id") ?: newId()
                listOf("id" to id, "arn" to "arn:device:$id", "siteId" to job.str("folderId"), "name" to asked.str("name"))
                    .forEach { (k, v) -> device.addProperty(k, v) }
                if (device.str("networkStatus") == null) device.addProperty("networkStatus", "connected")
                if (!device.has("videoSourceCount")) device.addProperty("videoSourceCount", 1)
                // the agent it runs, as the site's communication agents list it, and the address it reports
                val agent = obj("id" to newId(), "folderId" to job.str("folderId"), "networkStatus" to device.str("networkStatus"))
                list("agents").add(agent)
                device.add("communicationAgent", obj("id" to agent.str("id")))
                if (device.str("address") == null) device.addProperty("address", "camera.example")
                device
            }
        }
        Thread.sleep(5000)
        val configured = synchronized(this) {
            devices.filter { device ->
                // through the agent the app registered on it (the job's agentToken) the cloud sets the job's password on it
                val serial = device.str("serialNumber")!!
                val token = job.getAsJsonArray("devices").objects().first { it.str("serialNumber") == serial }.str("agentToken")
                val why = when {
                    device.str("networkStatus") != "connected" -> "its agent does not reach the cloud"
                    cameras(serial)?.configure(token, job.str("password")) == false -> "no agent of it holds the token given"
                    else -> null
                }
                val ok = why == null
                println("cloud: the configuration of $serial in ${job.str("folderId")} ${why?.let { "failed ($it)" } ?: "ended"}")
                val event = obj("resourceType" to "deviceConfiguration", "eventType" to "configurationFinished", "sourceEventId" to newId(),
                    "timestamp" to Instant.now().toString(), "siteId" to job.str("folderId"),
                    "data" to obj("device" to obj("id" to device.str("id"), "serialNumber" to device.str("serialNumber"), "finished" to true, "error" to !ok)))
                list("events").add(event)
                broker()?.publish(me, event(event).toString())
                ok
            }.map { it.str("serialNumber") }
        }
        push?.invoke(job.str("pushToken")!!, mapOf("type" to "companion-configuration-progress", "payload" to obj("message" to "Configuration finished",
            "successfulSerialNumbers" to configured, "timestamp" to Instant.now().toString(), "allDevicesFinished" to true).toString()))
    }

    private fun flagsmith(r: Request): Reply? = synchronized(this) {
        val flags = list("flags").objects().map {
            // Each flag's feature carries only its name, whereas Flagsmith's flags also give the
            // feature's id and type.
            obj("feature" to obj("name" to it.str("feature")), "enabled" to it.get("enabled"), "feature_state_value" to it.get("value"))
        }
        when (r.path.removePrefix("/api/v1/").trimEnd('/')) {
            "flags" -> Reply.json(flags)
            "identities" -> {
                // The flags are the environment's for every identifier, whereas Flagsmith applies
                // the identity's own overrides and its segments' overrides. Only the traits depend
                // on the identifier here, and an unknown identifier is neither created nor kept.
                val traits = state.getAsJsonObject("traits")?.getAsJsonObject(r.param("identifier"))
                Reply.json(obj("flags" to flags, "traits" to (traits?.entrySet()?.map { obj("trait_key" to it.key, "trait_value" to it.value) } ?: emptyList<Any>())))
            }
            "traits" -> {
                val body = r.json.asJsonObject
                val identity = body.getAsJsonObject("identity").str("identifier")!!
                val traits = state.getAsJsonObject("traits") ?: JsonObject().also { state.add("traits", it) }
                (traits.getAsJsonObject(identity) ?: JsonObject().also { traits.add(identity, it) }).add(body.str("trait_key"), body.get("trait_value"))
                Reply.json(body)
            }
            else -> null
        }
    }

    private fun products(r: Request): Reply? = synchronized(this) {
        val items = list("products").objects()
        val p = r.path.removePrefix("/ext/pia/").split('/').filter { it.isNotEmpty() }
        when {
            p == listOf("items") -> {
                val name = r.param("name") ?: r.param("q") ?: r.param("search")
                Reply.json(items.filter { name == null || it.str("name").equals(name, true) || it.str("name")!!.contains(name, true) })
            }
            p.size == 2 && p[0] == "items" -> items.firstOrNull { it.str("id") == p[1] }?.let { Reply.json(it) }
            else -> null
        }
    }

    /** Binds every cloud host of stubs/hosts.txt on [listener]. */
    fun serve(listener: Listener) {
        fun authorized(r: Request) = auth.isValid(r.header("Authorization")?.removePrefix("Bearer ")?.trim())
        val graphQl = { api: GraphQl -> { r: Request ->
            when {
                r.method != "POST" -> Reply.text("POST only", 405)
                !authorized(r) -> Reply.json(obj("errors" to listOf(obj("message" to "Unauthorized"))), 401)
                else -> Reply.json(api.execute(r.json.asJsonObject))
            }
        } }
        listener.serve(listOf("api.vms.cloud.example", "stage.api.vms.cloud.example"), graphQl(vms))
        listener.serve(listOf("api.acx.cloud.example", "stage.api.acx.cloud.example"), graphQl(acx))
        for (env in listOf("prod", "stage")) for (service in listOf("folder", "user", "device", "feed", "notifier", "firmware", "coms")) {
            listener.serve(listOf("api.$env.$service.platform.example")) { r ->
                val p = r.under("/external") ?: r.under("/")!!
                if (!authorized(r)) Reply.text("unauthorized", 401) else platform(service, r, p)
            }
        }
        listener.serve(listOf("api.mes.cloud.vendor.example", "api.stage.mes.cloud.vendor.example")) { r ->
            if (!authorized(r)) Reply.text("unauthorized", 401) else schedules(r, r.path.split('/').filter { it.isNotEmpty() })
        }
        listener.serve(listOf("prod.storage-configuration.cloud.vendor.example", "stage.storage-configuration.cloud.vendor.example")) { r ->
            if (!authorized(r)) Reply.text("unauthorized", 401) else storage(r, r.under("/api")!!)
        }
        listener.serve(listOf("prod.devicemanagement.companion.vendor.example")) { r ->
            // DELETE /api/resourcegroups/{siteId}/devices/{deviceId}: the device leaves its site
            val p = r.under("/api")!!
            if (!authorized(r)) Reply.text("unauthorized", 401)
            else if (r.method == "DELETE" && p.size == 4 && p[0] == "resourcegroups" && p[2] == "devices") synchronized(this) {
                if (find("devices", "id", p[3])?.str("siteId") == p[1] && remove("devices", "id", p[3])) Reply.json(obj("message" to "removed"))
                else Reply.notFound(p[3])
            } else null
        }
        listener.serve(listOf("prod.installationorchestration.cloud.vendor.example", "stage.installationorchestration.cloud.vendor.example",
            "prod.installation.app.cloud.vendor.example", "stage.installation.app.cloud.vendor.example")) { r ->
            if (!authorized(r)) Reply.text("unauthorized", 401) else orchestrator(r)
        }
        listener.serve(listOf("statusfiles.vendor.example")) { r ->
            if (r.path.startsWith("/configfiles/app_status")) synchronized(this) { Reply.json(state.get("status")) } else null
        }
        // Any X-Environment-Key passes whatever its value, whereas Flagsmith answers with an error
        // for a key that names no environment.
        listener.serve(listOf("edge.api.flagsmith.example")) { r ->
            if (r.header("X-Environment-Key") == null) Reply.text("no environment key", 401) else flagsmith(r)
        }
        listener.serve(listOf("gateway.example")) { r -> products(r) }
        listener.serve(listOf("otelcol.prod.telemetry.example", "otelcol.stage.telemetry.example")) { r ->
            if (r.method == "POST" && r.path == "/otlp/http/v1/traces") {
                // Bodies are kept as sent, without being decoded, so any bytes get a 200. An
                // OpenTelemetry collector parses the OTLP export request and refuses one it can't
                // decode.
                synchronized(this) { otlpSpans += r.body }
                Reply(200, ByteArray(0), "application/x-protobuf")
            } else null
        }
        listener.serve(listOf("images.example", "www.vendor.example")) { r ->
            if (r.path.startsWith("/images/products/")) Reply(200, placeholderPng, "image/png") else Reply.text("ok")
        }
    }

    companion object {
        /** A 1x1 grey PNG: product images are placeholders. */
        val placeholderPng: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==")
    }
}
