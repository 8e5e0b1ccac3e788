/*
 * Keeps the template screen's category titles, the first category's templates and a
 * connection-failure flag as Compose state. Construction runs request, which may first fill the
 * lists from TemplateData's cache. It then fetches categories, refreshes TemplateData and the
 * titles, and reloads the first category's templates.
 */
package com.ralbenex.sheets.ui.template

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.ralbenex.sheets.Res
import com.ralbenex.sheets.basic.bean.GlobalizationBean
import com.ralbenex.sheets.net.NetAboutSheet
import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import com.ralbenex.sheets.util.ToastUtil
import kotlinx.coroutines.launch

class TemplateViewModel : ScreenModel {

    var mTitleList: SnapshotStateList<GlobalizationBean> = mutableStateListOf()
    var mDataList: SnapshotStateList<TemplateOverviewBean> = mutableStateListOf()

    var isConnectFailed by mutableStateOf(false)

    init {
        request()
    }

    fun request() {
        screenModelScope.launch {
            // Copies the cache only while the titles are empty, so repeated calls add no duplicate
            // titles.
            if (TemplateData.isLoaded() && mTitleList.isEmpty()) {
                mTitleList.addAll(TemplateData.getCategoryTitles())
                if (mTitleList.size != 0) {
                    TemplateData.getTemplateOverviews(mTitleList[0].mainName)?.let { mDataList.addAll(it) }
                }else{
                    isConnectFailed = true
                    ToastUtil.showToast(Res.string.timeout)
                }
            }
            // With nothing cached, the failure flag is cleared before fetching.
            if (!TemplateData.isLoaded()) {
                isConnectFailed = false
            }
            // requestTemplate runs after the suspending category fetch completes, so it reads the
            // refreshed titles.
            requestTemplateCategory()
            requestTemplate()
        }
    }

    /** Tiles that fit on one page, measured by the gallery. */
    var pageCount = 0f

    fun pageChanged(count: Float) {
        pageCount = count
    }

    /** Fetches the categories; a failed request (offline, timeout, bad data) counts as a null response. */
    suspend fun requestTemplateCategory() {
        // A null response or any exception, including one thrown by TemplateData.init, falls to
        // the run branch; otherwise the titles are replaced.
        runCatching { NetAboutSheet.getTemplateOverviewData()?.also { TemplateData.init(it) } }.getOrNull()?.also {
            mTitleList.clear()
            mTitleList.addAll(TemplateData.getCategoryTitles())
            // A response that yields no categories also counts as a failure.
            if (mTitleList.size == 0) {
                isConnectFailed = true
                ToastUtil.showToast(Res.string.timeout)
            }
        } ?: run {
            isConnectFailed = true
            ToastUtil.showToast(Res.string.timeout)
        }
    }

    fun requestTemplate() {
        if (mTitleList.size != 0) {
            // With no titles, the earlier templates are left in place.
            mDataList.clear()
            TemplateData.getTemplateOverviews(mTitleList[0].mainName)?.let { mDataList.addAll(it) }
        }
    }
}
