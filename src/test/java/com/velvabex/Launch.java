/*
 * Renders one activity off-device. The system property names a class in com.velvabex, Robolectric
 * creates, starts and resumes it, and the main looper is drained. The window's decor view is then
 * drawn into a bitmap and saved as target/NAME.png. The qualifier fixes a 360x640 dp screen at
 * xxhdpi, three pixels per dp.
 */
package com.velvabex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: opens one screen as a phone would and draws its window to target/NAME.png.
 * mvn test -Dtest=Launch -Dactivity=NAME (MainActivity when no name is given)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class Launch {
	@Test
	@SuppressWarnings("unchecked")
	public void open() throws Exception {
		String name = System.getProperty("activity", "MainActivity");
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName("com.velvabex." + name);
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		ShadowLooper.idleMainLooper();
		View window = activity.getWindow().getDecorView();
		// createBitmap rejects a zero width or height, so this relies on the decor view already
		// being laid out.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
