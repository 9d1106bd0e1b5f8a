/*
 * Holds one learned key: its raw IR bytes, id, name, appliance type and two status fields.
 * Equality and hashing use appliance type, name, id and the IR byte contents, and ignore both
 * status fields. The member function named LearnKeyBean overwrites all four compared fields at
 * once, so calling it on a bean already stored in a hash set changes its hash.
 */
package com.mitalor.okux.model.bean

class LearnKeyBean(
    var irdata: ByteArray?,
    var id: Int,
    var name: String?,
    var applianceType: Int,
    var keyStatus: Int,
) {
    var keyStatus2 = 0

    // Replaces type, name, id and IR data in one call
    fun LearnKeyBean(applianceType: Int, name: String?, resId: Int, irdata: ByteArray?) {
        this.applianceType = applianceType
        this.name = name
        id = resId
        this.irdata = irdata
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LearnKeyBean
        if (applianceType != other.applianceType) return false
        if (name != other.name) return false
        if (id != other.id) return false
        if (irdata != null) {
            if (other.irdata == null) return false
            // contentEquals compares byte by byte, so two separate arrays holding equal bytes
            // still match, in step with contentHashCode in hashCode.
            if (!irdata.contentEquals(other.irdata)) return false
        } else if (other.irdata != null) return false
        return true
    }

    override fun hashCode(): Int {
        var result = applianceType
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + id
        result = 31 * result + (irdata?.contentHashCode() ?: 0)
        return result
    }
}
