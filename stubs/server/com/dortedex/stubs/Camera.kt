package com.dortedex.stubs

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.security.MessageDigest
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Stands in for a network camera speaking the VAPIX HTTP API the app calls (lib/vapix3): param.cgi (list
 * and update, kept), basicdeviceinfo.cgi, disks/list.cgi and gethealth.cgi, record/list.cgi, applications (list, upload named by the package.conf inside,
 * start/stop/remove), jpg/image.cgi, date.cgi/time.cgi, pwdgrp.cgi (users), restart, the action service's rules
 * and configurations and the certificate service's certificate sets and certificates, and the web server's
 * certificate (vapix/services, SOAP: GetCertSet, GetCertificates, CreateCertificate2, SetWebServerTlsConfiguration),
 * virtual input ports (virtualinput/activate.cgi, deactivate.cgi), its I/O output ports (io/port.cgi: set, or pulsed
 * as the action's scheme says, the changes kept), the RTSP DESCRIBE of its live and recorded
 * streams (media.cgi, media.amp), PLAY of the live stream and of a recording from the range asked (RTP packets interleaved
 * in the reply, one H.264 IDR slice a frame at 15 frames a second; the stand-in has no image to encode, so the slices hold
 * no picture), the export of a
 * recording's span as a Matroska clip (record/export/exportrecording.cgi) and the motion detection application's
 * configuration (local/vmd/control.cgi, get and set), the audio sent to its speaker (audio/transmit.cgi), pan/tilt/zoom
 * and its presets (com/ptz.cgi), its owner authentication key (oak.cgi, getOAK) and its remote service's state (remoteservice.cgi,
 * setConfig: oneclick, enabled or disabled, the changes kept); behind HTTP digest authentication (qop=auth). While an uploaded
 * application runs, the agent registration it answers on its own port ([serveAgent]). Its state lives
 * in memory: parameters, disks and their wear, recordings, applications, users, action rules and configurations, virtual input
 * states, I/O port states, certificates, the motion detection configuration, the streams and clips asked for, the agents registered, the audio received,
 * the PTZ position and presets, the remote service's state.
 */
class Camera(val serial: String = "ACCC8E000001", val model: String = "M3106-L Mk II", user: String = "root", password: String = "pass") {
    val params = linkedMapOf(
        "root.Brand.Brand" to "Vendor", "root.Brand.ProdShortName" to model, "root.Brand.ProdNbr" to model.substringBefore(' '),
        "root.Brand.ProdType" to "Network Camera", "root.Properties.System.SerialNumber" to serial,
        "root.Properties.Firmware.Version" to "11.11.73", "root.Properties.Image.Resolution" to "1920x1080,1280x720,640x360",
        "root.Properties.API.HTTP.Version" to "3", "root.Properties.System.Architecture" to "aarch64",
        "root.Network.HostName" to "camera-$serial", "root.Time.SyncSource" to "NTP", "root.Time.POSIXTimeZone" to "CET-1CEST,M3.5.0,M10.5.0/3",
        "root.Time.DST.Enabled" to "yes", "root.Time.NTP.Server" to "0.0.0.0", "root.Time.NTP.VolatileServer" to "", "root.Time.ObtainFromDHCP" to "yes",
        "root.Image.I0.Appearance.Resolution" to "1920x1080", "root.Image.I0.Appearance.Rotation" to "0", "root.Image.I0.Appearance.MirrorEnabled" to "no",
        "root.ImageSource.NbrOfSources" to "1",
        "root.Audio.NbrOfConfigs" to "0", "root.Input.NbrOfInputs" to "0", "root.Output.NbrOfOutputs" to "0",
    )
    val users = linkedMapOf(user to password)
    val disks = mutableListOf(mutableMapOf("diskid" to "SD_DISK", "status" to "OK", "totalsize" to "31000000", "freesize" to "30000000", "diskencrypted" to "false"))
    val wear = linkedMapOf("SD_DISK" to 2)   // disk id -> wear in percent its health reports (-1: a card that reports none)
    val recordings = mutableListOf<Map<String, String>>()
    val applications = linkedMapOf<String, String>()   // package name -> status
    val streams = java.util.Collections.synchronizedList(mutableListOf<Map<String, String>>())   // DESCRIBE queries
    val actionRules = linkedMapOf<Int, ActionRule>()   // rule id -> rule
    val actionConfigurations = linkedMapOf<Int, ActionConfiguration>()   // configuration id -> configuration
    val virtualInputs = sortedMapOf<Int, Boolean>()   // port -> active
    val ports = java.util.concurrent.ConcurrentSkipListMap<Int, Boolean>()   // I/O port (from 1) -> active, as port.cgi set it
    val portChanges = java.util.Collections.synchronizedList(mutableListOf<Pair<Int, Boolean>>())   // port.cgi's changes, in order
    val certificates = linkedMapOf<String, String>()   // id -> DER in base64
    val certSets = linkedMapOf("WebServer" to "Default (self-signed)")   // set name -> certificate id
    val exports = java.util.Collections.synchronizedList(mutableListOf<Map<String, String>>())   // export queries
    /** The motion detection application's configuration: its cameras and profiles (each with filters and the include area trigger). */
    var vmd: JsonObject = JsonParser.parseString("{\"cameras\":[{\"id\":1,\"rotation\":0,\"active\":true}],\"profiles\":[{\"name\":\"Profile 1\"," +
        "\"uid\":1,\"camera\":1,\"filters\":[{\"type\":\"timeShortLivedLimit\",\"active\":true,\"data\":1},{\"type\":\"sizePercentage\",\"active\":true,\"data\":[5,5]}]," +
        "\"triggers\":[{\"type\":\"includeArea\",\"data\":[[-0.97,-0.97],[-0.97,0.97],[0.97,0.97],[0.97,-0.97]]}]}]}").asJsonObject
    val agents = linkedMapOf<String, String>()   // registered agent name -> its token
    var restarts = 0
    val audioReceived = java.util.concurrent.atomic.AtomicLong()   // bytes sent to audio/transmit.cgi
    @Volatile var receivingAudio = false   // a transmission is open
    /** Its owner authentication key (OAK), which the cloud checks an installation of the device against: one of its own, from its serial. */
    var oak = oakOf(serial)
    /** Its remote service, the client that connects it to the cloud: oneclick, enabled or disabled, as remoteservice.cgi set it. */
    @Volatile var remoteService = "enabled"
    val remoteServiceChanges = java.util.Collections.synchronizedList(mutableListOf<String>())   // remoteservice.cgi's states, in order

