/*
 * Gives the "ReplicaBeam" immunity, which covers every weapon whose group is "ReplicaBeam" through
 * Immunity.isImmune.
 */
package mot.common.bean;

/**
 * Immunity to replica beams.
 */
public class ImmunityReplicaBeam extends Immunity {

	private static final String[] WEAPON_GROUPS = new String[] { "ReplicaBeam" };

	public ImmunityReplicaBeam() {
		super("ReplicaBeam");
	}

	@Override
	protected String[] getWeaponGroups() {
		return WEAPON_GROUPS;
	}
}
