/*
 * Form for choosing when errors are shown, with three labels whose index is kept as
 * AppConfig.settings.errorDisplayMode. selectOption marks only the label at the given index, none
 * if it is out of range, and getSelectedOption returns the first marked index, or 0 when none is
 * marked. Key -8 or 5 selects the focused label; OK saves the choice through setOption, Cancel
 * restores the saved mode, and every command ends by going back.
 */
import javax.microedition.lcdui.Canvas;

public final class ErrorDisplayScreen extends NavForm {
	private final LabelItem[] displayOptions;
	private final FormCommand okButton;
	private final FormCommand cancelButton;
	
	public ErrorDisplayScreen(Screen parent) {
		super(parent);
		this.okButton = new FormCommand("\u041e\u041a");
		this.cancelButton = new FormCommand("Отмена");
		this.displayOptions = new LabelItem[]{new LabelItem("После каждого вопроса"), new LabelItem("В конце билета"), new LabelItem("Не отображать")};
		this.setTitle("Отображение ошибок");
		this.addItem(this.displayOptions[0]);
		this.addItem(this.displayOptions[1]);
		this.addItem(this.displayOptions[2]);
		this.selectOption(AppConfig.settings.errorDisplayMode);
		// If adding the commands fails, the failure is only logged and the form stays without
		// them.
		try {
			this.addCommand(this.okButton);
			this.addCommand(this.cancelButton);
			return;
		}
		catch(Exception e) {
			e.printStackTrace();
			return;
		}
	}
	
	private void selectOption(int index) {
		int i;
		for(i = 0; i < this.displayOptions.length; i++) {
			this.displayOptions[i].selected = i == index;
		}
	}
	
	private int getSelectedOption() {
		int i;
		int selected = 0;
		for(i = 0; i < this.displayOptions.length; i++) {
			if(this.displayOptions[i].selected) {
				selected = i;
				break;
			}
		}
		return selected;
	}
	
	public final void handleSoftKey(int key) {
		switch(key) {
			case -8: 
			case Canvas.KEY_NUM5: {
				this.selectOption(this.getSelectedIndex());
				this.invalidate();
				this.enableFullScreen();
				break;
			}
			default: {
				super.handleSoftKey(key);
			}
		}
	}
	
	public final void handleCommand(FormCommand cmd) {
		if(this.okButton == cmd) {
			AppConfig.settings.setOption(this.getSelectedOption());
		}
		else {
			if(this.cancelButton == cmd) {
				this.selectOption(AppConfig.settings.errorDisplayMode);
			}
		}
		this.goBack();
	}
}