    /** The video source's pan/tilt head, null for a camera without one; positions in degrees, zoom 1..9999. */
    var ptz: Ptz? = null
    class Ptz(var pan: Double = 0.0, var tilt: Double = 0.0, var zoom: Int = 1, val presets: MutableMap<Int, Preset> = sortedMapOf())
    data class Preset(val name: String, val pan: Double, val tilt: Double, val zoom: Int)

    /**
     * Takes what the data file says this device has (a device's "camera" in stubs/data/cloud.json): parameters (names
     * without "root."), applications and their status, PTZ presets by number, action configurations and rules by id, its OAK.
     */
    fun load(has: JsonObject) {
        has.get("oak")?.let { oak = it.asString }
        has.getAsJsonObject("params")?.entrySet()?.forEach { (k, v) -> params["root." + k.removePrefix("root.")] = v.asString }
        has.getAsJsonObject("applications")?.entrySet()?.forEach { (k, v) -> applications[k] = v.asString }
        has.getAsJsonObject("ptz")?.let { p ->
            ptz = Ptz(presets = p.entrySet().associateTo(sortedMapOf()) { (no, v) ->
                val it = v.asJsonObject
                no.toInt() to Preset(it["name"].asString, it["pan"].asDouble, it["tilt"].asDouble, it["zoom"].asInt)
            })
        }
        has.getAsJsonObject("actionConfigurations")?.entrySet()?.forEach { (id, v) ->
            actionConfigurations[id.toInt()] = v.asJsonObject.let { ActionConfiguration(it["name"].asString, it["templateToken"].asString) }
        }
        has.getAsJsonObject("actionRules")?.entrySet()?.forEach { (id, v) ->
            actionRules[id.toInt()] = v.asJsonObject.let { ActionRule(it["name"].asString, it["port"].asInt, it["action"].asInt) }
        }
    }

    /** A rule that runs the configuration [action] while virtual input [port] is active. */
    data class ActionRule(val name: String, val port: Int, val action: Int, val enabled: Boolean = true)
    data class ActionConfiguration(val name: String, val templateToken: String)

    private val realm = "camera"
    private val nonces = mutableSetOf<String>()

    fun serve(listener: Listener, hosts: Collection<String> = listOf("*")) =
        listener.serve(hosts) { if (it.path == "/axis-cgi/audio/transmit.cgi") transmit(it) else handle(it) }

    /** audio/transmit.cgi: the audio is taken in as it comes, until the sender ends it (outside the lock, it lasts the talk). */
    private fun transmit(r: Request): Reply {
        if (!synchronized(this) { authorized(r) }) return handle(r)
        receivingAudio = true
        var talk = 0L
        try {
            val buffer = ByteArray(4096)
            while (true) {
                val n = r.stream.read(buffer)
                if (n < 0) break
                talk += n
                audioReceived.addAndGet(n.toLong())
            }
        } catch (_: java.io.IOException) {
            // the sender stopped mid-stream
        } finally {
            receivingAudio = false
            println("camera $serial: its speaker took $talk bytes of audio")
        }
        return Reply.empty(200)
    }

    /**
     * The registration of the agent application on its own port: POST /api/registration {"name"} gives 201 with
     * the agent's token and identity, kept; refused while no uploaded application runs on the device.
     */
    fun serveAgent(listener: Listener) = listener.serve(listOf("*")) { r ->
        synchronized(this) {
            when {
                r.path != "/api/registration" || r.method != "POST" -> null
                "Running" !in applications.values -> Reply.text("no agent running", 503)
                else -> {
                    val name = JsonParser.parseString(r.text).asJsonObject.get("name").asString
                    val token = agents.getOrPut(name) { UUID.randomUUID().toString() }
                    println("camera $serial: registered its agent $name")
                    Reply.json(mapOf("token" to token, "identity" to name), 201)
                }
            }
        }
    }

    /**
     * What the cloud does through the agent that registered [token] on the device when it configures it: root's password
     * becomes [password]; false, nothing set, when no agent of the device holds the token.
     */
    @Synchronized
    fun configure(token: String?, password: String?): Boolean {
        if (token == null || token !in agents.values || password == null) return false
        users["root"] = password
        println("camera $serial: its agent set root's password to $password")
        return true
    }

