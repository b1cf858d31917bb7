// Stand-in for the B4A runtime: a list of single-line items; an item's value is its text.
package anywheresoftware.b4a.objects;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<CharSequence> items = new ArrayList<CharSequence>();
	private ArrayAdapter<CharSequence> adapter;
	private SingleLineLayout singleLineLayout;

	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
		private int itemHeight;

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public SingleLineLayout getSingleLineLayout() {
		if (singleLineLayout == null) {
			singleLineLayout = new SingleLineLayout();
			singleLineLayout.Label.setObject(new TextView(getObject().getContext()));
		}
		return singleLineLayout;
	}

	private ArrayAdapter<CharSequence> adapter() {
		if (adapter == null) {
			adapter = new ArrayAdapter<CharSequence>(getObject().getContext(), 0, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView item = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
					TextView label = getSingleLineLayout().Label.getObject();
					item.setTextSize(TypedValue.COMPLEX_UNIT_PX, label.getTextSize());
					// The item height is only a minimum here, so long text can make a row taller,
					// whereas B4A's ItemHeight sets each row's height.
					item.setMinHeight(singleLineLayout.itemHeight);
					item.setText(items.get(position));
					return item;
				}
			};
			getObject().setAdapter(adapter);
		}
		return adapter;
	}

	public void AddSingleLine(CharSequence text) {
		adapter().add(text);
	}

	public int getSize() {
		return adapter().getCount();
	}

	public Object GetItem(int index) {
		return adapter().getItem(index);
	}

	public void RemoveAt(int index) {
		items.remove(index);
		adapter().notifyDataSetChanged();
	}

	public void Clear() {
		adapter().clear();
	}

	public void SetSelection(int position) {
		getObject().setSelection(position);
	}
}
