/*
 * Binds the settings layout to typed fields: the private constructor looks up each card, switch
 * and text view by id once, and bind() is the only way to create the binding, keeping the root for
 * getRoot().
 */
package databinding;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.p2elite.phx5.R;

public final class FragmentSettingsBinding
{
	private final View rootView;

	public final View     autoStartCard;
	public final Switch   autoStartSwitch;
	public final View     playerSwitchCard;
	public final TextView playerText;
	public final View     updateCard;
	public final TextView updateText;
	public final View     clearDataCard;
	public final View     dnsSettingsCard;
	public final TextView txtDnsStatus;

	private FragmentSettingsBinding(View rootView)
	{
		this.rootView = rootView;
		// findViewById returns null for an id that is not under this root, so a field can be null
		// if the layout lacks that view.
		autoStartCard = rootView.findViewById(R.id.auto_start_card);
		autoStartSwitch = rootView.findViewById(R.id.auto_start_switch);
		playerSwitchCard = rootView.findViewById(R.id.player_switch_card);
		playerText = rootView.findViewById(R.id.player_text);
		updateCard = rootView.findViewById(R.id.update_card);
		updateText = rootView.findViewById(R.id.update_text);
		clearDataCard = rootView.findViewById(R.id.clear_data_card);
		dnsSettingsCard = rootView.findViewById(R.id.dns_settings_card);
		txtDnsStatus = rootView.findViewById(R.id.txt_dns_status);
	}

	/**
	 * Does no inflating; rootView must already contain the settings layout.
	 */
	public static FragmentSettingsBinding bind(View rootView)
	{
		return new FragmentSettingsBinding(rootView);
	}

	public View getRoot()
	{
		return rootView;
	}
}
