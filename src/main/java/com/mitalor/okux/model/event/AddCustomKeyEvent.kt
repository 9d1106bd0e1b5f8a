/*
 * Carries a custom key's name, ids and data, and exposes the private keyId only through keyType.
 */
package com.mitalor.okux.model.event

class AddCustomKeyEvent(
    val name: String? = null,
    private val keyId: Int = 0,
    var keySecondId: Int = 0,
    val data: ByteArray? = ByteArray(0)
) {


    /**
     * 获取对应的Key类型
     */
    val keyType: Int
        get() = keyId

    /**
     * equals and hashCode defer to Any, so two events are equal only when they are the same
     * instance, even if every field matches.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "AddCustomKeyEvent(name=$name, keyId=$keyId, keySecondId=$keySecondId, data=${data?.contentToString()})"
    }
}
