import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Grid of ticket numbers split into rows of rowLength cells. selectedColumn is the focused column
 * and every row shares it, so a ticket number is the row's start plus selectedColumn.
 */
public final class TicketListScreen extends NavForm {
    private int selectedColumn;
    private int rowLength;
    private int maxTicket;
    private final FormCommand selectCommand;

    public TicketListScreen(Screen backScreen) {
        super(backScreen);
        selectedColumn = 0;
        rowLength = 5;
        maxTicket = 0;
        selectCommand = new FormCommand("Выбрать");
        setSpacing(0);
        setTitle("Выберите билет");
        selectedColumn = 0;
        if ((AppConfig.key ^ AppConfig.calculator.computeActivationCode()) != 0) {
            maxTicket = 0x7fffffff;
        } else {
            maxTicket = 0x7fffffff;
        }
        Font font = AppHolder.getWidgets().getTitleStyle().font;
        // Cells are square, each as wide as the larger of the font height and the width of "99",
        // plus 6 px, and one cell is dropped. For example, width 240 with a 22 px cell gives 240 /
        // 22 = 10, minus 1, so 9 cells per row.
        rowLength = getDisplayWidth() / (Math.max(font.getHeight(), font.stringWidth("99")) + 6) - 1;
        // Rows cover 1..ticketCount and the last row is cut short. With 40 tickets and 9 per row
        // the rows end with 37-40. With ticketCount 0 no rows are added.
        for (int i = 1; i <= TitleConfig.ticketCount; i += rowLength) {
            addItem(new TicketPageItem(i, Math.min((i + rowLength) - 1, TitleConfig.ticketCount)));
        }

        setLeftCommand(selectCommand);
        super.defaultCommand = selectCommand;
        setRightCommand(NavForm.BACK_COMMAND_ALT);
    }

    public final void handleSoftKey(int keyCode) {
        switch (keyCode) {
            case -2:
            case Canvas.KEY_NUM4:
                // Steps one column back with wraparound. Adding rowLength - 1 instead of
                // subtracting 1 keeps the value non-negative, so 0 becomes rowLength - 1.
                selectedColumn += rowLength - 1;
                selectedColumn %= rowLength;
                enableFullScreen();
                break;
            case -5:
            case Canvas.KEY_NUM6:
                // Steps one column forward and wraps from rowLength - 1 back to 0.
                selectedColumn++;
                selectedColumn %= rowLength;
                enableFullScreen();
                break;
            default:
                super.handleSoftKey(keyCode);
                break;
        }
    }

    public final void handleCommand(FormCommand command) {
        if (selectCommand == command) {
            ListItem selectedItem = getItem(getSelectedIndex());
            if (null == selectedItem) {
                return;
            } else
            if (selectedItem instanceof TicketPageItem) {
                TicketPageItem row = (TicketPageItem) selectedItem;
                int ticketNumber = row.getNumber();
                // A focused column past the row's last ticket selects nothing, as a tap there does.
                // Tickets above maxTicket open ActivationScreen instead of the exam.
                if (ticketNumber > row.endTicket) {
                    return;
                } else if (ticketNumber <= maxTicket) {
                    AppConfig.settings.ticketNumber = ticketNumber;
                    (new ExamScreen(HomeMenu.getInstance())).start();
                } else {
                    (new ActivationScreen(HomeMenu.getInstance())).show();
                }
            }
        } else {
            super.handleCommand(command);
        }
    }

    final class TicketPageItem
            extends ListItem
            implements CommandItem {
        private int startTicket;
        private int endTicket;

        public TicketPageItem(int startTicket, int endTicket) {
            this.startTicket = startTicket;
            this.endTicket = endTicket;
        }

        public final boolean isSelectable() {
            return true;
        }

        public final int getNumber() {
            return startTicket + selectedColumn;
        }

        public final void paintBackground(Graphics graphics, TextStyle textStyle, int contentWidth, int contentHeight, boolean isFocused) {
        }

        public final void paintContent(Graphics graphics, TextStyle textStyle, int contentWidth, int contentHeight, boolean isFocused) {
            Font font = textStyle.font;
            int cellWidth = contentWidth / rowLength;
            // Shift binds looser than minus, so this is (contentHeight - fontHeight) / 2, which
            // centres the text vertically.
            int baseY = contentHeight - font.getHeight() >> 1;
            int baseX = cellWidth >> 1;
            graphics.setFont(font);
            for (int i = 0; i <= endTicket - startTicket; i++) {
                boolean selected = isFocused && i == selectedColumn;
                graphics.setColor(selected ? textStyle.highlightColor : textStyle.lineColor);
                graphics.drawRect(i * cellWidth, 0, cellWidth - 1, contentHeight);
                if (selected) {
                    graphics.drawRect((i * cellWidth) + 1, 1, cellWidth - 2, contentHeight - 2);
                }
                // Tickets above maxTicket are drawn grey unless they are focused.
                graphics.setColor(selected ? textStyle.highlightColor : startTicket + i <= maxTicket ? textStyle.textColor : 0x808080);
                // Each number is centred in its cell.
                graphics.drawString(String.valueOf(i + startTicket), baseX + (i * cellWidth), baseY, Graphics.HCENTER | Graphics.TOP);
            }

        }

        public final int[] getContentSize(TextStyle textStyle, int maxWidth, int maxHeight) {
            // A row is one cell width plus 4 px tall, matching the square cells.
            int cellHeight = (maxWidth / rowLength) + 4;
            return new int[]{maxWidth, cellHeight};
        }

        public final FormCommand getCommand() {
            return selectCommand;
        }

        public final void onPointerPressed(int x, int y) {
            // cell index under the touch point, from the item's own width
            int column = x * rowLength / width;

            // Taps to the right of the row's last cell are ignored. (endTicket - 1) % rowLength is
            // that cell's column: 8 for the full row 1-9, 3 for the row 37-40.
            if ((endTicket - 1) % rowLength < column) {
                return;
            }

            // Focuses the tapped column, scrolls this row into view and selects at once, so a
            // single tap opens the ticket.
            selectedColumn = column;

            scrollToItem(this);
            relayout();
            repaint();
            handleCommand(selectCommand);
        }
    }
}
