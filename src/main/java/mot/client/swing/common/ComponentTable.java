package mot.client.swing.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A panel laid out as a table: components are added cell by cell, row by row, each row holding
 * the given number of columns.
 * <p>
 * The layout names how each column places its components, one code per column separated by
 * commas ("HV,HVP"); a code given to add replaces the column's for that component. The letters:
 * H fills the cell across, V fills it down, P gives the column a share of spare width, S gives
 * the row a share of spare height, T, L, R and C put the component at the top, left, right or
 * centre of its cell, F makes it take the rest of the row, and a number makes it span that many
 * columns ("HV2"). "-" and other letters ask for nothing.
 */
public class ComponentTable extends JPanel
{
	private static final int SCROLL_INCREMENT = 16;

	private String[] columnLayouts;
	private int qtyRows;
	private int qtyColumns;
	private int hgap;
	private int vgap;
	private Integer textSize;
	private JScrollPane scrollPane;
	private GridBagLayout gridBag = new GridBagLayout();

	/**
	 * Cell where the next component goes.
	 */
	private int row = 0;
	private int column = 0;

	/**
	 * @param layout the column codes, see the class comment
	 * @param qtyRows the rows expected; the table grows when more are filled
	 * @param qtyColumns the cells in each row
	 * @param border empty space around the whole table
	 * @param hgap space between columns
	 * @param vgap space between rows
	 */
	public ComponentTable(String layout, int qtyRows, int qtyColumns, int border, int hgap, int vgap)
	{
		// A null layout gives one empty code, so components get no fill, weight or anchor unless
		// add gives a code.
		this.columnLayouts = layout == null ? new String[] { "" } : layout.split(",");
		this.qtyRows = qtyRows;
		// At least one column, so the cell cursor always wraps to a new row.
		this.qtyColumns = qtyColumns < 1 ? 1 : qtyColumns;
		this.hgap = hgap;
		this.vgap = vgap;
		setLayout(gridBag);
		setOpaque(false);
		if (border > 0)
			setBorder(BorderFactory.createEmptyBorder(border, border, border, border));
	}

	/**
	 * Adds a label with the text, in the table's text size.
	 */
	public Component add(String text)
	{
		return add(createLabel(text));
	}

	public void add(String text, String constraints)
	{
		add(createLabel(text), constraints);
	}

	private MotLabel createLabel(String text)
	{
		if (textSize == null)
			return new MotLabel(text);
		return new MotLabel(text, textSize.intValue(), false);
	}

	/**
	 * Every add of a component comes here; a String constraint is a layout code, no constraint
	 * takes the code of the column.
	 */
	@Override
	protected void addImpl(Component component, Object constraints, int index)
	{
		// Components added with GridBagConstraints keep their own cell and do not move the cursor.
		if (constraints instanceof GridBagConstraints)
		{
			super.addImpl(component, constraints, index);
			return;
		}
		String code = constraints instanceof String ? (String)constraints : getColumnLayout(column);
		GridBagConstraints c = createConstraints(code);
		super.addImpl(component, c, index);
		// F ends the row, whatever columns are left.
		if (c.gridwidth == GridBagConstraints.REMAINDER)
			column = qtyColumns;
		else
			column += c.gridwidth;
		if (column >= qtyColumns)
			nextRow();
	}

	private String getColumnLayout(int col)
	{
		// Columns past the listed codes reuse the last one: "HV,HVP" with four columns gives
		// columns 2 and 3 "HVP".
		return columnLayouts[Math.min(col, columnLayouts.length - 1)].trim();
	}

