/*
 * Holds the parsed latest-version record that UpdateChecker returns.
 */
package id.my.yasnufa.app

data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val notes: String,
)
