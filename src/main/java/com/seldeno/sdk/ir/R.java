package com.seldeno.sdk.ir;

public final class R {

	private R() {}
}
