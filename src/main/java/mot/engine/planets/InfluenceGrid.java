/*
 * Builds a grid of map sectors recording how much influence each player has in each, then answers
 * ownership and influence queries by location. update() rebuilds everything from scratch. It
 * clears the grid and all planets' dominated flags, adds influence from owned planets, mining
 * stations and stellar-object orbitals, and finally marks each owned planet whose sector another
 * player controls as dominated. A generator's influence lands in its own sector and, when large
 * enough, spills into square rings around it, each ring needing a larger surplus. Sector indices
 * are coordinates divided by sectorSize, with rows from y and columns from x.
 */
package mot.engine.planets;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorInfluenceList;
import mot.common.bean.SectorOwnerGrid;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.players.Player;

public class InfluenceGrid {
    /**
     * Base threshold for spilling into neighbouring sectors, read once when the class loads from
     * influence.cross_sector. Any exception, including a missing property, falls back to 100.
     */
    private static int crossSectorInfluence;
    private SectorOwnerGrid sectorOwnerGrid;
    protected int sectorSize;

    static {
        try {
            crossSectorInfluence = PropertyManager.getMandatoryAsInt("influence.cross_sector");
        }
        catch (Exception e) {
            crossSectorInfluence = 100;
        }
    }

    public InfluenceGrid(int mapX, int mapY, int sectorSize, boolean doUpdate) throws ApplicationError {
        this.sectorSize = sectorSize;

        // Rounds up so a partial sector at the map edge still gets a cell: a map 1000 wide with
        // sectorSize 300 has 4 columns.
        int qtyCols = (int)Math.ceil( (double) mapX / (double) sectorSize);
        int qtyRows = (int)Math.ceil( (double) mapY / (double) sectorSize);

        sectorOwnerGrid = new SectorOwnerGrid( qtyCols, qtyRows, sectorSize);
        if( doUpdate) {
            update();
        }
    }

    /**
     * Sets dominated back to null, not false, so after update() a planet's flag is either TRUE or
     * null.
     */
    public void clear() throws ApplicationError {
        sectorOwnerGrid.clear();
        Planet[] planets = MotEngine.instance.getPlanets().getPlanets();
        for( int i=0; i<planets.length; i++) {
            planets[i].setDominated(null);
        }
    }

    public void update() throws ApplicationError {
        Planets planets = MotEngine.instance.getPlanets();
        if( planets == null) {
            return;
        }
        // Clearing first is required because every generator adds to cells; rebuilding without it
        // would count influence twice.
        clear();

        Planet[] list = planets.getPlanets();
        for( int i=0; i<list.length; i++) {
            addPlanetInfluence(list[i]);
        }
        StellarObject[] stellarObjects = MotEngine.instance.getStellarObjects().getStellarObjects();
        for( int i=0; i<stellarObjects.length; i++) {
            StellarObjectOrbital generator = stellarObjects[i].getOrbital();
            if( generator != null) {
                Location s = stellarObjects[i].getLocation();
                // Clamped as in addPlanetInfluence, so an object on the far map edge lands in the
                // last row or column.
                int col = Math.min( s.getX() / sectorSize, getQtyCols() - 1);
                int row = Math.min( s.getY() / sectorSize, getQtyRows() - 1);
                addGeneratorInfluence(generator, col, row);
            }
        }
        for( int i=0; i<list.length; i++) {
            Player owner = list[i].getOwner();
            if( owner != null) {
                Location location = list[i].getStellarObject().getLocation();
                // Dominance is judged only after all influence is in place, comparing by player
                // name against the sector's list.
                SectorInfluenceList influenceList = sectorOwnerGrid.getCellByLocation( location.getX(), location.getY());
                if( influenceList != null && !influenceList.isOwnedBy( owner.getName())) {
                    list[i].setDominated( Boolean.TRUE);
                }
            }
        }
    }

