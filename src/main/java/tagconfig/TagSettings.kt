/*
 * Holds the tagging site id, app name and reference, with optional client id and app version.
 */
package tagconfig

class TagSettings(
    val siteId: String,
    val appName: String,
    val appRef: String,
    val clientId: String?,
    val appVersion: String?
)
