/*
 * Holds one province as read from the JSON: its name, and its cities, each with the names of its
 * districts. The fields have no setters, so only parsing fills them. toString returns the same
 * name as getPickerViewText.
 */
package com.mitalor.okux.view.brand;

import java.util.List;

/**
 * A province of assets/province.json for the area picker of MatchSTBActivity:
 * {"name": province, "city": [{"name": city, "area": [district, ...]}, ...]}.
 */
public class JsonBean {
    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    /**
     * The text the picker shows for this province.
     */
    public String getPickerViewText() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
