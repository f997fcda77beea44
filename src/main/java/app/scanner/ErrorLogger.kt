/*
 * Single-method Kotlin fun interface, so a lambda can report an error message.
 */
package app.scanner

fun interface ErrorLogger {
    fun reportError(message: String)
}
