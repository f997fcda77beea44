/*
 * Gives the no-argument, Unit-returning function type one shorter name.
 */
package app.dispatch

typealias CancelCallback = () -> Unit
