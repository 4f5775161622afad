package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions; not the SDK itself.
 * What BaiduMap.addOverlay builds an overlay from; markers are the only overlays the code adds.
 */
public abstract class OverlayOptions {

	abstract Marker build();
}
