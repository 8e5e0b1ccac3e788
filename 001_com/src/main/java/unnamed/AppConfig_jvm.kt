/*
 * Hands out JvmAppConfig as the IAppConfig implementation on every call.
 */
package unnamed

fun getAppConfig(): IAppConfig = JvmAppConfig
