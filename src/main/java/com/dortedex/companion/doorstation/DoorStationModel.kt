package com.dortedex.companion.doorstation

/**
 * Sixty seconds, expressed in milliseconds.
 */
private const val DEFAULT_CALL_DURATION_MS = 60_000L

/**
 * The door station models the app knows, found from a device's model name.
 *
 * [ringingTimeout] is how long a call rings before it counts as missed; [unlockDoorPort] is the
 * relay port the model's door lock is wired to, or null when the model is not known.
 */
enum class DoorStationModel(
    private val modelName: String?,
    val ringingTimeout: Long,
    val unlockDoorPort: Int?,
) {
    A8105_E("A8105-E", DEFAULT_CALL_DURATION_MS, 1),
    A8004_VE("A8004-VE", DEFAULT_CALL_DURATION_MS, 1),
    UNKNOWN(null, DEFAULT_CALL_DURATION_MS, null);

    companion object {
        /** The model whose name [model] holds (e.g. "A8105-E"), or [UNKNOWN]. */
        @JvmStatic
        fun from(model: String?): DoorStationModel {
            if (model == null) return UNKNOWN
            return values().firstOrNull { it.modelName != null && model.contains(it.modelName, ignoreCase = true) }
                ?: UNKNOWN
        }
    }
}
