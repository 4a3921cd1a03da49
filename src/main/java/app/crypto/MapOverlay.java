package app.crypto;

import android.graphics.Canvas;

/**
 * Contract for an overlay drawn onto a map canvas, with show, hide and teardown steps.
 */
public interface MapOverlay {

    void destroy();

    void hide();

    void draw(Canvas canvas);

    void show();

    void remove();

    boolean isVisible();
}
