/*
 * Builds a single menu screen, created on first request, whose entries come from the bundled /med
 * resource: a short count followed by that many UTF labels. Each entry keeps its position. When
 * run, it opens one shared detail screen on the page resource "/med_" plus that position, creating
 * the detail screen on first use with this menu as its parent. Static accessors read or replace
 * that shared detail screen.
 */
import java.io.DataInputStream;

public final class MedHelpScreen extends MenuScreen {

	private MedDetailScreen detailScreen;

	private static MedHelpScreen instance = null;
	
	public static MedHelpScreen create(Screen parent){
		// Later calls return the first instance and ignore their parent argument.
		if(null == instance){//Creating an instance
			instance = new MedHelpScreen(parent);
		}
		return instance;
	}

	
	private MedHelpScreen(Screen parent){
		detailScreen = null;

		setNextScreen(parent);
		setTitle("Мед. помощь");
		setSubtitles("ОК", "Назад");
		loadItems();
	}

	private void loadItems(){
		DataInputStream stream = null;
		try{
			stream = new DataInputStream(this.getClass().getResourceAsStream("/med"));
			final int itemCount = stream.readShort();
			clearItems();
			for(int i = 0; i < itemCount; i++){
				final String label = stream.readUTF();
				// Copied into a final local so each anonymous item captures its own index; for
				// example, the third label opens /med_2.
				final int position = i;
				ActionItem menuItem = new ActionItem(){
					private String l = label;
					private int index = position;
					public String getLabel(){
						return l;
					}

					public void execute(){
						if(null == detailScreen){
							// Reads the static instance, which create has already set by the time
							// any item can run.
							detailScreen = new MedDetailScreen(MedHelpScreen.instance);
						}
						detailScreen.showPage(index);
					}
				};
				ItemWrapper item = new ItemWrapper(menuItem);
				item.setSelectable(true);
				addItem(item);
			}
		}catch(Exception e){
		}finally{
			if(null != stream){
				try{
					stream.close();
				}catch(Exception e){
				}
			}
		}
	}
	
	public static MedDetailScreen getDetailScreen(MedHelpScreen screen){
		return screen.detailScreen;
	}

	public static MedDetailScreen setDetailScreen(MedHelpScreen screen, MedDetailScreen value){
		screen.detailScreen = value;
		return screen.detailScreen;
	}
	
	public static MedHelpScreen getInstance(){
		return instance;
	}

}
