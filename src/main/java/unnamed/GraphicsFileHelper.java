/*
 * Thin static wrappers that forward Canvas, Color and Files calls with their arguments unchanged
 * and keep no state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class GraphicsFileHelper {
    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    /**
     * Indices 0 to 2 mean red, green and blue only in an RGB color space; there alpha is the last
     * component, at index 3.
     */
    public static float getRedComponent(Color color) {
        return color.getComponent(0);
    }

    public static float getGreenComponent(Color color) {
        return color.getComponent(1);
    }

    public static float getBlueComponent(Color color) {
        return color.getComponent(2);
    }

    public static float getAlphaComponent(Color color) {
        return color.getComponent(3);
    }

    /**
     * A max depth of 1 visits only the direct entries of path; subdirectories are passed to
     * visitFile rather than entered.
     */
    public static void walkFileTreeOneLevel(Path path, Set set, FileVisitor fileVisitor) throws IOException {
        Files.walkFileTree(path, set, 1, fileVisitor);
    }
}
