/*
 * Lets the user pick a country and send a paid SMS, with the short number, message prefix and
 * price for each country read from the /countries resource. The country list's setSelectedIndex
 * override is where a choice takes effect: it stores the number and text and fills the labels. The
 * labels and the send command are static and so shared by every instance, and instance points at
 * the one constructed last. The send command starts an SmsSender2 whose callbacks go back on
 * success or show this form again on failure.
 */
import java.util.Vector;

public final class SmsSender extends NavForm {
    /**
     * Parallel arrays: index i in each of the four refers to the same country; loadCountries fills
     * them once.
     */
    private String[] countryNames = null;
    private String[] countryNumbers = null;
    private String[] countryPrefixes = null;
    private String[] countryPrices = null;
    private final ChoiceList countryList = new ChoiceList(){

        // Runs on every selection, including the constructor's call for index 0, so i must be a
        // valid country index.
        public final void setSelectedIndex(int i) {
            SmsSender.setShortNumber(SmsSender.this, SmsSender.getCountryNumbers(SmsSender.this)[i]);
            // The text to send is the country prefix, a space and AppConfig.variant.
            SmsSender.setSmsText(SmsSender.this, SmsSender.getCountryPrefixes(SmsSender.this)[i] + " " + AppConfig.variant);
            SmsSender.getSmsTextLabel().setText("\u041E\u0442\u043F\u0440\u0430\u0432\u044C\u0442\u0435 \u0421\u041C\u0421 c \u0442\u0435\u043A\u0441\u0442\u043E\u043C:");
            SmsSender.getSmsTextValue().setText(SmsSender.getSmsText(SmsSender.this));
            SmsSender.getShortNumberLabel().setText("\u043D\u0430 \u043A\u043E\u0440\u043E\u0442\u043A\u0438\u0439 \u043D\u043E\u043C\u0435\u0440");
            SmsSender.getShortNumberValue().setText(SmsSender.getShortNumber(SmsSender.this));
            SmsSender.getPriceLabel().setText("\u0421\u0442\u043E\u0438\u043C\u043E\u0441\u0442\u044C \u043E\u0434\u043D\u043E\u0439 \u0441\u043C\u0441");
            SmsSender.getPriceValue().setText(SmsSender.getCountryPrices(SmsSender.this)[i]);
            SmsSender.getNoteLabel().setText("\u0415\u0441\u043B\u0438 \u0421\u041C\u0421 \u043D\u0435 \u043F\u0440\u0438\u0445\u043E\u0434\u0438\u0442 \u0432 \u0442\u0435\u0447\u0435\u043D\u0438\u0438 \u0447\u0430\u0441\u0430 - \u043E\u0431\u0440\u0430\u0442\u0438\u0442\u0435\u0441\u044C \u0432 \u0441\u043B\u0443\u0436\u0431\u0443 \u0442\u0435\u0445.\u043F\u043E\u0434\u0434\u0435\u0440\u0436\u043A\u0438 support@mail.example");
            // Acts on the instance constructed last, which is this one while only one such form
            // exists.
            SmsSender.getInstance().setLeftCommand(SmsSender.getSendCommand());
            // The send button is removed and put back at position 7 on each selection; the
            // constructor selects only after its eight items are added, so position 7 exists.
            SmsSender.getInstance().removeItem(SmsSender.getSendButton(SmsSender.this));
            SmsSender.getInstance().insertItem(SmsSender.getSendButton(SmsSender.this), 7);
            // The base selection is updated last, after all dependent fields are set.
            super.setSelectedIndex(i);
        }
    };
    private static final FormCommand sendCommand = new FormCommand("\u041E\u0442\u043F\u0440\u0430\u0432\u0438\u0442\u044C \u0421\u041C\u0421");
    private static final TextItem smsTextLabel = new TextItem();
    private static final TextItem smsTextValue = new TextItem();
    private static final TextItem shortNumberLabel = new TextItem();
    private static final TextItem shortNumberValue = new TextItem();
    private static final TextItem priceLabel = new TextItem();
    private static final TextItem priceValue = new TextItem();
    private static final TextItem noteLabel = new TextItem();
    private String smsText = "";
    private String shortNumber = "";
    private final AnswerItem sendButton = new AnswerItem("\u041E\u0442\u043F\u0440\u0430\u0432\u0438\u0442\u044C SMS", sendCommand);
    /**
     * Set by each constructor and read by the list override through getInstance.
     */
    private static SmsSender instance = null;

    public SmsSender(Screen parent) {
        super(parent);
        // Assigned first so that the list override, called later in this constructor, finds this
        // form.
        instance = this;
        this.setTitle("\u041E\u0442\u043F\u0440\u0430\u0432\u043A\u0430 \u0441\u043C\u0441");
        smsTextLabel.setFont(WidgetBase.normalFont);
        shortNumberLabel.setFont(WidgetBase.normalFont);
        priceLabel.setFont(WidgetBase.normalFont);
        priceValue.setFont(WidgetBase.boldFont);
        noteLabel.setFont(WidgetBase.normalFont);
        smsTextValue.setFont(WidgetBase.boldFont);
        shortNumberValue.setFont(WidgetBase.boldFont);
        // Must run before the choices are added, since that loop reads countryNames.
        this.loadCountries();
        this.countryList.setCaption("\u0412\u044B\u0431\u0435\u0440\u0438\u0442\u0435 \u0441\u0442\u0440\u0430\u043D\u0443:");
        for (int i = 0; i < this.countryNames.length; ++i) {
            this.countryList.addChoice(this.countryNames[i]);
        }
        this.addItem(this.countryList);
        this.addItem(smsTextLabel);
        this.addItem(smsTextValue);
        this.addItem(shortNumberLabel);
        this.addItem(shortNumberValue);
        this.addItem(priceLabel);
        this.addItem(priceValue);
        this.addItem(noteLabel);
        this.countryList.setSelectedIndex(0);
        this.setRightCommand(NavForm.BACK_COMMAND);
    }

