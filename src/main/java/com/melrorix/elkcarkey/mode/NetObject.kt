/*
 * Declares an empty class with no members or behaviour.
 */
package com.melrorix.elkcarkey.mode

class NetObject
