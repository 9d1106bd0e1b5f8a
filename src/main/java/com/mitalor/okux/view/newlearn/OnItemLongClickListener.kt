/*
 * Declares an interface with no members, so implementing it requires no methods.
 */
package com.mitalor.okux.view.newlearn

interface OnItemLongClickListener {

}
