// Stand-in for the Baidu map search SDK (a service that can't be had): a place's details (never answered).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
