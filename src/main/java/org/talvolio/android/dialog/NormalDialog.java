/*
 * Dialog with a fixed custom layout, built through a Builder. Title, a string resource, and
 * message are set by chained setters; button texts and listeners are public fields the caller
 * fills before build, and build stores the buttons, icon and progress views back into the
 * builder's fields for later changes.
 */
package org.talvolio.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.p2elite.phx5.R;

public class NormalDialog extends Dialog
{
	public NormalDialog(Context context)
	{
		super(context);
	}

	public static class Builder
	{
		private final Context context;
		private int           title;
		private String        message;

		public String                          positiveText;
		public String                          negativeText;
		public DialogInterface.OnClickListener positiveListener;
		public DialogInterface.OnClickListener negativeListener;
		public Button                          positiveButton;
		public Button                          negativeButton;
		public ImageView                       dialogIcon;
		public ProgressBar                     dialogProgress;

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder setTitle(int title)
		{
			this.title = title;
			return this;
		}

		public Builder setMessage(String message)
		{
			this.message = message;
			return this;
		}

		/**
		 * Each call makes a new dialog and overwrites the view fields, so they refer to the most
		 * recently built dialog.
		 */
		public NormalDialog build()
		{
			NormalDialog dialog = new NormalDialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_normal);
			((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
			((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
			dialogIcon = dialog.findViewById(R.id.dialog_icon);
			dialogProgress = dialog.findViewById(R.id.dialog_progress);
			positiveButton = button(dialog, R.id.dialog_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			negativeButton = button(dialog, R.id.dialog_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private static Button button(Dialog dialog, int id, String text, DialogInterface.OnClickListener listener, int which)
		{
			Button button = dialog.findViewById(id);
			button.setText(text);
			// A null text hides the button; without a listener it stays visible and a click does
			// nothing.
			button.setVisibility(text == null ? View.GONE : View.VISIBLE);
			if (listener != null)
			{
				// Clicks are reported as for standard dialog buttons, with the dialog and a
				// BUTTON_POSITIVE or BUTTON_NEGATIVE code; the dialog is not dismissed here.
				button.setOnClickListener(v -> listener.onClick(dialog, which));
			}
			return button;
		}
	}
}
