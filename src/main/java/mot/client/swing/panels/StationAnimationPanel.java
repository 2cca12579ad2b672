/*
 * An animation panel showing an orbital station's image, drawn from the orbital for the owning
 * player's name and colour. The constructors pass that image to the base panel and can also set
 * the station hull's description as text. The setStation methods later swap the image through
 * setName and clear it when there is no station. getRotation returns the base panel's stage, and
 * isLargeEnough always returns true.
 */
package mot.client.swing.panels;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;

public class StationAnimationPanel extends AnimationPanel {

	/**
	 * Starts with no image; setStation supplies one later.
	 */
	public StationAnimationPanel(MotInternalWindow owner) throws ApplicationError{
		super(owner, null, null, null);
	}
	
	public StationAnimationPanel(MotInternalWindow owner, 
			PlayerDelegate player, Orbital orbital) throws ApplicationError{
		this(owner, player, orbital, false);
	}

	public StationAnimationPanel(MotInternalWindow owner, 
			PlayerDelegate player, Orbital orbital, boolean showOrbitalDescription) throws ApplicationError{
		super(owner, null, 
				orbital.getImage(player.getName(), player.getColor()), null);
		
		if (showOrbitalDescription){
			setText(orbital.getHullTech().getDescription());
		}
	}
	
	/**
	 * A null orbital clears the image but keeps the current text, unlike the planet variant.
	 */
	public void setStation(PlayerDelegate player, Orbital orbital) throws ApplicationError{
		if (orbital == null){
			setName(null);
			return;
		}

		setName(orbital.getImage(player.getName(), player.getColor()));
	}
	
	/**
	 * A null planet or a planet without an orbital clears both image and text; otherwise the image
	 * is drawn for the planet's owner.
	 */
	public void setStation(PlanetDelegate planet) throws ApplicationError{
		if (planet == null){
			setName(null);
			setText((String) null);
			return;
		}

		Orbital orbital = planet.getOrbital();
		if (orbital != null){
			PlayerDelegate player = planet.getOwner();
			String name = orbital.getImage(player.getName(), player.getColor());
			setName(name);
		}else{
			setName(null);
			setText((String) null);
		}
	}
	
	/**
	 * The rotation equals the current stage of the base animation.
	 */
	@Override
	protected int getRotation(){
		return getStage();
	}
	
	@Override
	protected boolean isLargeEnough(){

		return true;
	}
}
