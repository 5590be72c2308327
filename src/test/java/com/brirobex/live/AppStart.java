package com.brirobex.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start (README: mvn -q test -Dtest=AppStart): the host's part only. Starts the backend
 * stand-in, launches the launcher activity as a phone would, follows it to the main screen, prints the
 * screen's visible texts and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in on port " + TestSupport.server().port());
        MainActivity main = TestSupport.launchApp();
        // The condition is already true, so this runs the main looper once and lets posted work
        // settle before the texts are read.
        TestSupport.idleUntil("the main screen", () -> true);
        View decor = main.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        TestSupport.visibleTexts(decor, texts);
        System.out.println("MAIN SCREEN: " + texts);
        // The size comes from the laid-out decor view. A zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/main.png");
        // The folder is made before the stream opens, because FileOutputStream fails if
        // target/screenshots does not exist yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }
}
