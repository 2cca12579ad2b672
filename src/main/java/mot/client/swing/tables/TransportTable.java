/*
 * Shows a transport design as a read-only table of four rows, each a label and a value: name,
 * build cost, space and description; createWithHeader puts it under a heading.
 */
package mot.client.swing.tables;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import mot.client.swing.common.MotLabel;
import mot.common.designs.TransportDesign;
import mot.common.lang.GameText;

/**
 * The details of the transport design: its name, build cost, space and description.
 */
public class TransportTable extends JTable
{
	private static final int HEADING_SIZE = 4;

	public TransportTable(TransportDesign design)
	{
		// Cost and space come from static methods of TransportDesign, so only the name and
		// description rows differ from one design to another.
		super(new DefaultTableModel(new Object[][] {
				{ GameText.name, design.getName() },
				{ GameText.buildCostLabel, String.valueOf(TransportDesign.getCostToBuild()) },
				{ GameText.space, String.valueOf(TransportDesign.getSpace()) },
				{ GameText.details, design.getDescription() } },
				new Object[] { GameText.name, GameText.details })
		{
			@Override
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		});
		getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * The table under the heading "Transport Details".
	 */
	public static JPanel createWithHeader(TransportDesign design)
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(new MotLabel(GameText.transportDetails, HEADING_SIZE, true), BorderLayout.NORTH);
		TransportTable table = new TransportTable(design);
		JPanel tablePanel = new JPanel(new BorderLayout());
		// Outside a scroll pane a JTable shows no header of its own, so the header is placed above
		// the table by hand.
		tablePanel.add(table.getTableHeader(), BorderLayout.NORTH);
		tablePanel.add(table, BorderLayout.CENTER);
		panel.add(tablePanel, BorderLayout.CENTER);
		return panel;
	}
}
