/*
 * Builds the activation form: a note on the unactivated limit, a country chooser that shows the
 * chosen country's price, links to send an SMS or type a key, a status line, contact text and the
 * device code. Country names and prices are read from the /countries resource with
 * SimpleXmlReader, with a single fallback country when anything in that goes wrong. Setting
 * non-empty text in the key field runs the activate command, which turns the typed key into two
 * integers and stores them in settings. show() compares AppConfig.key with DeviceCodeCalculator's
 * result and leaves at once when they match.
 */
import java.util.Vector;

public final class ActivationScreen extends NavForm {
	private static final FormCommand enterKeyCommand = new FormCommand("Ввести ключ");
	private static final FormCommand activateCommand = new FormCommand("Активировать");
	private static final FormCommand sendSmsCommand = new FormCommand("Отправить СМС");
	
	/**
	 * These items are static, so all instances share the same objects, and each constructor call
	 * restyles and re-adds them.
	 */
	private static final TextItem contactText = new TextItem("Жалобы support@vendor.example");
	private static final TextItem statusText = new TextItem();
	private static final TextItem deviceCodeText = new TextItem("Код устройства:\n" + AppConfig.deviceCode);
	private static final TextItem activationMessage = new TextItem("Без активации в программе доступны только первые 5 билетов.\nПолучить ключ активации можно с помощью СМС");
	private AnswerItem sendSmsLink = new AnswerItem("Отправить SMS", sendSmsCommand);
	/**
	 * Overriding setText makes any non-empty text set on the field trigger activation; the
	 * constructor's empty setText does not.
	 */
	private final TextBox keyField = new TextBox() {
		{
			initView();
		}
		
		public final void setText(String text) {
			super.setText(text);
			if(text.length() > 0) {
				ActivationScreen.this.activate();
			}
		}
	};
	/**
	 * Parallel arrays filled by loadCountries, where index i of each describes the same country;
	 * both must be set before the selector is built.
	 */
	private String[] countryNames = null;
	private String[] countryTariffs = null;
	private AnswerItem enterKeyLink = new AnswerItem("Ввести ключ", enterKeyCommand);
	private static final TextItem statusMessage;
	/**
	 * Each selection writes that country's price into statusMessage before the selector itself
	 * changes, so countryTariffs must already cover every index.
	 */
	private final ChoiceList countrySelector = new ChoiceList() {
		public final void setSelectedIndex(int index) {
			ActivationScreen.statusMessage.setText("Стоимость " + ActivationScreen.this.countryTariffs[index]);
			super.setSelectedIndex(index);
		}
	};
	
	static {
		statusMessage = new TextItem();
	}
	
	public ActivationScreen(Screen parent) {
		super(parent);
		this.setTitle("Активация программы");
		activationMessage.setFont(WidgetBase.normalFont);
		ActivationScreen.deviceCodeText.setFont(WidgetBase.smallFont);
		// Red in 0xRRGGBB form, used for key errors.
		statusText.color = 0xff0000;
		ActivationScreen.contactText.setFont(WidgetBase.normalFont);
		ActivationScreen.statusMessage.setFont(WidgetBase.boldFont);
		this.addItem(ActivationScreen.activationMessage);
		// Must run before the loop below, which reads countryNames.length.
		this.loadCountries();
		this.addItem(countrySelector);
		this.countrySelector.setCaption("Ваша страна:");
		for(int i = 0; i < countryNames.length; i++) {
			this.countrySelector.addChoice(countryNames[i]);
		}
		this.countrySelector.setSelectedIndex(0);
		// Selecting index 0 first also puts the first price on screen; a country code ending in
		// "ua" then moves to the second entry, but only when the list has one.
		if(AppConfig.countryCode.endsWith("ua") && countryNames.length > 1) {
			this.countrySelector.setSelectedIndex(1);
		}
		this.addItem(ActivationScreen.statusMessage);
		this.addItem(sendSmsLink);
		this.addItem(enterKeyLink);
		this.addItem(ActivationScreen.statusText);
		this.addItem(ActivationScreen.contactText);
		this.addItem(ActivationScreen.deviceCodeText);
		keyField.setLabel("Введите ключ:");
		keyField.setText("");
		// The left command starts as sending an SMS; after any key attempt it switches to entering
		// a key.
		this.setLeftCommand(sendSmsCommand);
		this.setRightCommand(BACK_COMMAND);
	}
	
	private void activate() {
		this.handleCommand(activateCommand);
	}
	