    /** Adds a recording of [minutes] minutes that started at [start], as the device records one (times in UTC to the microsecond). */
    fun record(start: Instant, minutes: Long, source: Int = 1) {
        recordings += mapOf("recordingid" to "rec-${recordings.size + 1}", "diskid" to "SD_DISK", "starttime" to time.format(start),
            "stoptime" to time.format(start.plusSeconds(minutes * 60)), "source" to "$source")
    }

    @Synchronized
    fun handle(r: Request): Reply {
        if (!authorized(r)) {
            val nonce = UUID.randomUUID().toString().replace("-", "")
            nonces += nonce
            return Reply(401, headers = mapOf("WWW-Authenticate" to "Digest realm=\"$realm\", nonce=\"$nonce\", qop=\"auth\""))
        }
        val q = if (r.method == "POST" && r.header("Content-Type")?.contains("x-www-form-urlencoded") == true) r.form else r.query.mapValues { it.value.first() }
        return when (r.path) {
            "/axis-cgi/param.cgi" -> param(q)
            "/axis-cgi/basicdeviceinfo.cgi" -> Reply.json(mapOf("apiVersion" to "1.1", "data" to mapOf("propertyList" to mapOf(
                "Brand" to params["root.Brand.Brand"], "ProdShortName" to model, "ProdNbr" to params["root.Brand.ProdNbr"],
                "ProdType" to params["root.Brand.ProdType"], "SerialNumber" to serial, "Version" to params["root.Properties.Firmware.Version"],
                "Architecture" to params["root.Properties.System.Architecture"], "HardwareID" to "7A4"))))
            "/axis-cgi/disks/list.cgi" -> Reply.text("<root><disks numberofdisks=\"${disks.size}\">" +
                disks.joinToString("") { d -> "<disk " + d.entries.joinToString(" ") { "${it.key}=\"${it.value}\"" } + "/>" } +
                "</disks></root>", type = "text/xml")
            "/axis-cgi/disks/gethealth.cgi" -> Reply.text("<HealthStatusResponse noNamespaceSchemaLocation=\"gethealth.xsd\"><HealthStatusSuccess>" +
                disks.joinToString("") { d -> wear[d["diskid"]]?.let { "<HealthStatus diskid=\"${d["diskid"]}\" wear=\"$it\"/>" } ?: "" } +
                "</HealthStatusSuccess></HealthStatusResponse>", type = "text/xml")
            "/axis-cgi/record/list.cgi" -> recordList(q)
            "/axis-cgi/applications/list.cgi" -> Reply.text("<reply result=\"ok\">" + applications.entries.joinToString("") {
                "<application Name=\"${it.key}\" NiceName=\"${it.key}\" Vendor=\"Vendor\" Version=\"1.0\" Status=\"${it.value}\"/>"
            } + "</reply>", type = "text/xml")
            "/axis-cgi/applications/upload.cgi" -> {
                val name = packageName(r.body) ?: return Reply.text("Error: 1\n")
                applications[name] = "Stopped"
                Reply.text("OK\n")
            }
            "/axis-cgi/applications/control.cgi" -> {
                val pkg = q["package"] ?: return Reply.text("Error: 4\n")
                if (pkg !in applications) return Reply.text("Error: 6\n")
                when (q["action"]) {
                    "start" -> if (applications[pkg] == "Running") return Reply.text("Error: 7\n") else applications[pkg] = "Running".also { println("camera $serial: started $pkg") }
                    "stop" -> applications[pkg] = "Stopped"
                    "remove" -> applications.remove(pkg)
                }
                Reply.text("OK\n")
            }
            "/axis-cgi/jpg/image.cgi" -> Reply(200, Cloud.placeholderPng, "image/jpeg")
            "/axis-cgi/date.cgi", "/axis-cgi/time.cgi" -> if (r.method == "POST" && r.body.isNotEmpty() && r.text.trimStart().startsWith("{"))
                Reply.json(mapOf("apiVersion" to "1.0", "data" to mapOf("dateTime" to Instant.now().toString(), "posixTimeZone" to params["root.Time.POSIXTimeZone"])))
            else Reply.text(java.text.SimpleDateFormat("MMM dd, yyyy\nHH:mm:ss", java.util.Locale.US).format(java.util.Date()) + "\n")
            "/axis-cgi/pwdgrp.cgi" -> pwdgrp(q)
            "/axis-cgi/restart.cgi" -> { restarts++; Reply.text("Restarting\n") }
            "/vapix/services" -> services(r.text)
            "/axis-cgi/virtualinput/activate.cgi" -> virtualInput(q, true)
            "/axis-cgi/virtualinput/deactivate.cgi" -> virtualInput(q, false)
            "/axis-cgi/io/port.cgi" -> port(q["action"])
            "/axis-cgi/media.cgi", "/axis-media/media.amp" -> when {
                r.method == "DESCRIBE" -> describe(q)
                r.method == "PLAY" -> q["recordingid"]?.let { playRecording(it, r.header("Range")) } ?: play()
                else -> Reply.notFound(r.path)
            }
            "/axis-cgi/ntp.cgi", "/axis-cgi/network_settings.cgi" -> jsonApi(r)
            "/axis-cgi/record/export/exportrecording.cgi" -> export(q)
            "/local/vmd/control.cgi" -> vmdControl(r.text)
            "/axis-cgi/com/ptz.cgi" -> ptz(q)
            "/axis-cgi/oak.cgi" -> jsonCall(r.text) { method, _ ->
                if (method == "getOAK") JsonObject().apply { addProperty("oak", oak); println("camera $serial: gave its OAK") } else null
            }
            "/axis-cgi/remoteservice.cgi" -> jsonCall(r.text) { method, params ->
                val state = params?.get("state")?.takeIf { it.isJsonPrimitive }?.asString
                when {
                    method != "setConfig" -> null
                    state !in listOf("oneclick", "enabled", "disabled") -> JsonNull.INSTANCE
                    else -> {
                        remoteService = state!!
                        remoteServiceChanges += state
                        println("camera $serial: its remote service set to $state")
                        JsonObject()
                    }
                }
            }
            else -> Reply.notFound(r.path)
        }
    }

