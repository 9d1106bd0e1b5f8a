/*
 * Exception that carries only a message, passed on to Exception.
 */
package com.melrorix.elkownremote

class NetWorkDBError(message: String) : Exception(message)
