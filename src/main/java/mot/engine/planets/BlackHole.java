/*
 * Models a black hole as a stellar object whose ownership comes from its orbital, and which can
 * optionally let objects space-jump. canSpaceJumpTo is what Navigator consults to move an object
 * instantly out of this black hole's orbit. The research bonus and jump flag are written after the
 * base stellar-object XML; the chosen graphics are cached per instance but never written.
 */
package mot.engine.planets;

import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.common.StellarObjectReference;
import mot.engine.players.Player;

public class BlackHole extends StellarObject  {

    private float researchBonus;
    private boolean spaceJumpAbility;
    /**
     * Transient cache, filled on the first getStellarObjectGraphics call.
     */
    private transient StellarObjectGraphics stellarObjectGraphics = null;

    public BlackHole() {
    }

    public BlackHole(String name, int x, int y, float researchBonus, boolean spaceJump) {
        super( name, x, y);
        this.researchBonus = researchBonus;
        this.spaceJumpAbility = spaceJump;
    }

    @Override
    public StellarObjectReference getObjectReference() {
        return new BlackHoleReference( this);
    }

    @Override
    protected String getElementName() {
        return "black-hole";
    }

    @Override
    public StellarObjectGraphics getStellarObjectGraphics() throws ApplicationError {
        // The choice is made once: changing spaceJumpAbility later does not switch this instance
        // between wormhole and black-hole graphics.
        if( stellarObjectGraphics == null) {
            if( this.spaceJumpAbility) {
                stellarObjectGraphics = GraphicsFactory.getGalaxyGraphicsList().getWormHoleGraphics();
            }
            else {
                stellarObjectGraphics = GraphicsFactory.getGalaxyGraphicsList().getBlackHoleGraphics();
            }
            if( stellarObjectGraphics == null) {
                throw new ApplicationError( "SolarSystem.getImage() No image defined for "+getName());
            }
        }
        return stellarObjectGraphics;
    }

    @Override
    public boolean hasOwner() throws ApplicationError {
        // Counts as owned whenever an orbital exists, whether or not that orbital has an owner
        // set.
        StellarObjectOrbital orbital = getOrbital();
        if ( orbital != null) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOwnedBy( Player player) throws ApplicationError {
        StellarObjectOrbital orbital = getOrbital();
        if ( orbital != null) {
            return Comp.same( player, orbital.getOwner());
        }
        return false;
    }
    @Override
    public Player[] getOwners() throws ApplicationError {
        StellarObjectOrbital orbital = getOrbital();
        if ( orbital != null) {
            Player[] owners = new Player[1];
            owners[0] = orbital.getOwner();
            return owners;
        }
        return null;
    }

    public boolean canSpaceJumpTo( MoveableOwnedObject object, StellarObject to) throws ApplicationError {
        // Identity check: an object already orbiting the target can always jump, even without jump
        // ability or ownership.
        if( object.getOrbitStellarObject() == to) {
            return true;
        }
        Player player = object.getOwner();
        // Otherwise this black hole must allow jumps and its orbital's owner must match the
        // object's owner through Comp.same. Only then does the object's own canTravelTo decide.
        if( isSpaceJumpAbility() && isOwnedBy( player)) {
            return object.canTravelTo( to);
        }
        return false;
    }

    @Override
    public boolean hasDefendedEnemyOwner(Player missileOwner) throws ApplicationError {
        // Any enemy owner counts as defended here.
        return hasEnemyOwner(missileOwner);
    }

    @Override
    protected void writeXml(XMLWriter writer) throws ApplicationError {
        super.writeXml(writer);
        writer.addElement("research-bonus", researchBonus);
        writer.addElement("space-jump-ability", spaceJumpAbility);
    }

    public float getResearchBonus() {
        return researchBonus;
    }
    public void setResearchBonus(float researchBonus) {
        this.researchBonus = researchBonus;
    }
    public boolean isSpaceJumpAbility() {
        return spaceJumpAbility;
    }
    public void setSpaceJumpAbility(boolean spaceJumpAbility) {
        this.spaceJumpAbility = spaceJumpAbility;
    }
}
