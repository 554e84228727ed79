/**
 * Builds the home menu, a list of actions that each open another screen with this menu as its
 * parent. The constructor stores itself in a static field, so the anonymous actions, which run
 * later, can reach the menu through getInstance. When the stored key differs from the computed
 * activation code, an activation entry is added and mode is forced to 1. That switches the exam
 * entry from a full exam to the ticket list. Later, refresh removes that entry.
 */
public final class HomeMenu extends ActionList {
    private ItemWrapper settingsItem = null;

    private static HomeMenu instance = null;

    public HomeMenu() {
        instance = this;

        addEntry(AppConfig.examAction);

        // Mode is read when this entry runs, not when it is built, so the mode set further down
        // still decides which screen opens.
        addEntry(new ActionItem() {
            public final String getLabel() {
                return "Экзамен";
            }

            public final void execute() {
                if (1 == AppConfig.mode) {
                    new TicketListScreen(HomeMenu.getInstance()).show();
                }
                else {
                    new ExamScreen(HomeMenu.getInstance()).start();
                }
            }
        });

        addSelectableItem(new ItemWrapper(new ActionItem() {
            public final String getLabel() {
                return "Настройки";
            }

            public final void execute() {
                new SettingsScreen(HomeMenu.getInstance()).show();
            }
        }));

        // does not have activation code
        if (AppConfig.key != AppConfig.calculator.computeActivationCode()) {
            // Despite its name, the field holds the activation entry; it stays null when the codes
            // match.
            settingsItem = new ItemWrapper(new ActionItem() {
                public final String getLabel() {
                    return "Активация программы";
                }

                public final void execute() {
                    new ActivationScreen(HomeMenu.getInstance()).show();
                }
            });

            addItem((ListItem) settingsItem);

            AppConfig.mode = 1;
        }

        addScreen(MedHelpScreen.create(this));

        addEntry(new ActionItem() {
            public final String getLabel() {
                return "Рассказать другу";
            }

            public final void execute() {
                new TellFriendScreen(HomeMenu.getInstance()).show();
            }
        });

        addEntry(new ActionItem() {
            public final String getLabel() {
                return "О программе";
            }

            public final void execute() {
                new AboutScreen(HomeMenu.getInstance()).show();
            }
        });
        
        addEntry(new ActionItem() {
            public final String getLabel() {
                return "Выход";
            }

            public final void execute() {
                new MainMenu().show();
            }
        });

        addEntry(AppConfig.bottomItem);
    }

    /**
     * Drops the activation entry from the list; the field is null when the constructor added none.
     */
    public final void refresh() {
        removeItem(settingsItem);
    }

    public static HomeMenu getInstance() {
        return instance;
    }
}
