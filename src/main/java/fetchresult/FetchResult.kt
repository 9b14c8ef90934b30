/*
 * Pairs an int status with an optional payload of any type.
 */
package fetchresult

class FetchResult(val status: Int, val payload: Any?)