    /**
     * The application name (APPNAME) of package.conf in the uploaded package (.eap, a gzipped tar), read from the
     * multipart body as the device installs it; null when the upload holds no such package.
     */
    private fun packageName(body: ByteArray): String? {
        val start = (0 until body.size - 2).firstOrNull { body[it] == 0x1f.toByte() && body[it + 1] == 0x8b.toByte() && body[it + 2] == 8.toByte() }
            ?: return null
        val tar = runCatching { java.util.zip.GZIPInputStream(body.inputStream(start, body.size - start)).readBytes() }.getOrNull() ?: return null
        var at = 0
        while (at + 512 <= tar.size && tar[at] != 0.toByte()) {
            val name = String(tar, at, 100, Charsets.US_ASCII).substringBefore('\u0000')
            val size = String(tar, at + 124, 12, Charsets.US_ASCII).trim('\u0000', ' ').ifEmpty { "0" }.toInt(8)
            if (name.substringAfterLast('/') == "package.conf") {
                val conf = String(tar, at + 512, size, Charsets.UTF_8)
                return Regex("(?m)^APPNAME=\"?([^\"\n]+)\"?").find(conf)?.groupValues?.get(1)
            }
            at += 512 + (size + 511) / 512 * 512
        }
        return null
    }

    private fun param(q: Map<String, String>): Reply = when (q["action"]) {
        "list" -> {
            // a group, or a parameter, in any case; a '*' stands for any one name in it (IOPort.*.Direction)
            val groups = (q["group"]?.split(',') ?: listOf("root")).map { group ->
                Regex(("root." + group.removePrefix("root.")).split('*').joinToString("[^.]+") { Regex.escape(it) } + "(\\..+)?", RegexOption.IGNORE_CASE)
            }
            val lines = params.filterKeys { key -> groups.any { it.matches(key) } }
            if (lines.isEmpty()) Reply.text("# Error: Error -1 getting param in group '${q["group"]}'\n")
            else Reply.text(lines.entries.joinToString("") { "${it.key}=${it.value}\n" })
        }
        "update" -> {
            val updates = q.filterKeys { it != "action" }
            val unknown = updates.keys.firstOrNull { "root." + it.removePrefix("root.") !in params }
            if (unknown != null) Reply.text("# Error: Error setting '$unknown' to '${updates[unknown]}'!\n")
            else { updates.forEach { (k, v) -> params["root." + k.removePrefix("root.")] = v }; Reply.text("OK\n") }
        }
        else -> Reply.text("# Error: unknown action\n")
    }

    private fun recordList(q: Map<String, String>): Reply {
        val from = q["starttime"]?.let { Instant.parse(it) }
        val to = q["stoptime"]?.let { Instant.parse(it) }
        val list = recordings.filter { rec ->
            (from == null || Instant.parse(rec.getValue("stoptime")) >= from) && (to == null || Instant.parse(rec.getValue("starttime")) <= to) &&
                q["recordingid"].let { it == null || it == "all" || it == rec["recordingid"] }
        }.sortedBy { it["starttime"] }.let { if (q["sortorder"] == "descending") it.reversed() else it }
        return Reply.text("<root><recordings numberofrecordings=\"${list.size}\">" + list.joinToString("") { rec ->
            "<recording recordingid=\"${rec["recordingid"]}\" diskid=\"${rec["diskid"]}\" starttime=\"${rec["starttime"]}\" stoptime=\"${rec["stoptime"]}\" recordingstatus=\"completed\">" +
                "<video mimetype=\"video/x-h264\" width=\"1920\" height=\"1080\" framerate=\"30:1\" resolution=\"1920x1080\" source=\"${rec["source"]}\"/></recording>"
        } + "</recordings></root>", type = "text/xml")
    }

    /** The SDP of the live source or of a recording the DESCRIBE names (H.264 at the image resolution). */
    private fun describe(q: Map<String, String>): Reply {
        q["recordingid"]?.let { id -> if (recordings.none { it["recordingid"] == id }) return Reply.notFound(id) }
        streams += q
        val (width, height) = params.getValue("root.Image.I0.Appearance.Resolution").split('x')
        val sets = listOf(sps(width.toInt(), height.toInt()), byteArrayOf(0x68, 0xce.toByte(), 0x3c, 0x80.toByte()))
            .joinToString(",") { java.util.Base64.getEncoder().encodeToString(it) }
        return Reply.text("v=0\r\no=- 0 0 IN IP4 0.0.0.0\r\ns=$serial\r\nt=0 0\r\nm=video 0 RTP/AVP 96\r\n" +
            "a=rtpmap:96 H264/90000\r\na=fmtp:96 packetization-mode=1;sprop-parameter-sets=$sets\r\na=x-dimensions:$width,$height\r\n",
            type = "application/sdp")
    }

