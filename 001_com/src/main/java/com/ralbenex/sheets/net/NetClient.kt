/*
 * Builds one shared CIO HTTP client lazily on first access, with a 120-second limit on each
 * request.
 */
package com.ralbenex.sheets.net

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.HttpTimeout

object NetClient {


    val client: HttpClient by lazy {


        HttpClient(CIO) {


            install(HttpTimeout) {
                requestTimeoutMillis = 120000
            }


        }


    }

}
