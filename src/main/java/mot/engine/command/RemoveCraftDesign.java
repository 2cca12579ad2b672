/*
 * Deletes a named craft design from the user player's design collection and returns the updated
 * collection as a state update. It fails with a ValidationError when the name is null, when the
 * player has no designs, or when no design has that name.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.CraftDesignsVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.UserPlayer;

public class RemoveCraftDesign extends Command {

	private UserPlayer player;
	private String designName;
	
	public RemoveCraftDesign(String designName, UserPlayer player) {
		super(player);
		
		this.player = player;
		this.designName = designName;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (designName == null)
			throw new ValidationError(GameText.NO_DESIGN_NAME);
		
		CraftDesigns craftDesigns = player.getCraftDesigns();
		if (craftDesigns == null)
			throw new ValidationError(GameText.NO_CRAFT_DESIGNS);
		
		CraftDesign design = craftDesigns.get(designName);
		
		if (design == null)
			throw new ValidationError(GameText.DESIGN_NOT_FOUND + designName);
			
		// The design object found by name is removed, and the value object is built afterwards so
		// that it reflects the removal.
		craftDesigns.remove(design);
		CraftDesignsVO craftDesignsVO = EngineVoFactory.getCraftDesigns(craftDesigns, player);
		return new StateUpdateCommandResult(craftDesignsVO);
	}
}
