/*
 * Wraps an Android EditText in a transparent RelativeLayout and keeps it placed over the game
 * view. Creation, text updates, moves and resizes all run on the UI thread through runOnUiThread,
 * so the Android objects exist only after the creation runnable has run. Text set before then is
 * parked in pendingText and applied when the field is built. Game coordinates become screen pixels
 * through the game's view scale and margins. The submit and change listeners are called from the
 * field's editor-action and text-watcher callbacks.
 */
package jp.ne.valrevex.util.andr_applet;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EditTextWidget extends ViewWidget {
	
	protected RelativeLayout container;
	protected EditText editText;
	protected ClickListener submitListener;
	protected TextChangeListener changeListener;
	
    /**
     * Holds text from setText that arrived before editText existed; it is cleared once applied.
     */
    protected String pendingText;
    
    /**
     * Reads the field directly, so the UI-thread creation step must already have run.
     */
    public String getText() {
    	String text = editText.getText().toString();
    	return text;
	}

    /**
     * Shared by every instance and applied only when a field is created, so changing it later does
     * not restyle existing fields.
     */
    protected static Font defaultStyle;

    protected void createEditText(final boolean isPasswordField) {
			final BaseGameView view = AppHolder.getGame();
			view.getActivity().runOnUiThread(new Runnable() {
			  public void run() {
				container = new RelativeLayout(view.getContext());
	
				editText = new EditText(view.getContext());
	
	            if (pendingText != null) {
	            	editText.setText(pendingText);
	                pendingText = null;
	            }
	
				editText.setBackgroundResource(ResourceIds.editTextBackground);
				editText.setTextColor(Color.BLACK);

				if (defaultStyle != null) {
					applyFont(defaultStyle);
				}
				editText.setPadding(18, 2, 18, 2);
				if (isPasswordField) {
					editText.setInputType(
							InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				
				editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView view, int action,
							KeyEvent event) {
						// Only the Done action triggers submit; returning false leaves the event
						// to the default editor handling.
						if (action == EditorInfo.IME_ACTION_DONE) {
							if (submitListener != null) {
								submitListener.pressed();
							}
						}
						return false;
					}
				});
				editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    	// Fires after every edit, including text set programmatically through
                    	// setText.
                    	if (changeListener != null) {
                    		changeListener.onChanged();
                    	}
                    }
                });
				RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				para.addRule(RelativeLayout.CENTER_VERTICAL);
				para.addRule(RelativeLayout.CENTER_HORIZONTAL);
				
				container.addView(editText, para);
				container.setBackgroundColor(Color.argb(1, 255, 255, 0));
				// The second call overrides the first, leaving the container fully transparent.
				container.setBackgroundColor(Color.argb(0, 255, 255, 0));
				// The EditText, not the container, becomes the tracked view, so visibility and
				// enabled state apply to the field while getView returns the container.
				attachView(editText);
			  }
			});

    }

    public void applyFont(Font textStyle) {
    	editText.setTypeface(textStyle.getFont().getFontName(), textStyle.getStyle());
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textStyle.getSize());
    }

	public void setText(final String text) {
		final BaseGameView view = AppHolder.getGame();
		view.getActivity().runOnUiThread(new Runnable() {
		  public void run() {
			if (editText == null) {
				pendingText = text;
			}
			else {
				editText.setText(text);
			}
		  }
		});
	}

	@Override
	public View getView() {
		return container;
	}
	
	@Override
	public void setPosition(final int x, final int y) {
		super.setPosition(x, y);
    	// Without a field, only the stored coordinates are updated.
    	if (editText != null) {
			final BaseGameView game = AppHolder.getGame();
			game.getActivity().runOnUiThread(new Runnable() {
			  public void run() {
				double scale = game.getViewScale();

				// For example, scale 1.5, x 100 and X margin 20 give 1.5*100+20 = 170 screen
				// pixels; the cast drops any fraction.
				container.setX((int)(scale * x + game.getViewMarginX()));
				container.setY((int)(scale * y + game.getViewMarginY()));
			  }
			});
    	}
	}

	/**
	 * Sizes the container in screen pixels, like setPosition places it.
	 */
	@Override
	public void setSize(int w, int h) {
		super.setSize(w, h);
		final BaseGameView game = AppHolder.getGame();
		game.getActivity().runOnUiThread(new Runnable() {
		  public void run() {
			double scale = game.getViewScale();
			// Uses the width and height just stored by super.setSize. It needs the container to
			// exist, which holds when createEditText's runnable was queued first.
			container.setLayoutParams(new RelativeLayout.LayoutParams((int)(scale * width), (int)(scale * height)));
		  }
		});
	}

	public EditTextWidget() {
		// Builds a plain text field rather than a password field, and starts it at a negative
		// position.
		this.createEditText(false);
		this.setPosition(-50, -20);
	}

}
