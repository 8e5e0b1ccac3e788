/*
 * Fetches template data over HTTP with the shared client. One call downloads an index JSON and
 * parses it with Gson into an array of template overviews; the other downloads one named template
 * as raw text. Both return null for any status other than 200, while network errors and timeouts
 * are not caught and reach the caller.
 */
package com.ralbenex.sheets.net

import com.ralbenex.sheets.net.bean.TemplateOverviewBeanDataContainer
import com.ralbenex.sheets.net.bean.TemplateOverviewBeanList
import com.google.gson.Gson
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

object NetAboutSheet {


    suspend fun getTemplateOverviewData(): Array<TemplateOverviewBeanList>? {
        val client = NetClient.client
        val location = netBaseUrl + "template/new/index.json"


        val statement: HttpStatement = client.prepareGet(location)
        val response = statement.execute()
        return if (response.status == HttpStatusCode.OK) {
            val dataString = response.bodyAsText()
            // Only the container's data field is returned, so valid JSON without that field gives
            // null as well.
            val dataJson = Gson().fromJson(dataString, TemplateOverviewBeanDataContainer::class.java)

            dataJson.data

        } else {
            null
        }


    }


    suspend fun requestTemplateStringData(templateName: String): String? {
        val client = NetClient.client

        // templateName is appended without encoding, so it acts as a path below the template
        // directory.
        val location = netBaseUrl + "template/new/$templateName"


        val statement: HttpStatement = client.prepareGet(location)
        val response = statement.execute()
        return if (response.status == HttpStatusCode.OK) {

            response.bodyAsText()

        } else {
            null
        }


    }
}
