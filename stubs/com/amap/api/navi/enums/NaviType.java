// Stand-in for the navigation SDK's NaviType (com.amap.api.navi.enums): kinds of guidance.
package com.amap.api.navi.enums;

public class NaviType {

    /** Guidance that follows the device's real position. */
    public static final int GPS = 1;
}