    /**
     * A recording it holds, played as the live stream from the time the PLAY's range asks (npt: seconds into the
     * recording, its start if none) to its end; the answer's range says the span played.
     */
    private fun playRecording(id: String, range: String?): Reply {
        val rec = recordings.firstOrNull { it["recordingid"] == id } ?: return Reply.notFound(id)
        val length = java.time.Duration.between(Instant.parse(rec.getValue("starttime")), Instant.parse(rec.getValue("stoptime"))).toMillis() / 1000.0
        val from = range?.let { Regex("npt=([0-9.]+)").find(it) }?.groupValues?.get(1)?.toDouble() ?: 0.0
        if (from >= length) return Reply.text("Invalid Range\n", 457)
        return play(mapOf("Range" to String.format(java.util.Locale.US, "npt=%.3f-%.3f", from, length)), length - from)
    }

    /**
     * The live stream (or [seconds] of a recording): an RTP packet (channel 0, 90 kHz clock from 0) a frame, interleaved
     * in the reply until the client goes away or the seconds are played.
     */
    private fun play(headers: Map<String, String> = emptyMap(), seconds: Double = Double.MAX_VALUE) = Reply(200, type = "application/octet-stream", headers = headers) { out ->
        val start = System.nanoTime()
        var seq = 0
        while ((System.nanoTime() - start) / 1e9 < seconds) {
            val nal = byteArrayOf(0x65, 0x88.toByte(), 0x84.toByte(), 0x00, 0x33, 0xff.toByte())
            val time = (System.nanoTime() - start) / 1000 * 90 / 1000
            val rtp = java.nio.ByteBuffer.allocate(4 + 12 + nal.size).put('$'.code.toByte()).put(0).putShort((12 + nal.size).toShort())
                .put(0x80.toByte()).put((0x80 or 96).toByte()).putShort(seq++.toShort()).putInt(time.toInt()).putInt(serial.hashCode())
                .put(nal)
            out.write(rtp.array())
            out.flush()
            Thread.sleep(1000L / 15)
        }
    }

    /** The sequence parameter set (H.264 baseline) of a [width] x [height] picture. */
    private fun sps(width: Int, height: Int): ByteArray {
        val bits = StringBuilder("01100111" + "01000010" + "11000000" + "00101000")   // NAL type 7, baseline, level 4.0
        fun ue(v: Int) = Integer.toBinaryString(v + 1).let { bits.append("0".repeat(it.length - 1)).append(it) }
        val (mbw, mbh) = (width + 15) / 16 to (height + 15) / 16
        listOf(0, 0, 2, 1).forEach { ue(it) }   // sps id, log2 max frame num - 4, poc type, ref frames
        bits.append('0'); ue(mbw - 1); ue(mbh - 1); bits.append("11")
        if (mbw * 16 != width || mbh * 16 != height) { bits.append('1'); ue(0); ue((mbw * 16 - width) / 2); ue(0); ue((mbh * 16 - height) / 2) }
        else bits.append('0')
        bits.append("01")   // no VUI, stop bit
        while (bits.length % 8 != 0) bits.append('0')
        return bits.chunked(8).map { it.toInt(2).toByte() }.toByteArray()
    }

    /**
     * The clip of the recording the export names, over the span asked for within it: a Matroska file with its segment
     * info (duration, the recording and span as title) and video track; no frames, as the stand-in records none.
     */
    private fun export(q: Map<String, String>): Reply {
        val rec = recordings.firstOrNull { it["recordingid"] == q["recordingid"] && it["diskid"] == q["diskid"] } ?: return Reply.notFound(q["recordingid"] ?: "")
        val format = java.time.format.DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss'Z'").withZone(java.time.ZoneOffset.UTC)
        val from = maxOf(Instant.parse(rec.getValue("starttime")), q["starttime"]?.let { Instant.from(format.parse(it)) } ?: Instant.MIN)
        val to = minOf(Instant.parse(rec.getValue("stoptime")), q["stoptime"]?.let { Instant.from(format.parse(it)) } ?: Instant.MAX)
        if (!from.isBefore(to)) return Reply.text("Error: no recording in the span\n", 400)
        exports += q
        val (width, height) = params.getValue("root.Image.I0.Appearance.Resolution").split('x').map { it.toLong() }
        val info = ebml(0x2AD7B1, uint(1_000_000)) + ebml(0x4489, java.nio.ByteBuffer.allocate(8).putDouble(java.time.Duration.between(from, to).toMillis().toDouble()).array()) +
            ebml(0x7BA9, "${rec["recordingid"]} $from/$to".toByteArray())
        val track = ebml(0xD7, uint(1)) + ebml(0x73C5, uint(1)) + ebml(0x83, uint(1)) + ebml(0x86, "V_MPEG4/ISO/AVC".toByteArray()) +
            ebml(0xE0, ebml(0xB0, uint(width)) + ebml(0xBA, uint(height)))
        val clip = ebml(0x1A45DFA3, ebml(0x4282, "matroska".toByteArray()) + ebml(0x4287, uint(4)) + ebml(0x4285, uint(2))) +
            ebml(0x18538067, ebml(0x1549A966, info) + ebml(0x1654AE6B, ebml(0xAE, track)))
        return Reply(200, clip, "video/x-matroska")
    }

    /** An EBML element: its id, its size (8 bytes) and [data]. */
    private fun ebml(id: Long, data: ByteArray): ByteArray {
        val idBytes = java.math.BigInteger.valueOf(id).toByteArray().dropWhile { it == 0.toByte() }.toByteArray()
        return idBytes + byteArrayOf(1) + java.nio.ByteBuffer.allocate(8).putLong(data.size.toLong()).array().copyOfRange(1, 8) + data
    }

