package com.mitalor.okux.model

import com.seldeno.app.data.IrData

/**
 * The keys under "key_types" in a remote fragment's arguments are the remote's IR keys.
 */
typealias RemoteKeyType = IrData.IrKey
