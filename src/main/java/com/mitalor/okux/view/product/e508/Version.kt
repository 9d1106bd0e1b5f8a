/*
 * Holds a version's type and its major and minor parts as mutable strings.
 */
package com.mitalor.okux.view.product.e508

class Version(
    var type: String,
    var majorVersion: String,
    var minorVersion: String
)