    private fun uint(value: Long) = java.nio.ByteBuffer.allocate(8).putLong(value).array().dropWhile { it == 0.toByte() }.ifEmpty { listOf(0.toByte()) }.toByteArray()

    /** The motion detection application's JSON API: getConfiguration answers the kept configuration, setConfiguration replaces it. */
    private fun vmdControl(body: String): Reply = jsonCall(body) { method, params ->
        when (method) {
            "getConfiguration" -> vmd.deepCopy()
            "setConfiguration" -> if (params?.get("cameras")?.isJsonArray == true && params.get("profiles")?.isJsonArray == true) {
                vmd = params.deepCopy()
                JsonObject()
            } else JsonNull.INSTANCE
            else -> null
        }
    }

    /**
     * A JSON API call ({apiVersion, context, method, params}) answered with the request's apiVersion, context and method and
     * [answer]'s data for the method and its params; null for a method it doesn't have, JsonNull for invalid params: an error object.
     */
    private fun jsonCall(body: String, answer: (String?, JsonObject?) -> com.google.gson.JsonElement?): Reply {
        val request = runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull()
            ?: return Reply(200, JsonObject().apply { add("error", error(4000, "Invalid JSON")) }.toString().toByteArray())
        val reply = JsonObject().apply { listOf("apiVersion", "context", "method").forEach { k -> request.get(k)?.let { add(k, it) } } }
        val method = request.get("method")?.takeIf { it.isJsonPrimitive }?.asString
        when (val data = answer(method, request.get("params")?.takeIf { it.isJsonObject }?.asJsonObject)) {
            null -> reply.add("error", error(2002, "Method not supported"))
            is JsonNull -> reply.add("error", error(2004, "Invalid parameter"))
            else -> reply.add("data", data)
        }
        return Reply(200, reply.toString().toByteArray(), "application/json")
    }

    private fun error(code: Int, message: String) = JsonObject().apply { addProperty("code", code); addProperty("message", message) }

    /**
     * The certificate service's SOAP calls the app makes, a certificate set (GetCertSet), the certificates (GetCertificates),
     * a new self-signed certificate (CreateCertificate2: made with a key of its own for the subject and validity asked, kept
     * under the id asked; a fault for an id it holds) and the web server's certificate set (SetWebServerTlsConfiguration);
     * the others are the action service's.
     */
    private fun services(soap: String): Reply {
        val body = when {
            "GetCertSet>" in soap -> {
                val name = Regex("CertSetName>([^<]*)<").find(soap)?.groupValues?.get(1)
                "<acertificates:GetCertSetResponse><acertificates:CertSet><acert:Certificates>${certSets[name]?.let { "<acert:Id>$it</acert:Id>" } ?: ""}</acert:Certificates>" +
                    "<acert:CACertificates/></acertificates:CertSet></acertificates:GetCertSetResponse>"
            }
            "GetCertificates>" in soap -> "<tds:GetCertificatesResponse>" + certificates.entries.joinToString("") {
                "<tds:NvtCertificate><tt:CertificateID>${it.key}</tt:CertificateID><tt:Certificate><tt:Data>${it.value}</tt:Data></tt:Certificate></tds:NvtCertificate>"
            } + "</tds:GetCertificatesResponse>"
            "CreateCertificate2>" in soap -> {
                fun field(name: String) = Regex("$name>([^<]*)<").find(soap)?.groupValues?.get(1)?.trim().orEmpty()
                val id = field("acertificates:Id")
                if (id.isEmpty() || id in certificates) return actionService(soap)
                val subject = listOf("C", "ST", "L", "O", "OU", "CN").map { it to field("acert:$it") }.filter { it.second.isNotEmpty() }
                val valid = listOf("ValidNotBefore", "ValidNotAfter").map { java.time.LocalDateTime.parse(field("acertificates:$it")).atZone(java.time.ZoneId.systemDefault()).toInstant() }
                certificates[id] = java.util.Base64.getEncoder().encodeToString(selfSigned(subject, valid[0], valid[1]))
                "<acertificates:CreateCertificate2Response><acertificates:Id>$id</acertificates:Id></acertificates:CreateCertificate2Response>"
            }
            "SetWebServerTlsConfiguration" in soap -> {
                val id = Regex("<acert:Id>\\s*([^<]*?)\\s*</acert:Id>").find(soap)?.groupValues?.get(1)
                if (id !in certificates) return actionService(soap)   // a fault, as for any call it can't answer
                certSets["WebServer"] = id!!
                "<aweb:SetWebServerTlsConfigurationResponse/>"
            }
            else -> return actionService(soap)
        }
        return Reply.text(envelope(body), type = "application/soap+xml")
    }

