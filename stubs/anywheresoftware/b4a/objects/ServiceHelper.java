// Stand-in for the B4A runtime: starts the process's starter service before an activity goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public static class StarterHelper {
		// The starter has no service code to run, so the activity goes on at once.
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable onStarted, boolean isService) {
			return true;
		}
	}
}
