package com.dortedex.companion.start

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkInfo
import android.net.Uri
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import com.dortedex.companion.navigation.Shell
import com.dortedex.companion.notifications.remote.FcmRemoteMessageService
import com.dortedex.stubs.Listener
import com.dortedex.stubs.Stubs
import com.google.firebase.messaging.RemoteMessage
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowNsdManager
import java.io.File
import kotlin.concurrent.thread

/**
 * The phone and its system as the start driver gives them to the app (README: Start), where Robolectric gives
 * none: a media store (pictures and movies kept in target/driver/media), Firebase's token at start and its pushes, the services
 * the app starts run as Android runs them, network service discovery finding each camera stand-in no site of the data
 * file holds and the TV stand-in, a call notification's full-screen intent sent, a biometric prompt answered, and the phone's
 * network going and coming (`offline`, `online`). [print] lists what was saved and the intents sent to other apps.
 */
internal class Phone(private val app: Application) {
    private val services = mutableMapOf<Class<*>, ServiceController<out Service>>()
    private var startId = 0
    private val messaging by lazy { Robolectric.buildService(FcmRemoteMessageService::class.java).create().get() }

    /**
     * The phone as the app's process starts on it: its media store, the token Firebase gives the messaging service, and
     * the pushes the cloud stand-in sends to that token, delivered as Firebase delivers them ([push]).
     */
    fun start() {
        Robolectric.setupContentProvider(Media::class.java, MediaStore.AUTHORITY)
        val service = messaging
        val token = "fcm-token-${System.currentTimeMillis()}"
        // Firebase hands the token on its own thread
        thread(name = "Firebase") { service.onNewToken(token) }
        Stubs.cloud.push = { to, data -> if (to == token) push(data) }
    }

