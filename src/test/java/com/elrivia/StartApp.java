/*
 * Runs as a JUnit test so that Robolectric supplies the Android runtime, and in native graphics
 * mode the views draw real pixels into the PNG files. The waits set what each picture shows: Main
 * is taken from Intro only after idle(3600), and Main is then captured after idle(2000),
 * idle(5000) and idle(10000) in turn. Every show() call must follow the wait for the state it
 * records.
 */
package com.elrivia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.elrivia.intro.Intro;
import com.elrivia.main.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app as Android does, from the launcher activity Intro to
 * Main, and for each screen writes target/screens/<n>-<screen>.png and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		Intro intro = Robolectric.buildActivity(Intro.class).setup().get();
		show(1, intro);
		idle(3600);
		Main main = next(intro);
		idle(2000);
		show(2, main);
		idle(5000);
		show(3, main);
		idle(10000);
		show(4, main);
	}

	static void show(int n, Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The window must be laid out, since a decor view with zero width or height makes
		// createBitmap throw IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// Files are named by step number and screen class, such as 2-Main.png, and a later run
		// overwrites them.
		File file = new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
		// Newlines inside a text are printed as spaces, so each text stays on one line.
		for (String text : texts(activity))
			System.out.println("   " + text.replace('\n', ' '));
	}
}
