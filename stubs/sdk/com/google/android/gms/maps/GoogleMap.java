// Stand-in for the Google Maps GoogleMap: draws nothing, only holds the camera position.
// moveCamera and animateCamera both move it at once and then tell the listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GoogleMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnCameraChangeListener cameraListener;

    // Made by MapView, one per view.
    GoogleMap() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        move(update);
    }

    public void animateCamera(CameraUpdate update) {
        move(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    // The position is stored before the listener runs, so the listener may move the camera again.
    private void move(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        CameraPosition moved = new CameraPosition(target, update.zoom);
        camera = moved;
        if (cameraListener != null) {
            cameraListener.onCameraChange(moved);
        }
    }
}