    public final void handleCommand(FormCommand command) {
        if (sendCommand == command) {
            // The message sent extends the stored text with the application name and version.
            SmsSender2 sender = new SmsSender2(this.shortNumber, this.smsText + " " + AppInit.getAppName() + " v" + AppConfig.version){

                public final void onSent() {
                    NavForm.goBack();
                }

                public final void onFailed() {
                    SmsSender.this.show();
                }
            };
            sender.start();
        } else {
            super.handleCommand(command);
        }
    }

    private void loadCountries() {
        try {
            // Any failure here, including a null resource, a missing countries tag or a country
            // without tariff, drops to the catch, which replaces everything with one default
            // country.
            String countryList = ResourceReader.readResource("/countries");
            if (null == countryList) {
                throw new Exception();
            }
            SimpleXmlReader reader = new SimpleXmlReader(countryList);
            if (-1 == reader.findTag("countries")) {
                throw new Exception();
            }
            // Collected in vectors since the count is unknown until parsing ends; the arrays are
            // assigned only after the loop, so a failure midway leaves no partial lists.
            Vector<String> countryNames = new Vector<String>();
            Vector<String> numbers = new Vector<String>();
            Vector<String> prefixes = new Vector<String>();
            Vector<String> prices = new Vector<String>();
            // Each country's inner text gets its own reader, which looks up name, number, prefix
            // and price in this order.
            while (reader.findTag("country") > 0) {
                SimpleXmlReader countryReader = new SimpleXmlReader(reader.getTagText());
                countryReader.findTag("name");
                countryNames.addElement(countryReader.getTagText());
                countryReader.findEndTag();
                if (-1 == countryReader.findTag("tariff")) {
                    throw new Exception();
                }
                countryReader.findTag("number");
                numbers.addElement(countryReader.getTagText());
                countryReader.findEndTag();
                countryReader.findTag("preffix");
                prefixes.addElement(countryReader.getTagText());
                countryReader.findEndTag();
                countryReader.findTag("price");
                prices.addElement(countryReader.getTagText());
                // Advances the outer reader past this country before the next search.
                reader.findEndTag();
            }
            int size = countryNames.size();
            this.countryNames = new String[size];
            this.countryNumbers = new String[size];
            this.countryPrefixes = new String[size];
            this.countryPrices = new String[size];
            for (int i = 0; i < size; ++i) {
                this.countryNames[i] = (String)countryNames.elementAt(i);
                this.countryNumbers[i] = (String)numbers.elementAt(i);
                this.countryPrefixes[i] = (String)prefixes.elementAt(i);
                this.countryPrices[i] = (String)prices.elementAt(i);
            }
        } catch (Exception exception) {
            this.countryNames = new String[]{"\u0420\u043E\u0441\u0441\u0438\u044F"};
            this.countryNumbers = new String[]{"9999"};
            this.countryPrefixes = new String[]{"pdd"};
            this.countryPrices = new String[]{"100 \u0440\u0443\u0431 \u0441 \u041D\u0414\u0421"};
        }
    }

    /**
     * Selecting applies the country's data through the override, so the send that follows uses
     * that country.
     */
    public final void selectCountry(int index) {
        this.countryList.setSelectedIndex(index);
        this.handleCommand(sendCommand);
    }

    /**
     * Each setter returns the value it stored; these static accessors give the list override
     * access to this form's fields.
     */
    public static String setShortNumber(SmsSender sms, String smsShortNumber) {
        sms.shortNumber = smsShortNumber;
        return smsShortNumber;
    }

    public static String[] getCountryNumbers(SmsSender sms) {
        return sms.countryNumbers;
    }

    public static String setSmsText(SmsSender sms, String smsText) {
        sms.smsText = smsText;
        return smsText;
    }

    public static String[] getCountryPrefixes(SmsSender sms) {
        return sms.countryPrefixes;
    }

    public static TextItem getSmsTextLabel() {
        return smsTextLabel;
    }

    public static String getSmsText(SmsSender sms) {
        return sms.smsText;
    }

    public static TextItem getSmsTextValue() {
        return smsTextValue;
    }

    public static TextItem getShortNumberLabel() {
        return shortNumberLabel;
    }

    public static String getShortNumber(SmsSender sms) {
        return sms.shortNumber;
    }

    public static TextItem getShortNumberValue() {
        return shortNumberValue;
    }

    public static TextItem getPriceLabel() {
        return priceLabel;
    }

    public static String[] getCountryPrices(SmsSender sms) {
        return sms.countryPrices;
    }

    public static TextItem getPriceValue() {
        return priceValue;
    }

    public static TextItem getNoteLabel() {
        return noteLabel;
    }

    public static FormCommand getSendCommand() {
        return sendCommand;
    }

    public static SmsSender getInstance() {
        return instance;
    }

    public static AnswerItem getSendButton(SmsSender sms) {
        return sms.sendButton;
    }
}
