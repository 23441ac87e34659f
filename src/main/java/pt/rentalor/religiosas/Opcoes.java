/*
 * Shows the preferences from R.xml.opcoes and listens to the language preference. The listener
 * runs before the new value is stored, so getLinguagem still returns the old language for the
 * comparison. Once 32 is set, choosing the old language again does not clear it.
 */
package pt.rentalor.religiosas;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

/**
 * The options screen: the phrases' language. A new language returns result 32, on which
 * MainActivity restarts with it.
 */
public class Opcoes extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.opcoes);
		findPreference(GetOpcoes.LINGUAGEM).setOnPreferenceChangeListener(this);
	}

	@Override
	public boolean onPreferenceChange(Preference p, Object nova) {
		if (!nova.equals(new GetOpcoes(this).getLinguagem(this))) {
			setResult(32);
		}
		// Returning true lets the preference store the new value.
		return true;
	}
}
