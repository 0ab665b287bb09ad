// Stand-in for the Baidu map search SDK (a service that can't be had): a keyword search in a city, one page of
// pageCapacity places (the SDK's default, 10) at a time.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;
    /**
     * There is no setter here, so the page size can't change, while the Baidu SDK's option lets
     * callers set pageCapacity.
     */
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}
