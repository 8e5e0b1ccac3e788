/*
 * Wraps an array of template category lists together with an update time. Equality and hashing
 * compare the array by its contents, not by reference.
 */
package com.ralbenex.sheets.net.bean

data class TemplateOverviewBeanDataContainer(
    val data: Array<TemplateOverviewBeanList>,
    val updateTime: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TemplateOverviewBeanDataContainer

        if (!data.contentEquals(other.data)) return false
        return updateTime == other.updateTime
    }

    override fun hashCode(): Int {
        // Mixes the array's content hash with updateTime using the multiplier 31, matching what
        // equals compares.
        var result = data.contentHashCode()
        result = 31 * result + updateTime.hashCode()
        return result
    }
}
