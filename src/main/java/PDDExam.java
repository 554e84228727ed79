/*
 * Entry point of the application. On the first start it stores itself as the instance and sets up
 * the holder and theme. It then loads the background image, fills AppConfig with settings,
 * question groups, site address, version, texts and the first screen, and builds the home menu and
 * shows it. Later starts only show the menu again, and settings are saved when the app is
 * destroyed.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class PDDExam extends MIDlet{

	private static MenuScreen menuScreen = null;

	private static PDDExam instance = null;
	
	public static PDDExam getInstance(){
		return instance;
	}

	public void startApp() {
		try{
			if ((null == instance)){//Program is being launched for the first time
				instance = this;
				AppHolder.init(this);
				AppHolder.setTheme(new Listener());
				try{
					// A failed image load is only printed, so startup goes on without this
					// background.
					AppConfig.backgroundImage = Image.createImage("/images/bgmain.png");
				}catch (Exception e){
					e.printStackTrace();
				}
				initialize();
				menuScreen = new HomeMenu();
				// Needs the menu built on the line above, because forms use it as their shared
				// parent.
				NavForm.setSharedParent(menuScreen);
				ShowMainMenu();
			}else{
				ShowMainMenu();
			}
		}catch (Throwable e){
			e.printStackTrace();
		}
	}

	public final void initialize(){
		TitleConfig.load();
		AppConfig.settings = new AppSettings();
		AppConfig.groups = DataLoader.readQuestions(getClass().getResourceAsStream("/c.cls"));
		AppConfig.siteUrl = getAppProperty("SiteURL");
		// The SiteURL application property wins; without it the address comes from config entry 1.
		if (null == AppConfig.siteUrl){
			AppConfig.siteUrl = ConfigReader.readValue(1);
		}
		// Must run before aboutText is built, since that text embeds the version.
		loadVersion();
		AppConfig.aboutText = 
			"Sample Soft 2011 (C)\n" +
			"Версия " + AppConfig.version + "\n" +
			"Новую версию можно скачать на сайте " + AppConfig.siteUrl + " " +
			"Данная программа позволяет потренироваться в решении экзаменационных задач на мобильном телефоне и подготовиться к теоретическим экзаменам на право управления транспортными средствами.\n" +
			"Размещение рекламы, ссылок рекомендуем, разработка и распространение приложений - обращайтесь info@samplesoft.example\n" +
			"Все права защищены, незаконное внесение изменений и использование программы или ее составляющих преследуется по закону.\n";
		AppConfig.questionBank = new AppMenu();
		AppConfig.mode = 2;
		AppConfig.itemLimit = 20;
		AppConfig.title = ResourceReader.readResource("/title.txt", 0);
		AppConfig.logoPath = "/images/logo.png";
		
		try{
			// An unreadable or non-numeric entry falls back to variant 1, which AppInit then uses.
			AppConfig.variant = Integer.parseInt(ConfigReader.readValue(0));
		}catch (Exception e){
			e.printStackTrace();
			AppConfig.variant = 1;
		}
		AppConfig.calculator = new DeviceCodeCalculator();
		AppConfig.initialScreen = AppInit.init(AppConfig.variant);
		AppConfig.key = 2146251953;
		
		ResourceLoader.loadImages();
	}

	private void loadVersion(){
		AppConfig.version = getAppProperty("MIDlet-Version");
		if (null == AppConfig.version){
			AppConfig.version = "3.0";
		}
		// For example, version 3.0 with no tag becomes 3.0.20, and a non-empty title tag is
		// appended directly after it.
		AppConfig.version += ".20";
		String titleTag = ResourceReader.readResource("/title.txt", 2);
		if (null != titleTag && titleTag.length() > 0){
			AppConfig.version += titleTag;
		}
	}
	
	/** Nothing to do here  */
	public void pauseApp() {
	}

	public void destroyApp(boolean forced) {
		AppSettings.save();
	}

	/**
	 * Activates screen with main menu.
	 */
	public static void ShowMainMenu(){
		// Relies on startApp having created menuScreen first.
		menuScreen.show();
	}
}
