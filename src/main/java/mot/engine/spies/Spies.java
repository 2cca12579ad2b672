/*
 * Keeps every spy group in the game in one list and answers questions about it by owner, target
 * and role class. Players are matched by reference with == and !=, never by equals. Groups enter
 * through addSpyRole or its bean-style setters, which fold a group into an existing one with the
 * same owner, target and class. tooManySpies trims a player's spies back to a cap: sabotage first,
 * then espionage, then defence. endTurn and writeXml pass each group in list order to its own
 * endTurn or toXML.
 */
package mot.engine.spies;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

public class Spies extends XMLBean {

    /**
     * Raw list whose elements are all cast to SpyRole; getRoles hands out this live list, and
     * setRoles replaces it without merging.
     */
    private ArrayList roles = new ArrayList();

    /**
     * Return the entire list of spy groups whose owner is "_player" and whose target is "_target"
     */
    public SpyRole[] getSpies(Player _player, Player _target) {
        // Stays null until a match is found, so a player with no matching groups gets null back,
        // not an empty array.
        ArrayList result = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }
            if (spies.getTarget() != _target) {
                continue;
            }
            if (result == null) {
                result = new ArrayList();
            }
            result.add(spies);
        }
        if (result == null) {
            return null;
        }
        return (SpyRole[]) result.toArray(new SpyRole[result.size()]);
    }

    /**
     * Returns the first espionage group for this owner and target, or null; later matches are not
     * seen.
     */
    public SpyRoleEspionage getEspionageSpies(Player _player, Player _target){
    	for (SpyRole spyRole : (ArrayList<SpyRole>) roles) {
			if(spyRole.getOwner() == _player && spyRole.getTarget() == _target && spyRole instanceof SpyRoleEspionage){
				return (SpyRoleEspionage) spyRole;
			}
		}

    	return null;
    }

    /**
     * Return quantity of spies whose ownerOrTarget is "_player" and whose owner == target
     */
    public int getQtySpiesDefending(final Player _player) {
        // Counts only the first group whose owner and target are both this player, whatever its
        // class.
        SpyRole spies = getDefendingSpies(_player);
        if (spies == null) {
            return 0;
        }
        return spies.getQtySpies();
    }

    /**
     * Return the quantity of spies whose owner is "_player" and whose target is "_target"
     */
    public int getQtySpiesEspionage(final Player _player, final Player _target) {
        int result = 0;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }
            if (spies.getTarget() != _target) {
                continue;
            }
            // Sabotage and defend groups with the same owner and target are skipped, so only
            // espionage spies are summed.
            if (spies instanceof SpyRoleEspionage) {
                result += spies.getQtySpies();
            }
        }
        return result;
    }

    /**
     * Return the quantity of spies whose owner is "_player" and whose target is "_target"
     */
    public int getQtySpiesSabotage(Player _player, Player _target) {
        int result = 0;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }
            if (spies.getTarget() != _target) {
                continue;
            }
            if (spies instanceof SpyRoleSabotage) {
                result += spies.getQtySpies();
            }
        }
        return result;
    }

    /**
     * Return "qty in spies espionage on other empire" per target, for spies owned by "_player"
     */
    public BasicNameValuePairList getQtySpiesEspionage(final Player _player) {
        int result = 0;
        // Returns null, not an empty list, when the player has no espionage groups. When groups
        // come in through addSpyRole, each target shows up once.
        BasicNameValuePairList list = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }

            if (spies instanceof SpyRoleEspionage) {
            	if(list == null){
            		list = new BasicNameValuePairList();
            	}

            	// Keyed by the target's name, so this throws if an espionage group has a null
            	// target.
            	list.add(spies.getTarget().getName() , spies.getQtySpies());
            }
        }

        return list;
    }

    /**
     * Return "qty in spies sabotage on other empire" per target, for spies owned by "_player"
     */
    public BasicNameValuePairList getQtySpiesSabotage(Player _player) {
        int result = 0;
        BasicNameValuePairList list = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }

            if (spies instanceof SpyRoleSabotage) {
            	if(list == null){
            		list = new BasicNameValuePairList();
            	}

            	list.add(spies.getTarget().getName() , spies.getQtySpies());
            }
        }

        return list;
    }

    public BasicNameValuePairList getSpyRolesEspionageSuccessChance(final Player _player) throws ApplicationError{
        int result = 0;
        BasicNameValuePairList list = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }

            if (spies instanceof SpyRoleEspionage) {
            	SpyRoleEspionage sre = (SpyRoleEspionage)spies;

            	// Gives N from a "1 in N" chance, or 0 when no attempt would be made. A group with
            	// a null target also has its spy count set to zero here.
            	int successChance = sre.getChanceEspionageSuccess();

            	if(list == null){
            		list = new BasicNameValuePairList();
            	}

            	// The chance is stored as text, for example "42" for 1 in 42.
            	list.add(new NameValuePair(sre.getTarget().getName() , "" + successChance));
            }
        }

        return list;
    }

    public BasicNameValuePairList getSpyRolesSabotageSuccessChance(final Player _player) throws ApplicationError{
        int result = 0;
        BasicNameValuePairList list = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }

            if (spies instanceof SpyRoleSabotage) {
            	SpyRoleSabotage sabotage = (SpyRoleSabotage)spies;

            	int successChance = sabotage.getChanceSabotageSuccess();

            	if(list == null){
            		list = new BasicNameValuePairList();
            	}

            	list.add(new NameValuePair(sabotage.getTarget().getName() , "" + successChance));
            }
        }

        return list;
    }

    public BasicNameValuePairList getSpyRolesEspionageTargets(final Player _player) throws ApplicationError{
        int result = 0;
        BasicNameValuePairList list = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }

            if (spies instanceof SpyRoleEspionage) {
            	SpyRoleEspionage sre = (SpyRoleEspionage)spies;

            	Technology tech = sre.getTechnology();
            	// Groups with no chosen technology are left out, so the list may be shorter than
            	// the espionage list, or null.
            	if(tech != null){
	            	if(list == null){
	            		list = new BasicNameValuePairList();
	            	}

            		list.add(new NameValuePair(sre.getTarget().getName() , tech.getFullName()));
            	}
            }
        }

        return list;
    }


    /**
     * Return the quantity of spies being used to defended.
     */
    public int getQtyDefendingSpies(final Player _player) {
        SpyRole group = getDefendingSpies(_player);
        if (group == null) {
            return 0;
        }
        return group.getQtySpies();
    }

    /**
     * Return spys being used to defended.
     */
    public SpyRole getDefendingSpies(final Player _player) {
        // A group counts as defending when its owner and target are the same player. This does not
        // check that it is a SpyRoleDefend.
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }
            if (spies.getTarget() != _player) {
                continue;
            }
            return spies;
        }
        return null;
    }

    /**
     * Add defending spies to a player.
     */
    public void addDefendingSpies(final Player _player, final int _qtySpies) {
        // Adds to an existing home group if there is one; otherwise a new SpyRoleDefend is
        // created, which still goes through addSpyRole's merge check.
        SpyRole group = getDefendingSpies(_player);
        if (group == null) {
            addSpyRole(new SpyRoleDefend(_player, _qtySpies));
        }
        else {
            group.addQtySpies(_qtySpies);
        }
    }

    /**
     * Return the entire list of spy groups whose owner is "_player"
     */
    public SpyRole[] getSpies(Player _player) {
        ArrayList result = null;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }
            if (result == null) {
                result = new ArrayList();
            }
            result.add(spies);
        }
        if (result == null) {
            return null;
        }
        return (SpyRole[]) result.toArray(new SpyRole[result.size()]);
    }

    /**
     * Return quantity of spies whose owner is "_player" and whose target is ANYBODY (including this player)
     */
    public int getQtySpies(final Player _player) {
        int result = 0;
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            if (spies.getOwner() != _player) {
                continue;
            }
            // Counts spies in every role class, including defenders at home; tooManySpies compares
            // this total against the cap.
            result += spies.getQtySpies();
        }
        return result;
    }

    /**
     * Remove all spy roles whose owner is "_player".
     */
    public void removeSpies(final Player _player) {
        // Removal goes through the iterator so the list can shrink mid-loop without a
        // ConcurrentModificationException.
        for (Iterator iter = roles.iterator(); iter.hasNext();) {
            SpyRole spies = (SpyRole) iter.next();
            if (spies.getOwner() != _player) {
                continue;
            }
            iter.remove();
        }
    }

    /**
     * Remove all spy roles containing this player.
     */
    public void removeAllContaining(Player _player){
    	for (Iterator iter = roles.iterator(); iter.hasNext();) {
            SpyRole spies = (SpyRole) iter.next();

            // A group whose owner or target is this player is removed, so defending groups, where
            // both are the player, go as well.
            if(spies.getOwner() == _player){
            	iter.remove();
            }

            else if(spies.getTarget() == _player){
            	iter.remove();
            }
    	}
    }

    /**
     * Remove all spy roles whose owner is "_player" and whose target is "_target".
     */
    public void removeSpies(final Player _player, final Player _target) {
        for (Iterator iter = roles.iterator(); iter.hasNext();) {
            SpyRole spies = (SpyRole) iter.next();
            if (spies.getOwner() != _player) {
                continue;
            }
            if (spies.getTarget() != _target) {
                continue;
            }
            iter.remove();
        }
    }

    /**
     * Remove the given spy role from the list.
     */
    public void removeSpyRole(final SpyRole _spies) {
        for (Iterator iter = roles.iterator(); iter.hasNext();) {
            SpyRole spies = (SpyRole) iter.next();
            // Compares by reference, so an equal but separate group with the same owner, target
            // and class stays in the list.
            if (spies != _spies) {
                continue;
            }
            iter.remove();
        }
    }

    /**
     * Remove spies above "_maxSpies": sabotage first, then espionage, then defending.
     */
    public void tooManySpies(Player _player, int _maxSpies) {

        int qtySpies = getQtySpies(_player);
        if (qtySpies <= _maxSpies) {
            return;
        }

        // Example: 10 spies against a cap of 6 gives an excess of 4. A sabotage group of 3 is
        // removed, leaving 1. An espionage group of 5 is then cut to 4, and the method returns at
        // the next check.
        int qty = removeSpiesOfClass(_player, SpyRoleSabotage.class, qtySpies - _maxSpies);
        if (qty == 0) {
            return;
        }

        qty = removeSpiesOfClass(_player, SpyRoleEspionage.class, qty);
        if (qty == 0) {
            return;
        }

        // A remainder after this step can only come from groups whose exact class is none of the
        // three, because removeSpiesOfClass compares classes exactly.
        qty = removeSpiesOfClass(_player, SpyRoleDefend.class, qty);
        if (qty == 0) {
            return;
        }

        Logger.logWarning("Spies.tooManySpies() MUST HAVE UNKNWN SPY ROLES");
    }

    /**
     * Remove "_qty" spies whose owner is "_player" and of class "_roleClass"
     * Return: amount of spies left over, still needing to be removed.
     */
    private int removeSpiesOfClass(Player _player, Class _roleClass, int _qty) {
        for (Iterator iter = roles.iterator(); iter.hasNext();) {
            SpyRole spies = (SpyRole) iter.next();
            if (spies.getOwner() != _player) {
                continue;
            }
            // An exact class match, so subclasses of the given role class are not touched.
            if (spies.getClass() != _roleClass) {
                continue;
            }

            int qtySpies = spies.getQtySpies();

            if (Logger.isDebug()) {
                Logger.logDebug("Spies._tooManySpies() Remove " + _qty + " spies from " + _roleClass.getName() + " with " + qtySpies + " spies");
            }

            // Whole groups are removed while the excess covers them. A group with 0 spies is
            // removed without lowering _qty.
            if (_qty >= qtySpies) {
                iter.remove();
                if (_qty == qtySpies) {
                    return 0; // no remainder left
                }
                _qty -= qtySpies;
                continue;
            }

            // Here _qty is smaller than the group, so the group stays with the difference; for
            // example, 5 spies less 1 leaves 4.
            spies.setQtySpies(qtySpies - _qty);
            return 0; // no remainder left
        }
        // Non-zero only when every matching group was removed and the excess is still not covered.
        return _qty;
    }

    /**
     * End Turn
     */
    public void endTurn() throws ApplicationError {
        // Each group rolls its own espionage or sabotage attempt. The order matters only for the
        // sequence of random numbers drawn.
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            spies.endTurn();
        }
    }

    /**
     * Write XML...
     */
    @Override
    protected void writeXml(XMLWriter _writer) throws ApplicationError {
        for (SpyRole spies : (ArrayList<SpyRole>) roles) {
            // Each group writes its own child element under the "spies" element named below.
            spies.toXML(_writer);
        }
    }

    /**
     * Return name of Java Bean.
     */
    @Override
    protected String getElementName() {
        return "spies";
    }

    public ArrayList getRoles() {
        return roles;
    }

    public void setRoles(ArrayList roles) {
        this.roles = roles;
    }


    /**
     * Uses SpyRole.equals(SpyRole), which matches owner and target by reference and the exact
     * class. On a match, only the quantity is added, through addQtySpies, which clamps the total
     * at zero. The incoming object is then dropped, including any technology it was set to steal.
     */
    public void addSpyRole(SpyRole _role){

    	for (SpyRole spyRole : (ArrayList<SpyRole>)roles) {
			if(spyRole.equals(_role)){
				spyRole.addQtySpies(_role.getQtySpies());
				return;
			}
		}

    	roles.add(_role);
    }

    /**
     * Bean-style entry point for a loaded defend group; it goes through the same merge as
     * addSpyRole, so repeated entries fold into one group.
     */
    public void setSpyRoleDefend(SpyRoleDefend _role) {
    	addSpyRole(_role);
    }

    public void setSpyRoleEspionage(SpyRoleEspionage _role) {
    	addSpyRole(_role);
    }


    /**
     * Same merge path for sabotage groups; a duplicate owner and target pair adds its spies to the
     * group already in the list.
     */
    public void setSpyRoleSabotage(SpyRoleSabotage _role) {
        addSpyRole(_role);
    }


}
