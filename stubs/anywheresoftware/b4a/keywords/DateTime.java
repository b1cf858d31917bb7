// Stand-in for the B4A runtime: dates and times.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateTime {
	private static final DateTime inst = new DateTime();
	/**
	 * The pattern is fixed in this stub and nothing changes it, unlike B4A, whose
	 * DateTime.DateFormat can be set.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", BA.cul);

	public static DateTime getInst() {
		return inst;
	}

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return inst.dateFormat.format(new java.util.Date(ticks));
	}
}