	public final void handleCommand(FormCommand cmd) {
		if(sendSmsCommand == cmd) {
			(new SmsSender(this)).selectCountry(countrySelector.selectedIndex);
		} else {
			if(enterKeyCommand == cmd) {
				keyField.handleKey(-8);
			} else {
				if(activateCommand == cmd) {
					int[] keyParts;
					String key;
					try {
						// Map look-alike letters to the characters used in keys, then pad to eight characters
						key = keyField.getText().replace('o', '0').replace('O', '0').replace('l', '1').replace('\u0410', 'A').replace('\u0430', 'A').replace('\u0412', 'B').replace('\u0432', 'B').replace('\u0421', 'C').replace('\u0441', 'C').replace('\u0415', 'E').replace('\u0435', 'E').replace('\u041e', '0').replace('\u043e', '0').replace('\u0417', '3').replace('\u0437', '3');
						// Dashes and spaces count toward the length here, so "1234" pads to
						// "00001234" and splits into 0 and 1234, while "12-34" pads to "00012-34"
						// and splits into 1 and 234.
						while(key.length() < 8) {
							key = "0" + key;
						}
						// Split into the first four characters and the rest, skipping dashes and spaces
						String[] halves = new String[]{"", ""};
						char[] chars = key.toCharArray();
						for(int i = 0; i < chars.length; i++) {
							char c = chars[i];
							if(c != 45 && c != 32) {
								if(halves[0].length() < 4) {
									halves[0] = halves[0] + c;
								} else {
									halves[1] = halves[1] + c;
								}
							}
						}
						// Any non-digit left after the mapping, or an empty second half, makes
						// parseInt throw and sends control to the catch, before anything is
						// stored.
						keyParts = new int[]{0, 0};
						keyParts[0] = Integer.parseInt(halves[0]);
						keyParts[1] = Integer.parseInt(halves[1]);
						AppConfig.settings.setKey(keyParts);
						// The form shows the retry message even after storing; the actual check
						// happens in show(), where DeviceCodeCalculator reads the stored key.
						statusText.setText("Неверный ключ, введите ключ повторно!");
						this.scrollToItem(statusText);
						this.setLeftCommand(enterKeyCommand);
					}
					catch(Exception ex) {
						// Reaching here leaves the previously stored key unchanged.
						statusText.setText("Неверный ключ, введите ключ повторно! Ключ состоит только из цифр 0-9 без дефисов!");
						this.scrollToItem(statusText);
						this.enableFullScreen();
						this.setLeftCommand(enterKeyCommand);
						return;
					}
					return;
				}
				super.handleCommand(cmd);
			}
		}
	}
	
	public final void show() {
		// AppConfig.key is read before AppInit.init() runs, while the code it is compared with is
		// computed after.
		int seed = AppConfig.key;
		DeviceCodeCalculator calculator = AppConfig.calculator;
		AppInit.init();
		// Already activated: refresh the home menu and leave this screen
		if(seed == calculator.computeActivationCode()) {
			HomeMenu.getInstance().refresh();
			this.goBack();
		} else {
			super.show();
		}
	}
	
	private void loadCountries() {
		try {
			SimpleXmlReader reader;
			String xml = ResourceReader.readResource("/countries");
			if(null == xml) {
				throw new Exception();
			}
			else {
				reader = new SimpleXmlReader(xml);
				if(-1 == reader.findTag("countries")) {
					throw new Exception();
				}
				else {
					Vector names = new Vector();
					Vector tariffs = new Vector();
					// Each country body gets its own reader: name first, then a required tariff
					// whose number and preffix are skipped, then price; reader.findEndTag moves
					// the outer reader past that country.
					while(reader.findTag("country") > 0) {
						SimpleXmlReader country = new SimpleXmlReader(reader.getTagText());
						country.findTag("name");
						names.addElement(country.getTagText());
						country.findEndTag();
						// One country without a tariff throws, which discards every country parsed
						// so far in favour of the fallback.
						if(-1 == country.findTag("tariff")) {
							throw new Exception();
						}
						else {
							country.findTag("number");
							country.findEndTag();
							country.findTag("preffix");
							country.findEndTag();
							country.findTag("price");
							tariffs.addElement(country.getTagText());
							reader.findEndTag();
						}
					}
					// Each loop pass adds one name and one tariff or throws, so both vectors have
					// the same size here.
					int count = names.size();
					countryNames = new String[count];
					countryTariffs = new String[count];
					int i = 0;
					while(i < count) {
						countryNames[i] = ((String)names.elementAt(i));
						countryTariffs[i] = ((String)tariffs.elementAt(i));
						i++;
					}
				}
			}
		}
		catch(Exception ex) {
			// Reached on a missing resource, a missing root tag, a missing tariff or an unclosed
			// tag, since getTagText throws then too.
			countryNames = new String[]{"Россия"};
			countryTariffs = new String[]{"100 руб с НДС"};
			return;
		}
	}
}
