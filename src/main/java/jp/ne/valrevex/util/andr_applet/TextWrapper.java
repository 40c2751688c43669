/*
 * Splits text into display lines no wider than a pixel width, measuring with the shared game
 * canvas after setting the given font on it. Text of two characters or fewer, or text that fits
 * whole, returns early. Japanese mode cuts at the last character that fits, then pulls trailing
 * ellipses and punctuation onto the cut line. Other languages break at spaces and newlines.
 * addBrackets wraps a message in a bracket pair chosen by a type code.
 */
package jp.ne.valrevex.util.andr_applet;

public abstract class TextWrapper {

	public static ObjectList wrapText(String text, int wrapWidth, Font font) {
		ObjectList list = new ObjectList();
		// Short text is returned as one line without splitting on newlines.
		if (text.length() <= 2) {
			list.add(text);
			return list;
		}
		

		String body = text;
		GameCanvas canvas = AppHolder.getCanvas();
		canvas.setFont(font);
		int width = canvas.stringWidth(body);
		if (width <= wrapWidth) {
			// Text that fits still gets one line per newline.
			String[] tmp = body.split("\n");
			for (int i = 0; i < tmp.length; i++) {
				list.add(tmp[i]);
			}
			return list;
		}
		
		boolean isJapanese = AppHolder.getGame().isJapanese();
		if (isJapanese) {
			while (true) {
				boolean isCR = false;
				
				int fromIndex = 0;
				boolean isEnglishOverWidth = false;
				int newIndex = body.indexOf('\n', fromIndex);
				// A newline whose preceding text fits ends a line there. Otherwise, an overflowing
				// body is cut, and a body that fits ends the loop and is added after it.
				if ((newIndex != -1)
						&& (canvas.stringWidth(body.substring(0, newIndex)) <= wrapWidth)) {
					isCR = true;
				}
				else if (canvas.stringWidth(body) > wrapWidth) {
					isEnglishOverWidth = true;
				}
				else {
					break;
				}
				if (!isCR && isEnglishOverWidth) {
					int endIndex = body.length() - 1;
					// Finds the longest prefix that fits: if the first 11 characters overflow,
					// endIndex is 10 and the line takes characters 0 to 9. If no shorter prefix
					// overflows, every character but the last is taken.
					for (int i = fromIndex + 1;i < body.length();i++) {
						String tmpBody = body.substring(0, i);
						int tmpWidth = canvas.stringWidth(tmpBody);
						if (wrapWidth < tmpWidth) {
							endIndex = i - 1;
							break;
						}
					}
					String subStr = body.substring(fromIndex, endIndex);
					fromIndex = endIndex;
					
					// The text left after the cut decides which trailing marks stay on this line
					String rest = body.substring(fromIndex);
					String checkStr = "";
					int nl1 = rest.indexOf("\n");
					int nl2 = -1;
					// Patterns without (?s) use a dot that cannot cross a newline. So when a
					// second newline follows, checkStr is cut just after the first one, letting
					// those patterns match.
					if (nl1 != -1) {
						nl2 = rest.substring(nl1+1).indexOf("\n");
					}
					if (nl2 != -1) {
						checkStr = rest.substring(0, nl1 + 1);
					}
					else {
						checkStr = rest;
					}
					// Ellipses and closing punctuation are kept on the current line; a line break right after them is dropped
					if (checkStr.matches("^^……\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 2);
						fromIndex += 3;
					}
					else if (checkStr.matches("^……」\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 3);
						fromIndex += 4;
					}
					else if (checkStr.matches("^……。\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 3);
						fromIndex += 4;
					}
					else if (checkStr.matches("^……。」\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 4);
						fromIndex += 5;
					}
					else if (checkStr.matches("(?s)^……」.*")) {
						subStr += body.substring(fromIndex, fromIndex + 3);
						fromIndex += 3;
					}
					else if (checkStr.matches("(?s)^……。.*")) {
						subStr += body.substring(fromIndex, fromIndex + 3);
						fromIndex += 3;
					}
					else if (checkStr.matches("(?s)^…….*")) {
						subStr += body.substring(fromIndex, fromIndex + 2);
						fromIndex += 2;
					}
					else if (checkStr.matches("^\\.\\.\\.\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 3);
						fromIndex += 4;
					}
					else if (checkStr.matches("^\\.\\.\\.[\"」”]\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 4);
						fromIndex += 5;
					}
					else if (checkStr.matches("(?s)^\\.\\.\\.[\"」”].*")) {
						subStr += body.substring(fromIndex, fromIndex + 4);
						fromIndex += 4;
					}
					else if (checkStr.matches("(?s)^\\.\\.\\..*")) {
						subStr += body.substring(fromIndex, fromIndex + 3);
						fromIndex += 3;
					}
					else if (checkStr.matches("^[。、．，\\., !！?？\"][」”]\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 2);
						fromIndex += 3;
					}
					else if (checkStr.matches("(?s)^[。、．，\\., !！?？\"][」”].*")) {
						subStr += body.substring(fromIndex, fromIndex + 2);
						fromIndex += 2;
					}
					else if (checkStr.matches("^[。、．，\\., !！?？\"」”]\n.*")) {
						subStr += body.substring(fromIndex, fromIndex + 1);
						fromIndex += 2;
					}
					else if (checkStr.matches("(?s)^[。、．，\\., !！?？\"」”].*")) {
						subStr += body.substring(fromIndex, fromIndex + 1);
						fromIndex += 1;
					}
					
					body = body.substring(fromIndex);
					list.add(subStr);
					continue;
				}
				
				// The newline itself is dropped, and the next pass starts after it.
				list.add(body.substring(0, newIndex));
				fromIndex = newIndex + 1;
				body = body.substring(fromIndex);
			}
		}
		else {
			while (true) {
				int lastSpaceIndex = -1;
				width = 0;
				boolean isEnglishOverWidth = false;
				boolean isCR = false;
				while (true) {
					int fromIndex = 0;
					if (body.length() == 0) {
						break;
					}
					// A leading newline yields an empty line and is consumed, then the scan
					// restarts.
					if (body.charAt(0) == '\n') {
						list.add("");
						body = body.substring(fromIndex + 1);
						continue;
					}
					// Width is summed one character at a time from index 1, so the first character
					// is not counted; spaces mark the latest break point.
					for (int i = fromIndex + 1; i < body.length(); i++) {
						width += canvas.stringWidth("" + body.charAt(i));
						if (body.charAt(i) == '\n') {
							if (body.length() <= i+1) {
								list.add(body.substring(0, i));
								body = "";
								isCR = true;
								break;
							}
							// Lines end at a newline; if the rest still overflows, isCR forces
							// another pass.
							list.add(body.substring(0, i));
							body = body.substring(i + 1);
							
							int tmpW = canvas.stringWidth(body);
							if (tmpW <= wrapWidth) {
								break;
							}
							else {
								isCR = true;
								break;
							}
						}
						if (body.charAt(i) == ' ') {
							lastSpaceIndex = i;
							continue;
						}
						// Overflow breaks only at a space already seen, and drops that space; a
						// run with no space is not split and stays on one line however wide.
						if ((width > wrapWidth) && (lastSpaceIndex != -1)) {
							int tmpW = 0;
							if (body.length() <= lastSpaceIndex+1) {
								list.add(body.substring(0, lastSpaceIndex));
								isEnglishOverWidth = true;
								body = "";
								break;
							}
							list.add(body.substring(0, lastSpaceIndex));
							body = body.substring(lastSpaceIndex + 1);
							tmpW = canvas.stringWidth(body);
							if (tmpW <= wrapWidth) {
								break;
							}
							else {
								isEnglishOverWidth = true;
								break;
							}
						}
					}
					// The inner loop makes one scan per pass; only leading newlines repeat it.
					break;
				}
					
				// Any newline left in the body forces another pass, even when nothing overflowed.
				if (!isCR) {
					if (body.indexOf('\n') != -1) {
						isCR = true;
					}
				}
				if (isCR) {
					continue;
				}
				
				width = canvas.stringWidth(body);
				// The pass loop ends when the last cut did not overflow or the rest fits; the
				// remainder becomes the final line.
				if (!isEnglishOverWidth || width <= wrapWidth) {
					break;
				}
				if (body.length() == 0) {
					return list;
				}
			}
		}
		list.add(body);
		return list;
	}

	/**
	 * Types 0 to 5 each pick a bracket pair: Japanese or full-width forms in Japanese mode, ASCII
	 * otherwise, where 4 and 5 become double and single quotes. Types 1 and 2 both give square
	 * brackets outside Japanese mode, and any other type returns msg unchanged.
	 */
	public static String addBrackets(String msg, int type) {
		boolean isJapanese = AppHolder.getGame().isJapanese();
		switch(type) {
		case 0:
			if (isJapanese) {
				msg = "（" + msg +"）";
			}
			else {
				msg = "(" + msg + ")";
			}
			break;
		case 1:
			if (isJapanese) {
				msg = "［" + msg +"］";
			}
			else {
				msg = "[" + msg + "]";
			}
			break;
		case 2:
			if (isJapanese) {
				msg = "【" + msg +"】";
			}
			else {
				msg = "[" + msg + "]";
			}
			break;
		case 3:
			if (isJapanese) {
				msg = "＜" + msg +"＞";
			}
			else {
				msg = "<" + msg + ">";
			}
			break;
		case 4:
			if (isJapanese) {
				msg = "「" + msg +"」";
			}
			else {
				msg = "\"" + msg + "\"";
			}
			break;
		case 5:
			if (isJapanese) {
				msg = "『" + msg +"』";
			}
			else {
				msg = "'" + msg + "'";
			}
			break;
		default:
			break;
		}
		
		return msg;
	}

}
