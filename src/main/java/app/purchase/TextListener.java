/*
 * Callback that receives entered text as a string through onInput.
 */
package app.purchase;

public interface TextListener{  
	public void onInput(String text);
}
