/*
 * Immutable data class carrying one email string, compared by value.
 */
package events

data class TextDialogData(val email: String)
