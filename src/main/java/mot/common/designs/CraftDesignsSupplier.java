package mot.common.designs;

import mot.common.util.ApplicationError;

/**
 * Anything that holds a list of craft designs, such as the local player.
 */
public interface CraftDesignsSupplier {

  /** The designs, or null when there are none yet. */
  CraftDesigns getCraftDesigns() throws ApplicationError;
}
