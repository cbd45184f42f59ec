package com.quavezo.pokdenghero;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app with the device and game server stand-ins and reads lines
 * from standard input: "tap X Y" (world units), "wait SECONDS", "ok", "type TEXT". After each
 * line it prints the scene that runs, any dialog that opened and the textures the last frame
 * drew. Not a test: surefire leaves it out, the start runs it through JUnitCore.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		App app = new App(true);
		try {
			app.waitSeconds(1);
			report(app, "start");
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
			for (String line; (line = in.readLine()) != null;) {
				String[] words = line.trim().split("\\s+", 2);
				if (words[0].equals("tap")) {
					String[] xy = words[1].split("\\s+");
					app.tap(Double.parseDouble(xy[0]), Double.parseDouble(xy[1]));
				} else if (words[0].equals("wait")) {
					app.waitSeconds(Double.parseDouble(words[1]));
				} else if (words[0].equals("ok")) {
					app.ok();
				} else if (words[0].equals("type")) {
					app.type(words.length > 1 ? words[1] : "");
				} else if (!words[0].isEmpty()) {
					System.out.println("? tap X Y | wait SECONDS | ok | type TEXT");
					continue;
				}
				report(app, line.trim());
			}
		} finally {
			app.close();
		}
	}

	private static void report(App app, String line) {
		StringBuilder out = new StringBuilder("> " + line + "\n  scene: " + app.scene() + "\n");
		String dialog = app.newDialog();
		if (dialog != null)
			out.append("  dialog: ").append(dialog.replace('\n', ' ')).append('\n');
		out.append("  drawn: ").append(String.join(" ", app.drawn()));
		System.out.println(out);
	}
}
