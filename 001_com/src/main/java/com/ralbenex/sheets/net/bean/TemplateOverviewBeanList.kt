/*
 * Describes one template category: its names, timestamps, disabled flag, id and templates array.
 * equals and hashCode are overridden so the array is compared element by element using each
 * template's own data-class equality. This lets equal category lists match inside the container's
 * contentEquals and in hashed collections.
 */
package com.ralbenex.sheets.net.bean

data class TemplateOverviewBeanList(
    val disable: Boolean,
    val createTime: String,
    val name_en: String,
    val updateTime: String,
    val templates: Array<TemplateOverviewBean>,
    val name: String,
    val cid: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateOverviewBeanList

        if (disable != other.disable) return false
        if (createTime != other.createTime) return false
        if (name_en != other.name_en) return false
        if (updateTime != other.updateTime) return false
        // contentEquals depends on order, so the same templates in a different order make two
        // lists unequal.
        if (!templates.contentEquals(other.templates)) return false
        if (name != other.name) return false
        if (cid != other.cid) return false

        return true
    }

    override fun hashCode(): Int {
        var result = disable.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + name_en.hashCode()
        result = 31 * result + updateTime.hashCode()
        result = 31 * result + templates.contentHashCode()
        result = 31 * result + name.hashCode()
        // cid is already an Int, so it is added directly, and any overflow just wraps around.
        result = 31 * result + cid
        return result
    }
}
