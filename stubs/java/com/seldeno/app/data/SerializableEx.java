// Stand-in for the IR-code database SDK's SerializableEx marker (com.seldeno.app.data).
package com.seldeno.app.data;

import java.io.Serializable;

public interface SerializableEx extends Serializable {
}
