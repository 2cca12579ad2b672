package mot.client.swing.renderers;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Renders a technology (or a bundle of one technology) as a line: its picture, then its name and,
 * for a bundle of more than one, the quantity. Clicks on the line go to the click listener, so
 * the line is meant for a FakeList, whose rows are real components.
 */
public class CellRendererTechnologyLabel extends JLabel implements ListCellRenderer {

    private boolean drawBorder;
    private boolean showName;
    private boolean showIfNotKnown;
    private Size size;
    private boolean showEmptyIfNull;
    private int borderThickness;
    private boolean massAlign;
    private Color textColor;
    private Color background;
    private boolean showBuildable;
    private TechnologyLabelClickListener clickListener;
    private Integer pictureSize;
    private String emptyText;

    /**
     * @param drawBorder put a border round each line
     * @param showName show the name after the picture
     * @param showIfNotKnown mark the technologies the player does not have as unknown to the player
     * @param size the size of the picture's cell
     * @param showEmptyIfNull draw nothing for a null entry; else the empty text
     * @param borderThickness the space round each line
     * @param massAlign give every picture cell the same width, so the names line up
     * @param textColor the colour of the names, or null for the usual one
     * @param background the colour behind each line, or null for none
     * @param showBuildable grey the names of technologies the player does not have
     * @param clickListener told of clicks on a line, or null
     * @param pictureSize the size of the picture in its cell, or null to fill the cell
     * @param emptyText shown for a null entry, or null for "None"
     */
    public CellRendererTechnologyLabel(boolean drawBorder, boolean showName, boolean showIfNotKnown, Size size,
            boolean showEmptyIfNull, int borderThickness, boolean massAlign, Color textColor, Color background,
            boolean showBuildable, TechnologyLabelClickListener clickListener, Integer pictureSize, String emptyText) {
        this.drawBorder = drawBorder;
        this.showName = showName;
        this.showIfNotKnown = showIfNotKnown;
        this.size = size;
        this.showEmptyIfNull = showEmptyIfNull;
        this.borderThickness = borderThickness;
        this.massAlign = massAlign;
        this.textColor = textColor;
        this.background = background;
        this.showBuildable = showBuildable;
        this.clickListener = clickListener;
        this.pictureSize = pictureSize;
        this.emptyText = emptyText;
    }

    /**
     * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
     *      java.lang.Object, int, boolean, boolean)
     */
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (value == null) {
            // showEmptyIfNull wins over emptyText: when it is set, the empty text is never shown.
            return showEmptyIfNull ? new JLabel() : new MotLabel(emptyText == null ? GameText.none : emptyText);
        }
        Technology technology;
        int qty = 1;
        if (value instanceof TechnologyBundle) {
            technology = ((TechnologyBundle) value).getTechnology();
            // A bundle of 3 shows as "name x3". A bundle of 1, or a plain technology, shows the
            // name alone.
            qty = ((TechnologyBundle) value).getQty();
        } else if (value instanceof Technology) {
            technology = (Technology) value;
        } else {
            Logger.logError("Object not a Technology : " + value.getClass().getName(), new Exception());
            return new JLabel("ERROR"); // $NON-NLS-1$
        }
        try {
            // A failure in one row draws that row as Err; the rest of the list still renders.
            return buildLine(technology, qty, isSelected, list);
        } catch (ApplicationError e) {
            Logger.logError("Unable to Render : " + value, e);
            return new JLabel("Err");
        }
    }

    private Component buildLine(final Technology technology, int qty, boolean isSelected, JList list) throws ApplicationError {
        boolean known = isKnown(technology);
        JPanel line = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));
        line.setBorder(BorderFactory.createEmptyBorder(borderThickness, borderThickness, borderThickness, borderThickness));
        // The selection colour replaces background. When neither applies, the line stays
        // transparent.
        Color back = (isSelected && list != null) ? list.getSelectionBackground() : background;
        line.setOpaque(back != null);
        if (back != null) {
            line.setBackground(back);
        }

        // pictureSize makes the picture a square of that side inside the cell. Without it, the
        // picture takes size, and the one-argument ImagePanel is used when size is null as well.
        Size picture = (pictureSize == null) ? size : new Size(pictureSize.intValue(), pictureSize.intValue());
        String path = TechnologyPicturePanel.getImage(technology);
        ImagePanel image = (picture == null) ? new ImagePanel(path) : new ImagePanel(path, picture);
        // massAlign only applies when size is given. Every picture is centred in a cell of that
        // fixed size, so the names start at the same x even when pictures differ.
        if (massAlign && size != null) {
            JPanel cell = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
            cell.setOpaque(false);
            cell.setPreferredSize(new Dimension(size.getX(), size.getY()));
            cell.add(image);
            line.add(cell);
        } else {
            line.add(image);
        }

        if (showName) {
            String name = (qty > 1) ? technology.getName() + " x" + qty : technology.getName();
            // The unknown mark and the grey colour are separate switches. The grey colour takes
            // precedence over textColor.
            if (showIfNotKnown && !known) {
                name += " (" + GameText.unknown + ")";
            }
            MotLabel label = new MotLabel(name);
            if (showBuildable && !known) {
                label.setForeground(Color.GRAY);
            } else if (textColor != null) {
                label.setForeground(textColor);
            }
            line.add(label);
        }

        if (clickListener != null) {
            // technology is final so that each row's listener reports the technology of its own
            // row.
            MouseAdapter click = new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (SwingUtilities.isRightMouseButton(e)) {
                        clickListener.rightClick(technology);
                    } else {
                        clickListener.leftClick(technology);
                    }
                }
            };
            line.addMouseListener(click);
            // The listener is added to the direct children too, so a click anywhere on the line is
            // caught even when a child takes mouse events itself. Children added after this loop
            // would not get it.
            for (int i = 0; i < line.getComponentCount(); i++) {
                line.getComponent(i).addMouseListener(click);
            }
        }
        return drawBorder ? new MotBorder(line) : line;
    }

    /**
     * @return true when the player of this client has the technology, or when there is no player
     */
    private boolean isKnown(Technology technology) throws ApplicationError {
        // With no main window or no owner, every technology counts as known, so nothing is marked
        // or greyed.
        if (!MainWindow.hasInstance() || MainWindow.getOwner() == null) {
            return true;
        }
        TechnologyList technologies = MainWindow.getOwner().getTechnologies();
        // An owner without a technology list knows none of them.
        return technologies != null && technologies.contains(technology);
    }
}
