package com.lanvonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The program's start, with Robolectric as the app's host: it does the launcher's part, starting the activity
// that the manifest's launcher intent names and then each activity that one starts, and saves each screen
// as a PNG in target/screens/. Run it with mvn test -Dtest=Launch.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
		new File("target/screens").mkdirs();
		while (intent != null) {
			String name = intent.getComponent().getClassName();
			Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
			View screen = activity.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream("target/screens/" + name.substring(name.lastIndexOf('.') + 1) + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			intent = nextStartedActivity();
		}
	}

	/** Waits up to five seconds, running the main looper, for the next activity that the app starts. */
	public static Intent nextStartedActivity() throws InterruptedException {
		for (int waited = 0; waited < 5000; waited += 100) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				return intent;
			}
			Thread.sleep(100);
		}
		return null;
	}
}
