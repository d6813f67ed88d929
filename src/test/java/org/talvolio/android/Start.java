/*
 * Starts the app in a 960x540dp landscape television configuration with native graphics. If the
 * system property "press" names a view id, that view is clicked and the looper is run for five
 * seconds. The screen, or the newest dialog if one opened, is then printed as text and saved as
 * target/screen.png.
 */
package org.talvolio.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as the host would, prints what the screen shows and saves it as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class Start
{
	@Test
	public void start() throws Exception
	{
		TalvoLio activity = Robolectric.buildActivity(TalvoLio.class).setup().get();
		View screen = activity.findViewById(android.R.id.content);
		// The value is an id name such as update_card; getIdentifier turns it into the resource
		// id.
		String press = System.getProperty("press");
		if (press != null)
		{
			screen.findViewById(activity.getResources().getIdentifier(press, "id", activity.getPackageName())).performClick();
			// Wall-clock loop: every 100 ms for five seconds the main looper is idled, so results
			// that background threads post back get shown.
			for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(100))
			{
				shadowOf(Looper.getMainLooper()).idle();
			}
			if (ShadowDialog.getLatestDialog() != null)
			{
				// When the click opened a dialog, its decor view is printed and drawn instead of
				// the activity content.
				screen = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			}
		}
		print(screen);
		// The bitmap takes the size of the laid-out view, which setup() has already measured.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png"))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view)
	{
		// Switch is tested first because it is also a TextView, and the else branch would print
		// its label without its state.
		if (view instanceof Switch)
		{
			System.out.println(((Switch) view).getText() + " [switch " + (((Switch) view).isChecked() ? "on" : "off") + "]");
		} else if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
		{
			System.out.println(((TextView) view).getText());
		}
		// Walks the tree depth first and also visits the children of invisible groups, though
		// their invisible text views are not printed.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
		{
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
