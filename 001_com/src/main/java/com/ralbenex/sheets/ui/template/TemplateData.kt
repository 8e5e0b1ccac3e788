package com.ralbenex.sheets.ui.template

import com.ralbenex.sheets.basic.bean.GlobalizationBean
import com.ralbenex.sheets.net.bean.TemplateOverviewBean
import com.ralbenex.sheets.net.bean.TemplateOverviewBeanList
import com.ralbenex.sheets.util.getKVHelper
import unnamed.getAppConfig

object TemplateData {

    fun init(templateOverviewData: Array<TemplateOverviewBeanList>) {
        categoriseData(templateOverviewData)
    }

    /**
     * Empty input leaves this false.
     */
    fun isLoaded() = templateCategoryTitles.size > 0
    private val categorisedTemplateData by lazy { HashMap<String, Array<TemplateOverviewBean>>() }
    val templateCategoryTitles: MutableList<GlobalizationBean> = ArrayList()

    private fun categoriseData(templateOverviewBeanList: Array<TemplateOverviewBeanList>) {
        // All three are cleared first, so calling init again replaces the earlier data instead of
        // appending to it.
        templateCategoryTitles.clear()
        categorisedTemplateData.clear()
        categoryNames.clear()
        // Templates are compared against this stored float. 1.3 is used when nothing has been
        // stored.
        var cVersion = getKVHelper().decodeFloat("ios_vercode", 1.3f)
        for (it in templateOverviewBeanList) {
            // Only non-VIP templates whose minimum version is at most the stored client version are kept
            val nonVipTemplate = it.templates.filter { temp -> !temp.isVip && temp.minVer.toFloat() <= cVersion }
            val name = if (getAppConfig().isLanguageEn()) it.name_en else it.name
            // A repeated category name overwrites the earlier entry here, while the titles list
            // still gets both names.
            categorisedTemplateData[name] = nonVipTemplate.toTypedArray()
            // This uses the first template before filtering. An empty templates array adds no entry.
            it.templates.firstOrNull()?.let { first -> categoryNames[first.category] = name }
            templateCategoryTitles.add(GlobalizationBean(name, it.name, it.name_en))
        }
    }
    fun getCategoryTitles(): List<GlobalizationBean> = templateCategoryTitles

    private val categoryNames by lazy { HashMap<Int, String>() }

    fun getCategoryName(category: Int): String? = categoryNames[category]

    fun getTemplateOverviews(categoryTitle: String): List<TemplateOverviewBean>? {
        // Callers get a new list, so changing it leaves the stored array as it was.
        return categorisedTemplateData[categoryTitle]?.toList()
    }

}
