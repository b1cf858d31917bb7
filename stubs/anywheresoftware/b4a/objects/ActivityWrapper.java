// Stand-in for the B4A runtime: the activity as its module sees it; loads layouts and binds their views.
package anywheresoftware.b4a.objects;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.lang.reflect.Field;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String name) {
		setObject(ba.vg);
	}

	public void reinitializeForShell(BA ba, String name) {
	}

	public void setTitle(CharSequence title) {
		((android.app.Activity) getObject().getContext()).setTitle(title);
	}

	// Inflates res/layout/<name>.xml into the activity, sets each view in the activity's field _<id>, if any,
	// and raises the view's events under its id.
	public void LoadLayout(String layoutFile, BA ba) throws Exception {
		// Inflates an Android XML layout resource named by the lowercased file name, whereas B4A's
		// LoadLayout reads a designer layout file (.bal).
		int id = ba.context.getResources().getIdentifier(layoutFile.toLowerCase(BA.cul), "layout", ba.context.getPackageName());
		LayoutInflater.from(ba.context).inflate(id, ba.vg, true);
		bind(ba, ba.vg);
	}

	@SuppressWarnings("unchecked")
	private static void bind(final BA ba, View v) throws Exception {
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(ba, ((ViewGroup) v).getChildAt(i));
		if (v.getId() == View.NO_ID)
			return;
		final String name = v.getResources().getResourceEntryName(v.getId());
		try {
			Field f = ba.activity.getClass().getField("_" + name);
			ViewWrapper w = (ViewWrapper) f.getType().newInstance();
			w.setObject(v);
			f.set(ba.activity, w);
		} catch (NoSuchFieldException e) {
			// a view with no field still raises its events
		}
		if (v instanceof EditText) {
			((EditText) v).setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
					if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
						ba.raiseEvent(view, name + "_enterpressed");
					return true;
				}
			});
		} else if (v instanceof Button) {
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					ba.raiseEvent(view, name + "_click");
				}
			});
		} else if (v instanceof ListView) {
			((ListView) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View item, int position, long rowId) {
					ba.raiseEvent(parent, name + "_itemclick", position, parent.getItemAtPosition(position));
				}
			});
		}
	}
}
