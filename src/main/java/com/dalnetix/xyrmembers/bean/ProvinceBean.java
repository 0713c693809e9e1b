package com.dalnetix.xyrmembers.bean;

import java.util.List;

/**
 * One province of assets/province_data.json: its cities in areaList, each city's districts in its
 * own areaList.
 */
public class ProvinceBean {
    private String name;
    private List<CityBean> areaList;

    public String getName() {
        return name;
    }

    public List<CityBean> getAreaList() {
        return areaList;
    }

    public static class CityBean {
        private String name;
        private List<AreaBean> areaList;

        public String getName() {
            return name;
        }

        public List<AreaBean> getAreaList() {
            return areaList;
        }
    }

    public static class AreaBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
