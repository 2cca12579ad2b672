package mot.common.bean;

import mot.common.vo.ValueObject;

/**
 * The map cut into square sectors, each with the influence players hold there. Cells are
 * addressed row first (y / sectorSize), then column (x / sectorSize); a cell no influence has
 * reached is null.
 */
public class SectorOwnerGrid implements ValueObject {

	private SectorInfluenceList[][] grid;
	private int qtyCols;
	private int qtyRows;
	private int sectorSize;

	public SectorOwnerGrid(int qtyCols, int qtyRows, int sectorSize) {
		this.qtyCols = qtyCols;
		this.qtyRows = qtyRows;
		this.sectorSize = sectorSize;
		clear();
	}

	public void clear() {
		// Every cell becomes null; the old lists are dropped rather than emptied, so references
		// held elsewhere keep their values.
		grid = new SectorInfluenceList[qtyRows][qtyCols];
	}

	public SectorInfluenceList[][] getGrid() {
		return grid;
	}

	public int getQtyCols() {
		return qtyCols;
	}

	public int getQtyRows() {
		return qtyRows;
	}

	/**
	 * Null outside the map or where no influence has reached.
	 */
	public SectorInfluenceList getCellBySector(int row, int col) {
		if(row < 0 || row >= qtyRows || col < 0 || col >= qtyCols) {
			return null;
		}
		return grid[row][col];
	}

	/**
	 * Starts an empty cell where there was none; outside the map it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public SectorInfluenceList getCellBySectorNotNull(int row, int col) {
		// Cells are created on first write, so untouched sectors stay null and getCellBySector
		// keeps returning null for them.
		if(grid[row][col] == null) {
			grid[row][col] = new SectorInfluenceList();
		}
		return grid[row][col];
	}

	public SectorInfluenceList getCellByLocation(int x, int y) {
		// Checked here because integer division rounds toward zero: -50 / 100 would give sector 0
		// instead of a miss.
		if(x < 0 || y < 0) {
			return null;
		}
		// Row from y, column from x, e.g. sectorSize 100 and (250,130) give row 1, column 2.
		return getCellBySector(y / sectorSize, x / sectorSize);
	}

	/**
	 * The entry of the player with most influence in the sector, or null when nobody holds it.
	 */
	public SectorInfluenceItem getSectorOwner(int row, int col) {
		SectorInfluenceList cell = getCellBySector(row, col);
		if(cell == null) {
			return null;
		}
		return cell.getOwner();
	}

	/**
	 * One line per row, each sector shown by its owner's name or "-".
	 */
	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		for(int row = 0; row < qtyRows; row++) {
			for(int col = 0; col < qtyCols; col++) {
				SectorInfluenceItem owner = getSectorOwner(row, col);
				// A space before every column but the first.
				buf.append(col == 0 ? "" : " ").append(owner == null ? "-" : owner.getPlayer());
			}
			buf.append('\n');
		}
		return buf.toString();
	}

}
