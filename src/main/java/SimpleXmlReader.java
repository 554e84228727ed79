/**
 * Forward-only reader for simple XML whose tags carry no attributes. findTag moves the position
 * just past the next "<name>" and remembers the name; findEndTag and getTagText work on that name,
 * so a successful findTag must come first. Only getTagText moves the position back, restoring the
 * content start after locating the end.
 */
public final class SimpleXmlReader {
	private int position;
	private String xml;
	private String currentTag;
	
	public SimpleXmlReader(String text) {
		super();
		this.position = 0;
		this.xml = null;
		this.currentTag = null;
		if(null == text) {
			throw new NullPointerException("xmlText can\'t be null");
		}
		else {
			if(0 == text.length()) {
				throw new IllegalArgumentException("xmlText can\'t be empty");
			}
			else {
				this.xml = text;
				this.position = 0;
				return;
			}
		}
	}
	
	public final int findTag(String tagName) {
		int result;
		int index = this.xml.indexOf("<" + tagName + ">", this.position);
		if(-1 == index) {
			result = -1;
			this.currentTag = null;
		}
		else {
			// Finding "a" in "x<a>b</a>" at index 1 sets position 4, the start of "b".
			this.position = index + tagName.length() + 2;
			this.currentTag = tagName;
			result = this.position;
		}
		return result;
	}
	
	public final int findEndTag() {
		if(null == this.currentTag) {
			// A failed findTag clears the current tag, so this also fires after a search that
			// found nothing.
			throw new IllegalStateException("no current tag is selected");
		}
		else {
			return this.findClosingTag(this.currentTag);
		}
	}
	
	/**
	 * Walks tags from the position, tracking depth: odd depth looks for '>', even depth looks for
	 * the next '<' and whether it starts a closing tag. A closing tag met before the candidate at
	 * the same depth moves the candidate to the next occurrence, so nested same-name tags are
	 * skipped.
	 */
	private int findClosingTag(String tagName) {
		if(null == tagName) {
			throw new NullPointerException("tagName can\'t be null");
		}
		String closingTag = "</" + tagName + ">";
		int closingLength = closingTag.length();
		int closingIndex = this.xml.indexOf(closingTag, this.position);
		if(-1 == closingIndex) {
			return -1;
		}
		int scan = this.position - 1;
		int depth = 0;
		boolean opening = true;
		// Scan forward tag by tag, tracking nesting depth, until the matching closing tag is reached
		while(depth > 1 || scan != closingIndex) {
			if(1 == (depth & 1)) {
				scan = this.xml.indexOf(62, scan + 1);
			}
			else {
				scan = this.xml.indexOf(60, scan + 1);
				opening = this.xml.charAt(scan + 1) != 47;
			}
			if(-1 == scan) {
				return -1;
			}
			if(opening) {
				++depth;
				continue;
			}
			--depth;
			if(1 != depth) {
				continue;
			}
			if(scan == closingIndex) {
				break;
			}
			if(closingIndex < scan) {
				closingIndex = this.xml.indexOf(closingTag, closingIndex + 1);
				if(-1 == closingIndex) {
					return -1;
				}
			}
		}
		this.position = closingIndex + closingLength;
		return this.position;
	}
	
	public final String getTagText() {
		String text;
		if(null == this.currentTag) {
			throw new IllegalStateException("no current tag is selected");
		}
		else {
			int start = this.position;
			int end = this.findEndTag();
			if(-1 == end) {
				throw new IllegalStateException("can\'t find closing tag");
			}
			else {
				this.position = start;
				int tagLength = this.currentTag.length();
				// end is just past "</name>", so the name length plus 3 for "</>" is taken off: in
				// "<a>bc</a>" content starts at 3, end is 9, and 9 - 1 - 3 = 5 gives "bc".
				text = this.xml.substring(this.position, end - tagLength - 3);
			}
			return text;
		}
	}
}
