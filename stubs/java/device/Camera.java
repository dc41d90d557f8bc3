package device;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

// Stand-in for the device camera: instead of preview frames it hands over the picture in the file
// named by a test's own call to setPicture, else by the system property "banche.camera"; with
// neither there is no picture.
public final class Camera {
    public static final String PICTURE_PROPERTY = "banche.camera";

    private static String picture;

    private Camera() {
    }

    public static void setPicture(String path) {
        picture = path;
    }

    public static Bitmap takePicture() {
        String path = picture != null ? picture : System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            return null;
        }
        try {
            BufferedImage image = ImageIO.read(new File(path));
            if (image == null) {
                return null;
            }
            int w = image.getWidth();
            int h = image.getHeight();
            return Bitmap.createBitmap(image.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            return null;
        }
    }
}