    /**
     * Hands a push message ([data]) to the app's messaging service as Firebase does: onMessageReceived on Firebase's
     * own thread. Called on the main thread, it runs the main looper (bounded) until the service has handled the message
     * (at most 30 s); the step fails with what the service threw.
     */
    fun push(data: Map<String, String>) {
        val message = RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })
        val service = messaging
        var thrown: Throwable? = null
        val worker = thread(name = "Firebase") { try { service.onMessageReceived(message) } catch (e: Throwable) { thrown = e } }
        val end = System.currentTimeMillis() + 30_000
        val main = Looper.myLooper() == Looper.getMainLooper()
        while (worker.isAlive && System.currentTimeMillis() < end) { if (main) Shell.run(20); worker.join(20) }
        check(!worker.isAlive) { "the messaging service still handles the push after 30 s" }
        thrown?.let { throw it }
    }

    /** The phone's own steps; false for a verb it doesn't know. */
    fun step(verb: String): Boolean {
        when (verb) {
            "offline" -> network(false)
            "online" -> network(true)
            "expire" -> Stubs.auth.expireAccessTokens()
            else -> return false
        }
        return true
    }

    private var network: Network? = null
    private var networkInfo: NetworkInfo? = null

    /** The internet stand-ins stop (or start) answering, and the phone's network is lost (or comes back), as in OfflineModeTest. */
    private fun network(up: Boolean) {
        Stubs.internet.reachable = up
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        if (!up && manager.activeNetwork != null) {
            network = manager.activeNetwork
            networkInfo = manager.activeNetworkInfo
        }
        connectivity.setActiveNetworkInfo(if (up) networkInfo else null)
        val info = if (up) networkInfo else
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
        network?.let { lost -> connectivity.networkCallbacks.toList().forEach { if (up) it.onAvailable(lost) else it.onLost(lost) } }
        @Suppress("DEPRECATION")
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info))
    }

    /** What the system does after a step: runs the services started, answers discovery, sends a call's full-screen intent, answers a biometric prompt. */
    fun afterStep() {
        services()
        discovery()
        fullScreen()
        biometrics()
    }

    /** The system's biometric prompt the app shows is answered as a user's accepted finger does: the authentication succeeds. */
    private fun biometrics() {
        val prompt = ShadowBiometricPrompt.getCurrentPrompt() ?: return
        println("biometric prompt \"${prompt.title}\": finger accepted")
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
    }

    /** Creates and starts each service the app started, as Android does (a running one gets the command); a stopped one ends. */
    private fun services() {
        generateSequence { shadowOf(app).nextStartedService }.toList().forEach { intent ->
            val cls = Class.forName(intent.component?.className ?: return@forEach).asSubclass(Service::class.java)
            val controller = services.getOrPut(cls) { Robolectric.buildService(cls, intent).create() }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
        services.entries.removeAll { (_, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
        }
    }

    private val announced = mutableSetOf<Pair<NsdManager.DiscoveryListener, String>>()
    private val resolved = mutableSetOf<NsdManager.ResolveListener>()

    /**
     * The devices network service discovery finds on this network: each camera stand-in that no site of the data file
     * holds (named and addressed as a camera announces itself: model and serial, its MAC address; at its own address), and
     * the TV stand-in. Each running discovery is told of each once; each resolve asked for is answered with this machine.
     */
    private fun found(): List<NsdServiceInfo> {
        val state = Stubs.cloud.state
        val (sites, devices) = synchronized(Stubs.cloud) {
            state.getAsJsonArray("sites").map { it.asJsonObject.get("id").asString }.toSet() to state.getAsJsonArray("devices").map { it.asJsonObject }
        }
        val held = devices.filter { it.get("siteId")?.takeUnless { id -> id.isJsonNull }?.asString in sites }.map { it.get("serialNumber").asString }
        return (Stubs.cameras.values + Stubs.camera).distinct().filter { it.serial !in held }.map { camera ->
            NsdServiceInfo().apply {
                serviceName = "${camera.model} - ${camera.serial}"; serviceType = "_axis-video._tcp."; port = 80
                host = Stubs.addresses[camera.serial] ?: Listener.outside
                setAttribute("macaddress", camera.serial.lowercase())
            }
        } + NsdServiceInfo().apply { serviceName = "Living room TV"; serviceType = "_axis-companion-tv._tcp."; host = Listener.outside; port = 1999 }
    }

    private fun discovery() {
        val nsd = Shadow.extract<ShadowNsdManager>(app.getSystemService(NsdManager::class.java))
        repeat(5) {
            val found = found()
            found.forEach { service ->
                val type = service.serviceType
                (nsd.getDiscoveryListeners(type).orEmpty() + nsd.getDiscoveryListeners(type.removeSuffix(".")).orEmpty()).forEach { listener ->
                    if (announced.add(listener to service.serviceName))
                        listener.onServiceFound(NsdServiceInfo().apply { serviceName = service.serviceName; serviceType = type })
                }
                nsd.getResolveListeners(service).orEmpty().forEach { listener ->
                    if (resolved.add(listener)) {
                        ShadowNsdManager::class.java.getDeclaredMethod("removeResolveListener", NsdManager.ResolveListener::class.java)
                            .apply { isAccessible = true }.invoke(nsd, listener)
                        listener.onServiceResolved(service)
                    }
                }
            }
            Thread.sleep(50)
            Shell.run(0)
        }
    }

    private val sentFullScreen = mutableSetOf<Int>()

    /** A call's notification with a full-screen intent opens its screen, as the system does when the phone rings locked. */
    private fun fullScreen() {
        val manager = app.getSystemService(NotificationManager::class.java)
        manager.activeNotifications.filter { it.notification.fullScreenIntent != null && sentFullScreen.add(it.id) }.forEach {
            println("full-screen intent of \"${it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}\" sent")
            runCatching { it.notification.fullScreenIntent.send() }.onFailure { e -> if (e !is PendingIntent.CanceledException) throw e }
        }
    }

    private var printedIntents = 0

    /** Lists the media saved since the last step and the intents sent to other apps since the last step. */
    fun print(outside: List<Intent>) {
        Media.saved.drain().forEach { println(it) }
        outside.drop(printedIntents).filter { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }.forEach { sent ->
            // a chooser's choices are the intent it holds
            @Suppress("DEPRECATION")
            val intent = if (sent.action == Intent.ACTION_CHOOSER) sent.getParcelableExtra(Intent.EXTRA_INTENT) ?: sent else sent
            println("intent to another app: ${intent.action} ${intent.dataString ?: ""} ${intent.`package` ?: ""}".trimEnd())
        }
        printedIntents = outside.size
    }

    /**
     * The phone's media store (MediaStore's provider): an insert makes an entry, written through its file descriptor
     * to target/driver/media/<relative path>/<display name>; a delete drops it.
     */
    class Media : ContentProvider() {
        private val entries = mutableMapOf<Long, ContentValues>()
        private var next = 0L

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri? = synchronized(this) {
            entries[++next] = ContentValues(values ?: ContentValues())
            ContentUris.withAppendedId(uri, next).also { saved.uris += it }
        }

        private fun file(uri: Uri): File {
            val values = synchronized(this) { entries[ContentUris.parseId(uri)] } ?: throw java.io.FileNotFoundException("$uri")
            val dir = File("target/driver/media", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) ?: "").apply { mkdirs() }
            return File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: "${ContentUris.parseId(uri)}")
        }

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri).also { saved.files[uri] = it }, ParcelFileDescriptor.parseMode(mode))

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
            val file = runCatching { file(uri) }.getOrNull() ?: return 0
            file.delete()
            synchronized(this) { entries.remove(ContentUris.parseId(uri)) }
            saved.uris -= uri
            return 1
        }

        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = synchronized(this) {
            entries[ContentUris.parseId(uri)]?.putAll(values ?: ContentValues()) ?: return 0
            1
        }

        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE)
            return MatrixCursor(columns).apply {
                synchronized(this@Media) { entries.filterKeys { id -> uri.lastPathSegment?.toLongOrNull().let { it == null || it == id } } }.forEach { (id, values) ->
                    addRow(columns.map { if (it == MediaStore.MediaColumns._ID) id else values.get(it) })
                }
            }
        }

        override fun getType(uri: Uri): String? = synchronized(this) { entries[ContentUris.parseId(uri)]?.getAsString(MediaStore.MediaColumns.MIME_TYPE) }

        /** The entries made, for the printout: each once its file has been written. */
        class Saved {
            val uris = java.util.Collections.synchronizedList(mutableListOf<Uri>())
            val files = java.util.Collections.synchronizedMap(mutableMapOf<Uri, File>())
            private val printed = mutableSetOf<Uri>()

            fun drain(): List<String> = uris.toList().filter { it !in printed && files[it]?.let { f -> f.length() > 0 } == true }.map {
                printed += it
                val file = files[it]!!
                "saved in the media store: $it ${file.path} (${file.length()} bytes)"
            }
        }

        companion object {
            val saved = Saved()
        }
    }
}
