/**
 * Settings menu listing the notification, error-display and display screens, each built with this
 * menu as parent; setNextScreen receives the given parent.
 */
public final class SettingsScreen extends MenuScreen {
	public SettingsScreen(Screen parent) {
		super();
		this.setNextScreen(parent);
		this.setTitle("Настройки");
		this.addItem(new ItemWrapper(new NotificationSettings(this)));
		this.addItem(new ItemWrapper(new ErrorDisplayScreen(this)));
		this.addItem(new ItemWrapper(new DisplaySettings(this)));
	}
}
