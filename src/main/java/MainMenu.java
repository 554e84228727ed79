/*
 * Builds the exit confirmation screen: a question with yes and no entries, followed by up to six
 * link entries. Yes ends the application through the MIDlet; no returns to the shared parent
 * screen through NavForm.goBack. The soft keys run the same two actions through the private yes
 * and no items, whose labels also become the subtitles. Each link opens through ConfigReader when
 * chosen.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class MainMenu extends ActionList {
    private final ActionItem exitYesItem = new ActionItem() {
            public final String getLabel() {
                return "Да";
            }

            public final void execute() {
                PDDExam.getInstance().destroyApp(true);
                AppHolder.midlet.notifyDestroyed();
            }
    };

    private final ActionItem exitNoItem = new ActionItem() {
            public final String getLabel() {
                return "Нет";
            }

            public final void execute() {
                NavForm.goBack();
            }
    };

    private final TextItem exitQuestion = new TextItem("Вы уверены, что хотите выйти?");

    private final TextItem recommendLabel = new TextItem("Рекомендуем:");

    public MainMenu() {
        super();

        setTitle("Выход");
        setSubtitles(exitYesItem.getLabel(), exitNoItem.getLabel());

        addItem(exitQuestion);

        addEntry(new ActionItem() {
            public final String getLabel() {
                return "Да";
            }

            public final void execute() {
                PDDExam.getInstance().destroyApp(true);
                AppHolder.midlet.notifyDestroyed();
            }
        });

        addEntry(new ActionItem() {
            public final String getLabel() {
                return "Нет";
            }

            public final void execute() {
                NavForm.goBack();
            }
        });

        addItem(recommendLabel);

        MIDlet midlet = AppHolder.midlet;
        // Each slot tries the property LinkN first, and only slot 1 falls back to the ShtrafyURL
        // property, prefixed with a title and '#'. A slot still empty reads config value i + 2, so
        // slot 1 reads value 3 and slot 6 reads value 8.
        for (int i = 1; i <= 6; ++i) {
            String s = midlet.getAppProperty("Link" + i);
            if (null == s && 1 == i) {
                s = midlet.getAppProperty("ShtrafyURL");
                if (null != s) {
                    s = "Штрафы ПДД#" + s;
                }
            }

            if (null == s) {
                s = ConfigReader.readValue(i + 2);
            }

            // Null or empty values add no entry, so fewer than six links may appear.
            if (null != s && s.length() > 0) {
                // "title#link" or a single value used for both
                int index = s.indexOf('#');
                final String title;
                final String url;
                // The split is at the first '#': for example "A#b#c" gives title "A" and url
                // "b#c".
                if (index >= 0) {
                    title = s.substring(0, index);
                    url = s.substring(index + 1);
                }
                else {
                    title = url = s;
                }
                
                // The final locals are copied into fields of the anonymous action, so execute can
                // open the link later.
                ItemWrapper item = new ItemWrapper(new ActionItem() {
                    private String label = title;
                    private String link = url;

                    public final String getLabel() {
                        return label;
                    }

                    public final void execute() {
                        ConfigReader.openLink(link);
                    }
                });

                // The icon comes from /images/linkN.png; loadImage prints the error and returns
                // null when the image cannot be created.
                item.setImage(loadImage("link" + i + ".png"));
                
                addItem(item);
            }
        }

        // Selection moves back to the top row before key code -6 is passed to the inherited
        // handler.
        scrollToIndex(0);
        handleSoftKey(-6);
    }

    private static Image loadImage(String name) {
		try {
            return Image.createImage("/images/" + name);
		} catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public final void onLeftSoftKey() {
        exitYesItem.execute();
    }

    public final void onRightSoftKey() {
        exitNoItem.execute();
    }
}
