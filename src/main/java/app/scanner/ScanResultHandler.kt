/*
 * Fun interface receiving one untyped scan result, implementable with a lambda.
 */
package app.scanner

fun interface ScanResultHandler {
    fun onResult(value: Any?)
}
