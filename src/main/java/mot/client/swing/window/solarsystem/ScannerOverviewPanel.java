package mot.client.swing.window.solarsystem;

import mot.common.lang.GameText;
import mot.common.technology.Scanner;

/**
 * A scanner built on a planet: the strength is how far it sees.
 */
public class ScannerOverviewPanel extends OverviewPanel
{
	public ScannerOverviewPanel(Scanner scanner)
	{
		super(scanner);
		// The strength row follows the build cost row.
		addRow(GameText.scanner, scanner.getStrength());
	}
}
