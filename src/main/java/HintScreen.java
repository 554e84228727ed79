/**
 * Form that shows a text resource: loadHint sets the screen to return to, loads the text or an
 * error message when it can't be read, and shows it.
 */
public final class HintScreen extends NavForm {
	private final TextItem textItem = new TextItem();
	
	public HintScreen() {
		this.addItem(this.textItem);
		this.setTitle("Подсказка");
		this.setRightCommand(BACK_COMMAND);
		defaultCommand = BACK_COMMAND;
	}
	
	public final void loadHint(Screen parent, String resourceName) {
		this.parent = parent;
		String text = ResourceReader.readResource(resourceName);
		if(null == text) {
			this.textItem.setText("Ошибка чтения файла!");
		}
		else {
			this.textItem.setText(text);
		}
		this.show();
	}
}
