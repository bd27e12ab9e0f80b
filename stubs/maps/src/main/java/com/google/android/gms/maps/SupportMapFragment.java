// Stand-in for Google Maps (play-services-maps, not served here): a plain view that draws the
// markers as dots around the camera's target; getMapAsync answers at once.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

public class SupportMapFragment extends Fragment {
	private GoogleMap map;

	public void getMapAsync(OnMapReadyCallback callback) {
		if (map == null)
			map = new GoogleMap(new PlainMapView(requireContext()));
		callback.onMapReady(map);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (map == null)
			map = new GoogleMap(new PlainMapView(inflater.getContext()));
		return map.view();
	}

	private class PlainMapView extends View {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PlainMapView(Context context) {
			super(context);
			setBackgroundColor(Color.rgb(225, 235, 215));
		}

		@Override
		protected void onDraw(Canvas canvas) {
			CameraPosition camera = map.getCameraPosition();
			if (camera == null)
				return;
			// Degrees to pixels: a tenth of the view's width for each degree at zoom 5, twice as
			// many at each zoom step above.
			double scale = getWidth() / 10.0 * Math.pow(2, camera.zoom - 5);
			paint.setColor(Color.RED);
			for (MarkerOptions marker : map.getMarkers()) {
				float x = (float) (getWidth() / 2 + (marker.getPosition().longitude - camera.target.longitude) * scale);
				float y = (float) (getHeight() / 2 - (marker.getPosition().latitude - camera.target.latitude) * scale);
				canvas.drawCircle(x, y, 8, paint);
			}
		}
	}
}