	private GridBagConstraints createConstraints(String code)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = column;
		c.gridy = row;
		// Gaps go only above and to the left, and only after the first row and column, so the
		// table's outer edges get none.
		c.insets = new Insets(row > 0 ? vgap : 0, column > 0 ? hgap : 0, 0, 0);
		boolean horizontal = false;
		boolean vertical = false;
		boolean top = false;
		boolean left = false;
		boolean right = false;
		int span = 0;
		for (int i = 0; i < code.length(); i++)
		{
			char ch = Character.toUpperCase(code.charAt(i));
			// Digits build a number, so "HV12" asks for 12 columns.
			if (Character.isDigit(ch))
				span = span * 10 + (ch - '0');
			else if (ch == 'H')
				horizontal = true;
			else if (ch == 'V')
				vertical = true;
			else if (ch == 'P')
				c.weightx = 1.0;
			else if (ch == 'S')
				c.weighty = 1.0;
			else if (ch == 'T')
				top = true;
			else if (ch == 'L')
				left = true;
			else if (ch == 'R')
				right = true;
			else if (ch == 'F')
				c.gridwidth = GridBagConstraints.REMAINDER;
		}
		if (c.gridwidth != GridBagConstraints.REMAINDER)
			c.gridwidth = Math.max(1, Math.min(span, qtyColumns - column));
		if (horizontal && vertical)
			c.fill = GridBagConstraints.BOTH;
		else if (horizontal)
			c.fill = GridBagConstraints.HORIZONTAL;
		else if (vertical)
			c.fill = GridBagConstraints.VERTICAL;
		// T with L or R picks a corner. L wins over R when both are given. C and a missing code
		// leave the GridBag default, centre.
		if (top)
			c.anchor = left ? GridBagConstraints.NORTHWEST : right ? GridBagConstraints.NORTHEAST : GridBagConstraints.NORTH;
		else if (left)
			c.anchor = GridBagConstraints.WEST;
		else if (right)
			c.anchor = GridBagConstraints.EAST;
		return c;
	}

	private void nextRow()
	{
		column = 0;
		row++;
		// Keeps qtyRows ahead of the cursor, so setGridHeights covers every row filled.
		if (row >= qtyRows)
			qtyRows = row + 1;
	}

	/**
	 * Starts a new row: the next component goes to the first cell of the next row, and the table
	 * expects one row more.
	 */
	public void addRow()
	{
		// On an empty row the cursor stays put, so no blank row is left; the expected count still
		// goes up by one.
		if (column > 0)
			nextRow();
		qtyRows++;
	}

	@Override
	public void removeAll()
	{
		super.removeAll();
		// Only the cursor resets; qtyRows and the grid sizes are kept.
		row = 0;
		column = 0;
	}

	public void setQtyRows(int qtyRows)
	{
		this.qtyRows = qtyRows;
	}

	/**
	 * @param textSize the size given to the labels that add makes from text
	 */
	public void setTextSize(Integer textSize)
	{
		this.textSize = textSize;
	}

	/**
	 * Sets each column's width from a comma separated list: a number up to 1 is the column's
	 * share of spare width ("0.65,0.35"), a larger one its least width in pixels ("500,500").
	 */
	public void setGridWidths(String widths)
	{
		double[] values = parse(widths);
		double[] weights = new double[values.length];
		int[] sizes = new int[values.length];
		for (int i = 0; i < values.length; i++)
		{
			// A value of exactly 1 is a weight, not a width of one pixel. Each column gets either
			// a weight or a size, and the other stays 0.
			if (values[i] <= 1.0)
				weights[i] = values[i];
			else
				sizes[i] = (int)values[i];
		}
		gridBag.columnWeights = weights;
		gridBag.columnWidths = sizes;
		revalidate();
	}

	/**
	 * Sets each row's height as setGridWidths sets the columns; rows not listed, up to the rows
	 * expected, get no share.
	 */
	public void setGridHeights(String heights)
	{
		double[] values = parse(heights);
		// The arrays cover every expected row, even when fewer heights are listed.
		int qty = Math.max(values.length, qtyRows);
		double[] weights = new double[qty];
		int[] sizes = new int[qty];
		for (int i = 0; i < values.length; i++)
		{
			if (values[i] <= 1.0)
				weights[i] = values[i];
			else
				sizes[i] = (int)values[i];
		}
		gridBag.rowWeights = weights;
		gridBag.rowHeights = sizes;
		revalidate();
	}

	/**
	 * Given less room than it prefers, a GridBagLayout gives every cell no more than its least
	 * size. Instead each row and column here gives up of what it prefers beyond its least size, in
	 * proportion to that part, until the table fits: a scroll pane gives way, a button does not.
	 */
	@Override
	public void doLayout()
	{
		// Kept so the fitted sizes apply to this layout pass only; finally restores the caller's
		// sizes even if layout throws.
		int[] widths = gridBag.columnWidths;
		int[] heights = gridBag.rowHeights;
		Dimension wanted = gridBag.preferredLayoutSize(this);
		// The shortfall is negative when the table has room to spare.
		gridBag.columnWidths = fit(true, wanted.width - getWidth(), widths);
		gridBag.rowHeights = fit(false, wanted.height - getHeight(), heights);
		try
		{
			super.doLayout();
		}
		finally
		{
			gridBag.columnWidths = widths;
			gridBag.rowHeights = heights;
		}
	}

	/**
	 * @param across the columns, else the rows
	 * @param shortfall how much less room the table has than it prefers
	 * @param least the sizes the table was given for them, or null
	 * @return the least sizes for the columns or rows that make the table fit its room (their
	 *         preferred sizes when it has room: short of room the other way, a GridBagLayout would
	 *         drop them to their least), or least when it cannot fit at all
	 */
	private int[] fit(boolean across, int shortfall, int[] least)
	{
		// Counts every column or row a component sits in, as well as those given a size.
		int qty = least == null ? 0 : least.length;
		Component[] components = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			GridBagConstraints c = gridBag.getConstraints(components[i]);
			qty = Math.max(qty, (across ? c.gridx : c.gridy) + 1);
		}
		int[] preferred = new int[qty];
		int[] minimum = new int[qty];
		for (int i = 0; least != null && i < least.length; i++)
		{
			preferred[i] = least[i];
			minimum[i] = least[i];
		}
		for (int i = 0; i < components.length; i++)
		{
			GridBagConstraints c = gridBag.getConstraints(components[i]);
			int cell = across ? c.gridx : c.gridy;
			// Hidden components, and those spanning more than one cell, are skipped, so a spanning
			// component never sets one column's size.
			if (!components[i].isVisible() || cell < 0 || (across ? c.gridwidth : c.gridheight) != 1)
				continue;
			int gaps = across ? c.insets.left + c.insets.right : c.insets.top + c.insets.bottom;
			Dimension p = components[i].getPreferredSize();
			Dimension m = components[i].getMinimumSize();
			preferred[cell] = Math.max(preferred[cell], (across ? p.width : p.height) + gaps);
			minimum[cell] = Math.max(minimum[cell], (across ? m.width : m.height) + gaps);
		}
		int giving = 0;
		for (int i = 0; i < qty; i++)
		{
			// Caps each least size at its preferred size, so what a cell can give is never
			// negative.
			minimum[i] = Math.min(minimum[i], preferred[i]);
			giving += preferred[i] - minimum[i];
		}
		// When the cells cannot give enough, the given sizes go back and GridBagLayout shrinks as
		// usual. With no shortfall, the loop below does not run and the preferred sizes are
		// returned.
		if (shortfall >= giving && shortfall > 0)
			return least;
		for (int i = 0; shortfall > 0 && i < qty; i++)
			preferred[i] -= (int)Math.ceil((double)(preferred[i] - minimum[i]) * shortfall / giving);
		return preferred;
	}

	private static double[] parse(String list)
	{
		// The list must not be null and every part must be a number; otherwise parseDouble throws
		// NumberFormatException.
		String[] parts = list.split(",");
		double[] values = new double[parts.length];
		for (int i = 0; i < parts.length; i++)
			values[i] = Double.parseDouble(parts[i].trim());
		return values;
	}

	/**
	 * The table in a scroll pane, made once and kept.
	 */
	public JScrollPane getScrollPane()
	{
		// Made once, so every call returns the same pane, and getScrollPaneNoBorder changes the
		// border of that shared pane.
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrollPane.getVerticalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
			scrollPane.getHorizontalScrollBar().setUnitIncrement(SCROLL_INCREMENT);
			// The pane and its viewport are both transparent, so the table shows through.
			scrollPane.setOpaque(false);
			scrollPane.getViewport().setOpaque(false);
		}
		return scrollPane;
	}

	public JScrollPane getScrollPaneNoBorder()
	{
		JScrollPane pane = getScrollPane();
		pane.setBorder(BorderFactory.createEmptyBorder());
		return pane;
	}
}
