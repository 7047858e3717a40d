/*
 * A scene that forwards its lifecycle, update, draw and surface callbacks to a GameHandler, each
 * after the matching Scene superclass call. onSceneCreate builds the handler and adds a touch-down
 * listener to the static list shared by TouchDispatcher. onSceneDestroy calls the handler's
 * destructor and removes that same listener instance. The other callbacks use gameHandler, so they
 * rely on onSceneCreate having run first.
 */
package com.cyvoria.jellyfish1.scenes;

import engine.lib.framework.graphics.scene.Scene;
import app.input.DebugFlags;
import app.input.touch.TouchDispatcher;
import app.input.touch.TouchEvent;

import com.cyvoria.jellyfish1.gameHandlers.GameHandler;

import java.util.List;

public class GameScene extends Scene {
    public GameHandler gameHandler;
    public TouchDispatcher.DownListener onActionDownListener;
    @Override
    public void onSceneCreate() {
        super.onSceneCreate();

        // This is a static flag, so turning it off affects everything that reads DebugFlags, not
        // just this scene.
        DebugFlags.enabled = false;

        // Built after super.onSceneCreate so that mainCamera can be passed in.
        gameHandler = new GameHandler(getContext(), mainCamera);

        onActionDownListener  = new TouchDispatcher.DownListener() {
            @Override
            public void onActionDown(TouchEvent event) {
                gameHandler.handleTouchPress(event);
            }
        };
        // The field keeps this exact instance so that onSceneDestroy can remove it from the shared
        // list.
        TouchDispatcher.downListeners.add(onActionDownListener);
    }

    @Override
    public void onSceneDestroy() {
        super.onSceneDestroy();
        gameHandler.destructor();
        List<TouchDispatcher.DownListener> downListeners = TouchDispatcher.downListeners;
        // Guards the removal against the static list being null.
        if (downListeners != null) {
            downListeners.remove(onActionDownListener);
        }
    }

    @Override
    public void draw() {
        super.draw();

        gameHandler.draw(mainCamera);
    }

    @Override
    public void onSceneStart() {
        super.onSceneStart();
        gameHandler.initialize();
    }

    @Override
    public void onSceneUpdate(float deltaTime) {
        super.onSceneUpdate(deltaTime);
        gameHandler.update(deltaTime);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        // The camera projection is updated for the new size before the handler is told about it.
        mainCamera.setPerspective(width, height, 1.5f, 1000);
        gameHandler.onSurfaceChanged(width, height);
    }

    @Override
    public void onSurfaceCreated() {
        super.onSurfaceCreated();
        gameHandler.onSurfaceCreated();
    }
}
