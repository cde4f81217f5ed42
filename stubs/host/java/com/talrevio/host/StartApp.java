/*
 * The start command's host program (not a test; `mvn -B -q test -Dtest=StartApp` runs it): it starts
 * the replacement servers, then does what Android does when the app's icon is tapped, under
 * Robolectric: the application is created from the manifest, the MAIN/LAUNCHER activity is launched
 * and every activity it starts is handed on (AppHost). When the app settles it prints the activity it
 * shows with the visible text of its screen and writes a PNG screenshot of it. Like a phone, it keeps
 * the app's preferences between starts (in target/start-app), so the first start shows the guide.
 */
package com.talrevio.host;

import android.app.Activity;
import android.content.Intent;

import com.talrevio.stubserver.GuilinServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		GuilinServer server = new GuilinServer(0).start();
		System.setProperty("guilin.api.url", server.baseUrl());
		ticketserver.TicketServer.start("--keystore", "target/ticketserver/ticketserver-keystore.p12", "--data", "stubs/ticketserver/data");

		AppHost host = new AppHost();
		File kept = new File("target/start-app/shared_prefs");
		File prefs = new File(host.app.getDataDir(), "shared_prefs");
		copy(kept, prefs);
		host.launch(new Intent());
		Activity shown = host.settle(8000, 60000);
		copy(prefs, kept);

		System.out.println("The app shows " + shown.getClass().getName() + ":");
		for (String text : AppHost.visibleText(shown)) {
			System.out.println("  " + text);
		}
		AppHost.screenshot(shown, "target/start-app/screen.png");
		System.out.println("Screenshot: target/start-app/screen.png");
	}

	private static void copy(File from, File to) throws IOException {
		to.mkdirs();
		File[] files = from.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			Files.copy(files[i].toPath(), new File(to, files[i].getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