    private void addPlanetInfluence(Planet planet) throws ApplicationError {
        Location s = planet.getSolarSystem().getLocation();
        int col = s.getX() / sectorSize;
        int row = s.getY() / sectorSize;
        
        SectorInfluenceList[][] grid = sectorOwnerGrid.getGrid();
        // A coordinate equal to the map size divides to one past the last index: with 4 columns of
        // 250, x = 1000 gives col 4, which is clamped to 3.
        if( row >= grid.length) {
            row = grid.length - 1;
        }
        if( col >= grid[0].length) {
            col = grid[0].length - 1;
        }
        if( planet.getOwner() != null) {
            addGeneratorInfluence(planet, col, row);
        }
        // A mining station is considered even on an unowned planet. Its adapter's owner decides,
        // and addGeneratorInfluence skips it when that owner is null.
        OrbitalReference miningStation = planet.getMiningStation();
        if( miningStation != null) {
            InfluenceGenerator station = new OrbitalInfluenceGeneratorAdapter( planet, miningStation.getOrbital());
            addGeneratorInfluence(station, col, row);
        }
    }

    private void addGeneratorInfluence( InfluenceGenerator generator, int col, int row) throws ApplicationError {
        if( generator.getOwner() == null) {
            return;
        }
        int influence = generator.getInfluence();
        // Read before the cell is updated, so this is the owner's influence already in the sector
        // from earlier generators.
        int sectorInfluence = getInfluenceBySector(row, col, generator.getOwner());
        int totalInfluence = influence + sectorInfluence;

        SectorInfluenceList cell = sectorOwnerGrid.getCellBySectorNotNull(row, col);
        cell.add( generator.getOwner().getName(), influence);

        // each further ring around the sector needs a growing amount of surplus influence
        int qtyRings = 0;
        int crossSectorInfluence = InfluenceGrid.crossSectorInfluence;
        // With a base of 100 and no prior influence, a generator of 500 first spreads 400 to ring
        // 1. That leaves a total of 400 against a new threshold of 300, so ring 2 gets 100; the
        // threshold then rises to 600 and the loop ends. A generator of 250 reaches only ring 1,
        // with 150.
        while( totalInfluence > crossSectorInfluence) {
            qtyRings++;
            // Once the owner's earlier influence in the sector alone exceeds the threshold, the
            // ring gets the generator's full influence instead of the surplus.
            if( sectorInfluence > crossSectorInfluence) {
                spreadInfluenceRings( generator, row, col, qtyRings, influence);
            }
            else {
                spreadInfluenceRings( generator, row, col, qtyRings, totalInfluence - crossSectorInfluence);
            }
            totalInfluence -= crossSectorInfluence;
            sectorInfluence -= crossSectorInfluence;
            crossSectorInfluence += InfluenceGrid.crossSectorInfluence * (qtyRings + 1);
        }
    }

    private void spreadInfluenceRings(InfluenceGenerator generator, int row, int col, int qtyRings, int influence) throws ApplicationError {
        int qtyRows = getQtyRows();
        int qtyCols = getQtyCols();

        // The top and bottom sides span col plus or minus qtyRings, corners included. The left and
        // right sides span row plus or minus qtyRings minus 1, so corners are not added twice;
        // ring 1 around (5,5) thus covers 8 cells. A side wholly off the grid is skipped, and
        // partial sides are clipped by the helpers.
        if( row - qtyRings >= 0) { // top row
            addInfluenceAlongRow(generator, row - qtyRings, col, qtyRings, influence, qtyCols);
        }
        if( row + qtyRings < qtyRows) { // bottom row
            addInfluenceAlongRow(generator, row + qtyRings, col, qtyRings, influence, qtyCols);
        }
        if( col - qtyRings >= 0) { // left column
            addInfluenceAlongColumn( generator, row, col - qtyRings, qtyRings - 1, influence, qtyRows);
        }
        if( col + qtyRings < qtyCols) { // right column
            addInfluenceAlongColumn( generator, row, col + qtyRings, qtyRings - 1, influence, qtyRows);
        }
    }

    private void addInfluenceAlongRow(InfluenceGenerator generator, int row, int col, int radius, int influence, int qtyCols) throws ApplicationError {
        int startCol = col - radius;
        if( startCol < 0) {
            startCol = 0;
        }
        int endCol = col + radius;
        if( endCol >= qtyCols) {
            endCol = qtyCols - 1;
        }

        for( int i=startCol; i<=endCol; i++) {
            SectorInfluenceList cell = sectorOwnerGrid.getCellBySectorNotNull(row, i);
            cell.add( generator.getOwner().getName(), influence);
        }
    }

