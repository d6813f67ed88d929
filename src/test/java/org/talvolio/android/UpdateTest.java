/*
 * Tests the update check against a JDK HttpServer on a free local port. Config.updateUrl points at
 * that server before the activity is built. checkForUpdate serves a release JSON, clicks the
 * update card, waits until TalvoLio.isUpdating is false and returns the newest dialog, or null if
 * none opened. waitFor polls while idling the main looper, so callbacks that background downloads
 * post back actually run.
 */
package org.talvolio.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.p2elite.phx5.R;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest
{
	private HttpServer server;
	private TalvoLio   activity;

	@Before
	public void start() throws Exception
	{
		// Port 0 makes the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.start();
		Config.updateUrl = url("/update.json");
		activity = Robolectric.buildActivity(TalvoLio.class).setup().get();
	}

	@After
	public void stop()
	{
		// Delay 0 stops the server at once, so the port does not outlive the test.
		server.stop(0);
	}

	private String url(String path)
	{
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	private void serve(String path, byte[] body)
	{
		// Each context answers 200 with the fixed body. Paths with no context get the server's
		// 404, which the missing.apk test relies on.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
	}

	private Dialog checkForUpdate(int versionCode, int incompatibleVersion, String apkPath) throws Exception
	{
		// With versionCode 2 a dialog appears. With 1, as in sameVersionOpensNoDialog, none opens,
		// which matches the current version shown as 1.0.
		serve("/update.json", ("{\"incompatibleVersion\":" + incompatibleVersion + ",\"release\":{\"versionCode\":" + versionCode
				+ ",\"versionName\":\"2.0\",\"changeLog\":\"Faster\",\"url\":\"" + url(apkPath) + "\"}}").getBytes());
		activity.findViewById(R.id.update_card).performClick();
		waitFor(() -> !TalvoLio.isUpdating);
		return ShadowDialog.getLatestDialog();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException
	{
		// At most 100 rounds of 50 ms, about five seconds; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception
	{
		// 50000 zero bytes; the saved file must have exactly this length.
		serve("/app.apk", new byte[50000]);
		Dialog dialog = checkForUpdate(2, 1, "/app.apk");
		// With incompatibleVersion 1 the positive (later) button is gone. In the error test, with
		// 0, it is present.
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_positive).getVisibility());
		assertEquals("Latest version: 2.0\nFaster", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		Button now = dialog.findViewById(R.id.dialog_negative);
		assertEquals("Update now", now.getText().toString());
		now.performClick();
		// The dialog closes once the download ends; by then the progress bar reads 100.
		waitFor(() -> !dialog.isShowing());
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.dialog_progress)).getProgress());
		assertEquals(50000, new File(activity.getExternalFilesDir(null), "app.apk").length());
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent carries a content URI for the saved APK, not a file path.
		assertEquals("content://com.p2elite.phx5.provider/apk/app.apk", install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void sameVersionOpensNoDialog() throws Exception
	{
		assertNull(checkForUpdate(1, 0, "/app.apk"));
	}

	@Test
	public void downloadErrorToastsAndEnablesLaterAgain() throws Exception
	{
		Dialog dialog = checkForUpdate(2, 0, "/missing.apk");
		Button later = dialog.findViewById(R.id.dialog_positive);
		dialog.findViewById(R.id.dialog_negative).performClick();
		// Later is not clickable while the download runs and becomes clickable again after the
		// error toast.
		assertFalse(later.isClickable());
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Download error, retry later!", ShadowToast.getTextOfLatestToast());
		assertTrue(later.isClickable());
		later.performClick();
		assertFalse(dialog.isShowing());
	}
}
