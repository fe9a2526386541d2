// Stand-in for the AMap 2D map: draws nothing, only holds the camera position. moveCamera
// moves it at once, then calls the listener's onCameraChange and onCameraChangeFinish.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 3f);
    private OnCameraChangeListener cameraListener;

    // Made by MapView, one per view.
    AMap() {
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    // The position is stored before the listener runs, so the listener may move the camera again.
    public void moveCamera(CameraUpdate update) {
        LatLng target = update.target != null ? update.target : camera.target;
        CameraPosition moved = new CameraPosition(target, update.zoom);
        camera = moved;
        if (cameraListener != null) {
            cameraListener.onCameraChange(moved);
            cameraListener.onCameraChangeFinish(moved);
        }
    }
}
