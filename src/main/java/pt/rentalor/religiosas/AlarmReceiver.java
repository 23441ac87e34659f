/*
 * Each alarm broadcast builds a Notificacoes from the receiving context and posts one
 * notification.
 */
package pt.rentalor.religiosas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context c, Intent intent) {

		Notificacoes nt = new Notificacoes(c);
		nt.criarNotificao();
	}

}