    /** A certificate (DER) of a new EC key for [subject] (attribute to value), valid [from] to [to], signed with that key. */
    private fun selfSigned(subject: List<Pair<String, String>>, from: Instant, to: Instant): ByteArray {
        val keys = java.security.KeyPairGenerator.getInstance("EC").apply { initialize(256) }.generateKeyPair()
        val attributes = mapOf("C" to 6, "ST" to 8, "L" to 7, "O" to 10, "OU" to 11, "CN" to 3)   // id-at-<n>, 2.5.4.n
        val name = der(0x30, *subject.map { (k, v) ->
            der(0x31, der(0x30, der(0x06, byteArrayOf(0x55, 0x04, attributes.getValue(k).toByte())), der(if (k == "C") 0x13 else 0x0C, v.toByteArray())))
        }.toTypedArray())
        fun time(t: Instant) = t.atZone(ZoneOffset.UTC).let {
            if (it.year < 2050) der(0x17, DateTimeFormatter.ofPattern("yyMMddHHmmss'Z'").format(it).toByteArray())
            else der(0x18, DateTimeFormatter.ofPattern("yyyyMMddHHmmss'Z'").format(it).toByteArray())
        }
        val algorithm = der(0x30, der(0x06, byteArrayOf(0x2A, 0x86.toByte(), 0x48, 0xCE.toByte(), 0x3D, 0x04, 0x03, 0x02)))   // ecdsa-with-SHA256
        val tbs = der(0x30, der(0xA0, der(0x02, byteArrayOf(2))), der(0x02, java.math.BigInteger(63, java.security.SecureRandom()).toByteArray()),
            algorithm, name, der(0x30, time(from), time(to)), name, keys.public.encoded)
        val signature = java.security.Signature.getInstance("SHA256withECDSA").apply { initSign(keys.private); update(tbs) }.sign()
        return der(0x30, tbs, algorithm, der(0x03, byteArrayOf(0) + signature))
    }

    /** A DER element: [tag], the length of [parts] together, and [parts]. */
    private fun der(tag: Int, vararg parts: ByteArray): ByteArray {
        val content = parts.fold(ByteArray(0)) { a, b -> a + b }
        val length = if (content.size < 128) byteArrayOf(content.size.toByte())
            else java.math.BigInteger.valueOf(content.size.toLong()).toByteArray().dropWhile { it == 0.toByte() }.toByteArray().let { byteArrayOf((0x80 or it.size).toByte()) + it }
        return byteArrayOf(tag.toByte()) + length + content
    }

    private fun envelope(body: String) = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\" " +
        "xmlns:tds=\"http://www.onvif.org/ver10/device/wsdl\" xmlns:tt=\"http://www.onvif.org/ver10/schema\" " +
        "xmlns:acertificates=\"http://www.dortedex.com/vapix/ws/certificates\" xmlns:acert=\"http://www.dortedex.com/vapix/ws/cert\" " +
        "xmlns:aweb=\"http://www.dortedex.com/vapix/ws/webserver\">" +
        "<SOAP-ENV:Body>$body</SOAP-ENV:Body></SOAP-ENV:Envelope>"

    /** The action service's GetActionRules and GetActionConfigurations, answered from the kept rules and configurations. */
    private fun actionService(body: String): Reply {
        val list = when {
            body.contains("GetActionRules") -> "<aa:GetActionRulesResponse><aa:ActionRules>" + actionRules.entries.joinToString("") { (id, rule) ->
                "<aa:ActionRule><aa:RuleID>$id</aa:RuleID><aa:Name>${rule.name}</aa:Name><aa:Enabled>${rule.enabled}</aa:Enabled>" +
                    "<aa:StartEvent><TopicExpression Dialect=\"http://docs.oasis-open.org/wsn/t-1/TopicExpression/Concrete\">tns1:Device/IO/VirtualInput</TopicExpression>" +
                    "<MessageContent Dialect=\"http://www.onvif.org/ver10/tev/messageContentFilter/ItemFilter\">boolean(//SimpleItem[@Name=\"port\" and @Value=\"${rule.port}\"])</MessageContent></aa:StartEvent>" +
                    "<aa:PrimaryAction>${rule.action}</aa:PrimaryAction></aa:ActionRule>"
            } + "</aa:ActionRules></aa:GetActionRulesResponse>"
            body.contains("GetActionConfigurations") -> "<aa:GetActionConfigurationsResponse><aa:ActionConfigurations>" +
                actionConfigurations.entries.joinToString("") { (id, config) ->
                    "<aa:ActionConfiguration><aa:ConfigurationID>$id</aa:ConfigurationID><aa:Name>${config.name}</aa:Name>" +
                        "<aa:TemplateToken>${config.templateToken}</aa:TemplateToken></aa:ActionConfiguration>"
                } + "</aa:ActionConfigurations></aa:GetActionConfigurationsResponse>"
            else -> "<SOAP-ENV:Fault><SOAP-ENV:Code><SOAP-ENV:Value>SOAP-ENV:Sender</SOAP-ENV:Value></SOAP-ENV:Code>" +
                "<SOAP-ENV:Reason><SOAP-ENV:Text xml:lang=\"en\">Unknown operation</SOAP-ENV:Text></SOAP-ENV:Reason></SOAP-ENV:Fault>"
        }
        return Reply.text("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://www.w3.org/2003/05/soap-envelope\" " +
            "xmlns:aa=\"http://www.dortedex.com/vapix/ws/action1\"><SOAP-ENV:Header/><SOAP-ENV:Body>$list</SOAP-ENV:Body></SOAP-ENV:Envelope>",
            type = "application/soap+xml")
    }

