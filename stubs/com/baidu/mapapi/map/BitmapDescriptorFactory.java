// Stand-in for the Baidu map SDK (a renderer that can't be had): makes marker images.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    /**
     * The resource is never read here, unlike the Baidu SDK, which decodes the image.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