    private void addInfluenceAlongColumn(InfluenceGenerator generator, int row, int col, int radius, int influence, int qtyRows) throws ApplicationError {
        int startRow = row - radius;
        if( startRow < 0) {
            startRow = 0;
        }
        int endRow = row + radius;
        if( endRow >= qtyRows) {
            endRow = qtyRows - 1;
        }

        for( int i=startRow; i<=endRow; i++) {
            SectorInfluenceList cell = sectorOwnerGrid.getCellBySectorNotNull(i, col);
            cell.add( generator.getOwner().getName(), influence);
        }
    }

    /**
     * player must be non-null; a sector with no cell counts as zero.
     */
    public int getInfluenceBySector(int row, int col, Player player) throws ApplicationError {
        SectorInfluenceList influence = sectorOwnerGrid.getCellBySector(row, col);
        if( influence == null) {
            return 0;
        }
        return influence.getInfluence(player.getName());
    }
    public int getInfluenceByLocation(int x, int y, Player player) throws ApplicationError {
        if( player == null) {
            return 0;
        }
        SectorInfluenceList influence = sectorOwnerGrid.getCellBySector(y / sectorSize, x / sectorSize);
        if( influence == null) {
            return 0;
        }
        return influence.getInfluence(player.getName());
    }
    public Player getOwnerBySector(int row, int col) throws ApplicationError {
        SectorInfluenceItem influence = sectorOwnerGrid.getSectorOwner(row, col);
        if( influence == null) {
            return null;
        }
        // The owner is stored by player name and resolved through the engine's player list.
        return MotEngine.instance.getPlayersNotNull().getPlayer( influence.getPlayer());
    }
    public SectorInfluenceItem getSectorOwnersInfluenceByLocation(int x, int y) throws ApplicationError {
        return sectorOwnerGrid.getSectorOwner(y / sectorSize, x / sectorSize);
    }
    public Player getOwnerByLocation(int x, int y) throws ApplicationError {
        SectorInfluenceItem influence = sectorOwnerGrid.getSectorOwner(y / sectorSize, x / sectorSize);
        if( influence == null) {
            return null;
        }
        return MotEngine.instance.getPlayersNotNull().getPlayer( influence.getPlayer());
    }
    public Player getOwnerByLocation(Location location) throws ApplicationError {
        return getOwnerByLocation( location.getX(), location.getY());
    }

    public Player getOwnerByStellarObject(StellarObject stellarObject) throws ApplicationError {
        Location location = stellarObject.getLocation();
        return getOwnerByLocation( location.getX(), location.getY());
    }


    public Player[] getSectorOwnersBetween(Location sourceLocation, Location destinationLocation) throws ApplicationError {
        int distanceBetween = sourceLocation.getDistanceTo( destinationLocation);

        // Steps one unit shorter than a sector, so consecutive samples stay less than a sector
        // apart. For example, 500 units with sectorSize 100 take steps of 99 and give 6 samples.
        int shiftSize = sectorSize - 1;
        int traveled = 0;
        ArrayList sectors = new ArrayList();
        Location location = new Location( sourceLocation);
        while( traveled < distanceBetween) {
            location.shift(destinationLocation, shiftSize);
            // Sampled after each shift, so the starting sector is included only if the first step
            // stays in it. Unowned sectors add a single null entry.
            Player owner = getOwnerByLocation( location);
            if( ! sectors.contains(owner)) {
                sectors.add( owner);
            }
            traveled += shiftSize;
        }
        // Zero distance runs no step and returns null rather than an empty array.
        if( sectors.size() == 0) {
            return null;
        }
        Player[] owners = (Player[]) sectors.toArray( new Player[sectors.size()]);
        return owners;
    }

    public int getQtyCols() {
        return sectorOwnerGrid.getQtyCols();
    }

    public int getQtyRows() {
        return sectorOwnerGrid.getQtyRows();
    }
    public SectorOwnerGrid getSectorOwnerGrid() {
        return sectorOwnerGrid;
    }
    @Override
    public String toString() {
        return sectorOwnerGrid.toString();
    }
}
