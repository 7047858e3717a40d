// Stand-in for the maker's engine library (not to be had here): the scene base class that GameScene extends.
package engine.lib.framework.graphics.scene;

import android.content.Context;

import com.shared.engine.camera.Camera;

public class Scene {
    public Camera mainCamera = new Camera();
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void onSceneCreate() {
    }

    public void onSceneStart() {
    }

    public void onSceneUpdate(float deltaTime) {
    }

    public void draw() {
    }

    public void onSurfaceCreated() {
    }

    public void onSurfaceChanged(int width, int height) {
    }

    public void onSceneDestroy() {
    }
}
