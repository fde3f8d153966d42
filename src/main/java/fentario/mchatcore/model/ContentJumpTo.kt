/*
 * Wraps a single jumpTo string in an immutable value type that is compared by content.
 */
package fentario.mchatcore.model

data class ContentJumpTo(val jumpTo: String)
