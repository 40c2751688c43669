package jp.ne.valrevex.util.andr_applet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A native drop-down menu (Spinner) of texts, placed over the game view in scaled screen
 * coordinates like EditTextWidget. The listener hears the chosen text and its index, or -1 when
 * nothing is selected.
 */
public class TextViewObject extends ViewWidget {
	private final ObjectList items;
	private int selectedIndex = -1;
	private SelectListener listener;
	private Spinner spinner;

	/**
	 * The spinner is made on the UI thread, like EditTextWidget's field.
	 *
	 * @param items the texts of the menu
	 */
	public TextViewObject(ObjectList items) {
		this.items = items;
		final List<String> texts = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			texts.add((String) items.get(i));
		}
		final BaseGameView game = AppHolder.getGame();
		game.getActivity().runOnUiThread(new Runnable() {
		  public void run() {
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(game.getContext(),
					android.R.layout.simple_spinner_item, texts);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner = new Spinner(game.getContext());
			spinner.setAdapter(adapter);
			// The text field's plain background, without the room of the arrow it replaces.
			spinner.setBackgroundResource(ResourceIds.editTextBackground);
			spinner.setPadding(0, 0, 0, 0);
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					select(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					select(-1);
				}
			});
			attachView(spinner);
		  }
		});
	}

	/**
	 * Only a choice tells the listener; the index selectIndex set is already selected.
	 */
	private void select(int index) {
		if (index == selectedIndex) {
			return;
		}
		selectedIndex = index;
		if (listener != null) {
			listener.onSelect((index < 0) ? null : (String) items.get(index), index);
		}
	}

	public void setListener(SelectListener listener) {
		this.listener = listener;
	}

	/**
	 * @return the selected text, or null while none is selected
	 */
	public String getSelection() {
		return (selectedIndex < 0) ? null : (String) items.get(selectedIndex);
	}

	public void selectIndex(final int index) {
		selectedIndex = index;
		AppHolder.getGame().getActivity().runOnUiThread(new Runnable() {
		  public void run() {
			spinner.setSelection(index);
		  }
		});
	}

	/**
	 * Places the spinner in screen pixels at the size set before, as EditTextWidget places and
	 * sizes its field.
	 */
	@Override
	public void setPosition(int x, int y) {
		super.setPosition(x, y);
		final BaseGameView game = AppHolder.getGame();
		game.getActivity().runOnUiThread(new Runnable() {
		  public void run() {
			double scale = game.getViewScale();
			spinner.setLayoutParams(new RelativeLayout.LayoutParams((int) (scale * width), (int) (scale * height)));
			spinner.setX((int) (scale * TextViewObject.this.x + game.getViewMarginX()));
			spinner.setY((int) (scale * TextViewObject.this.y + game.getViewMarginY()));
		  }
		});
	}
}
