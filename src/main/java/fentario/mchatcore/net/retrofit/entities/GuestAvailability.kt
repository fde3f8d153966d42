/*
 * Carries one required available flag as an immutable value object with content-based equality.
 */
package fentario.mchatcore.net.retrofit.entities

data class GuestAvailability(
    val available: Boolean,
)
