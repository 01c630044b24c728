// Stand-in for the Baidu map SDK's BaiduMap: the map controller behind a MapView.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import com.baidu.mapapi.model.LatLng;

/**
 * The map shown by a {@link MapView}: keeps the map status, the overlays and the listeners.
 * <p>
 * A new map is centred on Beijing (39.915, 116.404) at zoom 12. Status changes take effect at
 * once (there is no animation); after each one the {@link OnMapStatusChangeListener}, if set,
 * gets start, change and finish calls with the new status.
 */
public final class BaiduMap {

	/** Receives taps on markers. */
	public interface OnMarkerClickListener {
		/** @return true if the tap was handled */
		boolean onMarkerClick(Marker marker);
	}

	/** Receives map status changes. */
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	private final MapView mapView;
	private final Projection projection = new Projection(this);
	private final UiSettings uiSettings = new UiSettings();
	private final List<Overlay> overlays = new ArrayList<>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private OnMarkerClickListener markerClickListener;
	private OnMapStatusChangeListener statusChangeListener;
	private MyLocationConfiguration myLocationConfiguration;
	private boolean myLocationEnabled;
	private MyLocationData myLocationData;

	BaiduMap(MapView mapView) {
		this.mapView = mapView;
	}

	/** The current status; target and zoom are always set. */
	public MapStatus getMapStatus() {
		return status;
	}

	/**
	 * Applies the update: a target or zoom left unset in its status keeps the current value.
	 * Then reports the change to the status change listener.
	 */
	public void setMapStatus(MapStatusUpdate update) {
		MapStatus requested = update.status;
		LatLng target = requested.target != null ? requested.target : status.target;
		float zoom = Float.isNaN(requested.zoom) ? status.zoom : requested.zoom;
		status = new MapStatus(target, zoom);
		mapView.invalidate();
		OnMapStatusChangeListener listener = statusChangeListener;
		if (listener != null) {
			listener.onMapStatusChangeStart(status);
			listener.onMapStatusChange(status);
			listener.onMapStatusChangeFinish(status);
		}
	}

	/** Same as {@link #setMapStatus(MapStatusUpdate)}: the change is not animated. */
	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		setMapStatus(update);
	}

	/**
	 * Adds an overlay made from the options; for {@link MarkerOptions} it is a {@link Marker}.
	 *
	 * @throws IllegalArgumentException if the options lack a position or icon
	 */
	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlays.add(overlay);
		mapView.invalidate();
		return overlay;
	}

	/** The markers whose position shows inside the rectangle, in the map view's pixels. */
	public List<Marker> getMarkersInRect(Rect rect) {
		List<Marker> inside = new ArrayList<>();
		for (Marker marker : markers()) {
			Point point = projection.toScreenLocation(marker.getPosition());
			if (rect.contains(point.x, point.y)) {
				inside.add(marker);
			}
		}
		return inside;
	}

	/** Removes all overlays. */
	public void clear() {
		overlays.clear();
		mapView.invalidate();
	}

	public Projection getProjection() {
		return projection;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusChangeListener = listener;
	}

	/** Sets how the user's location is shown (the SDK's spelling). */
	public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
		// The configuration is stored but never read here. The SDK uses it to choose how the
		// location layer is drawn.
		myLocationConfiguration = configuration;
	}

	/** Turns the "my location" layer on or off; when on, its location is drawn as a dot. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		mapView.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		mapView.invalidate();
	}

	MapView getMapView() {
		return mapView;
	}

	/** The markers in the order they were added (later ones drawn on top). */
	List<Marker> markers() {
		List<Marker> markers = new ArrayList<>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				markers.add((Marker) overlay);
			}
		}
		return markers;
	}

	/** The location to draw for the "my location" layer, or null if none is shown. */
	LatLng shownMyLocation() {
		if (!myLocationEnabled || myLocationData == null) {
			return null;
		}
		return new LatLng(myLocationData.latitude, myLocationData.longitude);
	}

	/** Reports a tapped marker to the listener; false if there is none or it did not handle it. */
	boolean clickMarker(Marker marker) {
		OnMarkerClickListener listener = markerClickListener;
		return listener != null && listener.onMarkerClick(marker);
	}
}
