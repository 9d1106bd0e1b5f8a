// Stand-in for the IR-code database SDK's BrandList.
package com.seldeno.app.data;

import java.util.List;

public class BrandList implements SerializableEx {
    public List<Brand> brandList;

    public static class Brand implements SerializableEx {
        private static final long serialVersionUID = 1L;
        public int brandId;
        public String cname;
        public String ename;
        public String pinyin;
        public String initial;
    }
}
