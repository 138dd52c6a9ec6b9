// Stand-in for the Baidu map SDK's marker image handle (declared by the app, never filled).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
}
