package com.mitalor.okux.view.home

/**
 * Error of a vendor-server call (non-zero code, HTTP error); carries only a message.
 */
class NetWorkDBError(message: String) : Exception(message)
