package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's BaiduMap; not the SDK itself.
 * It keeps the markers added and the info window shown, and the map's centre and zoom, and hands
 * a click on one of its markers to the marker click listener. getMarkers(), getShownInfoWindow(),
 * getTarget(), getZoom() and clickMarker(Marker) are for tests: they stand for looking at and
 * tapping the map.
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final List<Marker> markers = new ArrayList<Marker>();
	private InfoWindow infoWindow;
	private OnMarkerClickListener markerClickListener;
	private LatLng target;
	private float zoom;
	private int mapType = MAP_TYPE_NORMAL;

	BaiduMap() {
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		if (update.zoom != null) {
			zoom = update.zoom;
		}
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.build();
		markers.add(marker);
		return marker;
	}

	/** Removes every marker and the info window. */
	public void clear() {
		markers.clear();
		infoWindow = null;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(markers);
	}

	public InfoWindow getShownInfoWindow() {
		return infoWindow;
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}

	/** A tap on a marker on the map: false when it is not on the map or nobody listens. */
	public boolean clickMarker(Marker marker) {
		if (markerClickListener == null || !markers.contains(marker)) {
			return false;
		}
		return markerClickListener.onMarkerClick(marker);
	}
}
