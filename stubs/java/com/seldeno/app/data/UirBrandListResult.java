// Stand-in for the IR-code database SDK's UirBrandListResult (brands of user-uploaded remotes).
package com.seldeno.app.data;

import java.util.List;

public class UirBrandListResult implements SerializableEx {
    public List<UirBrand> uirBrands;

    public static class UirBrand implements SerializableEx {
        public int brandId;
        public String name;
    }
}
