/*
 * Declares NetImpl, an empty class with no fields or methods.
 */
package com.melrorix.elkcarkey.mode.net

class NetImpl {

}
