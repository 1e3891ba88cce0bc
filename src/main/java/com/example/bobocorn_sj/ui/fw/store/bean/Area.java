package com.example.bobocorn_sj.ui.fw.store.bean;

import java.util.List;

/**
 * One entry of assets/areas.txt: a province, a city or a county; list holds the level below.
 */
public class Area {

    private String area_code;
    private String area;
    /**
     * A province holds its cities and a city its counties. CityDialog and CountyDialog index into
     * this list.
     */
    private List<Area> list;

    public String getArea_code() {
        return area_code;
    }

    public String getArea() {
        return area;
    }

    public List<Area> getList() {
        return list;
    }
}
