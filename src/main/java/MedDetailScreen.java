/*
 * Loads one help page from a bundled resource into this form, then shows it. The resource starts
 * with a short count that includes the title, then holds the title and the body lines as UTF
 * strings. Lines starting with <b> are shown in bold with the marker removed, and all others use
 * the normal font.
 */
import java.io.DataInputStream;

public final class MedDetailScreen extends NavForm {
	
	private TextItem header;

    public MedDetailScreen(Screen parent) {
		super(parent);
		header = new TextItem();
		setLeftCommand(BACK_COMMAND);
		header.setFont(WidgetBase.smallFont);
    }
    
    public final void showPage(int index){
    	loadContent(index);
    	super.show();
    }
    
    private void loadContent(int index){
    	DataInputStream stream = null;
		try{
			stream = new DataInputStream(this.getClass().getResourceAsStream("/med_" + index));
			// A missing or short resource throws here, before clearItems, so the page already on
			// the form stays.
			final int dataLength = stream.readShort();
			clearItems();
			final String title = stream.readUTF();
			header.setText(title);
			addItem(header);
			// Starts at 1 because the title used one of the counted entries; a count of 4 gives
			// the title plus three body lines.
			for(int i = 1; i < dataLength; i++){
				final String line = stream.readUTF();
				TextItem textItem = new TextItem();
				if(line.startsWith("<b>")){
					textItem.setFont(WidgetBase.boldFont);
					textItem.setText(line.substring(3));
				}else{
					textItem.setFont(WidgetBase.normalFont);
					textItem.setText(line);
				}
				addItem(textItem);
			}
		}catch(Exception e){
			//ignore
		}finally{
			if(null != stream){
				try{
					stream.close();
				}catch(Exception e){
					//ignore
				}
			}
		}
    }

}
