package com.ralbera.banche;

import static com.ralbera.banche.AppTestSupport.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ralbera.banche.ui.home.ui.activity.MainActivity;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app from its launcher icon: `mvn -B -q test -Dtest=StartApp -Drole=customer|driver`. Starts
 * the stand-in server with one published cargo, goes through splash, guide and consent, picks the
 * role, prints the texts of the home screen and writes its screenshot to target/home-ROLE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        String role = System.getProperty("role", "driver");
        publishCargo();
        MainActivity home = enterAs(role);
        View screen = home.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("北京市"), 10_000);
        pass(1_500); // the banner's pictures arrive
        System.out.println("Home screen (" + role + ", server " + url() + "):");
        texts(screen).forEach(t -> System.out.println("  " + t));
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // the build directory: the parent of test-classes, which holds Robolectric's config
        Path png = Paths.get(ClassLoader.getSystemResource("com/android/tools/test_config.properties").toURI())
                .resolve("../../../../../home-" + role + ".png").normalize();
        try (OutputStream out = Files.newOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
