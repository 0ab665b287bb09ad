// Stand-in for the Baidu map search SDK (a service that can't be had): an indoor search answer (never answered).
package com.baidu.mapapi.search.poi;

public class PoiIndoorResult {
}