    /**
     * ptz.cgi of camera 1: info, the presets (query=presetposcam), centring on a point of the image (the image spans
     * 60 by 34 degrees at zoom 1, less as it zooms in), relative zoom and going to a preset.
     */
    private fun ptz(q: Map<String, String>): Reply {
        val head = ptz?.takeIf { q["camera"] == "1" } ?: return Reply.text("Error: PTZ not supported\n")
        val center = q["center"]?.split(',')?.mapNotNull { it.toIntOrNull() }
        val width = q["imagewidth"]?.toDoubleOrNull()
        val height = q["imageheight"]?.toDoubleOrNull()
        when {
            q["info"] == "1" -> return Reply.text("Available commands:\ncenter=x,y\nrzoom=n\ngotoserverpresetno=n\nquery=presetposcam\n")
            q["query"] == "presetposcam" -> return Reply.text("Preset Positions for camera 1\n" +
                head.presets.entries.joinToString("") { "presetposno${it.key}=${it.value.name}\n" })
            center != null && center.size == 2 && width != null && height != null -> {
                head.pan = (head.pan + (center[0] / width - 0.5) * 60.0 / head.zoom).coerceIn(-180.0, 180.0)
                head.tilt = (head.tilt - (center[1] / height - 0.5) * 34.0 / head.zoom).coerceIn(-90.0, 0.0)
            }
            q["rzoom"] != null -> head.zoom = (head.zoom + (q["rzoom"]!!.toIntOrNull() ?: return Reply.text("Error: rzoom\n"))).coerceIn(1, 9999)
            q["gotoserverpresetno"] != null -> {
                val preset = head.presets[q["gotoserverpresetno"]!!.toIntOrNull()] ?: return Reply.text("Error: no such preset\n")
                head.pan = preset.pan; head.tilt = preset.tilt; head.zoom = preset.zoom
            }
            else -> return Reply.text("Error: unknown command\n")
        }
        return Reply.empty(204)
    }

    /**
     * io/port.cgi's action "<port>:<scheme>" on an output port (numbered from 1, its IOPort.I<port - 1>.Direction output):
     * "/" activates it, "\" deactivates it and a number waits that many milliseconds, run after the answer (a pulse).
     */
    private fun port(action: String?): Reply {
        val port = action?.substringBefore(':')?.toIntOrNull()
        if (port == null || params["root.IOPort.I${port - 1}.Direction"] != "output") return Reply.text("# Error: invalid port in '$action'\n")
        val steps = Regex("[/\\\\]|\\d+").findAll(action.substringAfter(':')).map { it.value }.toList()
        kotlin.concurrent.thread(isDaemon = true) {
            steps.forEach { step ->
                val active = step == "/"
                if (step[0].isDigit()) Thread.sleep(step.toLong()) else { ports[port] = active; portChanges += port to active }
            }
        }
        return Reply.text("OK\n")
    }

    /** Sets virtual input port [active]; StateChanged tells whether it was otherwise before. */
    private fun virtualInput(q: Map<String, String>, active: Boolean): Reply {
        val port = q["port"]?.toIntOrNull()?.takeIf { it in 1..32 }
            ?: return Reply.text("<VirtualInputResponse><GeneralError><ErrorCode>1</ErrorCode><ErrorDescription>Invalid port</ErrorDescription></GeneralError></VirtualInputResponse>", type = "text/xml")
        val changed = (virtualInputs[port] ?: false) != active
        virtualInputs[port] = active
        val reply = if (active) "ActivateSuccess" else "DeactivateSuccess"
        return Reply.text("<VirtualInputResponse><$reply><StateChanged>$changed</StateChanged></$reply></VirtualInputResponse>", type = "text/xml")
    }

    private fun pwdgrp(q: Map<String, String>): Reply {
        val name = q["user"] ?: return Reply.text("Error: no user\n", 400)
        when (q["action"]) {
            "add" -> if (name in users) return Reply.text("Error: user exists\n") else users[name] = q["pwd"] ?: ""
            "update" -> if (name !in users) return Reply.text("Error: no such user\n") else users[name] = q["pwd"] ?: users.getValue(name)
            "remove" -> users.remove(name)
        }
        return Reply.text("Created account $name.\n")
    }

    private fun jsonApi(r: Request): Reply {
        val method = runCatching { JsonParser.parseString(r.text).asJsonObject.get("method").asString }.getOrDefault("")
        return Reply.json(mapOf("apiVersion" to "1.0", "method" to method, "data" to JsonObject()))
    }

    private fun authorized(r: Request): Boolean {
        val header = r.header("Authorization") ?: return false
        if (!header.startsWith("Digest ")) return false
        val f = Regex("(\\w+)=(\"([^\"]*)\"|[^,]*)").findAll(header.removePrefix("Digest "))
            .associate { m -> m.groupValues[1] to (m.groups[3]?.value ?: m.groupValues[2]) }
        val password = users[f["username"]] ?: return false
        if (f["nonce"] !in nonces) return false
        val ha1 = md5("${f["username"]}:$realm:$password")
        val ha2 = md5("${r.method}:${f["uri"]}")
        return f["response"] == md5("$ha1:${f["nonce"]}:${f["nc"]}:${f["cnonce"]}:${f["qop"]}:$ha2")
    }

    private fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    companion object {
        /** An OAK of the device's own, made from its serial: 12 letters and digits in groups of 4 (e.g. ABCD-EFGH-JKLM). */
        fun oakOf(serial: String): String {
            val letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
            val hash = MessageDigest.getInstance("SHA-256").digest("oak:$serial".toByteArray())
            return (0 until 12).map { letters[(hash[it].toInt() and 0xff) % letters.length] }.chunked(4).joinToString("-") { it.joinToString("") }
        }

        /** A device's times: UTC to the microsecond, e.g. 2026-12-17T11:45:00.123456Z. */
        val time: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC)
    }
}
