// Stand-in for the Baidu Map SDK's GeoCodeResult (forward geocoding is never asked for here).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
