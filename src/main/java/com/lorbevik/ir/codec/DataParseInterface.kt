package com.lorbevik.ir.codec

/**
 * Parser hook that UsbHostManager.Builder.setParseInterface accepts; the builder does not keep it.
 */
interface DataParseInterface
