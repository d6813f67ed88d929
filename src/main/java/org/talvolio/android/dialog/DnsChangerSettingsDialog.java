/*
 * Dialog that edits two DNS changer preferences, an enabled switch and a server address. Its view
 * is built in code and prefilled from saved strings, and every dismissal writes both values back
 * before notifying the caller's listener.
 */
package org.talvolio.android.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;

import org.talvolio.android.dnschanger.VPNUtils;
import org.talvolio.android.utils.Utils;

public class DnsChangerSettingsDialog extends DialogFragment
{
	private final DialogInterface.OnDismissListener onDismissListener;

	private Switch   enabledSwitch;
	private EditText serverText;

	public DnsChangerSettingsDialog(DialogInterface.OnDismissListener onDismissListener)
	{
		this.onDismissListener = onDismissListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Context context = inflater.getContext();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(48, 48, 48, 48);
		enabledSwitch = new Switch(context);
		enabledSwitch.setText("DNS changer");
		// The flag is stored as the string true or false, so any other saved text reads as off.
		enabledSwitch.setChecked(Utils.getValue("VPN_ENABLED", "false").equals("true"));
		serverText = new EditText(context);
		serverText.setHint("DNS server");
		// Falls back to the default server when none is saved.
		serverText.setText(Utils.getValue(VPNUtils.DNS_SERVER, VPNUtils.DEFAULT_DNS_SERVER));
		root.addView(enabledSwitch);
		root.addView(serverText);
		return root;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Saves on every dismissal, including cancels; this only writes preferences and does not
		// start or stop the service itself.
		Utils.setValue("VPN_ENABLED", String.valueOf(enabledSwitch.isChecked()));
		Utils.setValue(VPNUtils.DNS_SERVER, serverText.getText().toString());
		super.onDismiss(dialog);
		// apply updates the in-memory preferences at once, so the listener already reads the new
		// values.
		onDismissListener.onDismiss(dialog);
	}
}
