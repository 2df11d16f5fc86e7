/*
 * Listener for camera start and stop notifications, each carrying the camera's index.
 */
package app.core;

import com.duowan.mobile.mediaproxy.CameraClient;

public  interface CameraStatusCallback extends CameraClient.CameraStatusListener {
	public void onCameraStarted(int cameraIndex);
	public void onCameraStopped(int cameraIndex);
}
