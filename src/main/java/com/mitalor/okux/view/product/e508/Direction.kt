package com.mitalor.okux.view.product.e508

// MARK: - Direction Enum
enum class Direction(val value: UByte) {
    /**
     * The raw byte value is carried in the constant; CLOCKWISE is 0 and COUNTERCLOCKWISE is 1.
     */
    CLOCKWISE(0u),
    COUNTERCLOCKWISE(1u)
}
